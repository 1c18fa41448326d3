/*
 * Shows either a class report or a mock-exam report for one of the teacher's classes. The user can
 * change the class, the report type, the data range, and custom start and end days. The presenter
 * supplies the class list through the ClassListView callbacks, and it also supplies the
 * report-type and range options; all of these pickers share one selection dialog. Each choice
 * updates mReportType, mDataType, classId, startDate or endDate and then calls refreshReport,
 * which creates or reloads the matching fragment and shows it through switchFragment. Only one
 * report fragment is visible at a time; the other stays added but hidden, and hasPendingRefresh
 * records that the mock report may be stale after a class change.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.fragment.task.ClassReportFragment;
import com.galvafen.teacher.core.fragment.task.MockReportFragment;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.pickerview.builder.TimePickerBuilder;
import com.galvafen.teacher.core.widget.pickerview.view.TimePickerView;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.presenter.ExamReportPresenter;
import com.galvafen.teacher.view.ClassListView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportActivity extends BaseActivityNew implements ClassListView {

  private ExamReportPresenter presenter;
  /**
   * A value of 1 selects the class report; any other value picked from the report-type list
   * selects the mock report.
   */
  public int mReportType = 1;
  /**
   * Range code passed to the fragments. A value of 0 means the custom start/end range, and
   * refreshReport needs both dates for it. The code is reset to 2 for the class report and to 1
   * for the mock report whenever the report type changes.
   */
  public int mDataType = 2;
  private String classId;
  private List<KeyValue> classList;
  /**
   * One dialog instance serves the class picker and both option pickers; each call replaces its
   * items and its listener.
   */
  private DialogExecuteCommon selectDialog;
  private List<KeyValue> taskList;
  private TextView classNameView;
  private TextView reportTypeView;
  private TextView dataTypeView;
  private ConstraintLayout classChartContainer;
  private TextView startDateView;
  private TextView endDateView;
  private ClassReportFragment classReportFragment;
  private String startDate;
  private MockReportFragment mockReportFragment;
  private String endDate;
  private Fragment currentFragment;
  /**
   * Set after a class change and consumed when the mock report is shown again, so that an existing
   * mock fragment reloads with the new classId; choosing the class report clears it.
   */
  private boolean hasPendingRefresh;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_report;
  }

  @Override
  protected boolean shouldInitImmersionBar() {
    return true;
  }

  @Override
  protected boolean shouldWrapContent() {
    return true;
  }

  protected boolean useCustomTitleBar() {
    return true;
  }

  @Override
  protected void initViews() {
    // The loading view stays up until a class-list callback hides it. taskList is fetched once,
    // while range options are fetched on each click because they depend on mReportType.
    loadMaster.showLoading();
    presenter = new ExamReportPresenter(this);
    presenter.loadClassList();
    taskList = presenter.getReportTypes();
  }

  @Override
  protected void initData() {
    classNameView = findViewById(R.id.report_class_name);
    classNameView.setOnClickListener(this);
    reportTypeView = findViewById(R.id.report_type);
    dataTypeView = findViewById(R.id.report_time);
    reportTypeView.setOnClickListener(this);
    dataTypeView.setOnClickListener(this);
    classChartContainer = findViewById(R.id.class_chart_container);
    startDateView = findViewById(R.id.start_date);
    endDateView = findViewById(R.id.end_date);
    startDateView.setOnClickListener(this);
    endDateView.setOnClickListener(this);
    UserDataHelper.refresh();
  }

  public void choiceClass(List<KeyValue> list) {
    // The dialog is created before the empty check, so an empty list leaves it allocated but not
    // shown.
    if (selectDialog == null) {
      selectDialog = new DialogExecuteCommon();
    }
    if (ListUtils.isEmpty(list)) {
      return;
    }
    selectDialog.setItems(list);
    selectDialog.setItemSelectListener((keyValue, position) -> onClassChosen(list, keyValue, position));
    // Showing is skipped while the dialog is already added and visible, because adding the same
    // dialog fragment twice would fail.
    if (!selectDialog.isAdded() || selectDialog.isHidden()) {
      selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
    }
  }

  /**
   * Name and id are read by position from the list the dialog was filled with. The flag is set
   * after the refresh because refreshReport reloads only the currently selected report; the other
   * report relies on hasPendingRefresh.
   */
  private void onClassChosen(List<KeyValue> list, KeyValue keyValue, int position) {
    classNameView.setText(list.get(position).getKey());
    classId = (String) list.get(position).getValue();
    refreshReport();
    hasPendingRefresh = true;
  }

  @Override
  protected void initImmersionBar() {
    ImmersionBar.with(this).titleBar(R.id.title)
        .statusBarDarkFont(true, 0.3f)
        .init();
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.report_class_name:
        choiceClass(classList);
        break;
      case R.id.report_type:
        selectTask(1, taskList);
        break;
      case R.id.report_time:
        // The range options depend on the current report type, so they are fetched at click time
        // rather than cached.
        selectTask(2, presenter.getDateRanges(mReportType));
        break;
      case R.id.start_date:
        showDatePicker(true, 1);
        break;
      case R.id.end_date:
        showDatePicker(false, 1);
        break;
      case R.id.task_report:
        ActivityNavigator.startActivity(this, TaskReportActivity.class);
        break;
    }
  }

  @Override
  public void onGetClassListFinished() {
    loadMaster.hideLoading();
  }

  @Override
  public void onGetClassListSuccess(List<KeyValue> list) {
    // The first class becomes the default, and its id is stored in classId inside the newInstance
    // call. The fragment gets range 2 and no dates, matching the initial mDataType. An empty list
    // ends the activity after a toast.
    if (ListUtils.isNotEmpty(list)) {
      classList = list;
      classNameView.setText(list.get(0).getKey());
      classReportFragment = ClassReportFragment.newInstance(classId = classList.get(0).getValueStr(),
          null, null, null, 2, null, null);
      switchFragment(classReportFragment);
      loadMaster.hideLoading();
    } else {
      ToastUtils.showToast("该教师没有创建班级");
      finish();
    }
  }

  /**
   * Serves both the report-type picker (type 1) and the range picker (type 2). The listener
   * captures the type so onTaskChosen knows which field the picked value sets. Unlike choiceClass,
   * an empty list returns before the dialog is created.
   */
  public void selectTask(int type, List<KeyValue> list) {
    if (ListUtils.isEmpty(list)) {
      return;
    }
    if (selectDialog == null) {
      selectDialog = new DialogExecuteCommon();
    }
    selectDialog.setItems(list);
    selectDialog.setItemSelectListener((keyValue, position) -> onTaskChosen(type, keyValue, position));
    if (!selectDialog.isAdded() || selectDialog.isHidden()) {
      selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
    }
  }

  /**
   * Each option's value string is parsed as an int, so the lists must hold numeric values. Picking
   * the value that is already current does nothing in either branch.
   */
  private void onTaskChosen(int selectType, KeyValue keyValue, int pos) {
    int type = Integer.parseInt(keyValue.getValueStr());
    String name = keyValue.getKey();
    if (1 == selectType) {
      if (mReportType != type) {
        mReportType = type;
        reportTypeView.setText(name);
        // Returning to the class report resets the range to 2 and reloads with the current
        // classId, which already covers any class change made meanwhile, so the pending flag is
        // cleared.
        if (1 == mReportType) {
          switchFragment(classReportFragment);
          mDataType = 2;
          dataTypeView.setText("近一个月");
          refreshReport();
          hasPendingRefresh = false;
        } else {
          // The mock report always starts on range 1 and hides the chart container. A new mock
          // fragment is built with the current classId and needs no refresh; an existing one
          // reloads only if the class changed since it was last shown.
          mDataType = 1;
          dataTypeView.setText("听说模考");
          classChartContainer.setVisibility(View.GONE);
          if (mockReportFragment == null) {
            mockReportFragment = MockReportFragment.newInstance(classId, null, null,
                null, mDataType);
            switchFragment(mockReportFragment);
          } else {
            switchFragment(mockReportFragment);
            if (hasPendingRefresh) {
              refreshReport();
              hasPendingRefresh = false;
            }
          }
        }
      }
    } else {
      if (type != mDataType) {
        mDataType = type;
        dataTypeView.setText(name);
        // Range 0 is the custom range: the container is shown, and refreshReport then waits until
        // both dates are set.
        if (type == 0) {
          classChartContainer.setVisibility(View.VISIBLE);
        } else {
          classChartContainer.setVisibility(View.GONE);
        }
        //请求数据操作
        refreshReport();
      }
    }
  }

  private void refreshReport() {
    // On the custom range nothing loads until both days are chosen. For example, picking range 0
    // with only a start day returns here, and the later end-day choice triggers the load.
    if (mDataType == 0 && (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))) {
      return;
    }
    // The class fragment receives the dates but the mock fragment does not; either way the
    // fragment becomes current through switchFragment.
    if (mReportType == 1) {
      if (classReportFragment == null) {
        classReportFragment = ClassReportFragment.newInstance(classId, null, null, null,
            mDataType, startDate, endDate);
      } else {
        classReportFragment.refreshData(classId, null, null, null, mDataType,
            startDate, endDate);
      }
      switchFragment(classReportFragment);
    } else {
      if (mockReportFragment == null) {
        mockReportFragment = MockReportFragment.newInstance(classId, null, null,
            null, mDataType);
      } else {
        mockReportFragment.loadData(classId, null, null, null, mDataType);
      }
      switchFragment(mockReportFragment);
    }
  }

  private void showDatePicker(boolean isStart, int type) {
    // Only the first three picker fields are enabled, which matches the day-level yyyy-MM-dd
    // strings stored from the result.
    TimePickerView mTime = new TimePickerBuilder(this, (date, v) -> onDateChosen(isStart, date, v))
        .setType(new boolean[]{true, true, true, false, false, false})
        .isDialog(true)
        .setTitleText("请选择时间")
        .build();
    //控制时间范围
    Calendar calendar = Calendar.getInstance();
    // The picker's years start at the previous year, so a one-year span fits, and it opens on today.
    mTime.setStartYear(calendar.get(Calendar.YEAR) - 1);
    mTime.setDate(calendar);
    mTime.show();
  }


  /**
   * A picked day is refused with a toast, and the old value kept, when any diffBetween check on
   * the yyyy-MM-dd strings comes out negative: against today, against the other stored day, or
   * against the one-year limit.
   */
  private void onDateChosen(boolean isStart, Date date, View v) {
    String str = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd");
    int end = DateUtils.diffBetween("yyyy-MM-dd",
        DateUtils.formatDateTimeDefault(new Date()), str);
    if (end < 0) {
      ToastUtils.showToast("自定义时间不能超过当前时间");
    } else {
      boolean isFail = false;

      if (isStart) {
        if (!TextUtils.isEmpty(endDate)) {
          int start = DateUtils.diffBetween("yyyy-MM-dd",
              endDate, str);
          if (start < 0) {
            ToastUtils.showToast("开始时间不能大于结束时间");
            isFail = true;
          } else {
            try {
              Date dateEnd = DateUtils.parseDate(endDate, "yyyy-MM-dd", Locale.ENGLISH);
              // One-year rule: for an end day E, a start day S fails when diffBetween(S, E minus
              // one year) is negative. If endDate cannot be parsed, the exception is only logged
              // and the start is accepted.
              String endFormat = DateUtils.addCalendarField(dateEnd, Calendar.YEAR, -1);
              int diff = DateUtils.diffBetween("yyyy-MM-dd",
                  str, endFormat);
              if (diff < 0) {
                ToastUtils.showToast("时间跨度不能超过一年");
                isFail = true;
              }
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
        }
        if (!isFail) {
          startDate = str;
          startDateView.setText(startDate);
        }
      } else {
        if (!TextUtils.isEmpty(startDate)) {
          // The arguments are ordered (new day, startDate), the reverse of the start branch,
          // because here the new day is the later one.
          int start = DateUtils.diffBetween("yyyy-MM-dd",
              str, startDate);
          if (start < 0) {
            ToastUtils.showToast("结束时间不能小于开始时间");
            isFail = true;
          } else {
            try {
              Date dateStart = DateUtils.parseDate(str, "yyyy-MM-dd", Locale.ENGLISH);
              // The same span rule from the other side: the new end day minus one year is compared
              // with the stored startDate.
              String startFormat = DateUtils.addCalendarField(dateStart, Calendar.YEAR, -1);
              int diff = DateUtils.diffBetween("yyyy-MM-dd",
                  startDate, startFormat);
              if (diff < 0) {
                ToastUtils.showToast("时间跨度不能超过一年");
                isFail = true;
              }
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
        }
        if (!isFail) {
          endDate = str;
          endDateView.setText(endDate);
        }
      }
      // A refused day leaves both dates and the report unchanged. An accepted day reloads even
      // outside the custom range, because refreshReport holds back only on range 0 with a date
      // missing.
      if (isFail) {
        return;
      }
      //请求数据操作
      refreshReport();
    }
  }

  /**
   * A fragment not yet added is added to the container after the current one is hidden. An added
   * fragment is shown and the current one hidden, so fragments stay alive with their data instead
   * of being replaced. If the target is already current, hiding and then showing it in one
   * transaction leaves it visible.
   */
  private void switchFragment(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (!fragment.isAdded()) {
      if (currentFragment != null) {
        transaction.hide(currentFragment);
      }
      transaction
          .add(R.id.fragment, fragment);
      transaction.commit();
    } else {
      transaction.hide(currentFragment).show(fragment).commit();
    }
    currentFragment = fragment;
  }
}
