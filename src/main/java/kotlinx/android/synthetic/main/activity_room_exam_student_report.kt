// Stands for the Kotlin synthetic view properties of layout activity_room_exam_student_report (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_room_exam_student_report

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R
import com.galvafen.teacher.core.widget.StatisticsView
import com.galvafen.teacher.core.widget.circleprogress.CircleProgress

/**
 * This is cast to the app's own CircleProgress widget. If the layout declares another class under
 * this id, each read throws ClassCastException.
 */
val Activity.circle_progress_question: CircleProgress get() = findViewById(R.id.circle_progress_question)
val Activity.circle_progress_total_rate: CircleProgress get() = findViewById(R.id.circle_progress_total_rate)
/**
 * This is a plain RecyclerView lookup, fetched again on every access. Keep it in a local when it
 * is used repeatedly in one method.
 */
val Activity.rv_question: RecyclerView get() = findViewById(R.id.rv_question)
/**
 * This is typed as the app's StatisticsView. A mismatch between this type and the layout's
 * declared class shows up only when the property is read.
 */
val Activity.statistics_view: StatisticsView get() = findViewById(R.id.statistics_view)
/**
 * Three layout packages declare tv_class with the same id. Importing the wrong package still
 * compiles, and it finds whichever view with that id the current window holds.
 */
val Activity.tv_class: TextView get() = findViewById(R.id.tv_class)
val Activity.tv_class_sort: TextView get() = findViewById(R.id.tv_class_sort)
val Activity.tv_exam_name: TextView get() = findViewById(R.id.tv_exam_name)
val Activity.tv_exam_time: TextView get() = findViewById(R.id.tv_exam_time)
val Activity.tv_paper_name: TextView get() = findViewById(R.id.tv_paper_name)
val Activity.tv_student: TextView get() = findViewById(R.id.tv_student)
val Activity.tv_total_score: TextView get() = findViewById(R.id.tv_total_score)
