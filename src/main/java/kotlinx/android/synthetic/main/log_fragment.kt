// Stands for the Kotlin synthetic view properties of layout log_fragment (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.log_fragment

import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

val Fragment.btn_query: Button get() = view!!.findViewById(R.id.btn_query)
val Fragment.et_log: EditText get() = view!!.findViewById(R.id.et_log)
val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val Fragment.rv_navigation: RecyclerView get() = view!!.findViewById(R.id.rv_navigation)
