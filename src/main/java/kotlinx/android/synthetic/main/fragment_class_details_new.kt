// Stands for the Kotlin synthetic view properties of layout fragment_class_details_new (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_class_details_new

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val androidx.fragment.app.Fragment.tv_exam_num: android.widget.TextView get() = view!!.findViewById(R.id.tv_exam_num)
val androidx.fragment.app.Fragment.tv_group_manage: android.widget.TextView get() = view!!.findViewById(R.id.tv_group_manage)
