// Stands for the Kotlin synthetic view properties of layout fragment_recycler_view (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_recycler_view

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
