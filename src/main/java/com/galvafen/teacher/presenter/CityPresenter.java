/*
 * Loads grade types and then the city list for one grade, and saves the teacher's chosen area.
 * loadGrades starts the chain and, when the grade list is not empty, calls loadCities for the
 * first grade. The view receives the grade list, the city result and the grade index together.
 * updateArea looks up the chosen city in a loaded list, sends province, city and grade ids, and on
 * success copies them into the locally stored user.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.CityBean;
import com.galvafen.teacher.core.model.bean.GradeTypeBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.CityView;

import java.util.List;

public class CityPresenter extends BasePresenter<CityView> {

    public CityPresenter(CityView view) {
        super(view);
    }

    /**
     * 根据首字母获取数组中的位置
     */
    public int indexOfCity(List<CityBean.CityData> data, String citySpell){
        // Linear scan that returns the first city whose first letter exactly equals citySpell. It
        // returns -1 when nothing matches or the list is empty.
        for (int i = 0; i < data.size(); i++) {
            if (citySpell.equals(data.get(i).getFirstLetter())){
                return i;
            }
        }
        return -1;
    }

    public void loadGrades() {
        // The view is told that loading has begun before the grade request goes out.
        view.ongCityListing();
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getGradeTypeList(), new ApiCallback<GradeTypeBean>() {

            @Override
            public void onSuccess(int code, GradeTypeBean bean) {
                List<GradeTypeBean.GradeType> gradeTypes = bean.getData();
                if (ListUtils.isNotEmpty(gradeTypes)){
                    // Only the first grade's cities are fetched here; an empty or missing grade
                    // list reports a failure instead.
                    loadCities(gradeTypes, 0);
                } else {
                    view.ongCityListFail("获取年级为空");
                }
            }
        });
    }

    public void loadCities(List<GradeTypeBean.GradeType> gradeTypes, int index) {
        // index must be a valid position in gradeTypes. It is passed back unchanged to the view
        // together with the result.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getCityList(gradeTypes.get(index).getId()), new ApiCallback<CityBean>() {
            @Override
            public void onSuccess(int code, CityBean bean) {
                view.ongCityListSuccess(gradeTypes, bean, index);
            }

            @Override
            public void onError(int code, String msg, CityBean cityBean) {
                view.ongCityListFail(msg);
            }
        });
    }

    public void updateArea(List<CityBean.CityData> data, String cityId, GradeTypeBean.GradeType gradeType) {
        CityBean.CityData cityData = null;
        // Picks the first entry whose id equals cityId; if none matches, nothing is sent and the
        // view is not notified.
        for (CityBean.CityData datum : data) {
            if (datum.getId().equals(cityId)){
                cityData = datum;
                break;
            }
        }
        if (cityData != null){
            String provinceId = cityData.getPid();
            String cityGradeId = gradeType.getId();
            String cid = cityData.getId();
            // For grade id "8", the selected entry's own id is sent as the province id and the
            // city id becomes "-1"; otherwise the entry's parent id is the province. Example: an
            // entry with id "320100" and pid "320000" under grade "3" sends (320000, 320100, 3);
            // under grade "8" it sends (320100, -1, 8).
            if ("8".equals(cityGradeId)){
                provinceId = cityData.getId();
                cid = "-1";
            }
            // provinceId and cid may be reassigned above, so final copies are needed for the
            // anonymous callback to capture them.
            final String finalProvinceId = provinceId;
            final String finalCid = cid;
            final String finalCityGradeId = cityGradeId;
            request(RetrofitClient.obtainTeacherApi().updateArea(finalProvinceId, finalCid, finalCityGradeId), new ApiCallback<BaseBean>() {
                @Override
                public void onSuccess(int code, BaseBean bean) {
                    UserData userData = UserDataHelper.getUserData();
                    // The local user gets the same values that were sent. If no user is stored,
                    // the view is still notified.
                    if (userData != null){
                        userData.setProvinceId(finalProvinceId);
                        userData.setSection(finalCityGradeId);
                        userData.setCityId(finalCid);
                        UserDataHelper.save(userData);
                    }
                    view.onUpdateArea("");
                }
            });
        }
    }

}
