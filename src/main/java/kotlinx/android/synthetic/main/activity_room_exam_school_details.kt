// Stands for the Kotlin synthetic view properties of layout activity_room_exam_school_details (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_room_exam_school_details

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.galvafen.teacher.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.magic_indicator: MagicIndicator get() = findViewById(R.id.magic_indicator)
val Activity.view_pager: ViewPager2 get() = findViewById(R.id.view_pager)
