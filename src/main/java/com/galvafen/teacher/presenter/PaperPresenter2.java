/*
 * Fetches pages of papers from one of five endpoints, chosen by a mode code. It marks the papers
 * already saved as tasks for the current category, then hands the page to the paper list view
 * together with the loadMore flag. Each loader builds its own callback, which reports finish, the
 * error message and success to the view. On success, markSelectedPapers sets selected flags in
 * place before the view receives the list. The class also loads module filters, loads reading
 * comprehension detail with a reading type list attached to each item, and joins question or
 * question type ids into comma strings.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ExpandBean.ExpandData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.ModuleContentBean;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.PaperBean.PaperData;
import com.galvafen.teacher.core.model.bean.PaperBean.PaperData.QuestionsListBean;
import com.galvafen.teacher.core.model.bean.PaperModuleBean.PaperModuleData.PaperModuleListBean;
import com.galvafen.teacher.core.model.bean.ReadingBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.PaperListView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PaperPresenter2 extends BasePresenter<PaperListView> {
    public PaperPresenter2(PaperListView view) {
        super(view);
    }

    /**
     * Searches by keyword within a subject, ten papers per page. The page number is sent as a
     * string.
     */
    private void loadPapersBySearch(int page, String keyword, String subjectId, String moduleId,
            boolean loadMore, String category) {
        ApiCallback<PaperBean> callback = new ApiCallback<PaperBean>() {

            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int status, String msg, PaperBean paperBean) {
                // The default error handling in super runs first, and then the view receives the
                // server message so it can show the failure.
                super.onError(status, msg, paperBean);
                view.onGetPaperListFail(msg);
            }

            @Override
            public void onSuccess(int method, PaperBean data) {
                List<PaperBean.PaperData> paperListData = data.getData();
                // Flags are set on the same bean objects the view then receives, so selection
                // state reaches it without building a copy.
                markSelectedPapers(paperListData, moduleId, category);
                view.onGetPaperListSuccess(paperListData, loadMore);
            }
        };
        boolean isShowLoading = false;
        boolean isShowDialog = false;
        // Page and size are sent as strings; for example, page 2 becomes "2" and the size becomes
        // "10".
        String currentPage = "" + page;
        String pageSize = "" + 10;
        requestWithOptions(isShowLoading, isShowDialog, RetrofitClient.obtainTeacherApi()
                .searchPapers(keyword, subjectId, currentPage, pageSize), callback);
    }

    /**
     * This is the loader for the default branch of loadPapersByMode. The value arriving as
     * courseId is the subjectId passed to that method.
     */
    private void loadPapersByCategory(int page, String courseId, String moduleId, boolean loadMore,
            String category) {
        String currentPage = "" + page;
        String pageSize = "" + 10;
        ApiCallback<PaperBean> callback = new ApiCallback<PaperBean>() {

            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int status, String msg, PaperBean paperBean) {
                super.onError(status, msg, paperBean);
                view.onGetPaperListFail(msg);
            }

            @Override
            public void onSuccess(int method, PaperBean data) {
                List<PaperBean.PaperData> paperListData = data.getData();
                markSelectedPapers(paperListData, moduleId, category);
                view.onGetPaperListSuccess(paperListData, loadMore);
            }
        };
        boolean isShowLoading = false;
        boolean isShowDialog = false;
        // This endpoint takes page, size and then course, an argument order different from
        // searchPapers.
        requestWithOptions(isShowLoading, isShowDialog, RetrofitClient.obtainTeacherApi()
                .getExamList(currentPage, pageSize, courseId), callback);
    }

    /**
     * Handles modes 8 and 9. The callback has the same shape as in the other loaders; only the
     * endpoint differs.
     */
    private void loadPapersBySubject(int page, String subjectId, String moduleId,
            boolean loadMore, String category) {
        ApiCallback<PaperBean> callback = new ApiCallback<PaperBean>() {

            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int status, String msg, PaperBean paperBean) {
                super.onError(status, msg, paperBean);
                view.onGetPaperListFail(msg);
            }

            @Override
            public void onSuccess(int method, PaperBean data) {
                List<PaperBean.PaperData> paperListData = data.getData();
                markSelectedPapers(paperListData, moduleId, category);
                view.onGetPaperListSuccess(paperListData, loadMore);
            }
        };
        boolean isShowLoading = false;
        boolean isShowDialog = false;
        String currentPage = "" + page;
        String pageSize = "" + 10;
        requestWithOptions(isShowLoading, isShowDialog, RetrofitClient.obtainTeacherApi()
                .getRepeatAfterList(subjectId, currentPage, pageSize), callback);
    }

    /**
     * Handles mode 6. The id that was passed to loadPapersByMode as subjectId is sent here as the
     * chapter id.
     */
    private void loadPapersByChapter(int page, String chapterId, String moduleId, boolean loadMore,
            String category) {
        String currentPage = "" + page;
        String pageSize = "" + 10;
        ApiCallback<PaperBean> callback = new ApiCallback<PaperBean>() {

            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int status, String msg, PaperBean paperBean) {
                super.onError(status, msg, paperBean);
                view.onGetPaperListFail(msg);
            }

            @Override
            public void onSuccess(int method, PaperBean data) {
                List<PaperBean.PaperData> paperListData = data.getData();
                markSelectedPapers(paperListData, moduleId, category);
                view.onGetPaperListSuccess(paperListData, loadMore);
            }
        };
        boolean isShowLoading = false;
        boolean isShowDialog = false;
        requestWithOptions(isShowLoading, isShowDialog, RetrofitClient.obtainTeacherApi()
                .getRepeatAfterUnitList(currentPage, pageSize, chapterId), callback);
    }

    /**
     * Handles mode 4. The same incoming id is sent as the unit id to the word unit endpoint.
     */
    private void loadPapersByUnit(int page, String unitId, String moduleId, boolean loadMore,
            String category) {
        String currentPage = "" + page;
        String pageSize = "" + 10;
        ApiCallback<PaperBean> callback = new ApiCallback<PaperBean>() {

            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int status, String msg, PaperBean paperBean) {
                super.onError(status, msg, paperBean);
                view.onGetPaperListFail(msg);
            }

            @Override
            public void onSuccess(int method, PaperBean data) {
                List<PaperBean.PaperData> paperListData = data.getData();
                markSelectedPapers(paperListData, moduleId, category);
                view.onGetPaperListSuccess(paperListData, loadMore);
            }
        };
        boolean isShowLoading = false;
        boolean isShowDialog = false;
        requestWithOptions(isShowLoading, isShowDialog, RetrofitClient.obtainTeacherApi()
                .getWordUnits(unitId, currentPage, pageSize), callback);
    }

    /**
     * Calls createReadingTypes once for each item instead of sharing a single result. A null or
     * empty input changes nothing.
     */
    private void fillTypeList(List<ExpandBean.ExpandData> expandData) {
        if (ListUtils.isNotEmpty(expandData)) {
            List<ReadingTypeBean> typeListBeen;
            for (ExpandBean.ExpandData expandDatum : expandData) {
                typeListBeen = HomeworkTaskUtils.createReadingTypes();
                expandDatum.setTypeList(typeListBeen);
            }
        }
    }

    /**
     * 根据categoryId获取已保存的任务,标记已经布置过的localPapers
     */
    private void markSelectedPapers(List<PaperData> localPapers, String subjectId,
            String categoryId) {
        // Saved tasks for the category are read again each time a page arrives.
        List<TaskData> selectedTasks = TaskDataHelper.loadByCategory(categoryId);
        // Nothing is marked when either list is null or empty. Flags are only ever set to true
        // here and never cleared, so earlier marks remain.
        if (ListUtils.isNotEmpty(localPapers) && ListUtils.isNotEmpty(selectedTasks)) {
            for (TaskData savedTask : selectedTasks) {
                for (PaperData localPaper : localPapers) {
                    // A top-level id match marks that paper and stops the scan for this task.
                    // Otherwise the paper's unit group children are checked. A match inside a
                    // group only ends the scan of that group, so scanning goes on to later papers.
                    // For example, if task q7 matches a child of paper A, a later paper B with id
                    // q7 is marked as well.
                    if (savedTask.getQuestionId().equals(localPaper.getId())) {
                        localPaper.setSelected(true);
                        break;
                    } else {
                        List<PaperData> groupList = localPaper.getUnitGroupList();
                        if (ListUtils.isNotEmpty(groupList)) {
                            for (PaperData data : groupList) {
                                if (savedTask.getQuestionId().equals(data.getId())) {
                                    data.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 清空已选择的paper,包括分组中的数据
     */
    public void clearSelectedPapers(List<PaperData> localPapers) {
        // Resets flags on the top-level papers and on their direct unit group children; nothing
        // deeper is visited. Null or empty input is ignored.
        if (ListUtils.isNotEmpty(localPapers)) {
            for (PaperData localPaper : localPapers) {
                localPaper.setSelected(false);
                List<PaperData> groupList = localPaper.getUnitGroupList();
                if (ListUtils.isNotEmpty(groupList)) {
                    for (PaperData data : groupList) {
                        data.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 请求模块列表
     */
    public void loadModules(String courseId) {
        ApiCallback<ModuleContentBean> callback = new ApiCallback<ModuleContentBean>() {
            @Override
            public void onNoNetwork(int method) {
                // Having no network and a transport failure both show the same no-network message,
                // while server errors show the server's own message.
                view.onFailed(StringUtils.getString(R.string.msg_no_network));
            }

            @Override
            public void onFailure(int method, Observable request, Throwable t) {
                view.onFailed(StringUtils.getString(R.string.msg_no_network));
            }

            @Override
            public void onError(int status, String msg, ModuleContentBean data) {
                super.onError(status, msg, data);
                view.onFailed(msg);
            }

            @Override
            public void onSuccess(int method, ModuleContentBean data) {
                List<ModuleData> moduleList = data.getData();
                List<KeyValue> modules = new ArrayList<>();
                List<PaperModuleListBean> paperModules = null;
                // Becomes true once any module has a non-empty paper module list, and stays true
                // after that.
                boolean hasModule = false;
                if (ListUtils.isNotEmpty(moduleList)) {
                    for (ModuleData module : moduleList) {
                        modules.add(new KeyValue(module.getName(), module.getId()));
                        if (!hasModule) {
                            hasModule = ListUtils.isNotEmpty(module.getPaperModuleList());
                        }
                    }
                }
                // When no module has its own paper module list, each module is copied into a paper
                // module with the same id and name. Otherwise paperModules stays null, and the
                // view receives null. A null or empty module list gives an empty list here, not
                // null.
                if (!hasModule) {
                    paperModules = new ArrayList<>();
                    for (ModuleData module : ListUtils.isNotEmpty(moduleList) ? moduleList
                            : new ArrayList<ModuleData>()) {
                        PaperModuleListBean newModule = new PaperModuleListBean();
                        newModule.setId(module.getId());
                        newModule.setName(module.getName());
                        paperModules.add(newModule);
                    }
                }
                // The view receives the raw modules, name-id pairs in server order, and either the
                // fallback list or null.
                view.onGetPaperFilters(moduleList, modules, paperModules);
            }
        };

        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi()
                .getModuleContent(courseId), callback);
    }

    /**
     * 加载对应的subject或者search结果
     */
    public void loadPapersByMode(int page, String subjectId, String keyWord, boolean loadMore,
            String mode, String category) {
        // The view is told that loading has started before an endpoint is chosen. A null mode
        // makes the String switch throw a NullPointerException.
        view.onPaperLoading();
        // Mode 100 searches, 8 and 9 load by subject, 6 loads by chapter, 4 loads by unit, and
        // every other value loads by category. The mode itself is passed on as the moduleId
        // argument.
        switch (mode) {
            case "100":
                loadPapersBySearch(page, keyWord, subjectId, mode, loadMore, category);
                break;

            case "0":
            case "7":
            // default is placed among the category cases and falls through into case 11, so
            // unknown modes load by category.
            default:
            case "11":
                loadPapersByCategory(page, subjectId, mode, loadMore, category);
                break;

            case "8":
            case "9":
                loadPapersBySubject(page, subjectId, mode, loadMore, category);
                break;

            case "6":
                loadPapersByChapter(page, subjectId, mode, loadMore, category);
                break;

            case "4":
                loadPapersByUnit(page, subjectId, mode, loadMore, category);
                break;
        }
    }

    /**
     * 拼接题目ids
     */
    public String joinQuestionIds(PaperData data) {
        // Returns an empty string when there are no questions.
        String questionIds = "";
        List<QuestionsListBean> questionsList = data.getQuestionsList();
        if (ListUtils.isNotEmpty(questionsList)) {
            StringBuilder joiner = new StringBuilder();
            for (QuestionsListBean bean : questionsList) {
                joiner.append(bean.getId());
                joiner.append(",");
            }
            // The non-empty check guarantees the loop appended at least one comma, so deleting the
            // last character always removes a comma. For example, ids 3 and 5 build "3,5," and are
            // trimmed to "3,5".
            joiner.delete(joiner.length() - 1, joiner.length());
            questionIds = joiner.toString();
        }
        return questionIds;
    }

    /**
     * Joins question type ids the same way joinQuestionIds joins question ids, in question order
     * and keeping duplicates. For example, types 1, 1 and 2 give "1,1,2"; no questions give an
     * empty string.
     */
    public String joinQuestionTypeIds(PaperData paper) {
        String ids = "";
        List<QuestionsListBean> questionsListBeen = paper.getQuestionsList();
        if (ListUtils.isNotEmpty(questionsListBeen)) {
            StringBuilder builder = new StringBuilder();
            for (QuestionsListBean listBean : questionsListBeen) {
                builder.append(listBean.getQuestionsTypeId());
                builder.append(",");
            }
            builder.delete(builder.length() - 1, builder.length());
            ids = builder.toString();
        }
        return ids;
    }

    /**
     * 获取阅读理解详情
     */
    public void loadReadingDetail(String paperId, int position) {
        // position is captured so the view can tie the returned detail to the row that asked for
        // it.
        ApiCallback<ReadingBean> callback = new ApiCallback<ReadingBean>() {
            @Override
            public void onSuccess(int method, ReadingBean data) {
                List<ExpandData> expandDatas = data.getData();
                fillTypeList(expandDatas);
                view.onGetReadingDetailSuccess(expandDatas, position);
            }
        };
        // Unlike the paper list loaders, this request turns the first display flag on.
        boolean isShowLoading = true;
        boolean isShowDialog = false;
        requestWithOptions(isShowLoading, isShowDialog, RetrofitClient.obtainTeacherApi()
                .getReadingDetail(paperId), callback);
    }
}
