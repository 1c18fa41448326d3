// Stands for the Kotlin synthetic view properties of layout fragment_examinee (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.fragment_examinee

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val Fragment.tv_exam_num: TextView get() = view!!.findViewById(R.id.tv_exam_num)
