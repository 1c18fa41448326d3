// Stands for the Kotlin synthetic view properties of layout activity_exam_room_school_recycler (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_exam_room_school_recycler

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvafen.teacher.R

val Activity.rv_exam: RecyclerView get() = findViewById(R.id.rv_exam)
/**
 * This is typed as SwipeRefreshLayout. Getting a view of another class under this id throws
 * ClassCastException when the property is read, not when the layout is inflated.
 */
val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val Activity.tv_class: TextView get() = findViewById(R.id.tv_class)
val Activity.tv_grade: TextView get() = findViewById(R.id.tv_grade)
/**
 * The fragment_exam_on_line_list package declares the same id and type. This one has an Activity
 * receiver, so it searches the activity's whole window, not one fragment's view.
 */
val Activity.tv_not_exam: TextView get() = findViewById(R.id.tv_not_exam)
