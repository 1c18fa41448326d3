// Stands for the Kotlin synthetic view properties of layout activity_arrange_winter_task_super (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_arrange_winter_task_super

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

/**
 * Each property runs findViewById on every read, searching the activity's current views again
 * rather than caching, so read them only after the layout is set as the content view.
 */
val Activity.cb_arrange_class: CheckBox get() = findViewById(R.id.cb_arrange_class)
val Activity.cb_arrange_group: CheckBox get() = findViewById(R.id.cb_arrange_group)
val Activity.cb_my_class: CheckBox get() = findViewById(R.id.cb_my_class)
val Activity.cb_other_class: CheckBox get() = findViewById(R.id.cb_other_class)
/**
 * The found view is cast to the declared class, so a view of another class under that id fails at
 * the read.
 */
val Activity.cb_select_all_student: CheckBox get() = findViewById(R.id.cb_select_all_student)
val Activity.cl_arrange_class_ordinary: ConstraintLayout get() = findViewById(R.id.cl_arrange_class_ordinary)
val Activity.cl_arrange_group: ConstraintLayout get() = findViewById(R.id.cl_arrange_group)
val Activity.cl_other_class: ConstraintLayout get() = findViewById(R.id.cl_other_class)
/**
 * Each read repeats the lookup, so code touching a list many times can keep the returned
 * RecyclerView in a local.
 */
val Activity.rv_class: RecyclerView get() = findViewById(R.id.rv_class)
val Activity.rv_group: RecyclerView get() = findViewById(R.id.rv_group)
val Activity.rv_my_class: RecyclerView get() = findViewById(R.id.rv_my_class)
val Activity.rv_other_class: RecyclerView get() = findViewById(R.id.rv_other_class)
val Activity.rv_student: RecyclerView get() = findViewById(R.id.rv_student)
/**
 * Property names match their ids exactly, so renaming an id in the layout means renaming the
 * property and every use of it.
 */
val Activity.tv_add_school: TextView get() = findViewById(R.id.tv_add_school)
val Activity.tv_arrange: TextView get() = findViewById(R.id.tv_arrange)
val Activity.tv_not_group: TextView get() = findViewById(R.id.tv_not_group)
val Activity.tv_not_student: TextView get() = findViewById(R.id.tv_not_student)
val Activity.tv_select_class: TextView get() = findViewById(R.id.tv_select_class)
