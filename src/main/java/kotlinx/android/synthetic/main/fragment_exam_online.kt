// Stands for the Kotlin synthetic view properties of layout fragment_exam_online (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_online

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.galvafen.teacher.R
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Fragment properties call view!! first. Reading one before onCreateView has returned a view, or
 * after onDestroyView, throws NullPointerException.
 */
val Fragment.magic_indicator: MagicIndicator get() = view!!.findViewById(R.id.magic_indicator)
val Fragment.statistical_report: TextView get() = view!!.findViewById(R.id.statistical_report)
val Fragment.tv_report_explain: TextView get() = view!!.findViewById(R.id.tv_report_explain)
val Fragment.tv_report_name: TextView get() = view!!.findViewById(R.id.tv_report_name)
/**
 * This is a ViewPager2. It is paged through a RecyclerView.Adapter, unlike the androidx.viewpager
 * ViewPager used under view_pager in mock_exam_list_layout.
 */
val Fragment.view_pager: ViewPager2 get() = view!!.findViewById(R.id.view_pager)
