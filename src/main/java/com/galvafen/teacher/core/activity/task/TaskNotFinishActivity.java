/*
 * Builds a report on who has not finished a homework task, a task bag or an exam, and lets the
 * teacher copy it, share it to WeChat or send a reminder. initData picks the mode from the
 * task_details extra. A TaskDetailsBean.Data or TaskBagDetailBean.TaskBagDetailData fills the
 * content view at once, while neither one means exam mode, which shows the other view and waits
 * for onFindUnfinishedStudentList. TaskReportPresenter fills the shared StringBuilders,
 * studentNames and summaryContent, and onClick later reads the same state to build clipboard or
 * share text and reminder requests. initData relies on the scroll views found in initView.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.SocialShareUtils;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.presenter.TaskReportPresenter;
import com.galvafen.teacher.view.UnfinishedStudentView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.model.bean.TaskBagDetailBean;
import com.galvafen.teacher.core.model.bean.TaskDetailsBean;
import com.galvafen.teacher.core.model.bean.UnFinishedStudentBean;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskNotFinishActivity extends BaseActivityNew implements UnfinishedStudentView
{
	// region 布局
	private TextView mSummary;
	private TextView mExamName;
	private TextView mEndTime;
	private TextView mStartTime;
	private TextView mUnfinishedNames;
	private TextView mUnfinishedTitle;
	private TextView mGraded;
	private ScrollView mSvContent;
	private ScrollView mSvEmpty;
	private TextView mOneContent;
	private TextView mTaskName;
	private TextView mTaskNum;
	private TextView mClassName;
	private TextView mTaskEndTime;
	private TextView mOneTitle;
	private TextView mUnfinishedContent;
	private TextView mImproveExist;
	private TextView mGoodExist;
	// endregion
	private TaskBagDetailBean.TaskBagDetailData taskBagDetails;
	private TaskDetailsBean.Data taskDetails;
	private String className;
	private String taskId;
	private String examId;
	private String taskBagId;
	private String taskBagName;
	/**
	 * Raw start time from the task_start_time extra, formatted for the exam screen and passed to
	 * buildExamHeader.
	 */
	private String startTime7;
	/**
	 * Text returned by whichever presenter builder last ran; in exam mode it is the unfinished
	 * name list shown on screen.
	 */
	private String summaryContent;
	/**
	 * Exam data, null until onFindUnfinishedStudentList delivers it.
	 */
	private UnFinishedStudentBean.Data data;
	private String taskName;
	/**
	 * Buffers handed to the presenter builders and later read by the report builders; they are
	 * created only in task and task-bag modes, so they stay null in exam mode.
	 */
	private StringBuilder unfinished;
	private StringBuilder subTask;
	private StringBuilder graded;
	private StringBuilder improve;
	private StringBuilder good;
	private TaskReportPresenter presenter;
	/**
	 * Student name list handed to the presenter builders; the same list is passed to the urge
	 * calls in onClick.
	 */
	private final List<String> studentNames = new ArrayList<>();
	/**
	 * Detail mode of the task-bag summary, toggled by the action button and starting true when the
	 * stored debug flag is set.
	 */
	private boolean detail = false;

	@Override
	protected void initData()
	{
		presenter = new TaskReportPresenter(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			Serializable se = bundle.getSerializable("task_details");
			if (se instanceof TaskDetailsBean.Data)
			{
				taskDetails = (TaskDetailsBean.Data) se;
			} else if (se instanceof TaskBagDetailBean.TaskBagDetailData)
			{
				taskBagDetails = (TaskBagDetailBean.TaskBagDetailData) se;
			}
			className = bundle.getString("class_name");
			taskId = bundle.getString("task_id");
			examId = bundle.getString("exam_id");
			taskBagId = bundle.getString("task_bag_id");
			taskBagName = bundle.getString("task_bag_name");
			startTime7 = bundle.getString("task_start_time");
			// Exam mode: the content view is hidden and the empty view is shown in a loading state
			// until onFindUnfinishedStudentList calls showContent.
			if (taskDetails == null && taskBagDetails == null)
			{
				mSvContent.setVisibility(View.GONE);
				mSvEmpty.setVisibility(View.VISIBLE);
				loadMaster.showLoading();
				presenter.loadUnfinishedStudents(examId, taskId);
			} else
			{
				mSvContent.setVisibility(View.VISIBLE);
				mSvEmpty.setVisibility(View.GONE);
				// These views are looked up only in task and task-bag modes, so they stay null in
				// exam mode.
				mTaskName = findViewById(R.id.tv_not_finish_task_name);
				mClassName = findViewById(R.id.tv_not_finish_class_name);
				mTaskEndTime = findViewById(R.id.tv_not_finish_end_time);
				mGraded = findViewById(R.id.tv_not_finish_graded);
				mOneContent = findViewById(R.id.tv_one);
				mOneTitle = findViewById(R.id.tv_one_title);
				mUnfinishedContent = findViewById(R.id.tv_content);
				mImproveExist = findViewById(R.id.tv_improve);
				mUnfinishedTitle = findViewById(R.id.tv_unfinished_title);
				mGoodExist = findViewById(R.id.tv_good);
				unfinished = new StringBuilder();
				subTask = new StringBuilder();
				graded = new StringBuilder();
				improve = new StringBuilder();
				good = new StringBuilder();
				if (taskDetails != null)
				{
					taskName = taskDetails.getName();
					mTaskName.setText(MessageFormat.format("·作业名称：{0}", taskDetails.getName()));
					mClassName.setText(MessageFormat.format("·作业班级：{0}", taskDetails.getClazzName()));
					mTaskEndTime.setText(MessageFormat.format("·截止时间：{0}", DateUtils.formatChineseDateTime(taskDetails.getDateEnd())));
					// Receives studentNames and the buffers along with the student list, and
					// returns the summary text; the length checks below then decide which sections
					// appear.
					summaryContent = presenter.buildStudentStatusSummary(taskDetails.getHomeworkItemStudentList(),
							studentNames, unfinished, graded, improve, good);
				} else
				{
					// mTaskNum is only found in task-bag mode, where the sub-task count is shown.
					mTaskNum = findViewById(R.id.tv_not_finish_task_num);
					mTaskNum.setVisibility(View.VISIBLE);
					// Boolean.TRUE.equals treats a null stored value as false; when the flag is
					// on, the screen starts in detail mode with the count hidden.
					if (Boolean.TRUE.equals(MmkvStore.INSTANCE.getBoolean("debug")))
					{
						detail = true;
						actionView.setText("详细");
						mTaskNum.setVisibility(View.GONE);
					}
					mTaskName.setText(MessageFormat.format("·作业名称：{0}", taskBagDetails.getName()));
					mTaskNum.setText(MessageFormat.format("·子作业数量：{0}", taskBagDetails.getItemNum()));
					mClassName.setText(MessageFormat.format("·作业班级：{0}", className));
					mTaskEndTime.setText(MessageFormat.format("·截止时间：{0}", DateUtils.formatChineseDateTime(taskBagDetails.getDateEnd())));
					// Receives the detail flag, so the summary it fills differs between detail and
					// simple mode.
					summaryContent = presenter.buildStudentSummary(taskBagDetails, studentNames, unfinished, graded, improve, detail);
				}
				// Each block below shows a section only when its buffer is non-empty; with no
				// unfinished students, the first section title gets a different heading instead.
				if (unfinished.length() > 0)
				{
					mUnfinishedContent.setText(unfinished);
					mUnfinishedContent.setVisibility(View.VISIBLE);
					mUnfinishedTitle.setVisibility(View.VISIBLE);
				} else
				{
					mOneTitle.setText("二、未完成的同学");
				}
				if (good.length() > 0)
				{
					mGoodExist.setText(MessageFormat.format("其中优秀的：{0}", good));
					mGoodExist.setVisibility(View.VISIBLE);
					// A non-empty good list also reveals the unfinished-section title.
					mUnfinishedTitle.setVisibility(View.VISIBLE);
				}
				if (improve.length() > 0)
				{
					mImproveExist.setText(MessageFormat.format("其中待提升的：{0}", improve));
					mImproveExist.setVisibility(View.VISIBLE);
				}
				if (subTask.length() > 0)
				{
					mOneContent.setText(subTask);
					mOneTitle.setVisibility(View.VISIBLE);
					mOneContent.setVisibility(View.VISIBLE);
				}
				if (graded.length() > 0)
				{
					mGraded.setText(graded);
					mOneTitle.setVisibility(View.VISIBLE);
					mGraded.setVisibility(View.VISIBLE);
				}
				// Detail mode hides the improve line even when it has content, matching the toggle
				// in onClick.
				if (detail)
				{
					mImproveExist.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_task_not_finish_list;
	}

	@Override
	protected void initView()
	{
		divider.setVisibility(View.GONE);
		toolbar.setNavigationIcon(R.drawable.icon_toolbar_back);
		mSummary = findViewById(R.id.tv_summary_text);
		mExamName = findViewById(R.id.tv_summary_exam_name);
		mEndTime = findViewById(R.id.tv_summary_end_time);
		mStartTime = findViewById(R.id.tv_not_finish_start_time);
		mUnfinishedNames = findViewById(R.id.tv_message_text);
		// All four buttons route to onClick, which switches on the view id.
		findViewById(R.id.btn_copy).setOnClickListener(this);
		findViewById(R.id.btn_remind).setOnClickListener(this);
		findViewById(R.id.iv_weChat).setOnClickListener(this);
		findViewById(R.id.iv_copy).setOnClickListener(this);
		mSvContent = findViewById(R.id.sv_not_finish);
		mSvEmpty = findViewById(R.id.sv_empty_view);
	}

	@Override
	protected boolean shouldWrapContent()
	{
		return true;
	}

	@Override
	protected boolean hasToolbar()
	{
		return true;
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_remind:
				// The urge call depends on the mode: task-bag and exam modes both use
				// urgeStudentsWithType, with codes 107 and 205 respectively, while a single task
				// uses urgeStudents with its name.
				if (taskBagDetails != null)
				{
					presenter.urgeStudentsWithType(studentNames, taskBagId, taskBagName, 107);
				} else if (taskDetails != null)
				{
					presenter.urgeStudents(studentNames, taskBagId, taskName);
				} else
				{
					presenter.urgeStudentsWithType(studentNames, taskBagId, taskBagName, 205);
				}
				break;
			case R.id.iv_copy:
			{
				ClipboardManager examCm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The copy icon always uses the exam header, built from data, summaryContent and
				// startTime7.
				String examText = presenter.buildExamHeader(data, summaryContent, startTime7);
				examCm.setPrimaryClip(ClipData.newPlainText(examText, examText));
				ToastUtils.showToast("复制成功");
				break;
			}
			case R.id.btn_copy:
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				String text;
				// The report text depends on the mode: a task detail report, a task-bag report
				// with class name and detail flag, or the exam header.
				if (taskDetails != null)
				{
					text = presenter.buildTaskDetailReport(taskDetails, subTask, graded, improve, good, unfinished);
				} else if (taskBagDetails != null)
				{
					text = presenter.buildTaskReport(taskBagDetails, className, subTask, graded, improve, good,
							unfinished, detail);
				} else
				{
					text = presenter.buildExamHeader(data, summaryContent, startTime7);
				}
				// The same text is used both as the clip label and as its content.
				ClipData clipData = ClipData.newPlainText(text, text);
				cm.setPrimaryClip(clipData);
				ToastUtils.showToast("复制成功");
				Logger.e(text);
				break;
			case R.id.iv_weChat:
				String text2;
				if (taskDetails != null)
				{
					text2 = presenter.buildTaskDetailReport(taskDetails, subTask, graded, improve, good, unfinished);
				} else if (taskBagDetails != null)
				{
					text2 = presenter.buildTaskReport(taskBagDetails, className, subTask, graded, improve, good,
							unfinished, detail);
				} else
				{
					text2 = presenter.buildExamHeader(data, summaryContent, startTime7);
				}
				// Same text choice as the copy button, sent to WeChat instead of the clipboard.
				SocialShareUtils.shareTextToWx(this, text2);
				break;
			case R.id.tv_action:
				// Leaving detail mode shows the task count and, if non-empty, the improve line;
				// entering it hides both, and the action label swaps each time.
				if (detail)
				{
					detail = false;
					actionView.setText("简化");
					mTaskNum.setVisibility(View.VISIBLE);
					if (improve.length()>0){
						mImproveExist.setVisibility(View.VISIBLE);
					}
				} else
				{
					detail = true;
					actionView.setText("详细");
					mImproveExist.setVisibility(View.GONE);
					mTaskNum.setVisibility(View.GONE);
				}
				// Rebuilds the summary for the new flag with the same buffers, then re-shows the
				// graded line if it has content.
				this.summaryContent = presenter.buildStudentSummary(taskBagDetails, studentNames, unfinished, graded,
						improve, detail);
				if (graded.length() > 0)
				{
					mGraded.setText(graded);
					mOneTitle.setVisibility(View.VISIBLE);
					mGraded.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onFindUnfinishedStudentList(UnFinishedStudentBean.Data data)
	{
		if (data != null)
		{
			this.data = data;
			// taskBagName is replaced by the exam name, which the exam-mode urge call sends.
			taskBagName = data.getName();
			int size = data.getUnfinishedStudentList().size();
			// Example: 3 unfinished students give the spans "还有", " 3 " and "人未完成" in red, accent
			// and red, all at size 16.
			CharSequence nameNum = TextSpanUtils.buildThreeColorSizedSpannable("还有",
					" " + size + " ", "人未完成",
					ContextCompat.getColor(this, R.color.red),
					ContextCompat.getColor(this, R.color.accentPrimary),
					ContextCompat.getColor(this, R.color.red),
					16, 16, 16);
			mSummary.setText(nameNum);
			mExamName.setText(MessageFormat.format("考试名称：{0}", data.getName()));
			mEndTime.setText(MessageFormat.format("截止时间：{0}", DateUtils.formatChineseDateTime(data.getDateEnd())));
			mStartTime.setText(MessageFormat.format("开始时间：{0}", DateUtils.formatChineseDateTime(startTime7)));
			// The name list becomes both the on-screen text and the summaryContent used by the
			// copy and share actions.
			summaryContent = presenter.buildUnfinishedNameList(data.getUnfinishedStudentList(), studentNames);
			mUnfinishedNames.setText(summaryContent);
			// Ends the loading state started in initData.
			loadMaster.showContent();
		}
	}

	@Override
	public void onUrgeListSuccess()
	{
		ToastUtils.showToast("一键催交成功");
	}
}
