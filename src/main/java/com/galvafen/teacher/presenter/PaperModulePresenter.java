/*
 * Builds the tab pages of the paper and module screens, where each tab is a
 * NewPaperModuleFragment. loadGradeModules builds three fixed grade tabs on the spot, chosen by
 * the user's school stage. loadPaperModules and loadModuleContent fetch module lists from the
 * server and turn them into tabs through buildPagers. The modules field holds the last
 * loadModuleContent result, and showTeachingList reads it. When loadModuleContent is called for
 * subject "11", it sends the teaching list to the view in place of tabs. Network and server errors
 * are reported through view.onFailed.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.fragment.arrange.NewPaperModuleFragment;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.ModuleContentBean;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.util.BookHelper;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.view.TeachingModuleView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PaperModulePresenter extends BasePresenter<TeachingModuleView> {
    /**
     * Holds the data from the most recent loadModuleContent success. showTeachingList matches
     * against this field, not against its list argument.
     */
    private List<ModuleData> modules = new ArrayList<>();

    public PaperModulePresenter(TeachingModuleView moduleView) {
        super(moduleView);
    }

    /**
     * For type "1" the module id goes in as id; for any other type it goes in as direcId, and the
     * other argument is left "". The path text is extra2 + ">" + extra1 + name, so extra2 "A",
     * extra1 "B " and name "C" give "A>B C". An empty or null list returns null, which the caller
     * passes on to the view.
     */
    private List<FragmentPager> buildPagers(List<ModuleData> list, String sectionId, String subjectId, String extra1, String extra2, String type, String extra) {
        if (ListUtils.isNotEmpty(list)) {
            List<FragmentPager> pagers = new ArrayList<>();
            for (ModuleData data : list) {
                String id = "", direcId="";
                if ("1".equals(type)) {
                    id = data.getId();
                } else {
                    direcId = data.getId();
                }
                pagers.add(new FragmentPager(data.getName(), NewPaperModuleFragment.newInstanceWithModuleInfo(subjectId, id, direcId,
                        sectionId, "", extra2 + ">" + extra1 + data.getName(), extra2, "", extra, data.getPaperModuleList(), type)));
            }
            return pagers;
        }

        return null;
    }

    /**
     * Gives two fixed entries with ids "0" and "1". A new list is built on every call, so each
     * fragment gets its own instances.
     */
    private List<PaperModuleBean.PaperModuleData.PaperModuleListBean> buildCommonPapers() {
        List<PaperModuleBean.PaperModuleData.PaperModuleListBean> beans = new ArrayList<>();
        PaperModuleBean.PaperModuleData.PaperModuleListBean bean = new PaperModuleBean.PaperModuleData.PaperModuleListBean();
        bean.setName("通用试题");
        bean.setId("0");
        beans.add(bean);

        PaperModuleBean.PaperModuleData.PaperModuleListBean bean1 = new PaperModuleBean.PaperModuleData.PaperModuleListBean();
        bean1.setName("专用试题");
        bean1.setId("1");
        beans.add(bean1);
        return beans;
    }

    /**
     * The stage comes from the saved user section, not from sectionId, which is only passed on to
     * the fragments. The senior-high stage gets three tabs with grade codes "4" to "6"; any other
     * stage gets three junior tabs with "1" to "3".
     */
    public void loadGradeModules(String sectionId) {
        List<FragmentPager> pagers = new ArrayList<>();
        if (GradeUtil.isHighSchoolStage(UserDataHelper.getSection())) {
            pagers.add(new FragmentPager("高一", NewPaperModuleFragment.newInstance(sectionId, "0", null,
                    "4", "高一", "通用试题", "2", "2", buildCommonPapers())));
            pagers.add(new FragmentPager("高二", NewPaperModuleFragment.newInstance(sectionId, "0", null,
                    "5", "高二", "通用试题", "2", "2", buildCommonPapers())));
            pagers.add(new FragmentPager("高三", NewPaperModuleFragment.newInstance(sectionId, "0", null,
                    "6", "高三", "通用试题", "2", "2", buildCommonPapers())));

        } else {
            pagers.add(new FragmentPager("七年级", NewPaperModuleFragment.newInstance(sectionId, "0", null,
                    "1", "七年级", "通用试题", "2", "2", buildCommonPapers())));
            pagers.add(new FragmentPager("八年级", NewPaperModuleFragment.newInstance(sectionId, "0", null,
                    "2", "八年级", "通用试题", "2", "2", buildCommonPapers())));
            pagers.add(new FragmentPager("九年级", NewPaperModuleFragment.newInstance(sectionId, "0", null,
                    "3", "九年级", "通用试题", "2", "2", buildCommonPapers())));
        }

        view.onGetPaperModuleSuccess(pagers);
    }

    public void loadModuleContent(String moduleId, String sectionId, String subjectId, String extra1, String extra2, String extra, String grade, String term, String notebook) {
        // Only moduleId, grade, term and notebook go into the request; the remaining arguments are
        // used only when building tabs or the teaching list.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getIndexModule(moduleId, grade, term, notebook),
                new ApiCallback<ModuleContentBean>() {

                    @Override
                    public void onNoNetwork(int code) {
                        view.onFailed(StringUtils.getString(R.string.server_error));
                    }

                    @Override
                    public void onFailure(int code, Observable call, Throwable t) {
                        view.onFailed(StringUtils.getString(R.string.server_error));
                    }

                    @Override
                    public void onError(int code, String message, ModuleContentBean result) {
                        // super.onError runs first, then the view gets the server message.
                        super.onError(code, message, result);
                        view.onFailed(message);
                    }

                    @Override
                    public void onSuccess(int code, ModuleContentBean result) {
                        // The field is set before branching because showTeachingList reads it
                        // instead of its list argument.
                        modules = result.getData();
                        // subject "11" shows a teaching list instead of module pagers
                        if ("11".equals(subjectId)) {
                            showTeachingList(result.getData(), subjectId, extra1, extra2, extra);
                        } else {
                            List<FragmentPager> pagers = buildPagers(result.getData(), sectionId,
                                    subjectId, extra1, extra2, "2", extra);
                            view.onGetPaperModuleSuccess(pagers);
                        }
                    }
                });
    }

    public void loadPaperModules(String stage, String subjectId, String extra1, String extra2, String extra) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getModuleContent(stage), new ApiCallback<ModuleContentBean>() {

            @Override
            public void onNoNetwork(int code) {
                view.onFailed(StringUtils.getString(R.string.server_error));
            }

            @Override
            public void onFailure(int code, Observable call, Throwable t) {
                view.onFailed(StringUtils.getString(R.string.server_error));
            }

            @Override
            public void onError(int code, String message, ModuleContentBean result) {
                super.onError(code, message, result);
                view.onFailed(message);
            }

            @Override
            public void onSuccess(int code, ModuleContentBean result) {
                // Type "1" puts each module id into the fragment id, and stage is passed in the
                // sectionId position.
                List<FragmentPager> pagers = buildPagers(result.getData(), stage, subjectId, extra1, extra2, "1", extra);
                view.onGetPaperModuleSuccess(pagers);
            }
        });
    }

    /**
     * Looks up the textbook id for the subject and searches modules for an entry with that id. On
     * a match the view gets a one-element list and the book name, and the search stops at the
     * first match. An empty textbook id, an empty modules field or no match reports failure.
     */
    public void showTeachingList(List<ModuleData> list, String subjectId, String extra1, String extra2, String extra) {
        String notebookId = BookHelper.getTextBookId(subjectId);
        String subjectName = BookHelper.getBookName(subjectId);
        if (TextUtils.isEmpty(notebookId) || !ListUtils.isNotEmpty(modules)) {
            view.onGetTeachingListFail();
            return;
        }
        boolean found = false;
        for (ModuleData data : modules) {
            if (notebookId.equals(data.getId())) {
                found = true;
                List<ModuleData> list1 = new ArrayList<ModuleData>();
                list1.add(data);
                view.onGetTeachingListSuccess(list1, subjectName);
                break;
            }
        }
        if (!found) {
            view.onGetTeachingListFail();
        }
    }
}
