// Stands for the Kotlin synthetic view properties of layout dialog_year_choice (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.dialog_year_choice

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.tv_cancel: android.widget.TextView get() = view!!.findViewById(R.id.tv_cancel)
val androidx.fragment.app.Fragment.tv_confirm: android.widget.TextView get() = view!!.findViewById(R.id.tv_confirm)
