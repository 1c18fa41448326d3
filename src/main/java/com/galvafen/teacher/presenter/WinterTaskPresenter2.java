/*
 * Lists winter task bags for a section and a grade level, and builds the grade tabs that fit the
 * stored user's section. Each tab is a WinterTaskFragment created with a grade code.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.core.fragment.arrange.WinterTaskFragment;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.WinterTaskBagView;

import java.util.ArrayList;
import java.util.List;

public class WinterTaskPresenter2 extends BasePresenter<WinterTaskBagView> {

    public WinterTaskPresenter2(WinterTaskBagView v) {
        super(v);
    }

    public void loadWinterTaskBags(String section, int gradeLevel, final boolean isRefresh) {

        UserData userData = UserDataHelper.getUserData();
        // With no stored user, nothing is requested and no view method is called, so the finished
        // callback does not fire either.
        if(userData == null) {
            return;
        }
        String cityId = userData.getCityId();
        String provinceId = userData.getProvinceId();
        // For a high-school stage the city is sent as null, so only the province narrows the list;
        // other stages send the user's city id.
        String cityName = GradeUtil.isHighSchoolStage(section) ? null : cityId;
        // The fourth and sixth arguments are constants, so only section, region and grade level
        // vary between calls.
        requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().findWinterTaskBagList(section, provinceId, cityName, "1",
                gradeLevel, 10), new ApiCallback<WinterTaskBagListBean>() {
            @Override
            public void onFinish() {
                view.onFindWinterTaskBagListFinished();
            }

            @Override
            public void onSuccess(int method, WinterTaskBagListBean result) {
                // isRefresh is passed through unchanged, so the view can choose between replacing
                // its list and appending to it.
                view.onFindWinterTaskBagListSuccess(result.getData().getPageContents(), isRefresh);
            }
        });
    }

    /**
     * Non-high-school sections get four tabs, sixth to ninth grade, with codes "0" to "3".
     * High-school sections get three tabs, senior one to three, with codes "4" to "6".
     */
    public void loadGradeTypes() {
        List<FragmentPager> fragmentPagers = new ArrayList<>();
        String section = UserDataHelper.getSection();
        if(!GradeUtil.isHighSchoolStage(section)) {
            fragmentPagers.add(new FragmentPager("六年级", WinterTaskFragment.newInstance("0")));
            fragmentPagers.add(new FragmentPager("七年级", WinterTaskFragment.newInstance("1")));
            fragmentPagers.add(new FragmentPager("八年级", WinterTaskFragment.newInstance("2")));
            fragmentPagers.add(new FragmentPager("九年级", WinterTaskFragment.newInstance("3")));
        }else {
            fragmentPagers.add(new FragmentPager("高一", WinterTaskFragment.newInstance("4")));
            fragmentPagers.add(new FragmentPager("高二", WinterTaskFragment.newInstance("5")));
            fragmentPagers.add(new FragmentPager("高三", WinterTaskFragment.newInstance("6")));
        }
        view.onGetGradeTypeList(fragmentPagers);
    }
}
