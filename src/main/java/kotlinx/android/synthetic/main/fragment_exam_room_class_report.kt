// Stands for the Kotlin synthetic view properties of layout fragment_exam_room_class_report (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_exam_room_class_report

import com.galvafen.teacher.R

val androidx.fragment.app.Fragment.cl_arrange_word: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.cl_arrange_word)
val androidx.fragment.app.Fragment.cl_error_phonetic: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.cl_error_phonetic)
val androidx.fragment.app.Fragment.cl_error_word: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.cl_error_word)
val androidx.fragment.app.Fragment.cl_excellent_rate: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.cl_excellent_rate)
val androidx.fragment.app.Fragment.cl_low_score_rate: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.cl_low_score_rate)
val androidx.fragment.app.Fragment.rv_error_phonetic: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_error_phonetic)
val androidx.fragment.app.Fragment.rv_question: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_question)
val androidx.fragment.app.Fragment.rv_question_name: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_question_name)
val androidx.fragment.app.Fragment.rv_question_type: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_question_type)
val androidx.fragment.app.Fragment.statistics_complete_rate: com.galvafen.teacher.core.widget.TaskStatisticsView get() = view!!.findViewById(R.id.statistics_complete_rate)
val androidx.fragment.app.Fragment.tv_assessment: android.widget.TextView get() = view!!.findViewById(R.id.tv_assessment)
val androidx.fragment.app.Fragment.tv_exam_count: android.widget.TextView get() = view!!.findViewById(R.id.tv_exam_count)
val androidx.fragment.app.Fragment.tv_exam_score: android.widget.TextView get() = view!!.findViewById(R.id.tv_exam_score)
val androidx.fragment.app.Fragment.tv_excellent_rate: android.widget.TextView get() = view!!.findViewById(R.id.tv_excellent_rate)
val androidx.fragment.app.Fragment.tv_highest_score: android.widget.TextView get() = view!!.findViewById(R.id.tv_highest_score)
val androidx.fragment.app.Fragment.tv_low_score_rate: android.widget.TextView get() = view!!.findViewById(R.id.tv_low_score_rate)
val androidx.fragment.app.Fragment.tv_lowest_score: android.widget.TextView get() = view!!.findViewById(R.id.tv_lowest_score)
val androidx.fragment.app.Fragment.wv_error_word: com.tencent.smtt.sdk.WebView get() = view!!.findViewById(R.id.wv_error_word)
