// Stands for the Kotlin synthetic view properties of layout activity_confirm_login (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_confirm_login

import com.galvafen.teacher.R

val android.app.Activity.imageView: android.widget.ImageView get() = findViewById(R.id.imageView)
val android.app.Activity.tv_cancel_login: android.widget.TextView get() = findViewById(R.id.tv_cancel_login)
val android.app.Activity.tv_contact_service: android.widget.TextView get() = findViewById(R.id.tv_contact_service)
val android.app.Activity.tv_content: android.widget.TextView get() = findViewById(R.id.tv_content)
val android.app.Activity.tv_login: android.widget.TextView get() = findViewById(R.id.tv_login)
val android.app.Activity.tv_time_end: android.widget.TextView get() = findViewById(R.id.tv_time_end)
val android.app.Activity.tv_tips: android.widget.TextView get() = findViewById(R.id.tv_tips)
