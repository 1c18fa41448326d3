// Stands for the Kotlin synthetic view properties of layout activity_screen_area (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_screen_area

import com.galvafen.teacher.R

val android.app.Activity.group_city: androidx.constraintlayout.widget.Group get() = findViewById(R.id.group_city)
val android.app.Activity.line: android.view.View get() = findViewById(R.id.line)
val android.app.Activity.line1: android.view.View get() = findViewById(R.id.line1)
val android.app.Activity.rv_city: com.galvafen.teacher.core.widget.scrollpickerview.view.ScrollPickerView get() = findViewById(R.id.rv_city)
val android.app.Activity.rv_province: com.galvafen.teacher.core.widget.scrollpickerview.view.ScrollPickerView get() = findViewById(R.id.rv_province)
val android.app.Activity.tv_cancel: android.widget.TextView get() = findViewById(R.id.tv_cancel)
val android.app.Activity.tv_confirm: android.widget.TextView get() = findViewById(R.id.tv_confirm)
