/*
 * Shows one paper's detail screen and lets the teacher add the paper to, or remove it from, the
 * locally stored homework tasks. initViews reads the paper's ids, type, category and module from
 * the launch extras and places a TaskPaperContentFragment for the paper in the container. When no
 * question ids were passed, it fetches them through PaperQuestionsPresenter, and
 * onGetPaperQuestions fills them in. Each arrange click and each onResume calls refreshCartState,
 * which redraws the cart icon and badge and then calls refreshTaskState so the arrange button
 * matches what is stored. The screen closes itself when one of four event-bus tags arrives.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.PaperQuestionsPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.view.PaperQuestionView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.fragment.task.TaskPaperContentFragment;
import com.galvafen.teacher.core.model.bean.TaskData;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class PaperDetailActivity extends BaseActivityNew implements PaperQuestionView {

    private TextView arrangeButton;


    private ImageView cartButton;
    private QBadgeView badgeView;

    private PaperQuestionsPresenter presenter;

    private TextView timeText;
    private String paperId;
    private String paperName;
    private String paperType;
    private String modulePath;
    private String paperQuestionIds;
    private String paperQuestionTypeIds;
    private String categoryId;
    private String examType;
    /**
     * Falls back to "1" when the launch extras carry no "category_task".
     */
    private String categoryTask = "1";
    private String moduleId;
    /**
     * Mirrors whether a TaskData row exists for this paper under categoryTask. refreshTaskState
     * rewrites it from storage, so a value set in onClick is corrected if the save or delete did
     * not take effect.
     */
    private boolean arranged;
    private String testModuleId;
    private String moduleName;

    /**
     * Any stored task for paperId under categoryTask counts as arranged. The first row's
     * HomeworkTaskUtils.getTaskScore value is shown with the "分钟" suffix, and the button switches
     * to the clear label. Only the background changes, so the button stays clickable in both
     * states.
     */
    private void refreshTaskState() {
        List<TaskData> taskDataList = TaskDataHelper.loadByQuestionCategory(paperId, categoryTask);
        if (ListUtils.isNotEmpty(taskDataList)) {
            arranged = true;
            arrangeButton.setBackgroundResource(R.drawable.button_bg_small_normal_disable);
            timeText.setText(MessageFormat.format("{0}分钟", HomeworkTaskUtils.getTaskScore(taskDataList.get(0))));
            arrangeButton.setText(R.string.clean_homework);
        } else {
            arranged = false;
            arrangeButton.setBackgroundResource(R.drawable.button_normal);
            timeText.setText("");
            arrangeButton.setText(R.string.homework_arrange);
        }
    }

    /**
     * Category "2" counts tasks under categoryId and uses the car icons; every other category
     * counts under categoryTask and uses the cart icons. A count of 0 disables the cart button,
     * and the badge always shows the count used.
     */
    private void refreshCartState() {
        int taskCount;
        if (!TextUtils.isEmpty(categoryId) && "2".equals(categoryId)) {
            taskCount = BookHelper.countTasks(categoryId);
            if (taskCount == 0) {
                cartButton.setEnabled(false);
                cartButton.setImageResource(R.drawable.icon_gray_car);
            } else {
                cartButton.setEnabled(true);
                cartButton.setImageResource(R.drawable.icon_yellow_car);
            }
        } else {
            taskCount = BookHelper.countTasks(categoryTask);
            if (taskCount == 0) {
                cartButton.setEnabled(false);
                cartButton.setImageResource(R.drawable.icon_cart_disable);
            } else {
                cartButton.setEnabled(true);
                cartButton.setImageResource(R.drawable.icon_cart);
            }
        }
        badgeView.setBadgeNumber(taskCount);
        // Runs last so the badge and the arrange button are redrawn together from the same stored
        // state.
        refreshTaskState();
    }




    /**
     * The keys written here must match the ones initViews reads. "module_name", "category_task"
     * and "module_id" are not set on this path, so moduleName and testModuleId come back null and
     * categoryTask falls back to "1".
     */
    public static void start(Context context, String paperId, String paperName, String modulePath, String paperType, String paperQuestionIds, String typeIds, String categoryId, String examType) {
        Bundle bundle = new Bundle();
        bundle.putString("paper_id", paperId);
        bundle.putString("paper_name", paperName);
        bundle.putString("paper_type", paperType);
        bundle.putString("module_path", modulePath);
        bundle.putString("paper_question_ids", paperQuestionIds);
        bundle.putString("paper_question_type_ids", typeIds);
        bundle.putString("category_id", categoryId);
        bundle.putString("exam_type", examType);
        ActivityNavigator.startActivityWithBundle(context, PaperDetailActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_detail;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        presenter = new PaperQuestionsPresenter(this);
        // moduleId comes from the MMKV store, not from the extras, and is copied into every
        // TaskData saved by onClick.
        moduleId = MmkvStore.INSTANCE.getString("module_home_id");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paperId = bundle.getString("paper_id");
            paperName = bundle.getString("paper_name");
            paperType = bundle.getString("paper_type");
            paperQuestionIds = bundle.getString("paper_question_ids");
            paperQuestionTypeIds = bundle.getString("paper_question_type_ids");
            modulePath = bundle.getString("module_path");
            moduleName = bundle.getString("module_name");
            // The two-argument getString returns "1" when the key is missing or mapped to null.
            categoryId=bundle.getString("category_id","1");
            examType=bundle.getString("exam_type");
            categoryTask=bundle.getString("category_task","1");
            testModuleId=bundle.getString("module_id");
            titleView.setText(paperName);
            FragmentManager fm=getSupportFragmentManager();
            FragmentTransaction ft=fm.beginTransaction();
            // The fragment is given only paperId. Using replace with a fixed tag means a second
            // call swaps the fragment instead of stacking another one.
            ft.replace(R.id.fragment_container,TaskPaperContentFragment.newInstance(paperId,null,null,""),"TaskPaperContentFragment");
            ft.commit();

            // The TaskData built in onClick copies paperQuestionIds and paperQuestionTypeIds, so
            // when they were not passed in they are loaded here and filled in by
            // onGetPaperQuestions.
            if (TextUtils.isEmpty(paperQuestionIds)) {
                loadMaster.showLoading();

                presenter.loadPaperQuestions(paperId);
            }

        }
    }

    @Override
    protected void initData() {
        arrangeButton = findViewById(R.id.tv_arrange);
        arrangeButton.setOnClickListener(this);
        cartButton = findViewById(R.id.iv_cart);
        cartButton.setOnClickListener(this);
        // A text colour of -1 is 0xFFFFFFFF, opaque white. The badge starts at 0 until
        // refreshCartState runs.
        badgeView = new QBadgeView(getActivityContext());
        badgeView.bindTarget(cartButton)
                .setBadgeTextColor(-1)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgePadding(6, true)
                .setGravityOffset(10, 0, true)
                .setBadgeBackgroundColor(Color.RED);
        badgeView.setBadgeNumber(0);
        timeText = findViewById(R.id.tv_time);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_cart:
                Bundle bundle = new Bundle();
                bundle.putString("paper_type", paperType);
                bundle.putString("category_id",categoryId);
                // Exam category "2" opens the exam arrange screen; every other category opens the
                // task list for categoryTask.
                if ("2".equals(categoryId)) {
                    ActivityNavigator.startActivity(this, ArrangeExamActivityNew.class);
                } else {
                    ActivityNavigator.openArrangeTask(this, categoryTask);
                }
                break;
            case R.id.tv_arrange:
                // Removing deletes every stored row for this paper under categoryTask and
                // broadcasts "clear_task" with paperId so other screens can update.
                if (arranged) {
                    arranged = false;
                    TaskDataHelper.deleteByQuestionCategory(paperId, categoryTask);
                    EventHelper.post("clear_task", paperId);
                } else {
                    String taskModulePath = modulePath;
                    // Only one exam type may be stored under category "2". For example, if stored
                    // rows carry exam type "A" and this paper has "B", a toast is shown and the
                    // method returns before saving, so arranged stays false and the cart is not
                    // redrawn.
                    if ("2".equals(categoryId)) {
                        List<TaskData> dataList = TaskDataHelper.loadByCategory(categoryId);
                        if (ListUtils.isNotEmpty(dataList)) {
                            if (!examType.equals(dataList.get(0).getExamType())) {
                                ToastUtils.showToast("只能布置分数一致的模考试题");
                                return;
                            }
                        }
                        // Exam papers get a prefixed module path; a modulePath of "X" is stored as
                        // "线上模考>X".
                        taskModulePath = "线上模考" + ">" + modulePath;
                    }
                    arranged = true;
                    TaskData taskData = new TaskData();
                    taskData.setQuestionId(paperId);
                    taskData.setPaperQuestionIds(paperQuestionIds);
                    taskData.setQuestionTypeId(paperQuestionTypeIds);
                    taskData.setType(paperType);
                    taskData.setModulePath(taskModulePath);
                    taskData.setName(moduleName);
                    taskData.setExamType(examType);
                    taskData.setQuestionName(paperName);
                    taskData.setModuleId(moduleId);
                    // The flag is derived from paperType, and the row is filed under categoryTask
                    // rather than categoryId.
                    taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag(paperType));
                    taskData.setCategoryId(categoryTask);
                    taskData.setTestModuleId(testModuleId);
                    // "add_task" is posted only when the save reports success. The
                    // refreshCartState call below then resets arranged from storage either way.
                    if (TaskDataHelper.save(taskData)) {
                        EventHelper.post("add_task", paperId);
                    }
                }
                // Shared by both branches, so the badge, cart icon and button label reflect the
                // delete or save just made.
                refreshCartState();
                break;
        }
    }

    @Override
    public void onGetPaperQuestions(String paper_question_ids, String ids) {
        paperQuestionTypeIds = ids;
        paperQuestionIds = paper_question_ids;
        loadMaster.showSuccess();
    }



    /**
     * Each of these four tags ends the screen; any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getTag()) {
            case "clear_all_task":
            case "arrange_success":
            case "arrange_exam_success":
            case "select_complete":
                finish();
                break;
        }
    }

    /**
     * Redraws on every return to the screen, so tasks added or cleared on other screens show up in
     * the badge and the button.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCartState();
    }

}
