/*
 * Edits a single homework bag: it deletes the bag, renames it, or changes its end time. Each
 * action reports success to the view. The end-time change also sends the bag's items as JSON, with
 * each item id paired with the bag id.
 */
package com.galvafen.teacher.presenter;

import com.google.gson.Gson;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.ItemListData;
import com.galvafen.teacher.core.model.bean.MockListBean;
import com.galvafen.teacher.core.model.bean.TaskBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.HomeBagView;

import java.util.ArrayList;
import java.util.List;

public class TaskBagPresenter2 extends BasePresenter<HomeBagView> {

	public TaskBagPresenter2(HomeBagView v) {
		super(v);
	}

	/**
	 * A null or empty item list serialises to "[]", so the request always carries a JSON array.
	 */
	private String buildItemListJson(List<TaskBean.DataBean> itemList, String bagId) {
		List<ItemListData> itemListDatas = new ArrayList<>();
		if(ListUtils.isNotEmpty(itemList)) {
			for(TaskBean.DataBean item: itemList) {
				itemListDatas.add(new ItemListData(item.getItemId(), bagId));
			}
		}
		return new Gson().toJson(itemListDatas);
	}

	public void deleteHomeBag(String bagId) {
		request(RetrofitClient.obtainTeacherApi().deleteHomeBag(bagId), new ApiCallback<BaseBean>() {
			@Override
			public void onSuccess(int method, BaseBean result) {
				view.onDeleteHomeBagSuccess();
			}
		});
	}

	public void updateBagName(String bagId, final String bagName) {
		request(RetrofitClient.obtainTeacherApi().updateBagName(bagId, bagName), new ApiCallback<BaseBean>() {
			@Override
			public void onSuccess(int method, BaseBean result) {
				// The view receives the name that was sent, not a value read from the response.
				view.onUpdateBagNameSuccess(bagName);
			}
		});
	}

	public void updateBagEndTime(String bagId, String teacherName, String endTime, List<TaskBean.DataBean> dataBeans) {
		// The item list is serialised before the request, and each entry is tagged with this bag's
		// id.
		String itemListJson = buildItemListJson(dataBeans, bagId);
		request(RetrofitClient.getTeacherLogApiInitialized().updateBagEndTime(bagId, endTime, teacherName, itemListJson),
				new ApiCallback<MockListBean>() {
					@Override
					public void onSuccess(int method, MockListBean result) {
						view.onUpdateBagEndTimeSuccess();
					}
				});
	}
}
