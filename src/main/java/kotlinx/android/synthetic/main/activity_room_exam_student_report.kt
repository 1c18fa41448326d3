// Stands for the Kotlin synthetic view properties of layout activity_room_exam_student_report (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_room_exam_student_report

import com.galvafen.teacher.R

val android.app.Activity.circle_progress_question: com.galvafen.teacher.core.widget.circleprogress.CircleProgress get() = findViewById(R.id.circle_progress_question)
val android.app.Activity.circle_progress_total_rate: com.galvafen.teacher.core.widget.circleprogress.CircleProgress get() = findViewById(R.id.circle_progress_total_rate)
val android.app.Activity.rv_question: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_question)
val android.app.Activity.statistics_view: com.galvafen.teacher.core.widget.StatisticsView get() = findViewById(R.id.statistics_view)
val android.app.Activity.tv_class: android.widget.TextView get() = findViewById(R.id.tv_class)
val android.app.Activity.tv_class_sort: android.widget.TextView get() = findViewById(R.id.tv_class_sort)
val android.app.Activity.tv_exam_name: android.widget.TextView get() = findViewById(R.id.tv_exam_name)
val android.app.Activity.tv_exam_time: android.widget.TextView get() = findViewById(R.id.tv_exam_time)
val android.app.Activity.tv_paper_name: android.widget.TextView get() = findViewById(R.id.tv_paper_name)
val android.app.Activity.tv_student: android.widget.TextView get() = findViewById(R.id.tv_student)
val android.app.Activity.tv_total_score: android.widget.TextView get() = findViewById(R.id.tv_total_score)
