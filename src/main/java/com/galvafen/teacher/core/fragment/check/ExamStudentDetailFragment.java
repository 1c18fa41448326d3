/*
 * Lists per-student exam score results with paging, two filters, two sort toggles, and rows that
 * expand to show a student's answers. Filter picks and the first load go through loadResults,
 * which restarts at page 1. onGetScoreResultsPage then replaces the rows on refresh and appends
 * them on load-more. results is the one list the adapter was built with, so every reply is written
 * into it rather than swapping lists. Answer-detail replies are checked against
 * pendingAnswerResult before they touch a row.
 */
package com.galvafen.teacher.core.fragment.check;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.presenter.StudentStatisticsPresenter;
import com.galvafen.teacher.view.ScoreSortView;
import com.galvafen.teacher.popup.KeyValueSelectPopup;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.adapter.check.CheckExamStudentSituationAdapter;
import com.galvafen.teacher.core.model.bean.AnswerDetailBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.StudentScoreDetailBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamStudentDetailFragment extends BaseFragmentNew implements
    ScoreSortView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

  /**
   * The adapter's own backing list; it is cleared and refilled, never replaced.
   */
  private final List<StudentScoreDetailBean.Data.Result> results = new ArrayList<>();
  private StudentStatisticsPresenter presenter;
  private CheckExamStudentSituationAdapter resultAdapter;
  private TextView classFilterText;
  private TextView questionFilterText;
  private TextView sortText;
  private TextView classSortText;
  private String examId;
  private String taskId;
  /**
   * Page of the last request. loadResults sets it to 1 and load-more advances it.
   */
  private int pageIndex = 1;
  /**
   * Set true by a full page of 10 and false by an empty page.
   */
  private boolean hasMorePages;
  private KeyValueSelectPopup filterPopup;
  private List<KeyValue> classList;
  public List<KeyValue> questionList;
  /**
   * classId and filterClassId both go into every score request. Which one a picker changes depends
   * on isRoleTwo.
   */
  private String classId;
  private String filterClassId;
  private String classSortState = "0";
  private String sortState = "0";
  private String flag;
  /**
   * The row whose answers were last requested.
   */
  private StudentScoreDetailBean.Data.Result pendingAnswerResult;

  /**
   * position here is the popup type passed by showFilterPopup, and index is the picked row. Type 1
   * sets classId from the question filter. Otherwise the class filter sets filterClassId when
   * isRoleTwo is true and classId when it is false. Results are reloaded from page 1 only when the
   * value changed.
   */
  private void onFilterSelected(int position, int index, String text, String value) {
    if (1 == position) {
      questionFilterText.setText(text);
      if (!value.equals(classId)) {
        classId = value;
        loadResults();
      }
    } else {
      classFilterText.setText(text);
      if (UserDataHelper.isRoleTwo()) {
        if (!value.equals(filterClassId)) {
          filterClassId = value;
          loadResults();
        }
      } else {
        if (!value.equals(classId)) {
          classId = value;
          loadResults();
        }
      }
    }
    filterPopup.dismiss();
  }

  /**
   * Stores the arguments that onDataReady reads back. Both lists must be Serializable at runtime
   * for the casts.
   */
  public static ExamStudentDetailFragment newInstance(String examId, String taskId, List<KeyValue> classList, List<KeyValue> questionList, String flag) {
    Bundle args = new Bundle();
    args.putString("exam_id", examId);
    args.putString("task_id", taskId);
    args.putSerializable("class_list", (Serializable) classList);
    args.putSerializable("question_list", (Serializable) questionList);
    args.putString("flag", flag);
    ExamStudentDetailFragment fragment = new ExamStudentDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Refresh is true, so the reply replaces results instead of appending.
   */
  private void loadResults() {
    this.pageIndex = 1;
    presenter.loadStudentScoreDetail(examId, classId, taskId, filterClassId, pageIndex, true);
  }

  /**
   * For isRoleTwo the class button lists classes; otherwise it lists questionList, the same items
   * as the question button.
   */
  private void onClassFilterClick(View view) {
    if (UserDataHelper.isRoleTwo()) {
      showFilterPopup(2, classList);
    } else {
      showFilterPopup(2, questionList);
    }
  }

  private void onQuestionFilterClick(View view) {
    showFilterPopup(1, questionList);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_exam_student_detail;
  }

  /**
   * Shares one popup across both filters. The listener is bound again on each call so the pick is
   * routed with this type. Returns without showing when the list is empty.
   */
  public void showFilterPopup(int type, List<KeyValue> keyValues) {
    int width = classFilterText.getWidth();
    if (ListUtils.isEmpty(keyValues)) {
      return;
    }
    if (filterPopup == null) {
      filterPopup = new KeyValueSelectPopup(activity, width, keyValues);
    } else {
      if (this.filterPopup.isShowing()) {
        filterPopup.dismiss();
      }
      filterPopup.setPopupWidth(width);
      filterPopup.setData(keyValues);
    }
    filterPopup.setOnItemSelectListener((position, name, value) -> onFilterSelected(type, position, name, value));
    // type 1 drops below the question filter, otherwise below the class filter
    if (1 == type) {
      filterPopup.showAsDropDown(questionFilterText);
    } else {
      filterPopup.showAsDropDown(classFilterText);
    }


  }

  @Override
  public void onGetAnswerDetail(List<AnswerDetailBean.AnswerDetailData> list, int position) {
    // position is the row index sent with the request. The reply is dropped unless that row is
    // still the last requested one at that index.
    if (position < 0 || position >= results.size() || results.get(position) != pendingAnswerResult) {
      return;
    }
    StudentScoreDetailBean.Data.Result result = results.get(position);
    // Empty answers leave the row closed and show a toast instead.
    if (ListUtils.isNotEmpty(list)) {
      result.setAnswerList(list);
      result.setOpenAnswer(true);
      resultAdapter.notifyItemChanged(position);
    } else {
      ToastUtils.showToast("该学生尚未做题");
    }
  }

  /**
   * Replaces the rows in place in the adapter's own list.
   */
  @Override
  public void onGetScoreResults(List<StudentScoreDetailBean.Data.Result> list) {
    results.clear();
    results.addAll(list);
    resultAdapter.setNewData(results);
  }

  /**
   * Reads the arguments and loads page 1.
   */
  @Override
  protected void onDataReady() {
    presenter = new StudentStatisticsPresenter(this);
    Bundle arguments = getArguments();
    if (arguments != null) {
      examId = arguments.getString("exam_id");
      taskId = arguments.getString("task_id");
      flag = arguments.getString("flag");
      classList = (List<KeyValue>) arguments.getSerializable("class_list");
      questionList = (List<KeyValue>) arguments.getSerializable("question_list");
      loadResults();
    }
  }

  /**
   * Wires the list, load-more, both filter buttons and both sort headers. For isRoleTwo the
   * question filter is shown and the class filter starts labelled as all classes.
   */
  @Override
  protected void initData() {
    RecyclerView view = findView(R.id.recycler_student_situation);
    view.setLayoutManager(new LinearLayoutManager(activity));
    view.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(activity, R.color.color_CCCCCC)));
    resultAdapter = new CheckExamStudentSituationAdapter(results);
    resultAdapter.setOnItemClickListener(this);
    resultAdapter.setOnLoadMoreListener(this, view);
    view.setAdapter(resultAdapter);
    classFilterText = findView(R.id.tv_class_filter);
    classFilterText.setOnClickListener(this::onClassFilterClick);
    questionFilterText = findView(R.id.tv_question_filter);
    questionFilterText.setOnClickListener(this::onQuestionFilterClick);
    classSortText = findView(R.id.tv_sort_class);
    sortText = findView(R.id.tv_sort);
    findView(R.id.flex_class).setOnClickListener(this);
    findView(R.id.flex_score).setOnClickListener(this);
    if (UserDataHelper.isRoleTwo()) {
      questionFilterText.setVisibility(View.VISIBLE);
      classFilterText.setText("全部班级");
    }
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      // On either header the first tap goes to "2" with a down arrow. Later taps alternate between
      // "1" with an up arrow and "2".
      case R.id.flex_class:
        // "0" unsorted, "1" and "2" the two sort directions
        if ("0".equals(classSortState) || "1".equals(classSortState)) {
          classSortState = "2";
          classSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.ic_arrow_gray_down), null);
        } else {
          if ("2".equals(classSortState)) {
            classSortState = "1";
            classSortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.ic_arrow_gray_up), null);
          }
        }
        // Sort kind 2 is the class column and 1 the score column; the presenter gets the shared
        // results list.
        presenter.sortScoreResults(results, classSortState, 2);
        break;
      case R.id.flex_score:
        if ("0".equals(sortState) || "1".equals(sortState)) {
          sortState = "2";
          sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.ic_arrow_gray_down), null);
        } else {
          if ("2".equals(sortState)) {
            sortState = "1";
            sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.ic_arrow_gray_up), null);
          }
        }
        presenter.sortScoreResults(results, sortState, 1);
        break;
    }
  }

  @Override
  public void onSortSuccess(List<StudentBean> list) {

  }

  /**
   * A row whose answers are already loaded toggles open or closed without a request. Otherwise,
   * unless flag is "4", the row is remembered as pending and its answers are requested with its
   * position, which onGetAnswerDetail checks.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    StudentScoreDetailBean.Data.Result result = results.get(position);
    if (ListUtils.isNotEmpty(result.getAnswerList())) {
      if (result.isOpenAnswer()) {
        result.setOpenAnswer(false);
      } else {
        result.setOpenAnswer(true);
      }
      resultAdapter.notifyItemChanged(position, result);
    } else {
      if (!"4".equals(flag)) {
        pendingAnswerResult = result;
        presenter.loadAnswerDetail(result.getItemId(), flag, result.getId(), position);
      }
    }
  }

  /**
   * Asks for the next page only after a full page; the page index advances before the reply comes
   * back.
   */
  @Override
  public void onLoadMoreRequested() {
    if (hasMorePages) {
      pageIndex += 1;
      presenter.loadStudentScoreDetail(examId, classId, taskId, filterClassId, pageIndex, false);
    } else {
      resultAdapter.loadMoreEnd();
    }
  }

  @Override
  public void onGetScoreResultsPage(List<StudentScoreDetailBean.Data.Result> list, boolean refresh) {
    if (ListUtils.isNotEmpty(list)) {
      if (refresh) {
        results.clear();
        results.addAll(list);
        resultAdapter.setNewData(results);
      } else {
        int size = results.size();
        results.addAll(list);
        resultAdapter.notifyItemRangeInserted(size, results.size() - size);
        resultAdapter.loadMoreComplete();
      }
      // a page with fewer than 10 items is the last one
      if (list.size() < 10) {
        resultAdapter.loadMoreEnd();
      } else {
        hasMorePages = true;
      }
    } else {
      // An empty or null page means there are no more pages, and on refresh the list is emptied.
      hasMorePages = false;
      if (!refresh) {
        resultAdapter.loadMoreEnd();
      } else {
        results.clear();
        if (list != null) {
          results.addAll(list);
        }
        resultAdapter.notifyDataSetChanged();
      }
    }
  }
}
