/*
 * Lets the teacher pick students from a list passed in the intent and apply one batch action to
 * them: urge, comment or send back, chosen by task_operate_type "1", "2" or "3". The student list
 * is the shared state. The adapter shows it, row clicks and select-all change each StudentBean's
 * selection, and StudentBatchPresenter receives the same list for counting, sorting and batch
 * calls. Results come back through onBatchUrgeSuccess, onBatchComment, onBatchRedoSuccess and
 * onSortSuccess, and a comments_success event closes the screen.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.StudentBatchPresenter;
import com.galvafen.teacher.view.StudentBatchView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.task.TaskOperateAdapter;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskOperateActivity extends BaseActivityNew implements StudentBatchView, BaseQuickAdapter.OnItemClickListener
{
	private String operateType;
	private TaskOperateAdapter adapter;
	private List<StudentBean> student;
	private RecyclerView recyclerView;
	private TextView confirmBotton;
	private TextView selectAll;
	private boolean isSelectAll;
	private StudentBatchPresenter presenter;
	private TextView sex;
	private TextView score;
	/**
	 * Sort states for the two header columns: "0" means unsorted, and each click then alternates
	 * between "2" (down arrow) and "1" (up arrow).
	 */
	private String firstSort = "0";
	private String secondSort = "0";
	private String taskId, categoryId;
	private String taskBagId, taskName;
	private String flag;

	@Override
	protected void initData()
	{
		presenter = new StudentBatchPresenter(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// The deserialized list is used directly as the adapter data and is changed in place
			// by selection and sorting.
			student = (List<StudentBean>) bundle.getSerializable("task_operate");
			operateType = bundle.getString("task_operate_type");
			taskId = bundle.getString("task_id");
			categoryId = bundle.getString("category_id");
			taskBagId = bundle.getString("task_bag_id");
			taskName = bundle.getString("task_name");
			flag = bundle.getString("flag");
			// Any other type leaves the operation word in the title empty.
			if (!TextUtils.isEmpty(operateType))
			{
				String operate = "";
				switch (operateType)
				{
					case "1":
						operate = "催交";
						break;
					case "2":
						operate = "点评";
						break;
					case "3":
						operate = "打回";
						break;
					default:
						break;
				}
				titleView.setText(MessageFormat.format("请选择要{0}的学生", operate));
			}
			// Without a student list, no adapter is created or attached.
			if (student != null)
			{
				adapter = new TaskOperateAdapter(student);
				adapter.setOnItemClickListener(this);
				adapter.setFlag(flag);
				recyclerView.setAdapter(adapter);
			}
		}
	}

	@Override
	protected boolean hasToolbar()
	{
		return true;
	}

	@Override
	protected boolean shouldRegisterEventBus()
	{
		return true;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_task_operate;
	}

	@Override
	protected void initView()
	{
		recyclerView = findViewById(R.id.rcv_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(this, R.color.colorDivider)));
		confirmBotton = findViewById(R.id.tv_left_bottom);
		confirmBotton.setOnClickListener(this);
		selectAll = findViewById(R.id.tv_select_all);
		selectAll.setOnClickListener(this);
		findViewById(R.id.tv_left_action).setOnClickListener(this);
		findViewById(R.id.tv_right_action).setOnClickListener(this);
		sex = findViewById(R.id.tv_content);
		score = findViewById(R.id.tv_score);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_left_bottom:
				// Type "1" urges through urgeBatch with the task bag id and name; every other type
				// goes to batchOperate with the type, task id and category id.
				if ("1".equals(operateType))
				{
					presenter.urgeBatch(student, taskBagId, taskName);
				} else
				{
					presenter.batchOperate(student, operateType, taskId, categoryId);
				}
				break;
			case R.id.tv_left_action:
				// A first click from "0" sets "2" with a down arrow; later clicks alternate
				// between "1" and "2".
				if ("0".equals(firstSort)||"1".equals(firstSort))
				{
					firstSort = "2";
					sex.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat
							.getDrawable(this, R.drawable.ic_arrow_down), null);
				}
				else if ("2".equals(firstSort)){
					firstSort="1";
					sex.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat
							.getDrawable(this, R.drawable.ic_arrow_up), null);
				}
				// The boolean tells the presenter which column is sorted (false here, true for
				// score); the sorted list comes back in onSortSuccess.
				presenter.sortStudents(student, firstSort, false);
				break;
			case R.id.tv_right_action:
				if ("0".equals(secondSort)||"1".equals(secondSort))
				{
					secondSort = "2";
					score.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat
							.getDrawable(this, R.drawable.ic_arrow_down), null);
				}
				else if ("2".equals(secondSort)){
					secondSort="1";
					score.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat
							.getDrawable(this, R.drawable.ic_arrow_up), null);
				}
				presenter.sortStudents(student, secondSort, true);
				break;
			case R.id.tv_select_all:
				// Toggles select-all: selecting enables confirm with the full count (25 students
				// give 确定(25)), and deselecting disables it with 0.
				if (isSelectAll)
				{
					isSelectAll = false;
					selectAll.setText("全不选");
					confirmBotton.setEnabled(false);
					confirmBotton.setText(MessageFormat.format("确定({0})", 0));
				} else
				{
					isSelectAll = true;
					selectAll.setText("全选");
					confirmBotton.setEnabled(true);
					confirmBotton.setText(MessageFormat.format("确定({0})", student.size()));
				}
				// The choice is applied to the whole list through the presenter, then every row is
				// redrawn.
				presenter.selectAll(student, isSelectAll);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage msg)
	{
		// Once the comment screen posts this tag, this selection screen closes as well.
		if ("comments_success".equals(msg.getTag()))
		{
			finish();
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position)
	{
		// Toggles one student and recounts: selecting 2 of 5 shows 确定(2), and a count of 0
		// disables confirm.
		StudentBean bean = student.get(position);
		if (bean.isSelect())
		{
			bean.setSelect(false);
		} else
		{
			bean.setSelect(true);
		}
		int size = presenter.countSelected(student);
		confirmBotton.setText(MessageFormat.format("确定({0})", size));
		if (size > 0)
		{
			confirmBotton.setEnabled(true);
		} else
		{
			confirmBotton.setEnabled(false);
		}
		// Only the clicked row is redrawn.
		this.adapter.notifyItemChanged(position);
	}

	@Override
	public void onBatchUrgeSuccess()
	{
		ToastUtils.showToast("催交成功");
		finish();
	}

	@Override
	public void onBatchComment(String id, String taskId)
	{
		Bundle bundle = new Bundle();
		bundle.putString("user_ids", id);
		bundle.putString("task_id", taskId);
		// Opens the comment screen with the user ids and task id supplied by the presenter.
		ActivityNavigator.startActivityWithBundle(this, AddCommentsActivity.class, bundle);
	}

	@Override
	public void onBatchRedoSuccess(String taskType)
	{
		ToastUtils.showToast("打回成功");
		// Posts repulse_success with the task type before closing.
		EventHelper.post("repulse_success", taskType);
		finish();
	}

	@Override
	public void onSortSuccess(List<StudentBean> list)
	{
		// Copies the sorted result into the existing list, so the adapter and position lookups in
		// onItemClick keep using the same list object.
		student.clear();
		student.addAll(list);
		adapter.setNewData(student);
	}
}
