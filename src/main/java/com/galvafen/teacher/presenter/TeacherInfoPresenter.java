/*
 * Registers the current user as a teacher at a chosen school and then refreshes the stored user
 * data. addTeacher checks the name first and then the five school fields, reporting one message
 * through onFailed. On success, refreshTeacherInfo fetches the teacher by the stored user id and
 * saves any returned UserData, and only then tells the view.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.view.TeacherUpdateView;

public class TeacherInfoPresenter extends BasePresenter<TeacherUpdateView> {

	public TeacherInfoPresenter(TeacherUpdateView view) {
		super(view);
	}

	public void addTeacher(String provinceId, String areaId, String citiesId, String schoolId, String schoolName,
	                       String name) {
		String type = "1";
		if (TextUtils.isEmpty(name)) {
			view.onFailed("姓名不能为空");
			return;
		}
		if (TextUtils.isEmpty(provinceId) ||
				TextUtils.isEmpty(areaId) ||
				TextUtils.isEmpty(citiesId) ||
				TextUtils.isEmpty(schoolId) ||
				TextUtils.isEmpty(schoolName)) {
			view.onFailed("请选择学校");
			return;
		}
		request(RetrofitClient.obtainTeacherApi().addTeacher(
				provinceId, areaId, citiesId, schoolId, schoolName, name, type),
				new ApiCallback<BaseBean>() {
					@Override
					public void onSuccess(int code, BaseBean baseBean) {
						refreshTeacherInfo();
					}
				});
	}

	private void refreshTeacherInfo() {
		String userId = UserDataHelper.getUserId();
		request(RetrofitClient.getTeacherLogApiInitialized().getTeacherById(userId),
				new ApiCallback<TeacherBean>() {

					@Override
					public void onSuccess(int code, TeacherBean bean) {
						UserData data = bean.getData();
						if (data != null) {
							UserDataHelper.save(data);
						}
						// The view is told even when the response has no data, and in that case
						// the stored user is left as it was.
						view.onTeacherUpdate();
					}
				});
	}
}
