// Stands for the Kotlin synthetic view properties of layout mock_exam_list_layout (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.mock_exam_list_layout

import com.galvafen.teacher.R

val android.app.Activity.cl_change_school: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_change_school)
val android.app.Activity.cl_no_module: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_no_module)
val android.app.Activity.iv_task_list: android.widget.ImageView get() = findViewById(R.id.iv_task_list)
val android.app.Activity.magic_indicator: net.lucode.hackware.magicindicator.MagicIndicator get() = findViewById(R.id.magic_indicator)
val android.app.Activity.tv_school_name: android.widget.TextView get() = findViewById(R.id.tv_school_name)
val android.app.Activity.view_pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.view_pager)
