// Stands for the Kotlin synthetic view properties of layout activity_room_exam_view_list (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_room_exam_view_list

import com.galvafen.teacher.R

val android.app.Activity.textView108: android.widget.TextView get() = findViewById(R.id.textView108)
val android.app.Activity.textView110: android.widget.TextView get() = findViewById(R.id.textView110)
val android.app.Activity.tv_absent: android.widget.TextView get() = findViewById(R.id.tv_absent)
val android.app.Activity.tv_copy: android.widget.TextView get() = findViewById(R.id.tv_copy)
val android.app.Activity.tv_exam_name: android.widget.TextView get() = findViewById(R.id.tv_exam_name)
val android.app.Activity.tv_flunk: android.widget.TextView get() = findViewById(R.id.tv_flunk)
val android.app.Activity.tv_time_end: android.widget.TextView get() = findViewById(R.id.tv_time_end)
