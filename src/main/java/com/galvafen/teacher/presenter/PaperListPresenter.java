/*
 * Loads the paper, unit or exam lists shown when arranging homework, finds the names for the
 * current textbook, and fetches reading details. loadPaperList picks one of four list loaders from
 * the type code; all of them share the same finish, error and success handling. On success,
 * markSelectedPapers flags each paper or unit already stored locally as TaskData under the given
 * id before the list reaches the ReadingBookView. loadBookInfo checks the textbook code locally,
 * requests the module content and hands it to findBookInfo, which reports either the matching
 * module and book names or a failure.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ModuleContentBean;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;
import com.galvafen.teacher.core.model.bean.ReadingBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ReadingBookView;

import io.reactivex.Observable;

import java.util.List;

public class PaperListPresenter extends BasePresenter<ReadingBookView> {

    public PaperListPresenter(ReadingBookView view) {
        super(view);
    }

    /**
     * Calls the exam list endpoint with the page, a fixed size of ten and the keyword. The other
     * list loaders differ only in endpoint and argument order.
     */
    private void loadPaperListDefault(final int page, String keyword, final String type,
                                      final boolean isLoadMore, final String id) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getExamList(String.valueOf(page),
                String.valueOf(10), keyword), new ApiCallback<PaperBean>() {
            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int requestCode, String failMessage, PaperBean paperBean) {
                super.onError(requestCode, failMessage, paperBean);
                view.onGetPaperListFail(failMessage);
            }

            @Override
            public void onSuccess(int requestCode, PaperBean bean) {
                List<PaperBean.PaperData> paperList = bean.getData();
                markSelectedPapers(paperList, type, id);
                view.onGetPaperListSuccess(paperList, isLoadMore);
            }
        });
    }

    /**
     * Uses the repeat-after list endpoint, whose parameters take the keyword first, then the page
     * and the size of ten.
     */
    private void loadPaperListAlt(final int page, String keyword, final String type,
                                  final boolean isLoadMore, final String id) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getRepeatAfterList(keyword, String.valueOf(page),
                String.valueOf(10)), new ApiCallback<PaperBean>() {
            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int requestCode, String failMessage, PaperBean paperBean) {
                super.onError(requestCode, failMessage, paperBean);
                view.onGetPaperListFail(failMessage);
            }

            @Override
            public void onSuccess(int requestCode, PaperBean bean) {
                List<PaperBean.PaperData> paperList = bean.getData();
                markSelectedPapers(paperList, type, id);
                view.onGetPaperListSuccess(paperList, isLoadMore);
            }
        });
    }

    public void loadBookInfo(final String moduleCode, String textBookCode, final String path) {
        // Stops before any network call when the textbook code yields no textbook id, reporting
        // failure with the module code.
        if (TextUtils.isEmpty(BookHelper.getTextBookId(textBookCode))) {
            view.onGetBookFail(moduleCode);
            return;
        }
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getModuleContent(moduleCode),
                new ApiCallback<ModuleContentBean>() {
                    @Override
                    public void onNoNetwork(int requestCode) {
                        view.onFailed(StringUtils.getString(R.string.string_load_error_tip));
                    }

                    @Override
                    public void onFailure(int requestCode, Observable call, Throwable t) {
                        view.onFailed(StringUtils.getString(R.string.string_load_error_tip));
                    }

                    @Override
                    public void onError(int requestCode, String failMessage, ModuleContentBean moduleContentBean) {
                        super.onError(requestCode, failMessage, moduleContentBean);
                        view.onFailed(failMessage);
                    }

                    @Override
                    public void onSuccess(int requestCode, ModuleContentBean moduleContentBean) {
                        List<ModuleData> data = moduleContentBean.getData();
                        findBookInfo(data, textBookCode, moduleCode);
                    }
                });
    }

    /**
     * Scans the modules for the one whose id is the textbook id, then scans that module's paper
     * modules for the one whose id is the book id. A match calls onGetBookInfo with the book id,
     * module name and book name, then returns. That return is the only way to leave without
     * reaching onGetBookFail at the bottom, so an empty or null module list or no match reports
     * failure. Example: a code mapping to textbook id T and book id B reports the name of module T
     * and of its paper module B.
     */
    private void findBookInfo(List<ModuleData> moduleList, String textBookCode, String moduleCode) {
        if (ListUtils.isNotEmpty(moduleList)) {
            for (ModuleData data : moduleList) {
                String textBookId = BookHelper.getTextBookId(textBookCode);
                if (!TextUtils.isEmpty(textBookId)) {
                    if (textBookId.equals(data.getId())) {
                        String bookId = BookHelper.getBookId(textBookCode);
                        if (!TextUtils.isEmpty(bookId)) {
                            List<PaperModuleBean.PaperModuleData.PaperModuleListBean> paperModules = data.getPaperModuleList();
                            if (ListUtils.isNotEmpty(paperModules)) {
                                for (PaperModuleBean.PaperModuleData.PaperModuleListBean bookInfo : paperModules) {
                                    if (bookId.equals(bookInfo.getId())) {
                                        view.onGetBookInfo(bookInfo.getId(), data.getName(), bookInfo.getName());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty textbook id stops the module scan at once, since no module could
                    // match it.
                    view.onGetBookFail(moduleCode);
                    break;
                }
            }
        }
        view.onGetBookFail(moduleCode);
    }

    /**
     * Requests word units for the given mode ids, the page and a page size of ten.
     */
    private void loadPaperListByMode(final int page, String modeIds, final String type,
                                     final boolean isLoadMore, final String id) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getWordUnits(modeIds, String.valueOf(page),
                String.valueOf(10)), new ApiCallback<PaperBean>() {
            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int requestCode, String failMessage, PaperBean paperBean) {
                super.onError(requestCode, failMessage, paperBean);
                view.onGetPaperListFail(failMessage);
            }

            @Override
            public void onSuccess(int requestCode, PaperBean bean) {
                List<PaperBean.PaperData> paperList = bean.getData();
                markSelectedPapers(paperList, type, id);
                view.onGetPaperListSuccess(paperList, isLoadMore);
            }
        });
    }

    public void loadPaperList(int page, String modeIds, String type,
                              boolean isLoadMore, String id) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        // Types "0", "7", "11" and "100" start no request, so the view gets no finish, success or
        // fail callback for them. "4", "6", "8" and "9" select their own loaders, and every other
        // code falls back to the exam list. modeIds becomes the keyword, the mode ids or the type
        // id, depending on the loader chosen.
        switch (type) {
            case "0":
            case "7":
            case "11":
            case "100":
                // no paper list is requested for these types
                break;
            case "4":
                loadPaperListByMode(page, modeIds, type, isLoadMore, id);
                break;
            case "6":
                loadPaperListByType(page, modeIds, type, isLoadMore, id);
                break;
            case "8":
            case "9":
                loadPaperListAlt(page, modeIds, type, isLoadMore, id);
                break;
            default:
                loadPaperListDefault(page, modeIds, type, isLoadMore, id);
                break;
        }
    }

    public void loadReadingDetail(String readingId, final int position) {
        // The position is handed back unchanged so the view can update the item at that place.
        requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().getReadingDetail(readingId), new ApiCallback<ReadingBean>() {
            @Override
            public void onSuccess(int requestCode, ReadingBean readingBean) {
                List<ExpandBean.ExpandData> expandList = readingBean.getData();
                // 清除类型已经选中的数据,重置所有类型
                resetExpandTypes(expandList);
                view.onGetReadingDetailSuccess(expandList, position);
            }
        });
    }

    /**
     * Gives every entry a fresh list from createReadingTypes, dropping any selection state the
     * entries carried before.
     */
    private void resetExpandTypes(List<ExpandBean.ExpandData> expandList) {
        if (ListUtils.isNotEmpty(expandList)) {
            for (ExpandBean.ExpandData data : expandList) {
                data.setTypeList(HomeworkTaskUtils.createReadingTypes());
            }
        }
    }

    /**
     * For each TaskData stored under id, scans the papers in order. A match on a top-level paper
     * marks it and moves on to the next task. Otherwise that paper's unit group is searched and
     * the first matching unit is marked, but the scan carries on through the remaining papers.
     * Example: tasks with question ids P2 and U7, against papers P1 (units U7, U8) and P2, mark U7
     * inside P1 and P2 itself. Marks are only added, never cleared, and nothing is marked when
     * either list is empty or null.
     */
    private void markSelectedPapers(List<PaperBean.PaperData> papers, String type, String id) {
        List<TaskData> taskDataList = TaskDataHelper.loadByCategory(id);
        if (ListUtils.isNotEmpty(papers) && ListUtils.isNotEmpty(taskDataList)) {
            for (TaskData taskData : taskDataList) {
                for (PaperBean.PaperData data : papers) {
                    if (taskData.getQuestionId().equals(data.getId())) {
                        // 找到相同的选中
                        data.setSelected(true);
                        break;
                    } else {
                        List<PaperBean.PaperData> unitGroupList = data.getUnitGroupList();
                        if (ListUtils.isNotEmpty(unitGroupList)) {
                            for (PaperBean.PaperData unitData : unitGroupList) {
                                if (taskData.getQuestionId().equals(unitData.getId())) {
                                    // 找到相同的选中
                                    unitData.setSelected(true);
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
     * Public, unlike the other loaders. Sends the page, a size of ten and the type id to the
     * repeat-after unit endpoint.
     */
    public void loadPaperListByType(final int page, String typeId, final String type,
                                    final boolean isLoadMore, final String id) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getRepeatAfterUnitList(String.valueOf(page),
                String.valueOf(10), typeId), new ApiCallback<PaperBean>() {
            @Override
            public void onFinish() {
                view.onGetPaperListFinished();
            }

            @Override
            public void onError(int requestCode, String failMessage, PaperBean paperBean) {
                super.onError(requestCode, failMessage, paperBean);
                view.onGetPaperListFail(failMessage);
            }

            @Override
            public void onSuccess(int requestCode, PaperBean bean) {
                List<PaperBean.PaperData> paperList = bean.getData();
                markSelectedPapers(paperList, type, id);
                view.onGetPaperListSuccess(paperList, isLoadMore);
            }
        });
    }
}
