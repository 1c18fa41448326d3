// Stands for the Kotlin synthetic view properties of layout fragment_exam_online_super (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_online_super

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.cl_query_school: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.cl_query_school)
val androidx.fragment.app.Fragment.iv_arrange_exam: android.widget.ImageView get() = view!!.findViewById(R.id.iv_arrange_exam)
val androidx.fragment.app.Fragment.iv_clear: android.widget.ImageView get() = view!!.findViewById(R.id.iv_clear)
val androidx.fragment.app.Fragment.iv_clear_school: android.widget.ImageView get() = view!!.findViewById(R.id.iv_clear_school)
val androidx.fragment.app.Fragment.iv_scree: android.widget.ImageView get() = view!!.findViewById(R.id.iv_scree)
val androidx.fragment.app.Fragment.rv_school: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_school)
val androidx.fragment.app.Fragment.swipe_refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
val androidx.fragment.app.Fragment.tv_area: android.widget.TextView get() = view!!.findViewById(R.id.tv_area)
val androidx.fragment.app.Fragment.tv_school_name: android.widget.TextView get() = view!!.findViewById(R.id.tv_school_name)
