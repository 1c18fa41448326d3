// Stands for the Kotlin synthetic view properties of layout activity_log (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_log

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.galvafen.teacher.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.magicIndicator: MagicIndicator get() = findViewById(R.id.magicIndicator)
val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
