/*
 * Fetches one page of dubbing albums for the view and marks the repeat-after items that already
 * appear among the locally stored task data for a category, so the list can show them as chosen.
 * loadDubbingAlbums requests the page, and markSelectedRepeats sets the select flag on the
 * returned beans in place before they reach the view. clearSelections unsets every flag on the
 * same kind of beans.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.DubbingAlbumBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.DubbingAlbumView;

import java.util.List;

public class DubbingPresenter extends BasePresenter<DubbingAlbumView> {
  public DubbingPresenter(DubbingAlbumView v) {
    super(v);
  }

  /**
   * For each stored task of the category, scans every album and selects the first repeat item
   * whose id equals the task's question id. The break only ends the scan of that album's items, so
   * a matching item in another album is also selected. Nothing changes when either list is null or
   * empty.
   */
  private void markSelectedRepeats(List<DubbingAlbumBean.DataBean> dataBeans, String questionType,
      String category) {
    List<TaskData> taskDataList = TaskDataHelper.loadByCategory(category);
    if (ListUtils.isNotEmpty(dataBeans) && ListUtils.isNotEmpty(taskDataList)) {
      for (TaskData data : taskDataList) {
        for (DubbingAlbumBean.DataBean dataBean : dataBeans) {
          List<DubbingAlbumBean.DataBean.RepeatAfterListBean> repeatAfterList =
              dataBean.getRepeatAfterList();
          if (ListUtils.isNotEmpty(repeatAfterList)) {
            for (DubbingAlbumBean.DataBean.RepeatAfterListBean repeat : repeatAfterList) {
              if (data.getQuestionId().equals(repeat.getId())) {
                repeat.setSelect(true);
                break;
              }
            }
          }
        }
      }
    }
  }

  /**
   * Unsets the flag on each repeat item of every album; null or empty lists are left alone.
   */
  public void clearSelections(List<DubbingAlbumBean.DataBean> albums) {
    if (ListUtils.isNotEmpty(albums)) {
      for (DubbingAlbumBean.DataBean dataBean : albums) {
        List<DubbingAlbumBean.DataBean.RepeatAfterListBean> repeatAfterList =
            dataBean.getRepeatAfterList();
        if (ListUtils.isNotEmpty(repeatAfterList)) {
          for (DubbingAlbumBean.DataBean.RepeatAfterListBean repeat : repeatAfterList) {
            repeat.setSelect(false);
          }
        }
      }
    }
  }

  public void loadDubbingAlbums(String keyword, int page, boolean isNextPage, String category) {
    // Page size is fixed at 10, and the page number is sent as a string.
    requestWithOptions(false, false,
        RetrofitClient.obtainTeacherApi().getDubbingAlbums(String.valueOf(page),
            String.valueOf(10), keyword, null),
        new ApiCallback<DubbingAlbumBean>() {
          @Override
          public void onFinish() {
            view.onFinished();
          }

          @Override
          public void onSuccess(int code, DubbingAlbumBean response) {
            List<DubbingAlbumBean.DataBean> albums = response.getData();
            // Marks the beans in place, so the same list objects are then handed to the view.
            markSelectedRepeats(albums, "9", category);
            view.onGetDubbingAlbums(albums, isNextPage);
          }
        });
  }
}
