// Stands for the Kotlin synthetic view properties of layout activity_exam_room_school_recycler (what kotlin-android-extensions generates).
package kotlinx.android.synthetic.main.activity_exam_room_school_recycler

import com.galvafen.teacher.R

val android.app.Activity.rv_exam: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_exam)
val android.app.Activity.swipe_refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val android.app.Activity.tv_class: android.widget.TextView get() = findViewById(R.id.tv_class)
val android.app.Activity.tv_grade: android.widget.TextView get() = findViewById(R.id.tv_grade)
val android.app.Activity.tv_not_exam: android.widget.TextView get() = findViewById(R.id.tv_not_exam)
