/*
 * Loads homework modules and their paged contents for the view, and turns a chosen content into
 * either an opened paper detail screen or an added homework task. loadModules builds one tab pager
 * per module, and each fragment receives the module id and a breadcrumb path. loadContentByModule
 * fetches one page of a module's contents, and loadPaperModule passes module data straight to the
 * view or reports a failure message. openContent needs the content's comma-joined library ids and
 * question-type ids. When the bean lacks them, it fetches the paper detail, builds both strings
 * with joinLibIds and joinQuestionTypeIds, and stores them on the bean.
 */
package com.galvafen.teacher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.activity.arrange.PaperDetailActivity;
import com.galvafen.teacher.core.fragment.arrange.SummerHomeWorkFragment;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.ModuleContentBean;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperContentBean;
import com.galvafen.teacher.core.model.bean.PaperDetailBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.SessionUtils;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PaperModuleView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PaperListPresenter2 extends BasePresenter<PaperModuleView> {
  public PaperListPresenter2(PaperModuleView v) {
    super(v);
  }

  /**
   * Requests one page of ten contents of a module for the current user; isNext is handed back
   * unchanged to the view with the data.
   */
  public void loadContentByModule(String moduleId, int page, boolean isNext) {
    requestWithOptions(false, false, RetrofitClient.getTeacherLogApiInitialized()
            .getModuleContents(moduleId, String.valueOf(page),
                String.valueOf(10), UserDataHelper.getUserId()),
        new ApiCallback<PaperContentBean>() {

          @Override
          public void onFinish() {
            view.onGetContentListByModuleIdFinished();
          }

          @Override
          public void onSuccess(int code, PaperContentBean response) {
            List<PaperContentBean.PaperContentData> data = response.getData();
            if (ListUtils.isNotEmpty(data)) {
              for (PaperContentBean.PaperContentData paperContent : data) {
                // Contents of type 3 or 4 get a reading-type list attached before the view sees
                // them; other types keep whatever list they already had.
                if (3 == paperContent.getContentType() || 4 == paperContent.getContentType()) {
                  paperContent.setTypeList(HomeworkTaskUtils.createReadingTypes());
                }
              }
            }
            view.onGetContentListByModuleIdSuccess(data, isNext);
          }
        });
  }

  public void loadModules(String categoryId, String path, String title) {
    UserData userData = UserDataHelper.getUserData();
    // Without stored user data, the section, province and city that the request needs are missing.
    // The view gets an error and the session is logged out before any request is made.
    if (userData == null) {
      view.onFailed("用户信息缺失，请重新登录");
      SessionUtils.logout(view.getActivityContext());
      return;
    }
    requestWithOptions(false, false,
        RetrofitClient.obtainTeacherApi().getModulesByCategory(categoryId,
            userData.getSection(), userData.getProvinceId(), userData.getCityId())
        , new ApiCallback<ModuleContentBean>() {
          @Override
          public void onSuccess(int code, ModuleContentBean moduleContentBean) {
            List<ModuleData> data = moduleContentBean.getData();
            List<FragmentPager> pagers = new ArrayList<>();
            if (ListUtils.isNotEmpty(data)) {
              for (ModuleData moduleData : data) {
                // Each module becomes one tab titled with its name. The fragment's path appends
                // the module name after ">", so path "Summer" and module "Reading" give
                // "Summer>Reading".
                FragmentPager fragmentPager =
                    new FragmentPager(moduleData.getName(),
                        SummerHomeWorkFragment.newInstance(moduleData.getId(), path + ">" +
                            moduleData.getName(), title));
                pagers.add(fragmentPager);
              }
            }
            // Called even when the response has no modules, with an empty pager list.
            view.onGetModuleSuccess(pagers);
          }
        });
  }

  public void loadPaperModule(String categoryId) {
    requestWithOptions(false, false,
        RetrofitClient.obtainTeacherApi().getModuleContent(categoryId),
        new ApiCallback<ModuleContentBean>() {
          @Override
          public void onNoNetwork(int code) {
            view.onFailed(StringUtils.getString(R.string.no_network));
          }

          // A failed request shows the same no-network text as a missing connection.
          @Override
          public void onFailure(int code, Observable call, Throwable t) {
            view.onFailed(StringUtils.getString(R.string.no_network));
          }

          @Override
          public void onError(int code, String msg, ModuleContentBean response) {
            // Runs the base class's error handling first, then shows the server message.
            super.onError(code, msg, response);
            view.onFailed(msg);
          }

          @Override
          public void onSuccess(int code, ModuleContentBean moduleContentBean) {
            view.onGetPaperModuleSuccess(moduleContentBean.getData());
          }
        });
  }

  public void openContent(Context context, String moduleName, String modulePath,
      PaperContentBean.PaperContentData paperContentData, int paperOrContent, String categoryId) {
    String contentId = paperContentData.getContentId();
    String contentName = paperContentData.getContentName();
    String contentType = HomeworkTaskUtils.mapIntToType(paperContentData.getContentType());
    // Both id strings must be non-empty to skip the network; a bean with only one of them still
    // triggers the detail request.
    if (!TextUtils.isEmpty(paperContentData.getIds()) &&
        !TextUtils.isEmpty(paperContentData.getTypeIds())) {
      // A paperOrContent of 1 opens the detail screen. Any other value adds the content as a task
      // and posts an "add_or_remove_task" event carrying its content id.
      if (1 == paperOrContent) {
        PaperDetailActivity.start(context, contentId, contentName, moduleName, contentType,
            paperContentData.getIds(), paperContentData.getTypeIds(), null, null);
      } else {
        HomeworkTaskUtils.addTaskByType(paperContentData.getContentType(),
            paperContentData.getContentName(), moduleName, modulePath,
            paperContentData.getContentId(), paperContentData.getIds(),
            paperContentData.getTypeIds(), categoryId);
        EventHelper.post("add_or_remove_task", paperContentData.getContentId());
      }
    } else {
      // The type flag for the detail request is derived from the already mapped content type
      // string.
      String typeFlag = HomeworkTaskUtils.mapTypeToFlag(contentType);
      requestWithOptions(true, false,
          RetrofitClient.getInstance().getTeacherApi().getPaperDetail(contentId, null, typeFlag),
          new ApiCallback<PaperDetailBean>() {
            @Override
            public void onSuccess(int code, PaperDetailBean response) {
              String libIds = joinLibIds(response);
              String typeIds = joinQuestionTypeIds(response);
              // Stored on the bean, so the next openContent call for this content takes the first
              // branch. The exception is an empty detail list, which leaves both strings "" and
              // causes the request to run again.
              paperContentData.setIds(libIds);
              paperContentData.setTypeIds(typeIds);
              if (1 == paperOrContent) {
                PaperDetailActivity.start(context, contentId, contentName, moduleName, contentType,
                    libIds, typeIds, null, null);
              } else {
                HomeworkTaskUtils.addTaskByType(paperContentData.getContentType(),
                    paperContentData.getContentName(), moduleName, modulePath,
                    paperContentData.getContentId(), libIds, typeIds, categoryId);
                EventHelper.post("add_or_remove_task", paperContentData.getContentId());
              }
            }
          });
    }
  }

  /**
   * Joins each library entry's id with commas; for example, ids 11 and 12 give "11,12". A null or
   * empty list gives "".
   */
  public String joinLibIds(PaperDetailBean data) {
    String libIds = "";
    List<PaperDetailBean.LibListData> libList = data.getData();
    if (ListUtils.isNotEmpty(libList)) {
      StringBuilder sb = new StringBuilder();
      for (PaperDetailBean.LibListData libListData : libList) {
        sb.append(libListData.getId()).append(",");
      }
      // Drops the trailing comma left by the loop; the list is non-empty here, so the builder
      // holds at least one comma.
      sb.delete(sb.length() - 1, sb.length());
      libIds = sb.toString();
    }
    return libIds;
  }

  /**
   * Same join as joinLibIds but over question type ids, in the same entry order, so the two
   * strings line up position by position.
   */
  public String joinQuestionTypeIds(PaperDetailBean data) {
    String questionTypeIds = "";
    List<PaperDetailBean.LibListData> libList = data.getData();
    if (ListUtils.isNotEmpty(libList)) {
      StringBuilder sb = new StringBuilder();
      for (PaperDetailBean.LibListData libListData : libList) {
        sb.append(libListData.getQuestionsTypeId()).append(",");
      }
      sb.delete(sb.length() - 1, sb.length());
      questionTypeIds = sb.toString();
    }
    return questionTypeIds;
  }
}
