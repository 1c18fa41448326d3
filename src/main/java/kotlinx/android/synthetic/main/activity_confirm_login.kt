// Stands for the Kotlin synthetic view properties of layout activity_confirm_login (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_confirm_login

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.galvafen.teacher.R

/**
 * Each read calls findViewById on the activity again, and nothing is cached. The declared type is
 * non-null, so an id missing from the shown layout fails with NullPointerException at the read.
 */
val Activity.imageView: ImageView get() = findViewById(R.id.imageView)
val Activity.tv_cancel_login: TextView get() = findViewById(R.id.tv_cancel_login)
val Activity.tv_contact_service: TextView get() = findViewById(R.id.tv_contact_service)
val Activity.tv_content: TextView get() = findViewById(R.id.tv_content)
/**
 * The cast to TextView happens at this call site. A view of another class under R.id.tv_login
 * throws ClassCastException.
 */
val Activity.tv_login: TextView get() = findViewById(R.id.tv_login)
val Activity.tv_time_end: TextView get() = findViewById(R.id.tv_time_end)
val Activity.tv_tips: TextView get() = findViewById(R.id.tv_tips)
