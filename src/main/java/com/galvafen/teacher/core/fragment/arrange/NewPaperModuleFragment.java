/*
 * Shows a paged list of papers for one module and lets the user open a paper's detail screen,
 * chosen by paper type, or add and remove it from the homework tasks saved through TaskDataHelper.
 * The arguments built by newInstanceWithModuleInfo decide the setup in onDataReady: with module
 * type "1" the type tabs come straight from the arguments, otherwise PaperPresenter2 loads the
 * module tree and onGetPaperFilters fills either the tabs or the filter dialog. Every load goes
 * through loadPapersByMode with pageIndex, moduleId, gradeId, paperType and categoryTask, and
 * results come back through the PaperListView callbacks that fill paperList, the list PaperAdapter
 * draws. Choosing a tab or a module resets pageIndex and moduleId before loading, and load-more
 * advances pageIndex only while hasMorePages is set. Task changes are posted as events that come
 * back to onMessageEvent, which flips the matching item's selected flag and redraws it.
 */
package com.galvafen.teacher.core.fragment.arrange;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.arrange.ArrangeReadeDetailActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeReadingActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteActivity;
import com.galvafen.teacher.core.activity.arrange.PaperDetailActivity;
import com.galvafen.teacher.core.activity.arrange.word.ArrangeWordActivity;
import com.galvafen.teacher.core.adapter.arrange.PaperAdapter;
import com.galvafen.teacher.core.adapter.arrange.PaperTypeAdapter;
import com.galvafen.teacher.core.adapter.arrange.PaperUnitAdapter;
import com.galvafen.teacher.core.adapter.arrange.ReadingUnitAdapter;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.fragment.dubbing.DubbingAllListFragment;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.PaperPresenter2;
import com.galvafen.teacher.view.PaperListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for PaperPresenter2, the load-more and pull-to-refresh listener, and the click
 * listener for PaperAdapter; onItemClick and onItemChildClick also receive clicks whose source
 * adapter is a PaperUnitAdapter or ReadingUnitAdapter and tell them apart by class.
 */
