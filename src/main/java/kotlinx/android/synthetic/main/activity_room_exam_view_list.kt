// Stands for the Kotlin synthetic view properties of layout activity_room_exam_view_list (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_room_exam_view_list

import android.app.Activity
import android.widget.TextView
import com.galvafen.teacher.R

/**
 * The property name matches the layout id exactly, and the lookup uses only R.id.textView108.
 * Renaming the property leaves the lookup as it is.
 */
val Activity.textView108: TextView get() = findViewById(R.id.textView108)
val Activity.textView110: TextView get() = findViewById(R.id.textView110)
val Activity.tv_absent: TextView get() = findViewById(R.id.tv_absent)
val Activity.tv_copy: TextView get() = findViewById(R.id.tv_copy)
val Activity.tv_exam_name: TextView get() = findViewById(R.id.tv_exam_name)
val Activity.tv_flunk: TextView get() = findViewById(R.id.tv_flunk)
/**
 * The same tv_time_end name and id appear in the confirm-login and task-bag-detail packages. The
 * import alone decides which declaration is in scope.
 */
val Activity.tv_time_end: TextView get() = findViewById(R.id.tv_time_end)
