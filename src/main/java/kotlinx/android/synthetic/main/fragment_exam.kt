// Stands for the Kotlin synthetic view properties of layout fragment_exam (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galvafen.teacher.R
import com.google.android.material.tabs.TabLayout

val Fragment.tab_layout: TabLayout get() = view!!.findViewById(R.id.tab_layout)
val Fragment.viewPager: ViewPager get() = view!!.findViewById(R.id.viewPager)
