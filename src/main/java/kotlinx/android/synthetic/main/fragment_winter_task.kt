// Stands for the Kotlin synthetic view properties of layout fragment_winter_task (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_winter_task

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvafen.teacher.R

val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
val Fragment.tv_not_task: TextView get() = view!!.findViewById(R.id.tv_not_task)
