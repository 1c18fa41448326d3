/*
 * Region picker: CityPresenter loads grade types and cities, shown as a city list with a grade
 * grid as its header and a letter bar for jumping. Choosing another grade asks the presenter to
 * reload cities. Each successful load replaces cityList, which the adapter and the click handlers
 * index into. The toolbar action sends the chosen city id and grade to the presenter, and a
 * successful update posts an event and closes the page.
 */
package com.galvafen.teacher.core.activity.area;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.area.AreaAdapter;
import com.galvafen.teacher.core.adapter.area.AreaGradeAdapter;
import com.galvafen.teacher.core.model.bean.CityBean;
import com.galvafen.teacher.core.model.bean.GradeTypeBean;
import com.galvafen.teacher.core.widget.GridDividerItemDecoration;
import com.galvafen.teacher.core.widget.LetterView;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.CityPresenter;
import com.galvafen.teacher.view.CityView;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends BaseActivityNew implements CityView, BaseQuickAdapter.OnItemClickListener, LetterView.OnLetterChangeListener {
    private CityPresenter areaPresenter;
    private AreaAdapter areaAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Grades shown in the header grid; onClick reads the selected one from here when submitting.
     */
    private final List<GradeTypeBean.GradeType> gradeList = new ArrayList<>();
    /**
     * Kept equal to the adapter's data so click and letter positions map to city entries.
     */
    private final List<CityBean.CityData> cityList = new ArrayList<>();
    private RecyclerView recyclerView;
    private AreaGradeAdapter gradeAdapter;

    /**
     * Built on the first successful city load: a three-column grade grid with 10dp white gaps
     * whose clicks reach onGradeSelected together with the header's hint label.
     */
    private View createGradeHeader(List<GradeTypeBean.GradeType> typeList, int position) {
        View selectCity = LayoutInflater.from(this).inflate(R.layout.header_location, recyclerView, false);
        RecyclerView rvGrade = selectCity.findViewById(R.id.rv_grade);

        rvGrade.setLayoutManager(new GridLayoutManager(this, 3));
        rvGrade.addItemDecoration(new GridDividerItemDecoration(AppUtils.dpToPx(10),
                ContextCompat.getColor(this, R.color.white)));
        gradeList.clear();
        gradeList.addAll(typeList);
        TextView textView = selectCity.findViewById(R.id.tv_location_hint);
        gradeAdapter = new AreaGradeAdapter(gradeList);
        gradeAdapter.setSelectedPosition(position);
        gradeAdapter.setOnItemClickListener((adapter, view, position1) -> onGradeSelected(textView, adapter, view, position1));
        rvGrade.setAdapter(gradeAdapter);
        return selectCity;
    }

    /**
     * Tapping the grade already selected does nothing. Otherwise the hint switches between city
     * wording, for junior high, and province wording, and cities reload; the grid's selection
     * moves only when that load succeeds.
     */
    private void onGradeSelected(TextView textView, BaseQuickAdapter adapter, View view, int position123) {
        if (gradeAdapter.getSelectedPosition() != position123) {
            if ("初中".equals(gradeList.get(position123).getName())) {
                textView.setText("选择城市");
            } else {
                textView.setText("选择省份");
            }
            areaPresenter.loadCities(gradeList, position123);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initViews() {
        areaPresenter = new CityPresenter(this);
        areaPresenter.loadGrades();
    }

    @Override
    protected void initData() {
        titleView.setText("选择地区");
        actionView.setText("完成");
        recyclerView = findViewById(R.id.rv_area);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        areaAdapter = new AreaAdapter(cityList);
        areaAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(areaAdapter);
        LetterView letterView = findViewById(R.id.lv_letter);
        letterView.setOnLetterChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_action) {
            // A city must have been tapped; the grade sent is the one at the header's selected
            // position.
            if (!TextUtils.isEmpty(areaAdapter.getSelectedId())) {
                areaPresenter.updateArea(cityList, areaAdapter.getSelectedId(), gradeList.get(gradeAdapter.getSelectedPosition()));
            } else {
                ToastUtils.showToast("请选择地区");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        areaAdapter.setSelectedId(cityList.get(position).getId());
        // Full refresh so the previous row's highlight is cleared too.
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLetterChanged(String letter) {
        // A result of -1 leaves the list where it is.
        int position = areaPresenter.indexOfCity(cityList, letter);
        if (position != -1) {
            // Header rows come before the cities, so their count is added. Example: city index 12
            // with one header scrolls to adapter position 13, aligned to the top.
            layoutManager.scrollToPositionWithOffset(position + areaAdapter.getHeaderLayoutCount(), 0);
        }
    }

    @Override
    public void ongCityListing() {
        loadMaster.show();
    }

    @Override
    public void ongCityListSuccess(List<GradeTypeBean.GradeType> typeList, CityBean data, int position) {
        loadMaster.hide();
        ListUtils.isNotEmpty(typeList);
        // An empty result keeps the previous cities and grade selection, though the loader is
        // already hidden.
        if (ListUtils.isNotEmpty(data.getData())) {
            cityList.clear();
            cityList.addAll(data.getData());
            areaAdapter.setNewData(data.getData());
            // The header is made once; later loads only move its selection to the returned
            // position.
            if (gradeAdapter == null) {
                View gradeHeader = createGradeHeader(typeList, position);
                areaAdapter.addHeaderView(gradeHeader);
            } else {
                gradeAdapter.setSelectedPosition(position);
                gradeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void ongCityListFail(String error) {
        loadMaster.hide();
        ToastUtils.showToast(error);
    }

    @Override
    public void onUpdateArea(String schoolId) {
        // Other screens learn of the change through the update_area event.
        EventHelper.post("update_area");
        finish();
    }
}
