// Stands for the Kotlin synthetic view properties of layout fragment_act_summer_home_work (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_act_summer_home_work

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvafen.teacher.R

val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val Fragment.rv_week: RecyclerView get() = view!!.findViewById(R.id.rv_week)
val Fragment.swipe_refresh: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh)
