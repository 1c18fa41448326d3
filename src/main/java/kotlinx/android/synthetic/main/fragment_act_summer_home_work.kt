// Stands for the Kotlin synthetic view properties of layout fragment_act_summer_home_work (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_act_summer_home_work

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val androidx.fragment.app.Fragment.rv_week: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_week)
val androidx.fragment.app.Fragment.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh)
