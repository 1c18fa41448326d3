// Stands for the Kotlin synthetic view properties of layout fragment_projection (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_projection

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val androidx.fragment.app.Fragment.swipe_refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
