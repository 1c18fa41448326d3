// Stands for the Kotlin synthetic view properties of layout fragment_exam_on_line_list (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_on_line_list

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.rv_exam: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_exam)
val androidx.fragment.app.Fragment.swipe_refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
val androidx.fragment.app.Fragment.tv_not_exam: android.widget.TextView get() = view!!.findViewById(R.id.tv_not_exam)
