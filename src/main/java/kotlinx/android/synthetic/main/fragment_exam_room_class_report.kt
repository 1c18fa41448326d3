// Stands for the Kotlin synthetic view properties of layout fragment_exam_room_class_report (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_room_class_report

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R
import com.galvafen.teacher.core.widget.TaskStatisticsView
import com.tencent.smtt.sdk.WebView

/**
 * Every property needs the fragment's view, through view!!. A read after onDestroyView, for
 * example from a late network callback, throws NullPointerException.
 */
val Fragment.cl_arrange_word: ConstraintLayout get() = view!!.findViewById(R.id.cl_arrange_word)
val Fragment.cl_error_phonetic: ConstraintLayout get() = view!!.findViewById(R.id.cl_error_phonetic)
val Fragment.cl_error_word: ConstraintLayout get() = view!!.findViewById(R.id.cl_error_word)
val Fragment.cl_excellent_rate: ConstraintLayout get() = view!!.findViewById(R.id.cl_excellent_rate)
val Fragment.cl_low_score_rate: ConstraintLayout get() = view!!.findViewById(R.id.cl_low_score_rate)
/**
 * rv_error_phonetic, rv_question, rv_question_name and rv_question_type are four separate
 * RecyclerViews under four ids. Each is fetched afresh on every read and holds its own adapter.
 */
val Fragment.rv_error_phonetic: RecyclerView get() = view!!.findViewById(R.id.rv_error_phonetic)
val Fragment.rv_question: RecyclerView get() = view!!.findViewById(R.id.rv_question)
val Fragment.rv_question_name: RecyclerView get() = view!!.findViewById(R.id.rv_question_name)
val Fragment.rv_question_type: RecyclerView get() = view!!.findViewById(R.id.rv_question_type)
/**
 * This is cast to the app's TaskStatisticsView, which differs from the StatisticsView used in the
 * student-report activity. The layout must declare this exact class under the id.
 */
val Fragment.statistics_complete_rate: TaskStatisticsView get() = view!!.findViewById(R.id.statistics_complete_rate)
val Fragment.tv_assessment: TextView get() = view!!.findViewById(R.id.tv_assessment)
val Fragment.tv_exam_count: TextView get() = view!!.findViewById(R.id.tv_exam_count)
/**
 * Each score TextView is located by its own id at every access. A typo in the R.id name fails at
 * compile time, not at run time.
 */
val Fragment.tv_exam_score: TextView get() = view!!.findViewById(R.id.tv_exam_score)
val Fragment.tv_excellent_rate: TextView get() = view!!.findViewById(R.id.tv_excellent_rate)
val Fragment.tv_highest_score: TextView get() = view!!.findViewById(R.id.tv_highest_score)
val Fragment.tv_low_score_rate: TextView get() = view!!.findViewById(R.id.tv_low_score_rate)
val Fragment.tv_lowest_score: TextView get() = view!!.findViewById(R.id.tv_lowest_score)
/**
 * The type is com.tencent.smtt.sdk.WebView, not android.webkit.WebView. Code reading this property
 * gets that library's API, and a platform WebView under the id would throw ClassCastException.
 */
val Fragment.wv_error_word: WebView get() = view!!.findViewById(R.id.wv_error_word)
