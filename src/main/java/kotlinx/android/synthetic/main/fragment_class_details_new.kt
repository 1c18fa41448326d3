// Stands for the Kotlin synthetic view properties of layout fragment_class_details_new (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_class_details_new

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val Fragment.tv_exam_num: TextView get() = view!!.findViewById(R.id.tv_exam_num)
val Fragment.tv_group_manage: TextView get() = view!!.findViewById(R.id.tv_group_manage)
