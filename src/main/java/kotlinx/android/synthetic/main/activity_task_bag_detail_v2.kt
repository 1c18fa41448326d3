// Stands for the Kotlin synthetic view properties of layout activity_task_bag_detail_v2 (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_task_bag_detail_v2

import com.galvafen.teacher.R

val android.app.Activity.cl_not_finished: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_not_finished)
val android.app.Activity.iv_export_homework: android.widget.ImageView get() = findViewById(R.id.iv_export_homework)
val android.app.Activity.rv_date: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_date)
val android.app.Activity.rv_task_detail: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_task_detail)
val android.app.Activity.tv_class_name: android.widget.TextView get() = findViewById(R.id.tv_class_name)
val android.app.Activity.tv_completion: android.widget.TextView get() = findViewById(R.id.tv_completion)
val android.app.Activity.tv_not_finished: android.widget.TextView get() = findViewById(R.id.tv_not_finished)
val android.app.Activity.tv_operate: android.widget.TextView get() = findViewById(R.id.tv_operate)
val android.app.Activity.tv_report: android.widget.TextView get() = findViewById(R.id.tv_report)
val android.app.Activity.tv_score_rate: android.widget.TextView get() = findViewById(R.id.tv_score_rate)
val android.app.Activity.tv_score_rate_tips: android.widget.TextView get() = findViewById(R.id.tv_score_rate_tips)
val android.app.Activity.tv_see: android.widget.TextView get() = findViewById(R.id.tv_see)
val android.app.Activity.tv_status: android.widget.TextView get() = findViewById(R.id.tv_status)
val android.app.Activity.tv_task_bag_name: android.widget.TextView get() = findViewById(R.id.tv_task_bag_name)
val android.app.Activity.tv_task_rate_tips: android.widget.TextView get() = findViewById(R.id.tv_task_rate_tips)
val android.app.Activity.tv_time_end: android.widget.TextView get() = findViewById(R.id.tv_time_end)
