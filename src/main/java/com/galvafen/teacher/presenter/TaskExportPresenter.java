/*
 * Loads a task bag's detail with its holiday schedule dates, and exports the bag as a file that is
 * downloaded into the app cache and can be shared. exportBag requests the bag's export scope and
 * passes the returned string to exportTask as the id to look for. exportTask polls the export list
 * through queryAndExport, and onPageContentsLoaded then downloads a ready file, reports a failure,
 * or schedules another poll on the handler 4 seconds later. retryCount and the handler hold the
 * shared poll state. reset clears both on each finished outcome, so queued polls are dropped and a
 * later export counts from 1 again.
 */
package com.galvafen.teacher.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.galvafen.android.lib.base.download.DownloadListener;
import com.galvafen.android.lib.base.download.DownloadManager;
import com.galvafen.android.lib.base.download.DownloadRequest;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.PageContentsCallback;
import com.galvafen.teacher.util.EncryptUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.SocialShareUtils;
import com.galvafen.teacher.core.model.bean.ExportBagScopeBean;
import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.TaskBagDetailBean;
import com.galvafen.teacher.core.model.bean.TaskBean;
import com.galvafen.teacher.core.model.bean.TaskDateBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.TaskBagDetailView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskExportPresenter extends BasePresenter<TaskBagDetailView> {
  /**
   * Created with the no-argument constructor, so it posts retries to the looper of the thread that
   * builds the presenter.
   */
  Handler handler = new Handler();
  /**
   * Counts poll attempts; it starts at 1 and is set back to 1 by reset.
   */
  int retryCount = 1;

  public TaskExportPresenter(TaskBagDetailView view) {
    super(view);
  }

  /**
   * Invokes the callback at most once. It looks only at the first entry when contentId is empty,
   * and otherwise at the entry whose id equals contentId. Status 4 reports a failure message.
   * Status 1 or 3 reports (null, null), which the caller treats as not ready yet. Any other status
   * with a URL returns the entry. No callback is made for an empty list, or, when contentId is
   * empty, for another status with an empty URL. With a contentId, no matching id or another
   * status with an empty URL reports (null, null).
   */
  private void queryAndExport(PageContentsCallback pageContentsCallback, String contentId) {
    String userId = UserDataHelper.getUserId();
    // Asks for the first page of five export records for the current user. A record beyond those
    // five is not seen, so a contentId lookup for it reports (null, null).
    requestWithOptions(false, false,
        RetrofitClient.getTeacherLogApiInitialized().getExportDetails(userId,
            1, 5), new ApiCallback<ExportDetailsBean>() {
          @Override
          public void onSuccess(int code, ExportDetailsBean response) {
            ExportDetailsBean.Data bean = response.getData();
            if (bean != null) {
              List<ExportDetailsBean.Data.PageContents> pageContents = bean.getPageContents();
              if (ListUtils.isNotEmpty(pageContents)) {
                if (TextUtils.isEmpty(contentId)) {
                  ExportDetailsBean.Data.PageContents contents = pageContents.get(0);
                  int downloadStatus = contents.getDownloadStatus();
                  if (downloadStatus == 4) {
                    pageContentsCallback.onResult(null, "导出失败，请重试");
                  } else if (downloadStatus == 1 || downloadStatus == 3) {
                    pageContentsCallback.onResult(null, null);
                  } else if (!TextUtils.isEmpty(contents.getDownloadUrl())) {
                    pageContentsCallback.onResult(contents, null);
                  }
                } else {
                  boolean found = false;
                  for (ExportDetailsBean.Data.PageContents contents : pageContents) {
                    // exportTask passes its task bag id as contentId, so records are matched
                    // against that id.
                    if (contentId.equals(contents.getId())) {
                      found = true;
                      int downloadStatus = contents.getDownloadStatus();
                      if (downloadStatus == 4) {
                        pageContentsCallback.onResult(null, "导出失败，请重试");
                      } else if (downloadStatus == 1 || downloadStatus == 3) {
                        pageContentsCallback.onResult(null, null);
                      } else if (!TextUtils.isEmpty(contents.getDownloadUrl())) {
                        pageContentsCallback.onResult(contents, null);
                      } else {
                        pageContentsCallback.onResult(null, null);
                      }
                      break;
                    }
                  }
                  if (!found) {
                    pageContentsCallback.onResult(null, null);
                  }
                }
              }
            } else {
              // Null data still reports (null, null), so the caller polls again rather than
              // stopping.
              pageContentsCallback.onResult(null, null);
            }
          }

          // Network, transport and server failures also report (null, null), so they count as not
          // ready and are polled again until the retry limit.
          @Override
          public void onNoNetwork(int code) {
            pageContentsCallback.onResult(null, null);
          }

          @Override
          public void onFailure(int code, Observable call, Throwable t) {
            pageContentsCallback.onResult(null, null);
          }

          @Override
          public void onError(int code, String msg, ExportDetailsBean response) {
            pageContentsCallback.onResult(null, null);
          }
        }
    );
  }

  /**
   * Restarts the whole query through exportTask, keeping the current retry count.
   */
  private void retryExport(Context context, String bagId) {
    exportTask(context, bagId);
  }

  private void onPageContentsLoaded(Context context, String bagId,
      ExportDetailsBean.Data.PageContents pageContents, String errorMsg) {
    // A ready record resets the poll state before the download, so no queued retry can start a
    // second one.
    if (pageContents != null) {
      reset();
      downloadAndExport(context, pageContents);
    } else if (!TextUtils.isEmpty(errorMsg)) {
      reset();
      view.onExportFail(errorMsg, null);
    } else {
      // Export not ready yet: poll again, giving up after the fifth attempt
      if (retryCount == 5) {
        reset();
        view.onExportFail("导出失败，请重试", null);
      } else {
        retryCount++;
        // Each pending retry waits 4000 ms. Starting at 1, the counter reaches 5 after four
        // delays, so five queries and about 16 seconds of waiting pass before the failure is
        // reported.
        handler.postDelayed(() -> retryExport(context, bagId), 4000L);
      }
    }
  }

  public void loadTaskBagDetail(String taskBagId, boolean needLoadingView) {
    // The loading callback fires only when needLoadingView is true, before the request is made.
    if (needLoadingView) {
      view.onGetTaskBagDetailIng();
    }
    requestWithOptions(false, false,
        RetrofitClient.getTeacherLogApiInitialized().getTaskBagDetail(taskBagId),
        new ApiCallback<TaskBagDetailBean>() {
          @Override
          public void onFinish() {
            view.onGetTaskBagDetailFinished();
          }

          @Override
          public void onNoNetwork(int code) {
            view.onFailed(StringUtils.getString(R.string.no_network));
          }

          @Override
          public void onFailure(int code, Observable call, Throwable t) {
            view.onFailed(StringUtils.getString(R.string.no_network));
          }

          @Override
          public void onError(int code, String msg, TaskBagDetailBean response) {
            view.onGetTaskBagDetailFail(msg);
          }

          @RequiresApi(api = Build.VERSION_CODES.N)
          @Override
          public void onSuccess(int code, TaskBagDetailBean response) {
            TaskBagDetailBean.TaskBagDetailData data = response.getData();
            List<TaskDateBean> taskDateList = new ArrayList<>();
            // Date tabs are built only for a bag with holiday flag 1, schedule type 1 and a
            // non-empty item list; otherwise the view gets an empty date list.
            if (data.getHolidayFlag() == 1 &&
                data.getScheduleType() == 1 &&
                !ListUtils.isEmpty(data.getHomeworkItemList())) {
              List<TaskDateBean> winterAndSummerDateList =
                  buildTaskDates(data.getHomeworkItemList(), true);
              if (!winterAndSummerDateList.isEmpty()) {
                taskDateList.addAll(winterAndSummerDateList);
              }
            }
            view.onGetTaskBagDetailSuccess(data, taskDateList);
          }
        });
  }

  public void downloadAndExport(Context context, ExportDetailsBean.Data.PageContents pageContents) {
    String downloadUrl = pageContents.getDownloadUrl();
    // The local file name is the MD5 of the download URL plus the record's suffix, so the same URL
    // always maps to the same file under cache/export/.
    String md5 = EncryptUtils.md5(downloadUrl);
    String exportDir = context.getCacheDir() + "/export/";
    String targetFile = exportDir + md5 + "." + pageContents.getSuffix();
    File file = new File(targetFile);
    // A file already present for this URL is reported as success at once, without downloading
    // again. The view gets "name.suffix" as the display name and the cache path.
    if (file.exists()) {
      view.onExportSuccess(pageContents.getName() + "." + pageContents.getSuffix(), targetFile);
    } else {
      DownloadManager.Companion downloadManager = DownloadManager.Companion;
      DownloadListener downloadListener = new DownloadListener(downloadUrl, targetFile) {
        // Success reaches the view when the download completes. onConnected and the progress
        // callbacks do nothing.
        @Override
        public void onConnected(@NonNull DownloadRequest downloadRequest, boolean resumed) {
        }

        @Override
        public void onProgress(@NonNull DownloadRequest downloadRequest, int total, int completed) {

        }

        @Override
        public void onError(@NonNull DownloadRequest downloadRequest, @NonNull String errorMsg) {
          // Passes the record along with the message, unlike the other failure paths in this
          // class, which pass null.
          view.onExportFail("导出任务添加成功，请勿重复操作。您可以到【我的-下载中心】中查看导出进度，导出成功后，可将文件直接分享至微信",
              pageContents);
        }

        @Override
        public void onPending(@NonNull DownloadRequest downloadRequest, int progress, int total) {

        }

        @Override
        public void onCompleted(@NonNull DownloadRequest downloadRequest) {
          view.onExportSuccess(pageContents.getName() + "." + pageContents.getSuffix(), targetFile);
        }
      };
      // Registers the listener for this URL and target file before starting the download.
      downloadManager.getInstance().addListener(downloadListener);
      downloadManager.getInstance().download(downloadUrl, targetFile);
    }
  }

  public void exportBag(Context context, String bagId) {
    requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
                .getExportBagScope(bagId, null),
        new ApiCallback<ExportBagScopeBean>() {
          @Override
          public void onNoNetwork(int code) {
            view.onExportFail("导出失败，请重试", null);
          }

          @Override
          public void onFailure(int code, Observable call, Throwable t) {
            view.onExportFail("导出失败，请重试", null);
          }

          @Override
          public void onError(int code, String msg, ExportBagScopeBean response) {
            view.onExportFail(msg, null);
          }

          @Override
          public void onSuccess(int code, ExportBagScopeBean response) {
            // The returned data string becomes the id that queryAndExport looks for among the
            // export records.
            exportTask(context, response.getData());
          }
        });
  }

  /**
   * Returns the position of the first task whose item id equals itemId. It returns -1 for a null
   * or empty list, an empty id, or no match.
   */
  public int indexOfItem(List<TaskBean.DataBean> taskList, String itemId) {
    int index = -1;
    if (ListUtils.isNotEmpty(taskList) && !TextUtils.isEmpty(itemId)) {
      for (int i = 0; i < taskList.size(); i++) {
        TaskBean.DataBean dataBean = taskList.get(i);
        if (itemId.equals(dataBean.getItemId())) {
          index = i;
          break;
        }
      }
    }
    return index;
  }

  /**
   * Builds one date tab per distinct start date, keyed by the "MM/dd" form in first-seen order. A
   * later item with the same month and day is skipped and gets no range set on it. For example,
   * starts 07/01, 07/01 and 07/08 give two tabs, "07/01" and "07/08", each with a
   * "yyyy.MM.dd~yyyy.MM.dd" range as its info.
   */
  public List<TaskDateBean> buildTaskDates(List<TaskBean.DataBean> data, boolean setSelect) {
    boolean currentPeriod = false;
    List<TaskDateBean> dateList = new ArrayList<>();
    Map<String, String> dateRangeMap = new LinkedHashMap<>();
    for (TaskBean.DataBean dataBean : data) {
      String dateStart = dataBean.getDateStart();
      String startDate = DateUtils.formatDateWithPattern(dateStart, "MM/dd");
      String dateRange = dateRangeMap.get(startDate);
      if (dateRange == null) {
        String dateRangerStr = DateUtils.formatDateWithPattern(dateStart, "yyyy.MM.dd") + "~" +
            (DateUtils.formatDateWithPattern(dataBean.getDateEnd(), "yyyy.MM.dd"));
        dateRangeMap.put(startDate, dateRangerStr);
        dataBean.setDate(dateRangerStr);
        TaskDateBean dateBean = new TaskDateBean();
        dateBean.setDate(startDate);
        dateBean.setDateInfo(dateRangerStr);
        int startDifference = DateUtils.getDayOffset(dateStart),
            endDifference = DateUtils.getDayOffset(dataBean.getDateEnd());
        // A tab is selected when the start's day offset is zero or less and the end's is zero or
        // more; more than one tab can be selected this way.
        if (startDifference <= 0 && endDifference >= 0) {
          currentPeriod = true;
          dateBean.setSelect(true);
        }
        String taskStatus = dataBean.getStatus();
        // Item status "2", "3" or "6" marks the tab as expired; only the first item for each start
        // date is checked.
        if ("2".equals(taskStatus) ||
            "3".equals(taskStatus) ||
            "6".equals(taskStatus)) {
          dateBean.setExpire(true);
        }
        dateList.add(dateBean);
      }
    }

    // With setSelect true and no tab in range, the first tab is selected, so a non-empty list
    // always ends with at least one tab selected.
    if (setSelect) {
      if (!dateList.isEmpty() && !currentPeriod) {
        TaskDateBean taskDateBean = dateList.get(0);
        taskDateBean.setSelect(true);
      }
    }
    return dateList;
  }

  public void exportTask(Context context, String taskBagId) {
    // The callback routes every query result into onPageContentsLoaded, which chooses between
    // download, failure and another poll.
    queryAndExport((pageContents, errorMsg) -> {
      onPageContentsLoaded(context, taskBagId, pageContents, errorMsg);
    }, taskBagId);
  }

  /**
   * Appends four entries after any already in the list, with values "5", "6", "7" and "4" in that
   * order.
   */
  public void addExportMenuItems(List<KeyValue> keyValues) {
    keyValues.add(new KeyValue("导出作业", "5"));
    keyValues.add(new KeyValue("修改作业名称", "6"));
    keyValues.add(new KeyValue("修改截至时间", "7"));
    keyValues.add(new KeyValue("删除作业", "4"));
  }

  public void reset() {
    retryCount = 1;
    // Passing null removes every pending callback and message on this handler, so any queued retry
    // is cancelled.
    handler.removeCallbacksAndMessages(null);
  }

  public void shareFile(Context context, String filePath, String fileName) {
    SocialShareUtils.shareFileToWx(context, filePath, fileName);
  }
}
