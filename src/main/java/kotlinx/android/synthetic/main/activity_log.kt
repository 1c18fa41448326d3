// Stands for the Kotlin synthetic view properties of layout activity_log (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_log

import com.galvafen.teacher.R

val android.app.Activity.magicIndicator: net.lucode.hackware.magicindicator.MagicIndicator get() = findViewById(R.id.magicIndicator)
val android.app.Activity.viewPager: androidx.viewpager2.widget.ViewPager2 get() = findViewById(R.id.viewPager)
