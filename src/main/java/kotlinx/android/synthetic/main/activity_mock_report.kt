// Stands for the Kotlin synthetic view properties of layout activity_mock_report (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_mock_report

import com.galvafen.teacher.R

val android.app.Activity.tv_class: android.widget.TextView get() = findViewById(R.id.tv_class)
val android.app.Activity.tv_exam_types: android.widget.TextView get() = findViewById(R.id.tv_exam_types)
