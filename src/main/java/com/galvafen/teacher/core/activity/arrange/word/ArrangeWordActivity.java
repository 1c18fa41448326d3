/*
 * Lists a paper's words so they can be selected and arranged as a homework task through a dialog
 * that picks reading types. The presenter loads words into the shared words list; the adapter
 * shows it, and taps change each word's select flag in place. Once the task is added, every
 * selection change re-arranges it at once through presenter.arrangeWordTask, whose onAddTaskList
 * callback refreshes the screen. Otherwise only the views refresh. refreshAddState sets the badge
 * from all tasks in the category, and refreshSelectionViews derives added from stored rows and
 * redraws the button, the counts and a clickable edit link.
 */
package com.galvafen.teacher.core.activity.arrange.word;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.WordPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.view.WordView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.arrange.ArrangeReadeDetailActivity;
import com.galvafen.teacher.core.adapter.arrange.WordAdapter;
import com.galvafen.teacher.core.dialog.DialogAddReadingTask;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.WordBean;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ArrangeWordActivity extends BaseActivityNew implements WordView,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

  /**
   * The one list instance shared with the adapter and passed to presenter calls; its contents are
   * replaced, never the list itself, so all of them see the same objects.
   */
  private final List<WordBean.WordData> words = new ArrayList<>();

  private WordPresenter presenter;
  private WordAdapter wordAdapter;

  /**
   * Recomputed from stored rows in refreshSelectionViews; onClick and onItemClick branch on it to
   * remove, re-arrange, or open the dialog.
   */
  private boolean added;
  /**
   * Built by the presenter in initViews, shown in the dialog, passed to every arrangeWordTask
   * call, and cleared through the presenter when the task is removed.
   */
  private List<ReadingTypeBean> readingTypes;

  private TextView countText;

  private TextView selectedWordsText;

  private TextView addTaskButton;

  private TextView selectAllButton;

  private ImageView addButton;

  private TextView titleText;

  /**
   * State of the select-all button only; tapping single words does not change it.
   */
  private boolean allSelected;
  private QBadgeView badgeView;
  private String modulePath;
  private String paperId;
  private String moduleId;
  private String paperName;
  private String categoryTask = "1";
  private String moduleHomeId;

  private TextView wordCountText;

  /**
   * Puts paper_id, paper_name, paper_type and module_path. initViews also reads module_id and
   * category_task, so a launch through this method gives null and "1" for them.
   */
  public static void start(Context context, String paperId, String paperName, String paperType,
      String modulePath) {
    Bundle bundle = new Bundle();
    bundle.putString("paper_id", paperId);
    bundle.putString("paper_name", paperName);
    bundle.putString("paper_type", paperType);
    bundle.putString("module_path", modulePath);
    ActivityNavigator.startActivityWithBundle(context, ArrangeWordActivity.class, bundle);
  }

  @Override
  protected boolean shouldRegisterEventBus() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_task_word_detail;
  }

  @Override
  protected boolean shouldWrapContent() {
    return true;
  }

  @Override
  protected void initViews() {
    // Read from the key-value store and passed unchanged to each arrangeWordTask call.
    moduleHomeId = MmkvStore.INSTANCE.getString("module_home_id");
    presenter = new WordPresenter(this);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      paperId = bundle.getString("paper_id");
      moduleId = bundle.getString("module_id");
      paperName = bundle.getString("paper_name");
      modulePath = bundle.getString("module_path");
      categoryTask = bundle.getString("category_task", "1");
      titleText.setText(HtmlUtils.parse(paperName));
      presenter.loadWords(paperId, categoryTask);
      // Reading types are built at once from paperId and categoryTask, not after the words arrive.
      readingTypes = presenter.buildReadingTypes(paperId, categoryTask);
    }
  }

  @Override
  protected void initData() {
    titleText = (TextView) findViewById(R.id.word_value);
    RecyclerView recyclerView = findViewById(R.id.rv_word);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    wordAdapter = new WordAdapter(words);
    wordAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(wordAdapter);

    selectAllButton = findViewById(R.id.task_add_all);
    selectAllButton.setOnClickListener(this);
    addTaskButton = findViewById(R.id.task_add);
    addTaskButton.setOnClickListener(this);

    countText = findViewById(R.id.phonetic_time);
    selectedWordsText = findViewById(R.id.task_selected_types);
    selectedWordsText.setMovementMethod(LinkMovementMethod.getInstance());

    addButton = findViewById(R.id.task_num);
    addButton.setOnClickListener(this);

    badgeView = new QBadgeView(getActivityContext());
    badgeView.bindTarget(addButton)
        .setBadgeTextColor(-1)
        .setBadgeTextSize(8, true)
        .setBadgeGravity(8388661)
        .setBadgePadding(6, true)
        .setGravityOffset(10, 0, true)
        .setBadgeBackgroundColor(Color.RED);
    // Starts at zero; refreshAddState, run from onResume, sets the stored count.
    badgeView.setBadgeNumber(0);

    wordCountText = findViewById(R.id.task_count);
  }

  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar
        .with(this)
        .titleBar(R.id.bg_top_content)
        .statusBarDarkFont(true, 0.3F)
        .init();
  }

  @Override
  public void onAddTaskList() {
    // Presenter callback after a task is saved: tells other screens by event, then redraws the
    // badge and the selection views.
    EventHelper.post("add_task", paperId);
    refreshAddState();
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.task_add:
        // Removing clears the reading-type choices, deletes this paper's rows, posts clear_task
        // and redraws. Adding only opens the dialog; saving happens in its callback.
        if (added) {
          presenter.clearReadingTypeSelection(readingTypes);
          TaskDataHelper.deleteByQuestionCategory(paperId, categoryTask);
          EventHelper.post("clear_task", paperId);
          refreshAddState();
        } else {
          showAddWordDialog(false);
        }
        break;
      // Flips the flag and the label between "全选" and "全不选", then sets every word's select flag to
      // match.
      case R.id.task_add_all:
        if (allSelected) {
          allSelected = false;
          selectAllButton.setText("全选");
        } else {
          allSelected = true;
          selectAllButton.setText("全不选");
        }
        presenter.setAllWordsSelect(words, allSelected);
        wordAdapter.notifyDataSetChanged();
        // If the task is already added, selecting all re-arranges it with every word. Deselecting
        // all removes it the same way the add button does.
        if (added) {
          if (allSelected) {
            presenter.arrangeWordTask(words, readingTypes, paperId, paperName, modulePath,
                moduleHomeId, categoryTask, moduleId
            );
          } else {
            presenter.clearReadingTypeSelection(readingTypes);
            TaskDataHelper.deleteByQuestionCategory(paperId, categoryTask);
            EventHelper.post("clear_task", paperId);
            refreshAddState();
          }
        }
        refreshSelectionViews();
        break;
      case R.id.task_num:
        ActivityNavigator.openArrangeTask(this, categoryTask);
        break;
      default:
        break;
    }
  }

  public void onGetTotalTime(String totalTime) {
  }

  @Override
  public void onGetWordsFail(String message) {
    // The failure message is shown as the empty-state text.
    loadMaster.setEmptyText(message);
    loadMaster.showEmpty();
  }

  @Override
  public void onGetWordsIng() {
    loadMaster.showLoading();
  }

  @Override
  public void onGetWordsSuccess(List<WordBean.WordData> wordList) {
    // A null or empty result shows the empty state and keeps any earlier words.
    if (ListUtils.isNotEmpty(wordList)) {
      loadMaster.showContent();
      words.clear();
      words.addAll(wordList);
      wordAdapter.setNewData(words);
      refreshSelectionViews();
    } else {
      loadMaster.showEmpty();
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (adapter instanceof WordAdapter) {
      // Indexes words directly, which works because the adapter displays this same list.
      WordBean.WordData wordData = words.get(position);
      wordData.setSelect(!wordData.isSelect());
      wordAdapter.notifyItemChanged(position);
      // When added, the new selection is saved at once and onAddTaskList redraws; otherwise only
      // the counts and button update.
      if (added) {
        presenter.arrangeWordTask(words, readingTypes, paperId, paperName, modulePath,
            moduleHomeId, categoryTask, moduleId
        );
      } else {
        refreshSelectionViews();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventMessage message) {
    switch (message.getTag()) {
      case "clear_all_task":
      case "select_complete":
      case "arrange_success":
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshAddState();
  }

  @Override
  public void onRetry(View view) {
    // Reloads with the same paper and category as the first load.
    presenter.loadWords(paperId, categoryTask);
  }

  private void showAddWordDialog(boolean edit) {
    // Collects selected ids only to test that at least one word is chosen. For example, selected
    // ids 7 and 9 give "7,9," and a count of 2, and the dialog receives the count.
    StringBuilder paperQuestionIds = new StringBuilder();
    int selectCount = 0;
    for (WordBean.WordData wordData : words) {
      if (wordData.isSelect()) {
        paperQuestionIds.append(wordData.getId()).append(",");
        selectCount++;
      }
    }
    if (TextUtils.isEmpty(paperQuestionIds.toString())) {
      ToastUtils.showToast("请选择要布置的单词");
      return;
    }
    DialogAddReadingTask dialog = new DialogAddReadingTask();
    dialog.setReadingTypes(readingTypes);
    dialog.setSelectedCount(selectCount);
    // Edit mode is true when opened from the edit link and false from the add button.
    dialog.setEditMode(edit);
    dialog.setCancelable(false);
    dialog.setCallback(selection -> saveArrangement(selection));
    dialog.show(getSupportFragmentManager(), ArrangeReadeDetailActivity.class.getName());
  }

  private void saveArrangement(String selection) {
    // Saves with the current select flags in words and the reading types the dialog left in
    // readingTypes.
    presenter.arrangeWordTask(words, readingTypes, paperId, paperName, modulePath, moduleHomeId,
        categoryTask, moduleId
    );
  }

  private void refreshAddState() {
    // Badge count is the number of task rows in the category plus one if any writing details
    // exist. For example, 3 rows and 2 writing details give 4.
    List<TaskData> loadByCategoryOnly = TaskDataHelper.loadByCategoryOnly(categoryTask);
    List<WriteDetailData> writeList = WriteDetailDataHelper.loadByCategory(categoryTask);
    int countValue = 0;
    if (ListUtils.isNotEmpty(loadByCategoryOnly)) {
      countValue += loadByCategoryOnly.size();
    }
    // Writing details count as a single task, however many there are
    if (ListUtils.isNotEmpty(writeList)) {
      countValue++;
    }
    if (countValue == 0) {
      addButton.setEnabled(false);
      addButton.setImageResource(R.drawable.icon_taskadd_disable);
    } else {
      addButton.setEnabled(true);
      addButton.setImageResource(R.drawable.icon_taskadd);
    }
    badgeView.setBadgeNumber(countValue);
    // Redrawing the selection views here also re-derives added for this paper.
    refreshSelectionViews();
  }

  private void refreshSelectionViews() {
    // Stored rows for this paper decide added; the presenter counts selected words from their
    // flags.
    List<TaskData> dataList = TaskDataHelper.loadByQuestionCategory(paperId, categoryTask);
    int selectedCount = presenter.countSelectedWords(words);
    if (ListUtils.isNotEmpty(dataList)) {
      added = true;
      addTaskButton.setBackgroundResource(R.drawable.common_blue104_border_white);
      addTaskButton.setText(R.string.task_cancel_add);
      // With a selection, HomeworkTaskUtils writes the chosen types and time into the two views,
      // and the count reads like "5个" for 5 words.
      if (selectedCount > 0) {
        HomeworkTaskUtils.showSelectedTypesAndTime(readingTypes, selectedCount, selectedWordsText,
            countText
        );
        wordCountText.setText(MessageFormat.format("{0}个", selectedCount));
      } else {
        countText.setText("");
        wordCountText.setText("0个");
      }
      // Appends " 修改" to the text already in the view, dropping one appended earlier. When
      // selectedCount is 0, that is whatever was shown before.
      String wordString = selectedWordsText.getText().toString();
      if (wordString.endsWith(" 修改")) {
        wordString = wordString.substring(0, wordString.length() - " 修改".length());
      }
      String spanText = wordString + " 修改";
      SpannableStringBuilder spannableString = new SpannableStringBuilder(spanText);
      // Only the last two characters get the spans. For example, in "朗读 修改" the underline, click
      // and colour cover "修改". The click works because initData set LinkMovementMethod on this
      // view.
      spannableString.setSpan(
          new UnderlineSpan(),
          spannableString.length() - "修改".length(),
          spannableString.length(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
      );
      spannableString.setSpan(
          new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
              // A transparent highlight stops the tapped link from showing a highlight; the dialog
              // reopens in edit mode.
              selectedWordsText.setHighlightColor(Color.TRANSPARENT);
              showAddWordDialog(true);
            }
          },
          spannableString.length() - "修改".length(),
          spannableString.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      );
      spannableString.setSpan(
          new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_3783f3)),
          spannableString.length() - "修改".length(),
          spannableString.length(),
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
      );
      selectedWordsText.setText(spannableString);
    } else {
      added = false;
      // Not added: the button is enabled only while words are selected. With none, it is greyed
      // out and the selected-types text is cleared.
      if (selectedCount > 0) {
        addTaskButton.setText(R.string.task_add_pronounce);
        HomeworkTaskUtils.showSelectedTypesAndTime(readingTypes, selectedCount, selectedWordsText,
            countText
        );
        wordCountText.setText(MessageFormat.format("{0}个", selectedCount));
        addTaskButton.setEnabled(true);
        addTaskButton.setBackgroundResource(R.drawable.common_blue_gradient104);
      } else {
        countText.setText("");
        addTaskButton.setText(R.string.task_add_pronounce);
        wordCountText.setText("0个");
        addTaskButton.setEnabled(false);
        addTaskButton.setBackgroundResource(R.drawable.common_disable104);
        selectedWordsText.setText("");
      }
    }
  }
}
