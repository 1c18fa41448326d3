// Stands for the Kotlin synthetic view properties of layout fragment_exam_online (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_online

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.magic_indicator: net.lucode.hackware.magicindicator.MagicIndicator get() = view!!.findViewById(R.id.magic_indicator)
val androidx.fragment.app.Fragment.statistical_report: android.widget.TextView get() = view!!.findViewById(R.id.statistical_report)
val androidx.fragment.app.Fragment.tv_report_explain: android.widget.TextView get() = view!!.findViewById(R.id.tv_report_explain)
val androidx.fragment.app.Fragment.tv_report_name: android.widget.TextView get() = view!!.findViewById(R.id.tv_report_name)
val androidx.fragment.app.Fragment.view_pager: androidx.viewpager2.widget.ViewPager2 get() = view!!.findViewById(R.id.view_pager)
