/*
 * Fetches the module content for a stage, turns each module into a GradeDataBean for the version
 * picker, and works out which module is the current one. loadBookVersions stores the fetched list
 * in moduleDataList. It then picks the selected id, starting from the id saved under the caller's
 * key, and calls loadBookList before reporting the versions to the view. loadBookList reads only
 * that stored list, so it does nothing until a load has succeeded with a non-empty list.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.GradeDataBean;
import com.galvafen.teacher.core.model.bean.ModuleContentBean;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.BookVersionView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BookVersionPresenter extends BasePresenter<BookVersionView>{
    /**
     * Module list from the last successful load. The success callback writes it and loadBookList
     * reads it, and each successful load replaces it.
     */
    private List<ModuleData> moduleDataList;

    public BookVersionPresenter(BookVersionView view) {
        super(view);
    }

    /**
     * key chooses which saved textbook id BookHelper reads and writes, so different callers keep
     * separate selections.
     */
    public void loadBookVersions(String stageId, final String key) {
        requestWithOptions(
                false,
                false,
                RetrofitClient.obtainTeacherApi().getModuleContent(stageId),
                new ApiCallback<ModuleContentBean>() {

                    @Override
                    public void onNoNetwork(int requestId) {
                        // A missing network and a transport failure both send the same fixed
                        // string to the view, while onError passes the server's error code
                        // instead.
                        view.onFailed(StringUtils.getString(2131820617));
                    }

                    @Override
                    public void onFailure(int requestId, Observable request, Throwable t) {
                        view.onFailed(StringUtils.getString(2131820617));
                    }

                    @Override
                    public void onError(int requestId, String errorCode, ModuleContentBean moduleContentBean) {
                        super.onError(requestId, errorCode, moduleContentBean);
                        view.onFailed(errorCode);
                    }

                    @Override
                    public void onSuccess(int requestId, ModuleContentBean contentBean) {
                        BookVersionPresenter.this.moduleDataList = contentBean.getData();
                        List<GradeDataBean> gradeDataBeans = new ArrayList<>();
                        // Selection falls back in two steps. With no saved id, the first module is
                        // picked and saved. If a saved id matches no module, the first module's id
                        // and name are shown but not saved. Example: saved "B" with modules A and
                        // C gives bookId "A" and A's name, while "B" stays stored.
                        String bookId = BookHelper.getTextBookId(key);
                        String bookName = "";
                        if(ListUtils.isNotEmpty(moduleDataList)){
                            if(TextUtils.isEmpty(bookId)) {
                                bookId = moduleDataList.get(0).getId();
                                BookHelper.saveTextBookId(key, bookId);
                            }
                            for (ModuleData moduleData : moduleDataList) {
                                GradeDataBean bean = new GradeDataBean();
                                bean.setGradeId(moduleData.getId());
                                bean.setName(moduleData.getName());
                                gradeDataBeans.add(bean);
                                if(bookId.equals(moduleData.getId())){
                                    bookName = moduleData.getName();
                                }
                            }
                            if(TextUtils.isEmpty(bookName)){
                                bookId = moduleDataList.get(0).getId();
                                bookName = moduleDataList.get(0).getName();
                            }

                        }
                        // loadBookList runs before onGetBookVersion, so the view gets the chosen
                        // module's book list before the version list and name. With an empty list,
                        // bookId stays as read from BookHelper and loadBookList does nothing.
                        loadBookList(bookId);
                        view.onGetBookVersion(gradeDataBeans,bookId,bookName);
                    }
                }
                );
    }


    /**
     * Finds moduleId in the stored list and gives its paper modules to the view. An id that
     * matches nothing falls back to the first module and reports that module's id instead. Because
     * equals is called on moduleId, it must be non-null whenever the list is non-empty.
     */
    public void loadBookList(String moduleId) {
        //加载模块
        if(ListUtils.isNotEmpty(moduleDataList)){
            for (ModuleData moduleData : moduleDataList) {
                if(moduleId.equals(moduleData.getId())){
                    List<PaperModuleBean.PaperModuleData.PaperModuleListBean> paperModuleList = moduleData.getPaperModuleList();
                    view.onGetBookListSuccess(paperModuleList, moduleId);
                    return;
                }
            }
            //没有上次选择的科目
            view.onGetBookListSuccess(moduleDataList.get(0).getPaperModuleList(), moduleDataList.get(0).getId());
        }
    }


}
