// Stands for the Kotlin synthetic view properties of layout fragment_winter_task (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_winter_task

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val androidx.fragment.app.Fragment.swipe_refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
val androidx.fragment.app.Fragment.tv_not_task: android.widget.TextView get() = view!!.findViewById(R.id.tv_not_task)
