// Stands for the Kotlin synthetic view properties of layout activity_create_winter_task (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_create_winter_task

import android.app.Activity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R

/**
 * The property is typed as the ConstraintLayout container, not a text view. Its name must keep
 * matching R.id.input_task_ame exactly, since renaming only one side breaks the lookup.
 */
val Activity.input_task_ame: ConstraintLayout get() = findViewById(R.id.input_task_ame)
/**
 * The RecyclerView is looked up afresh on every read. The same instance comes back as long as the
 * activity's content view is unchanged, so the adapter set on it persists between reads.
 */
val Activity.rv_task: RecyclerView get() = findViewById(R.id.rv_task)
val Activity.task_name: TextView get() = findViewById(R.id.task_name)
val Activity.tv_add_task: TextView get() = findViewById(R.id.tv_add_task)
val Activity.tv_area: TextView get() = findViewById(R.id.tv_area)
val Activity.tv_create_task: TextView get() = findViewById(R.id.tv_create_task)
val Activity.tv_end_time: TextView get() = findViewById(R.id.tv_end_time)
/**
 * The same name and id, R.id.tv_grade, are declared in activity_exam_room_school_recycler too.
 * Which one a caller gets depends only on its import, and both search the whole activity window.
 */
val Activity.tv_grade: TextView get() = findViewById(R.id.tv_grade)
val Activity.tv_start_time: TextView get() = findViewById(R.id.tv_start_time)
