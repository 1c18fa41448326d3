// Stands for the Kotlin synthetic view properties of layout dialog_year_choice (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.dialog_year_choice

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galvafen.teacher.R

val Fragment.tv_cancel: TextView get() = view!!.findViewById(R.id.tv_cancel)
val Fragment.tv_confirm: TextView get() = view!!.findViewById(R.id.tv_confirm)
