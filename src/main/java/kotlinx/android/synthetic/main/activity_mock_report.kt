// Stands for the Kotlin synthetic view properties of layout activity_mock_report (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_mock_report

import android.app.Activity
import android.widget.TextView
import com.galvafen.teacher.R

val Activity.tv_class: TextView get() = findViewById(R.id.tv_class)
val Activity.tv_exam_types: TextView get() = findViewById(R.id.tv_exam_types)
