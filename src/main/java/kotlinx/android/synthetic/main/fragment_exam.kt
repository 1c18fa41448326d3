// Stands for the Kotlin synthetic view properties of layout fragment_exam (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.tab_layout: com.google.android.material.tabs.TabLayout get() = view!!.findViewById(R.id.tab_layout)
val androidx.fragment.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = view!!.findViewById(R.id.viewPager)
