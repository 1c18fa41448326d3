// Stands for the Kotlin synthetic view properties of layout activity_create_winter_task (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_create_winter_task

import com.galvafen.teacher.R

val android.app.Activity.input_task_ame: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.input_task_ame)
val android.app.Activity.rv_task: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_task)
val android.app.Activity.task_name: android.widget.TextView get() = findViewById(R.id.task_name)
val android.app.Activity.tv_add_task: android.widget.TextView get() = findViewById(R.id.tv_add_task)
val android.app.Activity.tv_area: android.widget.TextView get() = findViewById(R.id.tv_area)
val android.app.Activity.tv_create_task: android.widget.TextView get() = findViewById(R.id.tv_create_task)
val android.app.Activity.tv_end_time: android.widget.TextView get() = findViewById(R.id.tv_end_time)
val android.app.Activity.tv_grade: android.widget.TextView get() = findViewById(R.id.tv_grade)
val android.app.Activity.tv_start_time: android.widget.TextView get() = findViewById(R.id.tv_start_time)
