/*
 * Keeps the stored homework tasks for a reading item in step with the selection flags the view
 * shows. Tasks are loaded from TaskDataHelper by question id and category. An ExpandData is then
 * matched to a task by comparing its id with the task's questionSmallId. loadReadingDetail fetches
 * the item, rebuilds its type list and marks what is already stored. addTask, toggleType and
 * removeTask write changes back and post "add_task" or "clear_task" events. The flags on
 * ExpandData and ReadingTypeBean are changed in place on the objects the view holds.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.R;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.view.ReadingDetailView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ReadingPresenter extends BasePresenter<ReadingDetailView> {

	public ReadingPresenter(ReadingDetailView view) {
		super(view);
	}

	public void addTask(ExpandBean.ExpandData expandData, String type, String id, String name, String category) {
		// An existing stored task for this item is reused, so adding again overwrites its type
		// list instead of creating a second task.
		TaskData task = findTask(expandData, id, category);
		if (task == null) {
			task = new TaskData();
			task.setType(type);
			task.setFlag(HomeworkTaskUtils.mapTypeToFlag(type));
			task.setModulePath(name);
			task.setName(HomeworkTaskUtils.getModuleName(type));
			task.setQuestionId(id);
			task.setQuestionSmallId(expandData.getId());
			task.setQuestionName(expandData.getShortName());
		}
		// Every type of the item is copied, selected or not, so the saved task covers all types.
		// Only a successful save updates the view flags.
		List<TaskTypeData> taskTypeDataList = new ArrayList<>();
		List<ReadingTypeBean> readingTypeBeanList = expandData.getTypeList();
		if (ListUtils.isNotEmpty(readingTypeBeanList)) {
			for (ReadingTypeBean readingTypeBean : readingTypeBeanList) {
				TaskTypeData typeData = new TaskTypeData();
				typeData.setExamType(readingTypeBean.getType());
				typeData.setName(readingTypeBean.getName());
				taskTypeDataList.add(typeData);
			}
			task.setTypeList(taskTypeDataList);
		}
		// The event carries the item id, not the question id, and is posted before the save
		// whatever its result.
		EventHelper.post("add_task", expandData.getId());
		if (TaskDataHelper.save(task)) {
			setAllSelected(expandData, true);
		}
	}

	/**
	 * Applies one type checkbox change, so readingTypeBean.isSelect() must already hold the new
	 * state. It returns the save result only on the paths that add a type. The removal paths
	 * return false.
	 */
	public boolean toggleType(ExpandBean.ExpandData expandData, ReadingTypeBean readingTypeBean, String type, String id,
	                          String name, String category) {
		TaskData task = null;
		boolean success = false;
		List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory(id, category);
		if (ListUtils.isNotEmpty(tasks)) {
			for (TaskData t : tasks) {
				if (expandData.getId().equals(t.getQuestionSmallId())) {
					task = t;
					break;
				}
			}
		}
		if (task != null) {
			boolean select = readingTypeBean.isSelect();
			List<TaskTypeData> typeDataList = task.getTypeList();
			if (select) {
				TaskTypeData typeData = new TaskTypeData();
				typeData.setExamType(readingTypeBean.getType());
				typeData.setName(readingTypeBean.getName());
				typeDataList.add(typeData);
				task.setTypeList(typeDataList);
				success = TaskDataHelper.save(task);
			} else {
				if (ListUtils.isNotEmpty(typeDataList)) {
					// The break right after remove keeps the for-each from iterating a changed
					// list, and only the first entry with that exam type is removed.
					for (TaskTypeData taskTypeData : typeDataList) {
						if (readingTypeBean.getType().equals(taskTypeData.getExamType())) {
							typeDataList.remove(taskTypeData);
							break;
						}
					}
					// When the last type is removed, the whole task is deleted and "clear_task" is
					// posted with the question id.
					if (ListUtils.isNotEmpty(typeDataList)) {
						task.setTypeList(typeDataList);
						TaskDataHelper.save(task);
					} else {
						EventHelper.post("clear_task", id);
						TaskDataHelper.delete(task);
					}
				}
			}
		} else {
			// With no stored task yet, a new one is created that holds only the toggled type.
			// "add_task" is posted with the question id after the save.
			task = new TaskData();
			task.setType(type);
			task.setFlag(HomeworkTaskUtils.mapTypeToFlag(type));
			task.setModulePath(name);
			task.setName(HomeworkTaskUtils.getModuleName(type));
			task.setQuestionId(id);
			task.setQuestionSmallId(expandData.getId());
			task.setQuestionName(expandData.getShortName());
			List<TaskTypeData> taskTypeDataList = new ArrayList<>();
			TaskTypeData typeData = new TaskTypeData();
			typeData.setExamType(readingTypeBean.getType());
			typeData.setName(readingTypeBean.getName());
			taskTypeDataList.add(typeData);
			task.setTypeList(taskTypeDataList);
			success = TaskDataHelper.save(task);
			EventHelper.post("add_task", id);
		}
		return success;
	}

	public void removeTask(ExpandBean.ExpandData expandData, String id, String category) {
		TaskData task = findTask(expandData, id, category);
		if (task != null) {
			EventHelper.post("clear_task", id);
			TaskDataHelper.delete(task);
		}
	}

	/**
	 * Every item first gets a fresh type list from createReadingTypes. Items and types that match
	 * stored tasks are then marked: an item by its id, a type by its exam type. With no stored
	 * tasks, neither the matching nor the selectAll step runs. selectAll is true when all types
	 * are selected, and also when the type list is empty.
	 */
	private void markSelected(List<ExpandBean.ExpandData> expandDataList, String id, String category) {
		if (ListUtils.isNotEmpty(expandDataList)) {
			for (ExpandBean.ExpandData expandData : expandDataList) {
				expandData.setTypeList(HomeworkTaskUtils.createReadingTypes());
			}
		}
		List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory(id, category);

		if (ListUtils.isNotEmpty(expandDataList) && ListUtils.isNotEmpty(tasks)) {
			for (TaskData task : tasks) {
				for (ExpandBean.ExpandData expandData : expandDataList) {
					if (expandData.getId().equals(task.getQuestionSmallId())) {
						expandData.setSelected(true);
						List<TaskTypeData> taskTypeDataList = task.getTypeList();
						List<ReadingTypeBean> expandTypeList = expandData.getTypeList();
						if (ListUtils.isNotEmpty(taskTypeDataList) && ListUtils.isNotEmpty(expandTypeList)) {
							for (TaskTypeData typeData : taskTypeDataList) {
								for (ReadingTypeBean typeBean : expandTypeList) {
									if (typeData.getExamType().equals(typeBean.getType())) {
										typeBean.setSelect(true);
										break;
									}
								}
							}
						}
						break;
					}
				}
			}
			for (ExpandBean.ExpandData expandData : expandDataList) {
				List<ReadingTypeBean> expandTypeList = expandData.getTypeList();
				boolean isAllSelect = true;
				if (ListUtils.isNotEmpty(expandTypeList)) {
					for (ReadingTypeBean readingTypeBean : expandTypeList) {
						if (!readingTypeBean.isSelect()) {
							isAllSelect = false;
							break;
						}
					}
				}
				expandData.setSelectAll(isAllSelect);
			}
		}
	}

	public void loadReadingDetail(String id, String category) {
		view.onGetReadingDetailIng();
		// onGetReadingDetailIng is called before the request. Having no network and a transport
		// failure both report the same no-network string, while a server error passes its own
		// message on.
		requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getRecordInfo(id),
				new ApiCallback<ExpandBean>() {
					@Override
					public void onNoNetwork(int code) {
						view.onGetReadingDetailFail(StringUtils.getString(R.string.error_no_network));
					}

					@Override
					public void onFailure(int code, Observable response,
					                       Throwable error) {
						view.onGetReadingDetailFail(StringUtils.getString(R.string.error_no_network));
					}

					@Override
					public void onError(int code, String msg, ExpandBean expandBean) {
						view.onGetReadingDetailFail(msg);
					}

					@Override
					public void onSuccess(int code, ExpandBean expandBean) {
						// The single data object is wrapped in a one-element list so markSelected
						// and the view can both work on a list.
						List<ExpandBean.ExpandData> expandBeanDataList = new ArrayList<>();
						expandBeanDataList.add(expandBean.getData());

						markSelected(expandBeanDataList, id, category);

						view.onGetReadingDetailSuccess(expandBeanDataList);
					}
				});
	}

	public boolean hasSelectedType(List<ReadingTypeBean> readingTypeBeanList) {
		boolean hasSelectedType = false;
		if (ListUtils.isNotEmpty(readingTypeBeanList)) {
			for (ReadingTypeBean readingTypeBean : readingTypeBeanList) {
				if (readingTypeBean.isSelect()) {
					hasSelectedType = true;
					break;
				}
			}
		}
		return hasSelectedType;
	}

	/**
	 * When check is false, the first type stays selected while the others are cleared, even though
	 * selected and selectAll become false. For example, with three types and check false the flags
	 * become true, false, false.
	 */
	public void setAllSelected(ExpandBean.ExpandData expandData, boolean check) {
		expandData.setSelected(check);
		expandData.setSelectAll(check);
		List<ReadingTypeBean> expandTypeList = expandData.getTypeList();
		if (ListUtils.isNotEmpty(expandTypeList)) {
			for (int i = 0; i < expandTypeList.size(); i++) {
				if (i == 0 && !check) {
					expandTypeList.get(i).setSelect(true);
				} else {
					expandTypeList.get(i).setSelect(check);
				}
			}
		}
	}

	/**
	 * Returns the first stored task for id and category whose questionSmallId equals the item's
	 * id, or null.
	 */
	private TaskData findTask(ExpandBean.ExpandData expandData, String id, String category) {
		List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory( id, category);
		if (ListUtils.isNotEmpty(tasks)) {
			for (TaskData t : tasks) {
				if (expandData.getId().equals(t.getQuestionSmallId())) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Marks stored selections onto the item's current type list. It does not reset that list
	 * first, so flags that are already set stay set. It does not touch selectAll. A null item is
	 * ignored.
	 */
	public void restoreSelection(ExpandBean.ExpandData expandData, String id, String category) {
		List<TaskData> tasks = TaskDataHelper.loadByQuestionCategory(id, category);
		if (expandData != null && ListUtils.isNotEmpty(tasks)) {
			for (TaskData t : tasks) {
				if (expandData.getId().equals(t.getQuestionSmallId())) {
					expandData.setSelected(true);
					List<TaskTypeData> taskTypeDataList = t.getTypeList();
					List<ReadingTypeBean> expandTypeList = expandData.getTypeList();
					if (ListUtils.isNotEmpty(taskTypeDataList) && ListUtils.isNotEmpty(expandTypeList)) {
						for (TaskTypeData typeData : taskTypeDataList) {
							for (ReadingTypeBean typeBean : expandTypeList) {
								if (typeData.getExamType().equals(typeBean.getType())) {
									typeBean.setSelect(true);
									break;
								}
							}
						}
					}
					break;
				}
			}
		}
	}
}