public class NewPaperModuleFragment extends BaseFragmentNew implements PaperListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private PaperPresenter2 paperPresenter;
    private RecyclerView typeRecyclerView;

    /**
     * Type tabs shown in typeRecyclerView; the entry with its select flag set is the one whose id
     * sits in moduleId. Replaced by selectModule with the chosen module's children and by
     * onGetPaperFilters with the fetched sub-modules.
     */
    private List<PaperModuleBean.PaperModuleData.PaperModuleListBean> moduleList;
    private DialogExecuteCommon executeDialog;
    /**
     * Choices for the filter dialog; the position picked in the dialog is used directly as an
     * index into moduleDataList by selectModule.
     */
    private List<KeyValue> keyValueList;
    private List<ModuleData> moduleDataList;
    private TextView noPaperTipView;
    private PaperTypeAdapter typeAdapter;
    /**
     * Set when a page comes back with at least 10 items and cleared only when a page comes back
     * empty or null.
     */
    private boolean hasMorePages;
    private ConstraintLayout filterLayout;
    private TextView moduleTitleView;
    /**
     * Name of the module picked in the filter dialog; it is the middle segment of the paths built
     * by addTask and buildModulePath.
     */
    private String moduleTitle;
    private PaperAdapter paperAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * This same instance is handed to PaperAdapter in initData and again in setNewData, so rows
     * are changed in place here and the adapter is then notified.
     */
    private final List<PaperBean.PaperData> paperList = new ArrayList<>();
    /**
     * 试题的大模块id
     */
    private String moduleHomeId;
    private String gradeId;
    private String modulePath;
    private String moduleNameArg;
    /**
     * 当前选中的模块id
     */
    private String moduleId;
    /**
     * Name of the selected type tab and last segment of the module path; set to null when a new
     * module is picked, until updateModuleList selects that module's first tab.
     */
    private String selectedModuleName;
    private String moduleType = "1";     //用于判断模块树形图的类型 1： 只显示类型切换item   2：用于记录获取到的模块树形图，用于生成树形菜单
    private String paperType;
    private String parentModuleId;
    /**
     * Page being requested; set to 1 on every fresh load, raised by onLoadMoreRequested and
     * stepped back by onGetPaperListFail.
     */
    private int pageIndex = 1;
    /**
     * Becomes "2" in onDataReady when paperType is "100"; addTask then requires one exam type per
     * task category and adds the online mock exam prefix to the path.
     */
    private String categoryId = "1";
    /**
     * Sent with every load and stored on each saved task; read from the arguments with a default
     * of "1".
     */
    private String categoryTask ="1";

    /**
     * 创建模块试题列表Fragment实例
     *
     * @param paperType    试卷类型标识
     * @param moduleId     当前模块ID
     * @param parentId     父模块ID
     * @param gradeId      年级ID，用于年级筛选
     * @param modulePath   当前模块路径
     * @param moduleName   当前模块名称
     * @param categoryId   分类ID
     * @param categoryTask 任务分类
     * @param subModules   当前可用的子模块列表
     * @return NewPaperModuleFragment 新创建的Fragment实例
     */
    public static NewPaperModuleFragment newInstance(String paperType, String moduleId, String parentId, String gradeId, String modulePath, String moduleName, String categoryId,String categoryTask,List<PaperModuleBean.PaperModuleData.PaperModuleListBean> subModules){
        // Passes an empty serial number and a null module type; onDataReady reads the null back as
        // "1", so the tabs come from subModules and no module tree is fetched.
        return newInstanceWithModuleInfo(paperType, moduleId, parentId, "", gradeId, modulePath, moduleName,categoryId,categoryTask,subModules,null);
    }

    /**
     * 创建模块试题列表Fragment实例（带完整模块信息）
     *
     * @param paperType    试卷类型标识
     * @param moduleId     当前模块ID
     * @param parentId     父模块ID
     * @param serialNumber 当前模块编号
     * @param gradeId      年级ID，用于年级筛选
     * @param modulePath   当前模块路径
     * @param moduleName   当前模块名称
     * @param categoryId   分类ID
     * @param categoryTask 任务分类
     * @param subModules   当前可用的子模块列表
     * @param moduleType   模块树形图的类型，为空时按 "1" 处理
     * @return NewPaperModuleFragment 新创建的Fragment实例
     */
    public static NewPaperModuleFragment newInstanceWithModuleInfo(String paperType, String moduleId, String parentId, String serialNumber, String gradeId, String modulePath, String moduleName, String categoryId,String categoryTask,List<PaperModuleBean.PaperModuleData.PaperModuleListBean> subModules,String moduleType){
        NewPaperModuleFragment fragment = new NewPaperModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("paper_type", paperType);
        bundle.putString("module_id", moduleId);
        // onDataReady takes moduleHomeId from MmkvStore, not from this entry.
        bundle.putString("module_home_id", serialNumber);
        bundle.putString("module_parent_id", parentId);
        bundle.putString("module_type", serialNumber);
        bundle.putString("grade_id", gradeId);
        bundle.putString("module_path", modulePath);
        bundle.putString("module_name", moduleName);
        // The cast needs subModules to be a Serializable list such as ArrayList; a list class that
        // is not Serializable throws ClassCastException here, while null passes.
        bundle.putSerializable("module_paper", (Serializable) subModules);
        bundle.putString("category_id", categoryId);
        // Uses the same key as the serialNumber entry above and replaces it, so the module type
        // read in onDataReady is this argument, with null read back as "1".
        bundle.putString("module_type", moduleType);
        bundle.putString("category_task",categoryTask);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without a moduleId nothing is requested, the loading view is left as it is and the refresh
     * spinner is stopped. Otherwise paging restarts at page 1.
     */
    private void reloadPapers() {
        if (TextUtils.isEmpty(moduleId)) {
            WriteLibRenderer.stopRefreshing(refreshLayout);
            return;
        }
        loadMaster.showLoading();
        // With pageIndex back at 1, a failure of this request skips the load-more rollback in
        // onGetPaperListFail, which only applies above page 1.
        pageIndex = 1;
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        paperPresenter.loadPapersByMode(pageIndex, moduleId, gradeId, true, paperType,categoryTask);
    }
    /**
     * Flips the selected flag of the first item whose id equals questionId and redraws its row
     * with that item as payload. Rows with a unit group are searched only through their units; for
     * paper type "6" the row's reading list is searched and a match is redrawn without flipping,
     * and rows whose reading list is not loaded are skipped; other rows compare their own id. An
     * empty list or id does nothing.
     */
    private void refreshPaperSelection(String questionId) {
            if (ListUtils.isNotEmpty(paperList) && !TextUtils.isEmpty(questionId)) {
                for (int i = 0; i < paperList.size(); i++) {
                    PaperBean.PaperData data = paperList.get(i);
                    List<PaperBean.PaperData> unitGroupList = data.getUnitGroupList();
                    if (ListUtils.isNotEmpty(unitGroupList)) {
                        for (int j = 0; j < unitGroupList.size(); j++) {
                            PaperBean.PaperData unitData = unitGroupList.get(j);
                            if (questionId.equals(unitData.getId())) {
                                //找到当前item，刷新
                                if (unitData.isSelected()){
                                    unitData.setSelected(false);
                                }else {
                                    unitData.setSelected(true);
                                }
                                // The payload is the unit, but the position given is its outer row
                                // i in paperList.
                                paperAdapter.notifyItemChanged(i,unitData);
                                return;
                            }
                        }
                    } else {
                        if ("6".equals(paperType)) {
                            // 阅读试卷
                            List<ExpandBean.ExpandData> readingList = data.getReadingList();
                            if (ListUtils.isNotEmpty(readingList)) {
                                //展开的试题
                                for (int j = 0; j < readingList.size(); j++) {
                                    ExpandBean.ExpandData readingData = readingList.get(j);
                                    if (questionId.equals(readingData.getId())) {
                                        //找到当前item，刷新
                                        paperAdapter.notifyItemChanged(i,readingData);
                                        return;
                                    }
                                }
                            } else {
                                //未展开子单元
                                continue;
                            }
                        } else if (questionId.equals(data.getId())) {
                            if (data.isSelected()){
                                data.setSelected(false);
                            }else {
                                data.setSelected(true);
                            }
                            paperAdapter.notifyItemChanged(i,data);
                            return;
                        }
                    }
                }
            }
    }
    /**
     * 更新筛选区域的显示状态。
     * 当标题和类型都不可见时隐藏整个筛选区域。
     */
    private void updateFilterVisibility() {
        if (moduleTitleView.getVisibility() == View.GONE && typeRecyclerView.getVisibility() == View.GONE)
            filterLayout.setVisibility(View.GONE);
        else
            filterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 打开试题详情，按试卷类型选择页面。
     * 组类型为 "2" 的试题按类型 "7"（习作）处理。
     */
    private void openPaperDetail(PaperBean.PaperData paper) {
        // For example paperType "0" with group type "2" opens ArrangeWriteActivity, while any
        // other group type keeps "0" and opens PaperDetailActivity.
        String paperGenre = paperType;

        if ("2".equals(paper.getGroupType())) {
            paperGenre = "7";
        }

        // 构建参数并跳转
        Bundle args = new Bundle();
        args.putString("paper_id", paper.getId());
        args.putString("paper_name", paper.getShortName());
        args.putString("paper_type", paperGenre);
        // These joins are the same ones addTask stores on a TaskData.
        args.putString("paper_question_ids", paperPresenter.joinQuestionIds(paper));
        args.putString("paper_question_type_ids", paperPresenter.joinQuestionTypeIds(paper));
        args.putString("module_name", moduleNameArg);
        args.putString("category_id", categoryId);
        args.putString("exam_type", paper.getType());

        args.putString("module_id", moduleId);
        // Built from the current module title and selected tab at click time, so it follows the
        // latest filter choice.
        args.putString("module_path", buildModulePath());
        args.putString("category_task", categoryTask);

        // Genres not listed fall to PaperDetailActivity, the same page as "0", "100" and "11".
        switch (paperGenre) {
            case "0":
            case "100":
            case "11":
                ActivityNavigator.startActivityWithBundle(activity,PaperDetailActivity.class,args);
                break;
            case "6":
            case "8":
                ActivityNavigator.startActivityWithBundle(activity,ArrangeReadingActivity.class,args);
                break;
            case "4":
                ActivityNavigator.startActivityWithBundle(activity,ArrangeWordActivity.class,args);
                break;
            case "7":   //习作
                args.putBoolean("write_edit", false);
                ActivityNavigator.startActivityWithBundle(activity,ArrangeWriteActivity.class,args);
                break;
            default:
                ActivityNavigator.startActivityWithBundle(activity,PaperDetailActivity.class,args);
                break;
        }
    }


    /**
     * 将试题封装成 TaskData 保存，保存成功后发送 add_task 事件。
     */
    private void addTask(PaperBean.PaperData paper) {
        // In category "2" a paper whose getType differs from the exam type of the first task
        // already stored for that category is refused with a toast, and nothing is saved.
        String typePrefix = "";
        //线上模考
        if ("2".equals(categoryId)) {
            List<TaskData> all = TaskDataHelper.loadByCategory(categoryId);
            //查看当前是否添加过试题
            if (ListUtils.isNotEmpty(all)) {
                //查看当前试题分数与最初添加的试题分数是否相同
                if (!paper.getType().equals(all.get(0).getExamType())){
                    ToastUtils.showToast("只能布置分数一致的模考试题");
                    return;
                }
            }
            typePrefix = "线上模考>";
        }


        // Example: modulePath "Grade", moduleTitle "Unit 1", tab "Listening", categoryId "2" and
        // categoryTask "1" give "线上模考>Grade>Unit 1>Listening"; with categoryTask "4" the prefix is
        // left out, and with no selected tab the prefix is left out too and the path ends at the
        // title.
        String goodPath = modulePath;
        if (!TextUtils.isEmpty(moduleTitle)) {
            goodPath += (">" + moduleTitle);
        }
        String fullPath;
        if (!TextUtils.isEmpty(selectedModuleName)) {
            if ("4".equals(categoryTask)) {
                fullPath = goodPath + (">" + selectedModuleName);
            }else {
                fullPath = typePrefix + goodPath + (">" + selectedModuleName);
            }
        } else {
            fullPath = goodPath;
        }

        TaskData taskData = new TaskData();
        taskData.setQuestionId(paper.getId());
        taskData.setPaperQuestionIds(paperPresenter.joinQuestionIds(paper));
        taskData.setQuestionTypeId(paperPresenter.joinQuestionTypeIds(paper));
        taskData.setType(paperType);
        taskData.setModulePath(fullPath);
        taskData.setName(selectedModuleName);   //子模块Name
        taskData.setExamType(paper.getType()); //试题分值，用于模拟考试
        taskData.setQuestionName(paper.getShortName());
        // The home module id from MmkvStore goes into moduleId, while the module currently shown
        // goes into testModuleId.
        taskData.setModuleId(moduleHomeId);
        taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag(paperType));
        taskData.setCategoryId(categoryTask);
        taskData.setTestModuleId(moduleId);
        // add_task is posted only when the save reports success; onMessageEvent receives it and
        // flips the row's selected flag through refreshPaperSelection.
        if (TaskDataHelper.save(taskData)) {
            EventHelper.post("add_task",paper.getId());
        }
    }
    /**
     * 根据用户在筛选弹窗中的选择更新标题与模块列表。
     * 若选中的模块与当前一致则忽略。
     */
    private void selectModule(int position) {
        if (ListUtils.isNotEmpty(moduleDataList)) {
            ModuleData moduleData = moduleDataList.get(position);
            if (!moduleData.getId().equals(moduleId)) {
                // moduleId is first set to the module itself, so a module with no tabs still loads
                // its own papers in the second branch of updateModuleList; with tabs, the first
                // tab's id replaces it.
                moduleId = moduleData.getId();
                pageIndex = 1;
                // Cleared so that, when the new module has no tabs, paths end at the module title
                // instead of keeping the old tab name.
                selectedModuleName = null;
                moduleTitle = moduleData.getName();
                moduleTitleView.setText(moduleData.getName());
                moduleList = moduleData.getPaperModuleList();
                updateModuleList();
            }
        }
    }

    /**
     * 显示模块筛选弹窗。
     */
    private void showExecuteDialog(List<KeyValue> list) {
        // One dialog instance is reused between clicks; its items and listener are set again on
        // each call so they follow the latest keyValueList.
        if (executeDialog == null) {
            executeDialog = new DialogExecuteCommon();
        }
        executeDialog.setItems(list);
        executeDialog.setItemSelectListener(this::onExecuteItemSelected);
        // Showing only when it is not added or is hidden keeps a second tap from adding the same
        // fragment instance again, which the FragmentManager refuses.
        if (!executeDialog.isAdded() || executeDialog.isHidden()) {
            executeDialog.show(getChildFragmentManager(), DubbingAllListFragment.class.getName());
        }
    }

    /**
     * 回调：某个试题模块被选中。
     */
    private void onExecuteItemSelected(KeyValue value, int position) {
        selectModule(position);
    }

    /**
     * 刷新类型列表，默认选中第一个类型并加载其试题。
     */
    private void updateModuleList() {
        // Three cases: with tabs, all are unselected, the first is selected and its id and name
        // become current; without tabs but with a moduleId, that module is loaded directly; with
        // neither, the empty state is shown. pageIndex is taken as the caller left it.
        if (ListUtils.isNotEmpty(moduleList)) {
            typeRecyclerView.setVisibility(View.VISIBLE);
            typeAdapter.setOnItemClickListener(this::onTypeItemClick);
            for (PaperModuleBean.PaperModuleData.PaperModuleListBean bean : moduleList) {
                bean.setSelect(false);
            }
            moduleList.get(0).setSelect(true);
            moduleId = moduleList.get(0).getId();
            selectedModuleName = moduleList.get(0).getName();
            if (!TextUtils.isEmpty(moduleId)) {
                paperPresenter.loadPapersByMode(pageIndex, moduleId, gradeId, true, paperType,categoryTask);
            }

        } else if (!TextUtils.isEmpty(moduleId)){
            typeRecyclerView.setVisibility(View.GONE);
            paperPresenter.loadPapersByMode(pageIndex, moduleId, gradeId, true, paperType,categoryTask);
        }else {
            typeRecyclerView.setVisibility(View.GONE);
            loadMaster.setEmptyText("暂无试题，敬请期待");
            loadMaster.showEmpty();
        }
        // Runs in every branch, so the tab adapter is always handed the current moduleList, even
        // when it is empty or null.
        typeAdapter.setNewData(moduleList);
        updateFilterVisibility();
    }

    /**
     * 类型标签点击：切换选中的类型并重新加载试题。
     */
    private void onTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // pageIndex and selectedModuleName are updated even when the tapped tab is already
        // selected; only a different id changes the selection and reloads.
        pageIndex = 1;
        String id = moduleList.get(position).getId();
        selectedModuleName = moduleList.get(position).getName();
        if (!moduleId.equals(id)) {
            for (PaperModuleBean.PaperModuleData.PaperModuleListBean bean : moduleList){
                bean.setSelect(false);
            }
            moduleList.get(position).setSelect(true);
            moduleId = id;
            paperPresenter.loadPapersByMode(pageIndex,id,gradeId,true, paperType,categoryTask);
            // A full redraw is needed because the previous tab lost its highlight as well.
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPaperLoading() {
        WriteLibRenderer.setRefreshingSafely(refreshLayout,true);
    }

    @Override
    public void onGetPaperFilters(List<ModuleData> moduleData, List<KeyValue> moduleNode, List<PaperModuleBean.PaperModuleData.PaperModuleListBean> subModules) {
        // An empty tree shows the empty state and leaves tabs, title and moduleId unchanged.
        if (ListUtils.isEmpty(moduleData)){
            loadMaster.showEmpty();
            loadMaster.setEmptyText("暂无试题，敬请期待");
            return;
        }
        // Sub-modules win: the title is hidden and the tabs are used directly. Otherwise the tree
        // feeds the filter dialog and the first module is selected, which changes nothing if its
        // id equals the moduleId from the arguments.
        if (ListUtils.isNotEmpty(subModules)) {
            moduleTitleView.setVisibility(View.GONE);
            this.moduleList = subModules;
            updateModuleList();

        } else {
            moduleTitleView.setVisibility(View.VISIBLE);
            keyValueList = moduleNode;
            moduleDataList = moduleData;
            selectModule(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arrange_paper_module_layout2;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    public void onRetry(View view) {
        // Retry uses the same reload as pull-to-refresh, starting again from page 1.
        reloadPapers();
    }

    @Override
    protected void onDataReady(){
        // Kept for addTask, which stores it on every task.
        moduleHomeId = MmkvStore.INSTANCE.getString("module_home_id");
        paperPresenter = new PaperPresenter2(this);
        Bundle bundle = getArguments();
        // This method uses paperAdapter and moduleTitleView, which initData creates, so initData
        // has to run first; without arguments nothing is loaded.
        if (bundle != null){
            moduleList = (List<PaperModuleBean.PaperModuleData.PaperModuleListBean>) bundle.getSerializable("module_paper");
            moduleId = bundle.getString("module_id");
            paperType = bundle.getString("paper_type");
            gradeId = bundle.getString("grade_id");
            modulePath = bundle.getString("module_path");
            moduleNameArg = bundle.getString("module_name");
            moduleType = bundle.getString("module_type","1");
            parentModuleId = bundle.getString("module_parent_id");
            categoryTask = bundle.getString("category_task","1");
            // The adapter gets the paper type and task category before any page arrives;
            // onItemClick later reads the type back through paperAdapter.getType().
            paperAdapter.setType(paperType);
            paperAdapter.setUnitType(categoryTask);
            // Paper type "100" switches to category "2", which addTask treats as the online mock
            // exam, and to adapter show mode "2".
            if ("100".equals(paperType)) {
                categoryId = "2";
                paperAdapter.setShowMode("2");
            }
            // With "1" the type list comes only from the arguments. Any other value first fetches
            // the module tree for parentModuleId and continues in onGetPaperFilters.
            if ("1".equals(moduleType)) {
                //只有类型切换，没有内容选择
                moduleTitleView.setVisibility(View.GONE);
                updateModuleList();
            }else {
                paperPresenter.loadModules(parentModuleId);
            }
        }
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = findView(R.id.papers_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        final int sidePadding = AppUtils.dpToPx(14);
        final int topPadding = AppUtils.dpToPx(10);
        // Every row gets 10dp above and 14dp on each side; only the last item, found by comparing
        // its layout position with the item count, also gets 10dp below.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = topPadding;
                outRect.left = outRect.right = sidePadding;
                int position = parent.getChildLayoutPosition(view);
                int itemCount = state.getItemCount();
                if (position == itemCount - 1){
                    outRect.bottom = topPadding;
                }
            }
        });
        paperAdapter = new PaperAdapter(paperList);
        paperAdapter.setOnItemClickListener(this);
        paperAdapter.setOnItemChildClickListener(this);
        // The callback setters receive this fragment as well; onItemClick and onItemChildClick
        // tell clicks apart by the class of the adapter they are given.
        paperAdapter.setItemClickCallback(this);
        paperAdapter.setChildClickCallback(this);
        paperAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(paperAdapter);
        refreshLayout = findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.common_blue));
        refreshLayout.setOnRefreshListener(this);
        filterLayout = findView(R.id.constraint_tab);
        moduleTitleView = findView(R.id.tv_select_mode);
        typeRecyclerView = findView(R.id.module_type_rv);
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        // Starts with no data; updateModuleList fills it.
        typeAdapter = new PaperTypeAdapter(null);
        typeRecyclerView.setAdapter(typeAdapter);
        moduleTitleView.setOnClickListener(this::onFilterClick);
        noPaperTipView = findView(R.id.tv_no_papers);
    }

    /**
     * 响应过滤标签点击，打开模块筛选弹窗。
     */
    private void onFilterClick(View ignored) {
        showExecuteDialog(keyValueList);
    }

    @Override
    public void onGetPaperListFail(String message) {
        // Example: a load-more for page 3 fails, pageIndex goes back to 2 and the next load-more
        // asks for page 3 again. A failed first page only stops the spinner and shows the message.
        WriteLibRenderer.stopRefreshing(refreshLayout);
        if (pageIndex > 1) {
            pageIndex--;
            paperAdapter.loadMoreFail();
        }
        ToastUtils.showToast(message);
    }

    @Override
    public void onGetPaperListFinished() {
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    public void onGetPaperListSuccess(List<PaperBean.PaperData> list, boolean isRefresh) {
        // A page of fewer than 10 items is treated as the last one. Example: pages of 10 and then
        // 4 items show 14 rows and load-more stops after the second page.
        if (ListUtils.isNotEmpty(list)) {
            noPaperTipView.setVisibility(View.GONE);
            if (isRefresh) {
                paperList.clear();
                paperList.addAll(list);
                paperAdapter.setNewData(paperList);
            } else {
                // Only the inserted range is notified, so rows already shown stay in place.
                int start = paperList.size();
                paperList.addAll(list);
                paperAdapter.notifyItemRangeInserted(start, paperList.size() - start);
                paperAdapter.loadMoreComplete();
            }

            if (list.size() < 10) {
                paperAdapter.loadMoreEnd();
            } else {
                hasMorePages = true;
            }
        } else {
            // An empty or null page clears hasMorePages; on load-more it only ends loading, on a
            // refresh it also empties the list and shows noPaperTipView.
            hasMorePages = false;
            if (!isRefresh) {
                paperAdapter.loadMoreEnd();
            } else {
                paperList.clear();
                if (list != null) paperList.addAll(list);
                paperAdapter.notifyDataSetChanged();
                noPaperTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetReadingDetailSuccess(List<ExpandBean.ExpandData> expandData, int position) {
        // position is the row passed to loadReadingDetail by onItemClick; its reading units are
        // stored on that row and the row is expanded.
        PaperBean.PaperData paperData = paperList.get(position);
        paperData.setReadingList(expandData);
        paperData.setShowUnit(true);
        paperAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // When the click came from a nested PaperUnitAdapter the item is taken from that adapter's
        // data; otherwise position indexes paperList.
        PaperBean.PaperData data;
        if (adapter instanceof PaperUnitAdapter){
            data = ((PaperUnitAdapter) adapter).getData().get(position);
        }else {
            data = paperList.get(position);
        }
        // Acts as a toggle: a task saved for this question in the current categoryTask is deleted
        // and clear_task is posted, otherwise addTask saves one and posts add_task; both tags
        // reach onMessageEvent, which flips the row's selected flag.
        List<TaskData> taskList = TaskDataHelper.loadByQuestionCategory(data.getId(), categoryTask);
        if (ListUtils.isNotEmpty(taskList)){
            TaskDataHelper.deleteByQuestionCategory(data.getId(), categoryTask);
            EventHelper.post("clear_task",data.getId());
        }else {
            addTask(data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Order matters: clicks from nested adapters are handled first, then rows with units
        // expand or collapse, then types "6" and "8" have their own handling, and every other row
        // opens the detail screen.
        if (adapter instanceof PaperUnitAdapter) {
            openPaperDetail(((PaperUnitAdapter)adapter).getData().get(position));
            return;
        }
        if (adapter instanceof ReadingUnitAdapter) {
            ReadingUnitAdapter unitAdapter = (ReadingUnitAdapter) adapter;
            ExpandBean.ExpandData expandData = unitAdapter.getData().get(position);
            Bundle args = new Bundle();
            // The reading unit itself travels in the arguments, with the paper id and type taken
            // from the ReadingUnitAdapter.
            args.putSerializable("reading_content", expandData);
            args.putString("paper_id", unitAdapter.getBookId());
            args.putString("paper_type", unitAdapter.getModuleType());
            args.putString("module_path",buildModulePath());
            args.putString("module_id",moduleId);
            ActivityNavigator.startActivityWithBundle(activity, ArrangeReadeDetailActivity.class, args);
            return;
        }
        PaperBean.PaperData paperData = paperList.get(position);
        // A row with a unit group only expands or collapses; its units open their detail through
        // the PaperUnitAdapter branch above.
        if (!ListUtils.isEmpty(paperData.getUnitGroupList())){
            if (paperData.isShowUnit()) {
                paperData.setShowUnit(false);
            } else {
                paperData.setShowUnit(true);
            }
            paperAdapter.notifyItemChanged(position,paperData);
            return;
        }
        if ("6".equals(paperAdapter.getType())) {
            // For type "6" the first tap fetches the reading units and onGetReadingDetailSuccess
            // expands the row; later taps only collapse or expand it.
            if (ListUtils.isEmpty(paperData.getReadingList())){
                paperPresenter.loadReadingDetail(paperData.getId(),position);
            }else {
                if (paperData.isShowUnit()) {
                    paperData.setShowUnit(false);
                } else {
                    paperData.setShowUnit(true);
                }
                paperAdapter.notifyItemChanged(position,paperData);
            }
            return;
        }

        // Type "8" opens the reading detail straight from the row, without expanding it.
        if ("8".equals(paperAdapter.getType())){
            Bundle args = new Bundle();
            args.putString("paper_id",paperData.getId());
            args.putString("paper_type","8");
            args.putString("module_path",buildModulePath());
            ActivityNavigator.startActivityWithBundle(activity, ArrangeReadeDetailActivity.class, args);
            return;
        }
        openPaperDetail(paperData);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMorePages){
            // pageIndex is raised before the request so that onGetPaperListFail can step it back
            // if the page fails.
            pageIndex++;
            paperPresenter.loadPapersByMode(pageIndex,moduleId,gradeId,false, paperType,categoryTask);
        }else {
            paperAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        reloadPapers();
    }

    /**
     * 拼接模块路径：模块路径>模块名称>类型名称（为空的部分跳过）。
     */
    private String buildModulePath() {
        // Example: modulePath "Grade", title "Unit 1" and tab "Listening" give "Grade>Unit
        // 1>Listening"; an empty title or tab drops its segment, and unlike addTask no prefix is
        // added.
        String path = modulePath;
        if (!TextUtils.isEmpty(moduleTitle)) {
            path += (">" + moduleTitle);
        }
        if (!TextUtils.isEmpty(selectedModuleName)) {
            path += (">" + selectedModuleName);
        }
        return path;
    }


    /**
     * Subscribed on the main thread, so the adapter updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent){
        switch (messageEvent.getTag()){
            case "clear_write":
            case "add_task":
            case "clear_task":
            case "add_or_delete_write":
                // These tags carry a question id as a String; the matching row's selected flag is
                // flipped and only that row is redrawn.
                refreshPaperSelection((String) messageEvent.getData());
                break;
            case "add_list_write":
                // Redraws every row without changing any state held here.
                paperAdapter.notifyDataSetChanged();
                break;
            case "clear_all_task":
            case "arrange_success":
                //清空已选
                paperPresenter.clearSelectedPapers(paperList);
                paperAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }
}
