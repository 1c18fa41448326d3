/*
 * Shows a paged list of schools for a super-teacher exam view, filtered either by one school
 * picked through a search box or by province, city, district and grade pickers. initViews caches
 * the full school list and area data and loads the first page by school. The pickers update the
 * area codes and call reloadByArea, while the search box feeds presenter.querySchools, whose
 * matches appear in an overlay; tapping a match calls reloadBySchool. Pages arrive in
 * onGetSuperSchool, which replaces or extends the shared results list behind the adapter.
 * searchByArea and pageIndex decide which query refresh and load-more repeat, and all pickers
 * share one selectDialog that is rebound on each open.
 */
package com.galvafen.teacher.core.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.adapter.arrange.SchoolListAdapter;
import com.galvafen.teacher.core.adapter.task.SuperSchoolAdapter;
import com.galvafen.teacher.core.dialog.DialogExamListTips;
import com.galvafen.teacher.core.dialog.DialogExecuteCommon;
import com.galvafen.teacher.core.dialog.SelectDialog;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.arrange.ArrangePaperActivity;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.SchoolAreaPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.SchoolView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marked deprecated but still fully wired as a screen; the grade, province, city and district
 * pickers and the search overlay all live here.
 */
@Deprecated
public class SuperExamListActivity extends BaseActivityNew implements SchoolView,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private TextView provinceView, cityView, districtView, gradeView;
    private ClearEditText searchEdit;
    private RecyclerView schoolListView, superSchoolListView;
    private FrameLayout schoolListLayout;
    private SchoolListAdapter schoolListAdapter;
    private SuperSchoolAdapter superSchoolAdapter;
    private SwipeRefreshLayout refreshLayout;

    private SchoolAreaPresenter presenter;
    private DialogExecuteCommon selectDialog;
    /**
     * schoolId stays null until a school is tapped in the search overlay, so the first
     * reloadBySchool from initViews sends a null id; the area codes start null and are cleared to
     * "" when a higher level changes.
     */
    private String provinceCode, cityCode, areaId, gradeCode, schoolId;
    /**
     * The same list object is handed to SuperSchoolAdapter and mutated in place, and onItemClick
     * indexes into it, so it must stay in step with what the adapter shows.
     */
    private List<SchoolSuperBean.Data.Result> results = new ArrayList<>();
    private List<SchoolData> schoolDataList;
    private AllAreaBean areaData;

    /**
     * pageIndex is 1-based. A provinceIndex of -1 means no province is chosen yet, and the city
     * and district pickers refuse to open until one is; a cityIndex of -1 keeps the district
     * picker closed until a city is chosen.
     */
    private int pageIndex = 1, provinceIndex = -1, cityIndex = -1;
    /**
     * areaNotLoaded turns false after the first onGetAreaAll. searchByArea picks the query that
     * refresh and load-more repeat. hasMorePages is set true by a full page of 10 and false by an
     * empty one.
     */
    private boolean areaNotLoaded = true, searchByArea, hasMorePages;

    private void showTipsDialog(boolean showCheckBox) {
        DialogExamListTips dialog = new DialogExamListTips();
        dialog.setCancelable(false);
        dialog.setShowCheckBox(showCheckBox);
        // The checked value is not read, so any confirm stores true and the check in initViews
        // skips the automatic dialog while that value stays stored.
        dialog.setConfirmListener(checked -> MmkvStore.INSTANCE.putValue("show_dialog", true));
        dialog.show(getSupportFragmentManager(), ExamListActivity.class.getName());
    }

    /**
     * Unlike the city and province handlers, this reloads even when the same district is picked
     * again.
     */
    private void onDistrictSelected(KeyValue keyValue, int index) {
        areaId = keyValue.getValueStr();
        districtView.setText(keyValue.getKey());
        districtView.setTextColor(ContextCompat.getColor(this, R.color.color_f4));
        reloadByArea();
    }

    /**
     * Only a different city changes state: areaId is cleared so an old district is not sent with
     * the new city, and the district label goes back to its grey placeholder. Picking the same
     * city again does nothing.
     */
    private void onCitySelected(KeyValue keyValue, int index) {
        if (cityIndex != index) {
            areaId = "";
            cityIndex = index;
            cityCode = keyValue.getValueStr();
            cityView.setText(keyValue.getKey());
            cityView.setTextColor(ContextCompat.getColor(this, R.color.color_f4));
            districtView.setText("区");
            districtView.setTextColor(ContextCompat.getColor(this, R.color.bg_fb));
            reloadByArea();
        }
    }

    private void onGradeSelected(KeyValue keyValue, int index) {
        gradeCode = keyValue.getValueStr();
        gradeView.setText(keyValue.getKey());
        gradeView.setTextColor(ContextCompat.getColor(this, R.color.color_f4));
        reloadByArea();
    }

    /**
     * The label is always rewritten, but state resets only on a new index. For example, moving
     * from province 0 to 2 sets cityCode and areaId to "" and cityIndex to -1, which blocks the
     * district picker until a city is chosen, then reloads with only province and grade codes.
     */
    private void onProvinceSelected(KeyValue keyValue, int index) {
        provinceView.setText(keyValue.getKey());
        provinceView.setTextColor(ContextCompat.getColor(this, R.color.color_f4));
        if (provinceIndex != index) {
            cityCode = "";
            areaId = "";
            provinceCode = keyValue.getValueStr();
            provinceIndex = index;
            cityIndex = -1;
            cityView.setText("市");
            cityView.setTextColor(ContextCompat.getColor(this, R.color.bg_fb));
            districtView.setText("区");
            districtView.setTextColor(ContextCompat.getColor(this, R.color.bg_fb));
            reloadByArea();
        }
    }

    /**
     * Restarts at page 1 with a null school id and sets searchByArea, so later refreshes and
     * load-more calls repeat the area query; the trailing true is false only in
     * onLoadMoreRequested.
     */
    private void reloadByArea() {
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        pageIndex = 1;
        searchByArea = true;
        presenter.loadSuperSchools(null, provinceCode, cityCode, areaId, gradeCode, pageIndex, true);
    }

    /**
     * Sends only schoolId with every area field null; the area codes stay in their fields but are
     * ignored until reloadByArea runs again.
     */
    private void reloadBySchool() {
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        pageIndex = 1;
        searchByArea = false;
        presenter.loadSuperSchools(schoolId, null, null, null, null, pageIndex, true);
    }

    @Override
    protected void initViews() {
        loadMaster.showLoading();
        presenter = new SchoolAreaPresenter(this);
        presenter.loadSchools();
        // Preloads area data with false; onGetAreaAll opens the province picker only when its flag
        // is true.
        presenter.loadAreas(false);
        reloadBySchool();
        // The tips dialog opens with its checkbox on start until "show_dialog" has been stored
        // true.
        if (!MmkvStore.INSTANCE.getBoolean("show_dialog")) {
            showTipsDialog(true);
        }
    }

    @Override
    protected void initData() {
        actionView = findViewById(R.id.tvActionView);
        actionView.setOnClickListener(this);
        provinceView = findViewById(R.id.tvProvince);
        provinceView.setOnClickListener(this);
        cityView = findViewById(R.id.tvCity);
        cityView.setOnClickListener(this);
        districtView = findViewById(R.id.tvArea);
        districtView.setOnClickListener(this);
        gradeView = findViewById(R.id.tvGrade);
        gradeView.setOnClickListener(this);
        searchEdit = findViewById(R.id.cSearchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the cached schoolDataList by the trimmed text; the list is
                // null until onGetSchoolList runs, and matches come back through
                // onSchoolQuerySuccess.
                presenter.querySchools(schoolDataList, s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        schoolListView = findViewById(R.id.cListSchool);
        schoolListView.setLayoutManager(new LinearLayoutManager(this));
        schoolListAdapter = new SchoolListAdapter(null);
        schoolListAdapter.setOnItemClickListener(this);
        schoolListView.setAdapter(schoolListAdapter);
        schoolListLayout = findViewById(R.id.cSchoolListLayout);
        schoolListLayout.setOnClickListener(this);
        superSchoolListView = findViewById(R.id.cSuperSchoolListView);
        superSchoolListView.setLayoutManager(new LinearLayoutManager(this));
        superSchoolAdapter = new SuperSchoolAdapter(results);
        superSchoolAdapter.setExamMode(true);
        superSchoolAdapter.setOnItemClickListener(this);
        // Binds paging to superSchoolListView so that scrolling to the end calls
        // onLoadMoreRequested.
        superSchoolAdapter.setOnLoadMoreListener(this, superSchoolListView);
        superSchoolListView.setAdapter(superSchoolAdapter);
        refreshLayout = findViewById(R.id.cRefreshLayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_bf));
        refreshLayout.setOnRefreshListener(this);
        findViewById(R.id.cViewCreateNewExam).setOnClickListener(this);
    }

    /**
     * The district picker needs both a province and a city, because getDistricts2 looks the
     * districts up in areaData by those two indexes.
     */
    public void choiceArea() {
        if (provinceIndex == -1) {
            ToastUtils.showToast("请选择省份");
            return;
        }
        if (cityIndex == -1) {
            ToastUtils.showToast("请选择城市");
            return;
        }
        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        List<KeyValue> areas = presenter.getDistricts2(areaData, provinceIndex, cityIndex);
        selectDialog.setItems(areas);
        // The listener is replaced on every open, so a pick goes to whichever picker opened the
        // shared dialog last.
        selectDialog.setItemSelectListener((keyValue, index) -> onDistrictSelected(keyValue, index));
        // Shows the dialog only when it is not attached or is hidden, so a fragment that is
        // already visible is never added a second time.
        if (!selectDialog.isAdded() || selectDialog.isHidden()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    public void choiceCity() {
        if (provinceIndex == -1) {
            ToastUtils.showToast("请选择省份");
            return;
        }
        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        List<KeyValue> cities = presenter.getCities2(areaData, provinceIndex);
        selectDialog.setItems(cities);
        selectDialog.setItemSelectListener((keyValue, index) -> onCitySelected(keyValue, index));
        if (!selectDialog.isAdded() || selectDialog.isHidden()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    /**
     * Grade has no prerequisite and does not depend on areaData.
     */
    public void choiceGrade() {
        List<KeyValue> levels = presenter.getSchoolLevels();
        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        selectDialog.setItems(levels);
        selectDialog.setItemSelectListener((keyValue, index) -> onGradeSelected(keyValue, index));
        if (!selectDialog.isAdded() || selectDialog.isHidden()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    public void choiceProvince() {
        if (selectDialog == null) {
            selectDialog = new DialogExecuteCommon();
        }
        if (areaData == null) {
            // areas are loaded first; the dialog opens from onGetAreaAll
            presenter.loadAreas(areaNotLoaded);
            return;
        }
        List<KeyValue> provinces = presenter.getProvinces(areaData);
        selectDialog.setItems(provinces);
        selectDialog.setItemSelectListener((keyValue, index) -> onProvinceSelected(keyValue, index));
        if (!selectDialog.isAdded() || selectDialog.isHidden()) {
            selectDialog.show(getSupportFragmentManager(), SelectDialog.class.getSimpleName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_super_exam_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.cViewTop)
                .statusBarDarkFont(true, 0.3f)
                .init();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Every filter tap first hides the search overlay so it does not cover the picker.
        switch (v.getId()) {
            case R.id.cSchoolListLayout:
                schoolListLayout.setVisibility(View.GONE);
                break;
            case R.id.tvActionView:
                showTipsDialog(false);
                break;
            case R.id.tvArea:
                schoolListLayout.setVisibility(View.GONE);
                choiceArea();
                break;
            case R.id.tvCity:
                schoolListLayout.setVisibility(View.GONE);
                choiceCity();
                break;
            case R.id.tvGrade:
                schoolListLayout.setVisibility(View.GONE);
                choiceGrade();
                break;
            case R.id.tvProvince:
                schoolListLayout.setVisibility(View.GONE);
                choiceProvince();
                break;
            case R.id.cViewCreateNewExam:
                Bundle bundle = new Bundle();
                bundle.putString("module_name", "布置考试");
                bundle.putString("paper_type", "100");
                ActivityNavigator.startActivityWithBundle(this, ArrangePaperActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetAreaAll(AllAreaBean bean, boolean showDialog) {
        areaData = bean;
        areaNotLoaded = false;
        if (showDialog) {
            choiceProvince();
        }
    }

    @Override
    public void onGetSchoolList(List<SchoolData> schoolDataList) {
        // Keeps the full school list for local filtering by the search box and leaves the loading
        // state.
        this.schoolDataList = schoolDataList;
        loadMaster.showContent();
    }

    @Override
    public void onGetSuperSchool(List<SchoolSuperBean.Data.Result> list, boolean isFirstPage) {
        // Example: a first page of 10 replaces results and sets hasMorePages. A second page of 4
        // is appended at index 10, announced as a 4-item insert, and then ends paging because 4 <
        // 10. An empty or null first page clears the list.
        if (ListUtils.isNotEmpty(list)) {
            if (isFirstPage) {
                results.clear();
                results.addAll(list);
                superSchoolAdapter.setNewData(results);
            } else {
                // The size is taken before appending so the insert notice covers only the new
                // rows.
                int start = results.size();
                results.addAll(list);
                superSchoolAdapter.notifyItemRangeInserted(start, results.size() - start);
                superSchoolAdapter.loadMoreComplete();
            }
            // a page with fewer than 10 items is the last one
            if (list.size() < 10) {
                superSchoolAdapter.loadMoreEnd();
            } else {
                hasMorePages = true;
            }
        } else {
            hasMorePages = false;
            if (!isFirstPage) {
                superSchoolAdapter.loadMoreEnd();
            } else {
                results.clear();
                // Null is checked here because this branch also takes null lists.
                if (list != null) {
                    results.addAll(list);
                }
                superSchoolAdapter.notifyDataSetChanged();
            }
        }
        loadMaster.showContent();
    }

    @Override
    public void onGetSuperSchoolListFinished() {
        // Stops the spinner that reloadByArea or reloadBySchool started.
        WriteLibRenderer.stopRefreshing(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener and are told apart by type. A tap in the search
        // overlay selects that school and reloads by it, and a tap in the main list opens that
        // school's exams.
        if (adapter instanceof SchoolListAdapter) {
            SchoolData data = (SchoolData) adapter.getData().get(position);
            schoolId = data.getSchoolId();
            searchEdit.setText(data.getSchoolName());
            superSchoolListView.setVisibility(View.VISIBLE);
            reloadBySchool();
            schoolListLayout.setVisibility(View.GONE);
        } else {
            // Reads from results rather than the adapter because they are the same list.
            SchoolSuperBean.Data.Result result = results.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("school_id", result.getSchoolId());
            bundle.putString("school_name", result.getSchoolName());
            bundle.putBoolean("super_teacher", true);
            ActivityNavigator
                    .startActivityWithBundle(
                            this,
                            ExamListActivity.class,
                            bundle
                    );
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The pre-increment requests the next page (from 1, page 2 is asked for); pageIndex goes
        // back to 1 only through the reload methods.
        if (hasMorePages) {
            if (searchByArea) {
                presenter.loadSuperSchools(
                        null,
                        provinceCode,
                        cityCode,
                        areaId,
                        gradeCode,
                        ++pageIndex,
                        false
                );
            } else {
                presenter.loadSuperSchools(
                        schoolId,
                        null,
                        null,
                        null,
                        null,
                        ++pageIndex,
                        false
                );
            }
        } else {
            superSchoolAdapter.loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        String type = event.getTag();
        // Both tags reload by school, which also sets searchByArea to false even if an area filter
        // was active.
        switch (type) {
            case "clear_all_task":
            case "arrange_exam_success":
                reloadBySchool();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats whichever query mode is current, starting again from page 1.
        if (searchByArea) {
            reloadByArea();
        } else {
            reloadBySchool();
        }
    }

    @Override
    public void onSchoolQuerySuccess(List<SchoolData> results) {
        schoolListLayout.setVisibility(View.VISIBLE);
        schoolListAdapter.setNewData(results);
    }
}
