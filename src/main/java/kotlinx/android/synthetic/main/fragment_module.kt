// Stands for the Kotlin synthetic view properties of layout fragment_module (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_module

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.rv_paper_type: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_paper_type)
val androidx.fragment.app.Fragment.tv_module_list: android.widget.TextView get() = view!!.findViewById(R.id.tv_module_list)
