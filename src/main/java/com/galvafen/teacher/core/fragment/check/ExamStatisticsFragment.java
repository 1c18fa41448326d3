/*
 * Shows statistics for one exam: totals, a per-class table that collapses to six classes, question
 * types with per-class rows, a score-range chart, and error phonetics and words. onDataReady reads
 * the arguments and fires three presenter loads. The presenter answers through the StatisticsView2
 * callbacks, and each callback fills its own adapters or views. classId and taskId are shared by
 * every request, and picking a class in the filter popup changes them and repeats the three loads.
 * initData has to run before the callbacks, since they write to the views and adapters it creates.
 */
package com.galvafen.teacher.core.fragment.check;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.PracticeUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.presenter.StatisticsPresenter2;
import com.galvafen.teacher.view.StatisticsView2;
import com.galvafen.teacher.popup.KeyValueSelectPopup;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.adapter.check.CheckClassAdapter;
import com.galvafen.teacher.core.adapter.check.CheckClassDetailAdapter;
import com.galvafen.teacher.core.adapter.check.CheckQuestionTypeAdapter;
import com.galvafen.teacher.core.adapter.check.ErrorPhoneticAdapter;
import com.galvafen.teacher.core.dialog.DialogExamStatisticsTips;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.core.model.bean.ExamInfoListBean;
import com.galvafen.teacher.core.model.bean.ExamScoreStatisticsBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.QuestionTypeBean;
import com.galvafen.teacher.core.model.bean.TotalStatisticsBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.ExamScoreStatisticsView;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamStatisticsFragment extends BaseFragmentNew implements StatisticsView2, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

  /**
   * Classes of the exam, in the same order as classFilterItems, so a popup position also indexes
   * this list.
   */
  private List<ExamInfoListBean.Data.ClassInfoList> classInfoList;
  /**
   * Rows of the per-class table, with a header row inserted at index 0 once totals arrive.
   */
  private List<TotalStatisticsBean.Data.CountList> countList;
  private StatisticsPresenter2 presenter;
  /**
   * classAdapter and classDetailAdapter draw two column groups of the same rows, and every update
   * passes both of them the same list.
   */
  private CheckClassDetailAdapter classDetailAdapter;
  private CheckClassDetailAdapter questionClassDetailAdapter;
  private CheckClassAdapter classAdapter;
  private CheckClassAdapter questionClassAdapter;
  private CheckQuestionTypeAdapter questionTypeAdapter;
  private TextView classFilterView;
  private TextView examCountText;
  private TextView absentCountText;
  private TextView avgScoreText;
  private TextView expandText;
  private TextView classTitleText;
  private TextView classTitleSubText;
  private TextView selectedClazzText;
  private String examId;
  private String classId;
  private String taskId;
  private String examName;
  private ExamScoreStatisticsView scoreView;
  private KeyValueSelectPopup popup;
  /**
   * Picker items built from classInfoList in onDataReady, with the class name as text and the
   * class id as value.
   */
  private final List<KeyValue> classFilterItems = new ArrayList<>();
  /**
   * Total count from the latest totals reply, used as the divisor for phonetic error rates. It is
   * 0 until that reply arrives.
   */
  private int classCount = 0;


  /**
   * Shows the class picker under classFilterView and returns without showing when items is empty.
   * The popup is created once and reused, and its item listener is bound again on each call.
   */
  public void showClassFilterPopup(int type, List<KeyValue> items) {
    // the popup is as wide as the class filter view
    int width = classFilterView.getWidth();
    if (ListUtils.isEmpty(items)) {
      return;
    }
    if (popup == null) {
      popup = new KeyValueSelectPopup(activity, width, items);
    } else {
      if (popup.isShowing()) {
        popup.dismiss();
      }
      popup.setPopupWidth(width);
      popup.setData(classFilterItems);
    }
    popup.setOnItemSelectListener(this::onClassFilterSelected);
    popup.showAsDropDown(classFilterView);
  }

  /**
   * Applies a picked class. taskId is taken from classInfoList at the same position, which relies
   * on classFilterItems keeping that order. Picking the current class id only updates the label
   * and closes the popup. Any other id hides the selected-class label, sets the titles and reloads
   * all three statistics.
   */
  private void onClassFilterSelected(int position, String text, String value) {
    if (ListUtils.isNotEmpty(classInfoList) && classInfoList.size() > position) {
      taskId = classInfoList.get(position).getItemId();
    }
    classFilterView.setText(text);
    if (value.equals(classId)) {
      popup.dismiss();
      return;
    }
    selectedClazzText.setVisibility(View.GONE);
    classId = value;
    // An empty class id hides both class titles; otherwise the picked name becomes the title.
    if (!TextUtils.isEmpty(classId)) {
      classTitleText.setVisibility(View.VISIBLE);
      classTitleSubText.setVisibility(View.VISIBLE);
      classTitleText.setText(text);
    } else {
      classTitleText.setVisibility(View.GONE);
      classTitleSubText.setVisibility(View.GONE);
    }
    loadStatistics();
    popup.dismiss();
  }

  /**
   * Stores the arguments that onDataReady reads back under the same keys. The cast needs
   * classInfoList to be a Serializable list at runtime, or it throws ClassCastException.
   */
  public static ExamStatisticsFragment newInstance(String examId, String examName, String taskId, String classId, List<ExamInfoListBean.Data.ClassInfoList> classInfoList) {
    Bundle args = new Bundle();
    args.putString("exam_id", examId);
    args.putString("exam_name", examName);
    args.putSerializable("class_list", (Serializable) classInfoList);
    args.putString("task_id", taskId);
    args.putString("class_id", classId);
    ExamStatisticsFragment fragment = new ExamStatisticsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Repeats the three requests from onDataReady with the current ids; each reply comes back
   * through its own callback.
   */
  private void loadStatistics() {
    presenter.loadTotalStatistics(classId, examId, taskId);
    presenter.loadQuestionTypes(examId, classId, taskId);
    presenter.loadClassStatistics(classId, examId, taskId);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_exam_statistics;
  }

  /**
   * Shows the given text in a tips dialog owned by this fragment's child fragment manager.
   */
  private void showTipsDialog(String text) {
    DialogExamStatisticsTips dialog = new DialogExamStatisticsTips();
    dialog.setContent(text);
    dialog.show(getChildFragmentManager(), ExamStatisticsFragment.class.getName());
  }

  /**
   * Opens the Flutter page "arrangeErrorWord" with the exam name and the same error word list that
   * built the word cloud.
   */
  private void onArrangeErrorWordClick(List list, View view) {
    Map<String, Object> params = new HashMap<>();
    params.put("bagName", examName);
    params.put("errorWordList", list);
    FlutterAppActivity.start(activity, "arrangeErrorWord", params);
  }

  /**
   * Fills the totals and the per-class table. Example: count 38 of totalCount 40 shows "38/40",
   * and the absent count is 40 - 38 = 2.
   */
  @Override
  public void onGetTotalStatistics(TotalStatisticsBean.Data result) {
    if (result != null) {
      classCount = result.getTotalCount();
      examCountText.setText(MessageFormat.format("{0}/{1}", result.getCount(), result.getTotalCount()));
      int gap = result.getTotalCount() - result.getCount();
      absentCountText.setText(MessageFormat.format("缺考：{0}人", gap));
      avgScoreText.setText(MessageFormat.format("{0}/{1}", result.getAvgScore(), result.getTotalScore()));
      // The list from the result is kept and changed in place, because the header is inserted into
      // it at index 0.
      countList = result.getCountList();
      // header row shown as the first line of the table
      TotalStatisticsBean.Data.CountList header = new TotalStatisticsBean.Data.CountList();
      header.setClazzName("班级名称");
      header.setCountName("人数");
      header.setAvgScoreName("平均分");
      header.setMaxScoreName("最高分");
      header.setMinScoreName("最低分");
      header.setExcellentRateName("优秀率(≥85%)");
      header.setBadScoreName("低分率(<60%)");
      countList.add(0, header);
      // The expand control is shown only while there are more rows than the collapsed table holds.
      if (countList.size() > 7) {
        expandText.setVisibility(View.VISIBLE);
      } else {
        expandText.setVisibility(View.GONE);
      }
      // Both adapters get the same list instance, so their rows stay aligned. A collapsed table
      // keeps showing only the header row plus six classes.
      List<TotalStatisticsBean.Data.CountList> shown = countList;
      if (countList.size() > 7 && "展开全部".equals(expandText.getText().toString())) {
        // subList is a view backed by countList. Example: 10 classes give 11 rows, so the expand
        // control shows, and while collapsed only rows 0 to 6 reach the adapters.
        shown = countList.subList(0, 7);
      }
      classAdapter.setNewData(shown);
      classDetailAdapter.setNewData(shown);
    }
  }

  /**
   * Rows for the question-type table; the count column is switched off before the data is set.
   */
  @Override
  public void onGetCountList(List<TotalStatisticsBean.Data.CountList> list) {
    questionClassDetailAdapter.setShowCount(false);
    questionClassDetailAdapter.setNewData(list);
  }

  @Override
  public void onGetExamScoreStatistics(ExamScoreStatisticsBean.Data result) {
    selectedClazzText.setVisibility(View.GONE);
    scoreView.setData(result);
  }

  /**
   * Builds the phonetic grid and the word cloud. Each section stays hidden when its map is null or
   * empty, and entries with a null count are skipped.
   */
  @Override
  public void onGetErrorWords(ErrorWordBean.Data result) {
    if (result != null) {
      Map<String, Integer> phonetics = result.getSoundmarksStat();
      Map<String, Integer> words = result.getWordsStat();
      if (phonetics != null && !phonetics.isEmpty()) {
        findView(R.id.group_phonetics).setVisibility(View.VISIBLE);
        RecyclerView phoneticsView = findView(R.id.recycler_phonetics);
        // Six phonetics per grid row.
        phoneticsView.setLayoutManager(new GridLayoutManager(activity, 6));
        List<ErrorWordBean.ErrorWordData> list = new ArrayList<>();
        for (String phonetic : phonetics.keySet()) {
          Integer value = phonetics.get(phonetic);
          if (value != null) {
            // The rate is the error count over classCount from the totals reply. Example: 5 errors
            // with a class count of 40 give 0.125.
            double rate = ((double) value) / classCount;
            list.add(new ErrorWordBean.ErrorWordData(phonetic, value, rate));
          }
        }
        ErrorPhoneticAdapter errorPhoneticAdapter = new ErrorPhoneticAdapter(list);
        phoneticsView.setAdapter(errorPhoneticAdapter);
      }
      if (words != null && !words.isEmpty()) {
        findView(R.id.group_error_words).setVisibility(View.VISIBLE);
        View tvArrangeErrorWords = findView(R.id.tv_arrange_error_words);
        tvArrangeErrorWords.setVisibility(View.VISIBLE);
        List<ErrorWordBean.ErrorWordData> list = new ArrayList<>();
        for (String word : words.keySet()) {
          Integer value = words.get(word);
          if (value != null) {
            list.add(new ErrorWordBean.ErrorWordData(word, value));
          }
        }
        // The word cloud is HTML built from the word list and run with JavaScript enabled. The
        // asset base URL lets the page resolve relative files against the app's assets folder.
        WebView webView = findView(R.id.error_word_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        String html = PracticeUtils.buildWordCloudHtml(list);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        // The click handler captures the same list that built the cloud.
        tvArrangeErrorWords.setOnClickListener(view -> onArrangeErrorWordClick(list, view));
      }
    }
  }

  /**
   * Reads the arguments and starts the first three loads; it touches classFilterView, so initData
   * must already have run. When isRoleTwo is false, classId comes from the arguments and the class
   * filter is hidden. Otherwise classId stays null until a class is picked.
   */
  @Override
  protected void onDataReady() {
    presenter = new StatisticsPresenter2(this);
    Bundle arguments = getArguments();
    if (arguments != null) {
      this.examId = arguments.getString("exam_id");
      this.examName = arguments.getString("exam_name");
      this.classInfoList = (List<ExamInfoListBean.Data.ClassInfoList>) arguments.getSerializable("class_list");
      if (!UserDataHelper.isRoleTwo()) {
        this.classId = arguments.getString("class_id");
        classFilterView.setVisibility(View.GONE);
      }
      // Picker items are added in classInfoList order so that positions match the lookup in
      // onClassFilterSelected.
      if (ListUtils.isNotEmpty(classInfoList)) {
        for (ExamInfoListBean.Data.ClassInfoList info : classInfoList) {
          classFilterItems.add(new KeyValue(info.getClassName(), info.getClassId()));
        }
      }
      this.taskId = arguments.getString("task_id");
      presenter.loadTotalStatistics(classId, examId, taskId);
      presenter.loadQuestionTypes(examId, classId, taskId);
      presenter.loadClassStatistics(classId, examId, taskId);
    }
  }

  /**
   * Finds the views and sets up the five lists. The question type list scrolls horizontally and
   * reports taps to onItemClick. The score chart gets this fragment as its listener.
   */
  @Override
  protected void initData() {
    classFilterView = findView(R.id.tv_class_filter);
    classFilterView.setOnClickListener(this);
    examCountText = findView(R.id.tv_exam_count);
    absentCountText = findView(R.id.tv_absent_count);
    avgScoreText = findView(R.id.tv_avg_score);
    expandText = findView(R.id.tv_expand);
    expandText.setOnClickListener(this);
    classTitleText = findView(R.id.tv_class_title);
    classTitleText.setOnClickListener(this);
    classTitleSubText = findView(R.id.tv_class_title_sub);
    selectedClazzText = findView(R.id.tv_selected_class);

    RecyclerView classRecycler = findView(R.id.recycler_class);
    classRecycler.setLayoutManager(new LinearLayoutManager(activity));
    classRecycler.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(activity, R.color.color_CCCCCC)));
    classAdapter = new CheckClassAdapter(null);
    classRecycler.setAdapter(classAdapter);

    RecyclerView classDetailRecycler = findView(R.id.recycler_class_detail);
    classDetailRecycler.setLayoutManager(new LinearLayoutManager(activity));
    // Takes countList as it is at this point; the rows are replaced through setNewData when totals
    // arrive.
    classDetailAdapter = new CheckClassDetailAdapter(countList);
    classDetailRecycler.setAdapter(classDetailAdapter);

    RecyclerView questionTypeRecycler = findView(R.id.recycler_question_type);
    questionTypeRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    questionTypeRecycler.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(activity, R.color.color_CCCCCC)));
    questionTypeAdapter = new CheckQuestionTypeAdapter(null);
    questionTypeAdapter.setOnItemClickListener(this);
    questionTypeRecycler.setAdapter(questionTypeAdapter);

    RecyclerView qClassRecycler = findView(R.id.recycler_question_class);
    qClassRecycler.setLayoutManager(new LinearLayoutManager(activity));
    qClassRecycler.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(activity, R.color.color_CCCCCC)));
    questionClassAdapter = new CheckClassAdapter(null);
    qClassRecycler.setAdapter(questionClassAdapter);

    RecyclerView qClassDetailRecycler = findView(R.id.recycler_question_class_detail);
    qClassDetailRecycler.setLayoutManager(new LinearLayoutManager(activity));
    questionClassDetailAdapter = new CheckClassDetailAdapter(null);
    qClassDetailRecycler.setAdapter(questionClassDetailAdapter);

    scoreView = findView(R.id.statistics_view);
    scoreView.setListener(this);

  }

  /**
   * Handles the expand toggle and the class filter; for the table, the current label text is the
   * toggle state.
   */
  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.tv_expand:
        String text = expandText.getText().toString();
        // The collapsed label is showing, so every row is shown and the label switches to the
        // collapse text with an up arrow.
        if ("展开全部".equals(text)) {
          classAdapter.setNewData(countList);
          classDetailAdapter.setNewData(countList);
          expandText.setText("收起");
          WriteLibRenderer.setCompoundDrawableAt(activity, expandText, R.mipmap.ic_arrow_up_black, 2);
        } else {
          // collapsed table shows the header row plus six classes
          if (countList.size() > 7) {
            List<TotalStatisticsBean.Data.CountList> list = countList.subList(0, 7);
            classAdapter.setNewData(list);
            classDetailAdapter.setNewData(list);
          }
          // With seven rows or fewer nothing is trimmed, and only the label and arrow change.
          expandText.setText("展开全部");
          WriteLibRenderer.setCompoundDrawableAt(activity, expandText, R.mipmap.ic_arrow_down_black, 2);
        }
        break;
      case R.id.tv_class_filter:
        showClassFilterPopup(1, classFilterItems);
        break;
    }
  }

  /**
   * Handles taps inside a score-range item. A tap on the one-class rate shows the selected-class
   * label and a tip with that class's range and percentage. Any other view shows the all-classes
   * range and percentage under the subtitle text.
   */
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    ExamScoreStatisticsBean.ExamScoreData data = ((List<ExamScoreStatisticsBean.ExamScoreData>) adapter.getData()).get(position);
    if (view.getId() == R.id.tv_one_on_rate) {
      ExamScoreStatisticsBean.Data.AllClazz local = data.getOneClazz();
      if (local != null) {
        selectedClazzText.setVisibility(View.VISIBLE);
        selectedClazzText.setText(local.getNameStr());
        String content = classTitleText.getText() + "\n" + "分数段" + local.getRange() + "," + "人数" + local.getStudentRate() + "%";
        showTipsDialog(content);
      }
    } else if (view.getId() == R.id.tv_all_on_rate) {
      ExamScoreStatisticsBean.Data.AllClazz one = data.getAllClazz();
      if (one != null) {
        String content = classTitleSubText.getText() + "\n" + "分数段" + one.getRange() + "  , " + "人数" + one.getStudentRate() + "%";
        showTipsDialog(content);
      }
    } else {
      ExamScoreStatisticsBean.Data.AllClazz one = data.getAllClazz();
      if (one != null) {
        String content = classTitleSubText.getText() + "\n" + "分数段" + one.getRange() + "  , " + "人数" + one.getStudentRate() + "%";
        showTipsDialog(content);
      }
    }
  }

  /**
   * Marks only the tapped question type as checked and loads score statistics for its id; all
   * others are unchecked.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    List<QuestionTypeBean.Data> list = questionTypeAdapter.getData();
    for (int i = 0; i < list.size(); i++) {
      if (i == position) {
        list.get(i).setCheck(true);
        presenter.loadScoreStatistics(classId, examId, taskId, list.get(i).getId());
      } else {
        list.get(i).setCheck(false);
      }
      questionTypeAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Question types and their class rows arrive together and go to their two adapters.
   */
  @Override
  public void onGetQuestionTypeList(List<QuestionTypeBean.Data> types, List<TotalStatisticsBean.Data.CountList> list) {
    questionTypeAdapter.setNewData(types);
    questionClassAdapter.setNewData(list);
  }

  /**
   * Current class and task ids, as last changed by the class filter.
   */
  public String getClassId() {
    return classId;
  }

  public String getTaskId() {
    return taskId;
  }
}
