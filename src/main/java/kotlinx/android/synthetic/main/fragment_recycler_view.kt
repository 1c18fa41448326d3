// Stands for the Kotlin synthetic view properties of layout fragment_recycler_view (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_recycler_view

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.recycler_view)
