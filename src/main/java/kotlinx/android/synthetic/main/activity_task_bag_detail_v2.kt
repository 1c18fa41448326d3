// Stands for the Kotlin synthetic view properties of layout activity_task_bag_detail_v2 (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_task_bag_detail_v2

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

/**
 * This ConstraintLayout and tv_not_finished below are separate views with separate ids. Changing
 * the visibility of the TextView alone leaves the container showing.
 */
val Activity.cl_not_finished: ConstraintLayout get() = findViewById(R.id.cl_not_finished)
val Activity.iv_export_homework: ImageView get() = findViewById(R.id.iv_export_homework)
/**
 * rv_date and rv_task_detail are two distinct RecyclerViews looked up by different ids. Each needs
 * its own adapter and layout manager.
 */
val Activity.rv_date: RecyclerView get() = findViewById(R.id.rv_date)
val Activity.rv_task_detail: RecyclerView get() = findViewById(R.id.rv_task_detail)
val Activity.tv_class_name: TextView get() = findViewById(R.id.tv_class_name)
val Activity.tv_completion: TextView get() = findViewById(R.id.tv_completion)
val Activity.tv_not_finished: TextView get() = findViewById(R.id.tv_not_finished)
val Activity.tv_operate: TextView get() = findViewById(R.id.tv_operate)
val Activity.tv_report: TextView get() = findViewById(R.id.tv_report)
/**
 * Every TextView here is cast at the read site. An id the layout does not contain gives
 * NullPointerException, not a null value.
 */
val Activity.tv_score_rate: TextView get() = findViewById(R.id.tv_score_rate)
val Activity.tv_score_rate_tips: TextView get() = findViewById(R.id.tv_score_rate_tips)
val Activity.tv_see: TextView get() = findViewById(R.id.tv_see)
val Activity.tv_status: TextView get() = findViewById(R.id.tv_status)
val Activity.tv_task_bag_name: TextView get() = findViewById(R.id.tv_task_bag_name)
val Activity.tv_task_rate_tips: TextView get() = findViewById(R.id.tv_task_rate_tips)
/**
 * This same name and id also appear in activity_confirm_login and activity_room_exam_view_list.
 * The import decides which one is used.
 */
val Activity.tv_time_end: TextView get() = findViewById(R.id.tv_time_end)
