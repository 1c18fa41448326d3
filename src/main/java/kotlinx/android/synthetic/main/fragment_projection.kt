// Stands for the Kotlin synthetic view properties of layout fragment_projection (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_projection

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvafen.teacher.R

val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
