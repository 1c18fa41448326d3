/*
 * Drives a homework-bag screen by exporting or batch-deleting bags, loading a school's classes,
 * and paging through task bags for chosen classes together with their homework counts. Each
 * network call goes through the inherited request helpers, and its callback reports back to the
 * view held by the base presenter. The three build methods take the class list that
 * findClassesBySchool hands to the view and turn it into grade, year and class picker entries
 * without any network access. Date arguments get " 00:00:00" and " 23:59:59" appended, so a range
 * covers both of its end days completely.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.AreaBean;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.ClassBySchoolBean;
import com.galvafen.teacher.core.model.bean.HomeworkNumBean;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.HomeworkBagView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassHomeworkPresenter extends BasePresenter<HomeworkBagView> {

	public ClassHomeworkPresenter(HomeworkBagView v) {
		super(v);
	}

	public void exportHomework(List<String> ids, String startTime, String endTime, int paperType) {
		// With the two suffixes, passing the same day as start and end still gives a range that
		// spans that whole day.
		String startDate = startTime + " 00:00:00";
		String endDate = endTime + " 23:59:59";
		// The selected ids travel as one JSON array string, for example two ids become ["a","b"].
		String params = new Gson().toJson(ids);
		requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().exportHomework(null, params,
				startDate, endDate, paperType), new ApiCallback<BaseBean>() {
			@Override
			public void onSuccess(int method, BaseBean result) {
				view.onExportSuccess();
			}
		});
	}

	/**
	 * The list is final so that the success callback can hand the same ids back to the view to
	 * remove those bags.
	 */
	public void batchDeleteHomeworkBags(final List<String> ids) {
		UserData userData = UserDataHelper.getUserData();
		String participants = new Gson().toJson(ids);
		// The id of the locally stored user is sent along with the JSON array of bag ids.
		requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().batchDeleteHomeworkBag(userData.getId(), participants), new ApiCallback<BaseBean>() {
			@Override
			public void onSuccess(int method, BaseBean result) {
				view.onBatchDeleteHomeworkBagSuccess(ids);
			}
		});
	}

	public void findClassesBySchool(String schoolId) {
		request(RetrofitClient.obtainTeacherApi().findClassesBySchoolId(schoolId), new ApiCallback<ClassBySchoolBean>() {
			@Override
			public void onSuccess(int method, ClassBySchoolBean result) {
				List<ClassBySchoolBean.Data> datas = result.getData();
				// Only a non-empty list is sorted; a null or empty list reaches the view
				// unchanged.
				if(ListUtils.isNotEmpty(datas)) {
					// Grade type ids are compared as strings, so the order is lexicographic and
					// "10" would sort before "9".
					Collections.sort(datas, (data1, data2) -> data1.getGradeTypeId().compareTo(data2.getGradeTypeId()));
				}
				view.findClassesBySchoolId(datas);
			}

			@Override
			public void onNoNetwork(int method) {
				// A missing network and a transport failure show the same fixed message, while a
				// server-reported error passes the server's own text to the view.
				view.findClassesBySchoolIdFail("网络开了小差~");
			}

			@Override
			public void onFailure(int method, Observable call, Throwable throwable) {
				view.findClassesBySchoolIdFail("网络开了小差~");
			}

			@Override
			public void onError(int method, String error, ClassBySchoolBean result) {
				view.findClassesBySchoolIdFail(error);
			}
		});
	}

	/**
	 * The pager argument is the page number sent to the server, and the page size is fixed at 10.
	 */
	public void loadTaskBags(List<String> classIds, int pager, String startDate, String endDate, final boolean isRefresh) {
		// With no class selected, no request is sent; the view gets a prompt and the finished
		// signal, so its loading state can still end.
		if(ListUtils.isEmpty(classIds)) {
			view.onFailed("请选择班级");
			view.onGetTaskListFinished();
			return;
		}
		String startTime = startDate + " 00:00:00";
		String endTime = endDate + " 23:59:59";
		String teacherClass = new Gson().toJson(classIds);
		requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().findTaskBagBySchool(teacherClass,
				startTime, endTime, String.valueOf(pager),
				String.valueOf(10)), new ApiCallback<TaskBagBySchoolBeanV2>(){
			@Override
			public void onFinish() {
				view.onGetTaskListFinished();
			}

			@Override
			public void onSuccess(int method, TaskBagBySchoolBeanV2 result) {
				view.onGetTaskBagSuccess(result.getData().getPageContents(), isRefresh);
			}

			@Override
			public void onError(int method, String error, TaskBagBySchoolBeanV2 result) {
				// The base handling runs before the view is told that the list failed.
				super.onError(method, error, result);
				view.onGetTaskBagFail();
			}
		});

		// This second request uses the same classes and the same widened range but runs
		// independently of the first, so the two responses may arrive in either order. Its errors
		// are ignored, so the count changes only on success.
		requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized().findHomeworkNum(teacherClass, null, startTime, endTime), new ApiCallback<HomeworkNumBean>() {
			@Override
			public void onSuccess(int method, HomeworkNumBean result) {
				view.onFindHomeworkNumSuccess(result.getData());
			}

			@Override
			public void onError(int method, String error, HomeworkNumBean result) {

			}
		});
	}

	/**
	 * Returns the classes of one grade as picker entries, with the class id as id and "className
	 * (teacherName)" as name. An empty or null year keeps every class, and any other year keeps
	 * only the classes whose year matches exactly.
	 */
	public List<AreaBean> buildAreasByGrade(List<ClassBySchoolBean.Data> classDatas, String gradeId, String year) {
		List<AreaBean> areaBeans = new ArrayList<>();
		if(ListUtils.isNotEmpty(classDatas)) {
			for(ClassBySchoolBean.Data data: classDatas) {
				// gradeId must not be null, since equals is called on it.
				if(gradeId.equals(data.getGradeTypeId())) {
					List<ClassBySchoolBean.Data.ClassDetails> classDetailses = data.getClassDetails();
					if(ListUtils.isNotEmpty(classDetailses)) {
						for(ClassBySchoolBean.Data.ClassDetails classDetails: classDetailses) {
							if(TextUtils.isEmpty(year)) {
								AreaBean areaBean = new AreaBean();
								areaBean.setId(classDetails.getClassId());
								areaBean.setName(classDetails.getClassName() + " (" + classDetails.getTeacherName() + ")");
								areaBeans.add(areaBean);
							}else {
								if(year.equals(classDetails.getYear())) {
									AreaBean areaBean = new AreaBean();
									areaBean.setId(classDetails.getClassId());
									areaBean.setName(classDetails.getClassName() + " (" + classDetails.getTeacherName() + ")");
									areaBeans.add(areaBean);
								}
							}
						}
					}
					// Only the first entry with a matching grade id is used; later entries with
					// the same id are ignored.
					break;
				}
			}
		}
		return areaBeans;
	}

	/**
	 * Builds one grade entry per class-list entry, runs the list through ListUtils.distinct, and
	 * sorts the result by id as a string.
	 */
	public List<AreaBean> buildGradeAreas(List<ClassBySchoolBean.Data> classDatas) {
		List<AreaBean> areaBeans = new ArrayList<>();
		if(ListUtils.isNotEmpty(classDatas)) {
			for(ClassBySchoolBean.Data data: classDatas) {
				AreaBean areaBean = new AreaBean();
				areaBean.setId(data.getGradeTypeId());
				areaBean.setName(data.getGradeName());
				areaBeans.add(areaBean);
			}
		}
		List<AreaBean> distinctAreas = ListUtils.distinct(areaBeans);
		Collections.sort(distinctAreas, (o1, o2) -> o1.getId().compareTo(o2.getId()));
		return distinctAreas;
	}

	/**
	 * Collects the distinct years of one grade, because the map is keyed by year; classes with
	 * years A, B and A give two entries.
	 */
	public List<AreaBean> buildYearAreas(List<ClassBySchoolBean.Data> classDatas, String gradeId) {
		Map<String, AreaBean> yearMap = new HashMap<>();
		if(ListUtils.isNotEmpty(classDatas)) {
			for(ClassBySchoolBean.Data data: classDatas) {
				if(gradeId.equals(data.getGradeTypeId())) {
					List<ClassBySchoolBean.Data.ClassDetails> classDetailses = data.getClassDetails();
					if(ListUtils.isNotEmpty(classDetailses)) {
						for(ClassBySchoolBean.Data.ClassDetails classDetails: classDetailses) {
							AreaBean areaBean = new AreaBean();
							areaBean.setId(classDetails.getYear());
							areaBean.setName(classDetails.getYear());
							yearMap.put(classDetails.getYear(), areaBean);
						}
						// The search stops at the first matching grade that has classes; a
						// matching grade with an empty class list does not stop it.
						break;
					}
				}
			}
		}
		// HashMap order is unspecified, so the sort below is what makes the year order
		// predictable.
		ArrayList<AreaBean> areaBeans = new ArrayList<>(yearMap.values());
		Collections.sort(areaBeans, new Comparator<AreaBean>() {
			@Override
			public int compare(AreaBean o1, AreaBean o2) {
				// The name equals the year, so entries are ordered by year string.
				return o1.getName().compareTo(o2.getName());
			}
		});
		return areaBeans;
	}
}
