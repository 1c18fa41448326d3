// Stands for the Kotlin synthetic view properties of layout fragment_exam_online_super (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_online_super

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvafen.teacher.R

/**
 * Each read needs the fragment's view to exist, because of view!!. The search covers only that
 * view's subtree, not the hosting activity's window.
 */
val Fragment.cl_query_school: ConstraintLayout get() = view!!.findViewById(R.id.cl_query_school)
/**
 * iv_arrange_exam is the only property here that the fragment_exam_room_super package lacks. The
 * other eight match it in name, id and type.
 */
val Fragment.iv_arrange_exam: ImageView get() = view!!.findViewById(R.id.iv_arrange_exam)
val Fragment.iv_clear: ImageView get() = view!!.findViewById(R.id.iv_clear)
val Fragment.iv_clear_school: ImageView get() = view!!.findViewById(R.id.iv_clear_school)
val Fragment.iv_scree: ImageView get() = view!!.findViewById(R.id.iv_scree)
val Fragment.rv_school: RecyclerView get() = view!!.findViewById(R.id.rv_school)
/**
 * This lookup is repeated on every read. Refreshing state lives in the SwipeRefreshLayout instance
 * itself, so reads between view creation and destruction see the same state.
 */
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
val Fragment.tv_area: TextView get() = view!!.findViewById(R.id.tv_area)
/**
 * The same name and id are used in fragment_exam_room_super. Both compile against this fragment
 * too, so the import must match the inflated layout.
 */
val Fragment.tv_school_name: TextView get() = view!!.findViewById(R.id.tv_school_name)
