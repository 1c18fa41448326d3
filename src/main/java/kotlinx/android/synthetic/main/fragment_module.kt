// Stands for the Kotlin synthetic view properties of layout fragment_module (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_module

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

val Fragment.rv_paper_type: RecyclerView get() = view!!.findViewById(R.id.rv_paper_type)
val Fragment.tv_module_list: TextView get() = view!!.findViewById(R.id.tv_module_list)
