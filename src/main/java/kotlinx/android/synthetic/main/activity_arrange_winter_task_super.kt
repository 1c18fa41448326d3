// Stands for the Kotlin synthetic view properties of layout activity_arrange_winter_task_super (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_arrange_winter_task_super

import com.galvafen.teacher.R

val android.app.Activity.cb_arrange_class: android.widget.CheckBox get() = findViewById(R.id.cb_arrange_class)
val android.app.Activity.cb_arrange_group: android.widget.CheckBox get() = findViewById(R.id.cb_arrange_group)
val android.app.Activity.cb_my_class: android.widget.CheckBox get() = findViewById(R.id.cb_my_class)
val android.app.Activity.cb_other_class: android.widget.CheckBox get() = findViewById(R.id.cb_other_class)
val android.app.Activity.cb_select_all_student: android.widget.CheckBox get() = findViewById(R.id.cb_select_all_student)
val android.app.Activity.cl_arrange_class_ordinary: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_arrange_class_ordinary)
val android.app.Activity.cl_arrange_group: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_arrange_group)
val android.app.Activity.cl_other_class: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_other_class)
val android.app.Activity.rv_class: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_class)
val android.app.Activity.rv_group: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_group)
val android.app.Activity.rv_my_class: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_my_class)
val android.app.Activity.rv_other_class: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_other_class)
val android.app.Activity.rv_student: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_student)
val android.app.Activity.tv_add_school: android.widget.TextView get() = findViewById(R.id.tv_add_school)
val android.app.Activity.tv_arrange: android.widget.TextView get() = findViewById(R.id.tv_arrange)
val android.app.Activity.tv_not_group: android.widget.TextView get() = findViewById(R.id.tv_not_group)
val android.app.Activity.tv_not_student: android.widget.TextView get() = findViewById(R.id.tv_not_student)
val android.app.Activity.tv_select_class: android.widget.TextView get() = findViewById(R.id.tv_select_class)
