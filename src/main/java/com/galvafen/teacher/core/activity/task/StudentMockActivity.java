/*
 * Lists the students of a mock report passed in through the launching intent. The user can re-sort
 * them by time or by score, and tapping a row opens a per-student report. The student list, class
 * id, data type and title all come from the intent extras; the class id and data type are passed
 * on unchanged to the next screen.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.StudentMockAdapter;
import com.galvafen.teacher.core.model.bean.StudentList;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.PracticeUtils;

import java.util.List;

public class StudentMockActivity extends BaseActivityNew implements
		BaseQuickAdapter.OnItemClickListener {

	/**
	 * Sort states start at "0". The time and score states are independent, so sorting by one
	 * header leaves the other header's arrow as it was.
	 */
	private String timeSortState = "0";
	private String scoreSortState = "0";
	private StudentMockAdapter adapter;
	private TextView timeSortView;
	private TextView scoreSortView;
	private String classId;
	private int dataType;
	private List<StudentList> students;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_student_mock;
	}

	@Override
	protected boolean hasToolbar() {
		return true;
	}

	@Override
	protected void initViews() {
		// This fills the adapter created in initData, so initData must run first. Without extras,
		// the fields stay unset and the list stays empty.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			classId = bundle.getString("class_id");
			dataType = bundle.getInt("data_type");
			students = (List<StudentList>) bundle.getSerializable("data");
			adapter.setNewData(students);
			String title = bundle.getString("title");
			titleView.setText(title);
		}
	}

	@Override
	protected void initData() {
		RecyclerView childRecyclerView = findViewById(R.id.task_child_recycler_view);
		childRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		childRecyclerView.addItemDecoration(
				new DividerItemDecoration(AppUtils.dpToPx(1),
						ContextCompat.getColor(this, R.color.divider)));
		adapter = new StudentMockAdapter(null);
		adapter.setOnItemClickListener(this);
		childRecyclerView.setAdapter(adapter);

		scoreSortView = findViewById(R.id.sort_item);
		timeSortView = findViewById(R.id.sort_time);
		scoreSortView.setOnClickListener(this);
		timeSortView.setOnClickListener(this);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sort_time:
				// From "0" or "1" a click moves to "2" with the down chevron, and from "2" it
				// moves to "1" with the up chevron, so the first click always shows the down
				// arrow.
				if ("0".equals(timeSortState) || "1".equals(timeSortState)) {
					timeSortState = "2";
					timeSortView.setCompoundDrawablesWithIntrinsicBounds(null,
							null, ContextCompat.getDrawable(StudentMockActivity.this,
									R.drawable.down_chevron), null);
				} else if ("2".equals(timeSortState)) {
					timeSortState = "1";
					timeSortView.setCompoundDrawablesWithIntrinsicBounds(null,
							null, ContextCompat.getDrawable(StudentMockActivity.this,
									R.drawable.up_chevron), null);
				}
				// The stored students list is sorted again on every click using the new state; the
				// third argument is 3 for the time header and 1 for the score header.
				adapter.setNewData(PracticeUtils.sortStudents(students, timeSortState, 3));
				break;
			case R.id.sort_item:
				if ("0".equals(scoreSortState) || "1".equals(scoreSortState)) {
					scoreSortState = "2";
					scoreSortView.setCompoundDrawablesWithIntrinsicBounds(null,
							null, ContextCompat.getDrawable(StudentMockActivity.this,
									R.drawable.down_chevron), null);
				} else if ("2".equals(scoreSortState)) {
					scoreSortState = "1";
					scoreSortView.setCompoundDrawablesWithIntrinsicBounds(null,
							null, ContextCompat.getDrawable(StudentMockActivity.this,
									R.drawable.up_chevron), null);
				}
				adapter.setNewData(PracticeUtils.sortStudents(students, scoreSortState, 1));
				break;
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The row is looked up in students by the clicked position. The next screen receives the
		// student's name and id plus this screen's classId and dataType.
		StudentList bean = students.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("student_name", bean.getName());
		bundle.putString("student_id", bean.getStudentId());
		bundle.putString("class_id", classId);
		bundle.putInt("data_type", dataType);
		ActivityNavigator.startActivityWithBundle(StudentMockActivity.this,
				StudentMockReportActivity.class, bundle);
	}
}
