// Stands for the Kotlin synthetic view properties of layout log_fragment (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.log_fragment

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.btn_query: android.widget.Button get() = view!!.findViewById(R.id.btn_query)
val androidx.fragment.app.Fragment.et_log: android.widget.EditText get() = view!!.findViewById(R.id.et_log)
val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val androidx.fragment.app.Fragment.rv_navigation: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_navigation)
