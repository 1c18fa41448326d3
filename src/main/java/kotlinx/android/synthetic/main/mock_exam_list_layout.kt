// Stands for the Kotlin synthetic view properties of layout mock_exam_list_layout (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.mock_exam_list_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.galvafen.teacher.R
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * The receiver is Activity, so this searches the whole window, even though the layout's name lacks
 * the activity_ prefix.
 */
val Activity.cl_change_school: ConstraintLayout get() = findViewById(R.id.cl_change_school)
val Activity.cl_no_module: ConstraintLayout get() = findViewById(R.id.cl_no_module)
val Activity.iv_task_list: ImageView get() = findViewById(R.id.iv_task_list)
/**
 * This is a MagicIndicator from the net.lucode.hackware.magicindicator library. The same property
 * name with an Activity receiver also exists in activity_room_exam_school_details.
 */
val Activity.magic_indicator: MagicIndicator get() = findViewById(R.id.magic_indicator)
val Activity.tv_school_name: TextView get() = findViewById(R.id.tv_school_name)
/**
 * This is androidx.viewpager's ViewPager, not ViewPager2, although
 * activity_room_exam_school_details declares view_pager as ViewPager2. The adapter types differ
 * between them.
 */
val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
