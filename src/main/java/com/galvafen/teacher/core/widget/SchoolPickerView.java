/*
 * A five-step picker lets the user choose a grade, then a province, city, district and school.
 * Each step is a RecyclerView page in a ViewPager, and the TabLayout titles show each pick.
 * setAllArea supplies the grade list and the province/city/district tree, and reset loads the
 * grades. Tapping an item fills the next step's list in place and rewrites tabTitles, which sets
 * how many pages the pager shows. The picks go out through AreaPickerCallback at a city with no
 * districts, at a district, and at a school. setSchool supplies the school list, and filter
 * narrows whichever list is on screen.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.core.adapter.area.AreaDataAdapter;
import com.galvafen.teacher.core.adapter.area.CityAdapter;
import com.galvafen.teacher.core.adapter.area.GradeAdapter;
import com.galvafen.teacher.core.adapter.area.ProvinceAdapter;
import com.galvafen.teacher.core.adapter.area.SchoolAdapter;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

public class SchoolPickerView extends FrameLayout {

    /**
     * Callers tell picks apart by argument count: two values (province id, city id) for a city
     * without districts, four (province, city, district, grade ids) for a district, and seven for
     * a school.
     */
    public interface AreaPickerCallback {
        /**
         * 回调所选的地区/学校数据（id及名称）
         */
        void onAreaPicked(String... values);
    }

    /**
     * The five page views are fixed, but getCount follows tabTitles, so adding or removing a title
     * and then calling notifyDataSetChanged shows or hides the later steps; title i is the title
     * of page i.
     */
    class SchoolPickerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page View itself serves as the item key, which is why isViewFromObject compares
            // by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Holds the pages in step order (grade, province, city, district, school), matching the
     * tabTitles indices and the cases in filter.
     */
    private List<View> pageViews;
    /**
     * 所有数据
     */
    private AllAreaBean allArea;

    /**
     * Set only by setSchool; filter reads it to restore the full school list when the filter text
     * is emptied.
     */
    private SchoolBean schoolData;

    /**
     * 年级列表
     */
    private List<AllAreaBean.GradeData> grades;
    /**
     * 省份列表
     */
    private List<AllAreaBean.ProvinceData> provinces;
    /**
     * 当前城市列表
     */
    private List<AllAreaBean.AreaDate> cities;
    /**
     * 当前县/区列表
     */
    private List<AllAreaBean.AreaDate> districts;
    /**
     * 当前学校列表
     */
    private List<SchoolBean.SchoolDataBean> schools;


    /**
     * Each list adapter was built on the field's own list instance, so the lists are cleared and
     * refilled rather than replaced, keeping the adapters bound to them.
     */
    private SchoolPickerPagerAdapter pagerAdapter;
    /**
     * 数据展示Adapter
     */
    private GradeAdapter gradeAdapter;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaDataAdapter districtAdapter;
    private SchoolAdapter schoolAdapter;

    /**
     * Called without a null check from the city, district and school handlers, so it must be set
     * before the user reaches those steps.
     */
    private AreaPickerCallback areaCallback;

    /**
     * tab标题
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Each id and name keeps the last pick of its step until that step is picked again; picking an
     * earlier step does not clear them.
     */
    private String gradeId;
    private String provinceId;
    private String cityId;

    private String schoolId;
    private String schoolName;
    private String cityName;
    private String districtName;
    private String districtId;


    /**
     * These are positions in the unfiltered allArea tree, not in the possibly filtered lists, so
     * filter can rebuild cities and districts from the full data.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    /**
     * Set only by initView; reset checks it so that it only resets the titles when the child views
     * were never built.
     */
    private boolean initialized;

    private Context context;

    /**
     * Unlike the three-argument constructor, this one does not call initView, so no child views
     * exist and initialized stays false.
     */
    public SchoolPickerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Delegates to the three-argument constructor, which builds the views.
     */
    public SchoolPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SchoolPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Puts the school name on the fifth tab and sends all seven values; the ids and names come
     * from the earlier steps' fields.
     */
    private void onSchoolSelected(BaseQuickAdapter adapter, View view, int position) { // 选择学校
        tabTitles.set(4, schools.get(position).getName());
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();

        schoolId = schools.get(position).getId();
        schoolName = schools.get(position).getName();
        areaCallback.onAreaPicked(provinceId, cityId, gradeId, schoolId, schoolName, cityName, districtName);
    }

    protected void initView() {
        // Inflated without attaching so the child views can be wired first; it is added to this
        // FrameLayout by the final addView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_school_picker, this, false);
        initialized = true;

        tabLayout = rootView.findViewById(R.id.tl_school_picker);
        viewPager = rootView.findViewById(R.id.vp_school_picker);

        // All five pages inflate the same layout, and each gets its own rv_area_show list.
        View vpGrade = LayoutInflater.from(context).inflate(R.layout.layout_area_pager, null, false);
        View vpProvince = LayoutInflater.from(context).inflate(R.layout.layout_area_pager, null, false);
        View vpCity = LayoutInflater.from(context).inflate(R.layout.layout_area_pager, null, false);
        View vpDistrict = LayoutInflater.from(context).inflate(R.layout.layout_area_pager, null, false);
        View vpSchool = LayoutInflater.from(context).inflate(R.layout.layout_area_pager, null, false);

        RecyclerView rvProvince = vpProvince.findViewById(R.id.rv_area_show);
        RecyclerView rvCity = vpCity.findViewById(R.id.rv_area_show);
        RecyclerView rvDistrict = vpDistrict.findViewById(R.id.rv_area_show);
        RecyclerView rvGrade = vpGrade.findViewById(R.id.rv_area_show);
        RecyclerView rvSchool = vpSchool.findViewById(R.id.rv_area_show);

        pageViews = new ArrayList<>();
        pageViews.add(vpGrade);
        pageViews.add(vpProvince);
        pageViews.add(vpCity);
        pageViews.add(vpDistrict);
        pageViews.add(vpSchool);
        pagerAdapter = new SchoolPickerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // tabTitles is still empty here, so no tabs or pages show until reset adds the first
        // title.
        tabLayout.setupWithViewPager(viewPager);
        //年级数据
        grades = new ArrayList<>();
        gradeAdapter = new GradeAdapter(grades);
        rvGrade.setAdapter(gradeAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        rvGrade.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(context, R.color.line_color)));
        rvGrade.setLayoutManager(manager1);

        // This listener and the next ones use provinces, cities and districts, which are assigned
        // further down in initView; they only run on a click, after initView has finished.
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //重置省市县列表和tabLayout
                cities.clear();
                districts.clear();
                provinces.clear();
                grades.get(position).setStatus(true);
                gradeId = grades.get(position).getId();

                // Refills provinces from the full allArea data on every grade pick, which also
                // drops any earlier province filter.
                provinces.addAll(allArea.getData());
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                districtAdapter.notifyDataSetChanged();

                tabTitles.set(0, grades.get(position).getName());

                // Any later steps collapse to a province prompt: for example [grade, province,
                // city, district, school] loses indices 4, 3 and 2, leaving [grade name, "请选择"].
                // The size 4 and size 3 checks then see size 2 and do nothing.
                if (tabTitles.size() == 1) {
                    tabTitles.add("请选择");
                } else if (tabTitles.size() > 1) {
                    tabTitles.set(1, "请选择");
                    if (tabTitles.size() == 5) {
                        tabTitles.remove(4);
                        tabTitles.remove(3);
                        tabTitles.remove(2);
                    }
                    if (tabTitles.size() == 4) {
                        tabTitles.remove(3);
                        tabTitles.remove(2);
                    }

                    if (tabTitles.size() == 3) {
                        tabTitles.remove(2);
                    }
                }
                // setupWithViewPager rebuilds the tabs from getPageTitle, so it runs after every
                // title change.
                tabLayout.setupWithViewPager(viewPager);
                pagerAdapter.notifyDataSetChanged();
                // Selecting the tab also moves the pager to the province page.
                tabLayout.getTabAt(1).select();
            }
        });

        //省份数据
        provinces = new ArrayList<>();
        provinceAdapter = new ProvinceAdapter(provinces);
        rvProvince.setAdapter(provinceAdapter);

        rvProvince.setLayoutManager(new LinearLayoutManager(context));
        rvProvince.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(context, R.color.line_color)));

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //重置城市和县/区列表和tabLayout
                cities.clear();
                districts.clear();

                // The tapped item may come from a filtered list, so its position is mapped back to
                // the full list. For example, if a filter leaves three provinces and the second
                // one sits at index 12 in allArea, provinceIndex becomes 12, not 1.
                provinceIndex = allArea.getData().indexOf(provinces.get(position));
                provinces.get(position).setStatus(true);
                provinceId = provinces.get(position).getId();

                // Cities are filled from the tapped province object itself, so they are complete
                // even if the provinces list is filtered.
                cities.addAll(provinces.get(position).getCities());
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                districtAdapter.notifyDataSetChanged();

                tabTitles.set(1, provinces.get(position).getName());

                // With two titles the city prompt is appended. With more, title 2 becomes the
                // prompt and the loop trims to three: [g, p, c, d, s] becomes [g, province name,
                // "请选择"].
                if (tabTitles.size() == 2) {
                    tabTitles.add("请选择");
                } else if (tabTitles.size() > 2) {
                    tabTitles.set(2, "请选择");
                    // Any district and school pages are dropped, leaving grade, province and the
                    // city prompt.
                    while (tabTitles.size() > 3) {
                        tabTitles.remove(tabTitles.size() - 1);
                    }
                }
                tabLayout.setupWithViewPager(viewPager);
                pagerAdapter.notifyDataSetChanged();
                tabLayout.getTabAt(2).select();
            }
        });


        //城市数据
        cities = new ArrayList<>();
        cityAdapter = new CityAdapter(cities);
        rvCity.setLayoutManager(new LinearLayoutManager(context));
        rvCity.setAdapter(cityAdapter);
        rvCity.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(context, R.color.line_color)));
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //重置县/区
                districts.clear();

                // Same mapping as provinceIndex, within the current province's full city list;
                // filter's district case uses it to restore that city's districts.
                cityIndex = allArea.getData().get(provinceIndex).getCities().indexOf(cities.get(position));
                cities.get(position).setStatus(true);
                cityId = cities.get(position).getId();
                cityName = cities.get(position).getName();

                // A city with a district list opens a fourth step; a city with a null district
                // list ends the area choice at the city.
                if (cities.get(position).getDistricts() != null) {
                    districts.addAll(cities.get(position).getDistricts());

                    cityAdapter.notifyDataSetChanged();
                    districtAdapter.notifyDataSetChanged();
                    //如果有县/区，则会增加一个tab

                    tabTitles.set(2, cities.get(position).getName());
                    // Three titles get a district prompt appended. Four or five titles get title 3
                    // reset to the prompt, and a fifth (school) title is removed, so [g, p, c, d,
                    // s] becomes [g, p, city, "请选择"].
                    if (tabTitles.size() == 3) {
                        tabTitles.add("请选择");
                    } else if (tabTitles.size() >= 4) {
                        tabTitles.set(3, "请选择");
                        if (tabTitles.size() == 5) {
                            tabTitles.remove(4);
                        }
                    }
                    tabLayout.setupWithViewPager(viewPager);
                    pagerAdapter.notifyDataSetChanged();
                    tabLayout.getTabAt(3).select();
                } else {
                    cityAdapter.notifyDataSetChanged();
                    districtAdapter.notifyDataSetChanged();
                    tabTitles.set(2, cities.get(position).getName());
                    // Trims any district or school titles so the city is the last step shown.
                    while (tabTitles.size() > 3) {
                        tabTitles.remove(tabTitles.size() - 1);
                    }
                    tabLayout.setupWithViewPager(viewPager);
                    pagerAdapter.notifyDataSetChanged();
                    // Only the province and city ids are sent here, and the grade id is not
                    // included.
                    areaCallback.onAreaPicked(provinceId, cityId);
                }
            }
        });

        //县/区数据
        districts = new ArrayList<>();
        districtAdapter = new AreaDataAdapter(districts);
        rvDistrict.setLayoutManager(new LinearLayoutManager(context));
        rvDistrict.setAdapter(districtAdapter);
        rvDistrict.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(context, R.color.line_color)));
        districtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选择县/区
                tabTitles.set(3, districts.get(position).getName());
                tabLayout.setupWithViewPager(viewPager);
                pagerAdapter.notifyDataSetChanged();
                districts.get(position).setStatus(true);
                districtId = districts.get(position).getId();
                districtName = districts.get(position).getName();
                // The order here is province, city, district, grade, which differs from the order
                // in the school callback.
                areaCallback.onAreaPicked(provinceId, cityId, districtId, gradeId);
            }
        });

        //学校数据
        schools = new ArrayList<>();
        schoolAdapter = new SchoolAdapter(schools);
        rvSchool.setLayoutManager(new LinearLayoutManager(context));
        rvSchool.setAdapter(schoolAdapter);
        rvSchool.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(context, R.color.line_color)));
        // The method reference routes school taps to onSchoolSelected.
        schoolAdapter.setOnItemClickListener(this::onSchoolSelected);
        addView(rootView);
    }

    public void filter(String filterText) {
        // Works on the list of the page on screen. Page 0 (grades) has no case, so filtering there
        // changes nothing.
        switch (viewPager.getCurrentItem()) {
            case 1: //省份
                List<AllAreaBean.ProvinceData> tempProvince = new ArrayList<>();
                // Empty text restores the full province list from allArea.
                if (TextUtils.isEmpty(filterText)) {
                    tempProvince.addAll(allArea.getData());
                } else if (StringUtils.isLetter(filterText)) {
                    // A non-empty filter narrows the list already shown, so successive filters
                    // compound until empty text restores the list. Text accepted by
                    // StringUtils.isLetter matches the item's letter after upper-casing, and other
                    // text matches names containing it.
                    for (AllAreaBean.ProvinceData data : provinces) {
                        if (data.getLetter().equals(filterText.toUpperCase())) {
                            tempProvince.add(data);
                        }
                    }
                } else {
                    for (AllAreaBean.ProvinceData data : provinces) {
                        if (data.getName().contains(filterText)) {
                            tempProvince.add(data);
                        }
                    }
                }
                provinces.clear();
                provinces.addAll(tempProvince);
                provinceAdapter.notifyDataSetChanged();
                break;
            case 2: // 城市
                List<AllAreaBean.AreaDate> citiesTemp = new ArrayList<>();
                if (TextUtils.isEmpty(filterText)) {
                    // Restores from the full tree using provinceIndex, not from the filtered
                    // cities list.
                    citiesTemp.addAll(allArea.getData().get(provinceIndex).getCities());
                } else if (StringUtils.isLetter(filterText)) {
                    for (AllAreaBean.AreaDate date : cities) {
                        if (date.getLetter().equals(filterText.toUpperCase())) {
                            citiesTemp.add(date);
                        }
                    }
                } else {
                    for (AllAreaBean.AreaDate date : cities) {
                        if (date.getName().contains(filterText)) {
                            citiesTemp.add(date);
                        }
                    }
                }
                cities.clear();
                cities.addAll(citiesTemp);
                cityAdapter.notifyDataSetChanged();
                break;
            case 3: // 区域
                List<AllAreaBean.AreaDate> tempList = new ArrayList<>();
                if (TextUtils.isEmpty(filterText)) {
                    // The bounds checks keep provinceIndex and cityIndex from indexing past the
                    // tree; when they fail, the district list ends up empty.
                    if (ListUtils.isNotEmpty(allArea.getData())
                            && allArea.getData().size() > provinceIndex
                            && ListUtils.isNotEmpty(allArea.getData().get(provinceIndex).getCities())
                            && allArea.getData().get(provinceIndex).getCities().size() > cityIndex) {
                        tempList.addAll(allArea.getData().get(provinceIndex).getCities().get(cityIndex).getDistricts());
                    }
                } else if (StringUtils.isLetter(filterText)) {
                    for (AllAreaBean.AreaDate date : districts) {
                        if (date.getLetter().equals(filterText.toUpperCase())) {
                            tempList.add(date);
                        }
                    }
                } else {
                    for (AllAreaBean.AreaDate date : districts) {
                        if (date.getName().contains(filterText)) {
                            tempList.add(date);
                        }
                    }
                }
                districts.clear();
                districts.addAll(tempList);
                districtAdapter.notifyDataSetChanged();
                break;
            case 4: //学校
                List<SchoolBean.SchoolDataBean> tempSchool = new ArrayList<>();
                if (TextUtils.isEmpty(filterText)) {
                    // Restores the full school list saved by setSchool.
                    tempSchool.addAll(schoolData.getData());
                } else if (StringUtils.isLetter(filterText)) {
                    for (SchoolBean.SchoolDataBean bean : schools) {
                        if (bean.getLetter().equals(filterText.toUpperCase())) {
                            tempSchool.add(bean);
                        }
                    }
                } else {
                    for (SchoolBean.SchoolDataBean bean : schools) {
                        if (bean.getName().contains(filterText)) {
                            tempSchool.add(bean);
                        }
                    }
                }
                schools.clear();
                schools.addAll(tempSchool);
                schoolAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Must run after setAllArea, since grades are reloaded from allArea.getGradeData(). Each call
     * clears the titles and adds one, so this leaves only the grade page.
     */
    public void reset() {
        // Leaves one title, so getCount drops to one and only the grade page shows.
        tabTitles.clear();
        tabTitles.add("请选择");

        // Without initView the views and lists do not exist, so only the titles are reset.
        if (initialized) {
            pagerAdapter.notifyDataSetChanged();
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.getTabAt(0).select();
            provinces.clear();
            cities.clear();
            districts.clear();
            grades.clear();
            // Grades are reloaded from allArea, so setAllArea must have been called before this
            // runs.
            grades.addAll(allArea.getGradeData());
            gradeAdapter.notifyDataSetChanged();
        }
    }

    public void setAllArea(AllAreaBean allArea) {
        this.allArea = allArea;
    }

    public void setAreaPickerViewCallback(AreaPickerCallback areaCallback) {
        this.areaCallback = areaCallback;
    }

    public void setSchool(SchoolBean data) {
        // An empty school list only shows a toast; the titles, pages, schoolData and schools stay
        // as they were.
        if (data.getData().size() == 0) {
            ToastUtils.showToast("该地区暂无学校~");
            return;
        }
        this.schoolData = data;
        // With five titles the school tab returns to the prompt. Otherwise one title is appended,
        // so after a district pick the four titles become five and the school page appears.
        if (tabTitles.size() == 5) {
            tabTitles.set(4, "请选择");
        } else {
            tabTitles.add("请选择");
            pagerAdapter.notifyDataSetChanged();
        }
        tabLayout.setupWithViewPager(viewPager);
        // Selecting tab 4 moves the pager to the school page.
        tabLayout.getTabAt(4).select();

        // Replaces the shown schools with the new data, which also clears any earlier school
        // filter.
        schools.clear();
        schools.addAll(data.getData());
        schoolAdapter.notifyDataSetChanged();
    }

}
