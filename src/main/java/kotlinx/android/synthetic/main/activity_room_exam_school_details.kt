// Stands for the Kotlin synthetic view properties of layout activity_room_exam_school_details (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_room_exam_school_details

import com.galvafen.teacher.R

val android.app.Activity.magic_indicator: net.lucode.hackware.magicindicator.MagicIndicator get() = findViewById(R.id.magic_indicator)
val android.app.Activity.view_pager: androidx.viewpager2.widget.ViewPager2 get() = findViewById(R.id.view_pager)
