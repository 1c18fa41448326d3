// Stands for the Kotlin synthetic view properties of layout activity_screen_area (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_screen_area

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.galvafen.teacher.R
import com.galvafen.teacher.core.widget.scrollpickerview.view.ScrollPickerView

/**
 * A ConstraintLayout Group applies its visibility to the views it references. Hiding group_city
 * hides every member without touching each one.
 */
val Activity.group_city: Group get() = findViewById(R.id.group_city)
val Activity.line: View get() = findViewById(R.id.line)
val Activity.line1: View get() = findViewById(R.id.line1)
/**
 * Despite the rv_ prefix, this is cast to the app's ScrollPickerView, not a RecyclerView. Callers
 * get that widget's API, and a RecyclerView here would throw ClassCastException.
 */
val Activity.rv_city: ScrollPickerView get() = findViewById(R.id.rv_city)
val Activity.rv_province: ScrollPickerView get() = findViewById(R.id.rv_province)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
