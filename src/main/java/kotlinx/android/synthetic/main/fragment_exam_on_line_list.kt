// Stands for the Kotlin synthetic view properties of layout fragment_exam_on_line_list (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_on_line_list

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvafen.teacher.R

val Fragment.rv_exam: RecyclerView get() = view!!.findViewById(R.id.rv_exam)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout)
val Fragment.tv_not_exam: TextView get() = view!!.findViewById(R.id.tv_not_exam)
