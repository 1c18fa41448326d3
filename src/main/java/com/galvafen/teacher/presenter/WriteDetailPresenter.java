/*
 * Manages the choice of written-test questions, grouped by library type, for one category and
 * turns that choice into a saved task. Question groups come from the server
 * (loadRemoteWriteDetail) or from a cached JSON (loadFromJson). Both paths compare them with rows
 * stored through WriteDetailDataHelper for the same category, to pre-check or flag questions
 * already chosen. While the teacher picks, updateSelection, syncSelectedToLib and
 * saveSelectedToLib mirror the checked questions into those per-category rows. saveTestZone or
 * submitTestTask then build a TaskData of type "7" and save it through TaskDataHelper.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.util.AreaCacheUtils;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.HomeworkInfo;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.WriteDetailBean;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.core.model.dao.task.WriteDetailDataHelper;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.WriteDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class WriteDetailPresenter extends BasePresenter<WriteDetailView> {

    /**
     * Home module id written onto every TaskData this presenter builds. It is read from the
     * "module_home_id" key in MMKV.
     */
    private String moduleId;

    public WriteDetailPresenter(WriteDetailView view) {
        super(view);
        // The field has no initializer, so it is still null here and the stored value is read on
        // every construction.
        if (TextUtils.isEmpty(moduleId)) {
            moduleId = MmkvStore.INSTANCE.getString("module_home_id");
        }
    }

    /**
     * 判断本地是否已存有相同的题目
     */
    private boolean hasDuplicateWrittenId(List<WriteDetailData> writeDetailDataList, String categoryId) {
        // Compares every question id in the incoming groups with every question id in the
        // category's stored rows and returns at the first match. Empty input or no stored rows
        // gives false. The work grows with the product of both question counts.
        if (ListUtils.isNotEmpty(writeDetailDataList)) {
            List<WriteDetailData> list = WriteDetailDataHelper.loadByCategory(categoryId);
            if (ListUtils.isNotEmpty(list)) {

                for (WriteDetailData writeDetailData : writeDetailDataList) {
                    for (WriteDetailData writtenDetailData : list) {
                        List<WrittenListBean> writtenList = writeDetailData.getWrittenList();
                        List<WrittenListBean> writtenList1 = writtenDetailData.getWrittenList();
                        if (ListUtils.isNotEmpty(writtenList) && ListUtils.isNotEmpty(writtenList1)) {

                            for (WrittenListBean writtenListBean : writtenList1) {
                                for (WrittenListBean writtenListBean1 : writtenList) {
                                    if (writtenListBean.getId().equals(writtenListBean1.getId()))
                                        return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks the same pairs as hasDuplicateWrittenId, but instead of returning it checks each
     * incoming question whose id matches a stored one. It only ever sets the flag to true, so
     * questions already checked stay checked. The break ends the inner loop once a stored question
     * has found its match.
     */
    private void markDuplicateSelected(List<WriteDetailData> writeDetailDataList, String categoryId) {

        if (ListUtils.isNotEmpty(writeDetailDataList)) {
            List<WriteDetailData> list = WriteDetailDataHelper.loadByCategory(categoryId);
            if (ListUtils.isNotEmpty(list)) {

                for (WriteDetailData writeDetailData : writeDetailDataList) {
                    for (WriteDetailData writtenDetailData : list) {
                        List<WrittenListBean> writtenList = writeDetailData.getWrittenList();
                        List<WrittenListBean> writtenList1 = writtenDetailData.getWrittenList();
                        if (ListUtils.isNotEmpty(writtenList) && ListUtils.isNotEmpty(writtenList1)) {

                            for (WrittenListBean writtenListBean : writtenList1) {
                                for (WrittenListBean writtenListBean1 : writtenList) {
                                    if (writtenListBean.getId().equals(writtenListBean1.getId())) {
                                        writtenListBean1.setSelect(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 全选或取消全选
     */
    public void selectAll(List<WriteDetailData> writeDetailDataList, boolean isSelect) {
        // Changes the flags without refreshing the view. Call setAllSelected with updateUI true to
        // also get onNotifyData(0).
        setAllSelected(writeDetailDataList, isSelect, false);
    }

    /**
     * Sets both each group's flag and each of its questions' flags, so group and question state
     * agree afterwards. A null or empty list does nothing, not even the refresh.
     */
    public void setAllSelected(List<WriteDetailData> writeDetailDataList, boolean isSelect, boolean updateUI) {
        if (ListUtils.isNotEmpty(writeDetailDataList)) {
            for (int i = 0; i < writeDetailDataList.size(); i++) {
                WriteDetailData writeDetailData = writeDetailDataList.get(i);
                writeDetailData.setSelect(isSelect);
                List<WrittenListBean> writtenList = writeDetailData.getWrittenList();
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean writtenListBean : writtenList) {
                        writtenListBean.setSelect(isSelect);
                    }
                }
            }
            if (updateUI) view.onNotifyData(0);
        }
    }

    public boolean saveTestZone(List<WriteDetailData> data,
                                String categoryId,
                                String questionName,
                                String groupId,
                                String primaryColor) {
        // A blank name is the only case that reports a message to the view. The later false return
        // gives no message.
        if (TextUtils.isEmpty(questionName)) {
            view.onFailed("请输入试卷名称");
            return false;
        }
        // With null or empty data nothing is saved, onSaveSuccess is not called, and true is still
        // returned.
        if (ListUtils.isNotEmpty(data)) {
            List<HomeworkInfo.WriteListBean> writeListData = new ArrayList<>();
            double paperTotalScore = 0;
            // Ends up holding the last group's testModuleId, including from groups with nothing
            // checked.
            String testModuleId = null;
            for (WriteDetailData writeData : data) {
                // Each group yields at most one WriteListBean. Its type and lib type come from the
                // last checked question, its lib list gathers the ids of all checked questions,
                // and its score is their summed total. Example: checked questions scoring 2 and 3
                // give two ids and the score "5.0".
                HomeworkInfo.WriteListBean writeBean = new HomeworkInfo.WriteListBean();
                List<WrittenListBean> writtenList = writeData.getWrittenList();
                testModuleId = writeData.getTestModuleId();
                if (ListUtils.isNotEmpty(writtenList)) {
                    double writeTotalScore = 0;
                    for (WrittenListBean writtenBean : writtenList) {
                        if (writtenBean.isSelect()) {
                            writeBean.setType(writtenBean.getType());
                            writeBean.setWriteLibType(writtenBean.getWriteLibType());
                            // The new bean starts without a lib list, so the first checked
                            // question creates one. Later questions append to the list set back on
                            // the bean.
                            List<String> libList = writeBean.getLibList();
                            if (ListUtils.isEmpty(libList)) {
                                libList = new ArrayList<>();
                            }
                            libList.add(writtenBean.getId());
                            writeBean.setLibList(libList);
                            writeTotalScore += writtenBean.getTotalScore();
                        }
                    }
                    // Groups with no checked question add no entry and no score to the paper.
                    if (ListUtils.isNotEmpty(writeBean.getLibList())) {
                        writeBean.setScore(String.valueOf(writeTotalScore));

                        // Each group entry gets a 32-character upper-case hex id: a random UUID
                        // with its dashes removed.
                        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                        writeBean.setId(id);

                        paperTotalScore += writeTotalScore;
                        writeListData.add(writeBean);
                    }
                }
            }

            // time comes from HomeworkTaskUtils.calcWriteScore over all groups. A result of "0"
            // while at least one group entry exists returns false, with nothing saved and no
            // message to the view.
            String time = HomeworkTaskUtils.calcWriteScore(data);
            if("0".equals(time) && writeListData.size() > 0){
               return false;

            }
            TaskData taskData = new TaskData();
            taskData.setType("7");
            taskData.setName("笔试专区");
            taskData.setQuestionName(questionName);
            taskData.setQuestionId("7");
            taskData.setModulePath(primaryColor);
            taskData.setModuleId(moduleId);
            taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag("7"));
            taskData.setGroupId(groupId);
            // The group entries are stored as JSON in paperQuestionIds. The summed score goes to
            // NumberUtils.stripTrailingZeros in its String form, such as "5.0".
            taskData.setPaperQuestionIds(new Gson().toJson(writeListData));
            taskData.setTotalScore(NumberUtils.stripTrailingZeros(String.valueOf(paperTotalScore)));
            taskData.setCategoryId(categoryId);
            // This path writes writeType "1". loadRemoteWriteDetail looks up tasks with writeType
            // "2", and submitTestTask takes the value from its caller.
            taskData.setWriteType("1");
            taskData.setTime(time);
            taskData.setTestModuleId(testModuleId);

            TaskDataHelper.save(taskData);

            //删除本地缓存的空间
            WriteDetailDataHelper.deleteByCategory(categoryId);
            view.onSaveSuccess();
        }
        return true;
    }

    /**
     * 判断是否已有相同的笔试题
     */
    public boolean containsWrittenBean(List<WrittenListBean> writtenListBeanList, WrittenListBean writtenListBean) {
        // Matches by id alone. A null or empty list gives false.
        if (ListUtils.isNotEmpty(writtenListBeanList)) {
            for (WrittenListBean bean : writtenListBeanList) {
                if (bean.getId().equals(writtenListBean.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the cache kept under the test module id. A missing or empty cache ends the call
     * without notifying the view.
     */
    public void loadFromJson(String testModuleId, String categoryId) {
        String json = AreaCacheUtils.readCache(testModuleId);
        if (!TextUtils.isEmpty(json)) {
            WriteDetailData[] writeDetailData = new Gson().fromJson(json, WriteDetailData[].class);
            //解析
            List<WriteDetailData> writeDetailDataList = Arrays.asList(writeDetailData);

            // The parsed items are grouped by library type. The view receives the grouped list,
            // with matches against the category's stored rows already checked, and false as the
            // selected flag.
            List<WriteDetailData> groYpList = HomeworkTaskUtils.groupByWriteLibType(writeDetailDataList);

            if (ListUtils.isNotEmpty(writeDetailDataList)) {
                for (WriteDetailData data : writeDetailDataList) {
                    data.setGroupId(testModuleId);
                }
            }
            markDuplicateSelected(groYpList, categoryId);
            view.onGetWriteDetailSuccess(groYpList, false);
        }
    }

    /**
     * Counts checked questions per group and in total. When builder is given, each group appends
     * its type name, its count and "题、", including groups with a count of zero. For example, a
     * group with 2 checked adds its name followed by "2题、", and the caller gets the trailing
     * separator too.
     */
    public int countSelected(List<WriteDetailData> writeDetailData, StringBuilder builder) {
        int totalCount = 0;
        if (ListUtils.isNotEmpty(writeDetailData)) {
            for (WriteDetailData data : writeDetailData) {
                List<WrittenListBean> writtenList = data.getWrittenList();
                int count = 0;
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean bean : writtenList) {
                        if (bean.isSelect()) {
                            count++;
                        }
                    }
                }
                if (builder != null) {
                    builder.append(data.getQuestionsTypeName()).append(count).append("题、");
                }
                totalCount += count;
            }
        }
        return totalCount;
    }

    public void loadRemoteWriteDetail(String testModuleId, String categoryId) {
        // The view is told loading has begun before the request is sent. Only onSuccess is
        // overridden here; other outcomes are left to ApiCallback.
        view.onGetWriteDetailIng();
        requestWithOptions(
                false,
                false,
                RetrofitClient.obtainTeacherApi().getWriteDetail(testModuleId),
                new ApiCallback<WriteDetailBean>() {
                    @Override
                    public void onSuccess(int requestId, WriteDetailBean writeDetailBean) {
                        List<WriteDetailData> golData = writeDetailBean.getData();
                        boolean isIsSelected = false;
                        if (ListUtils.isNotEmpty(golData)) {
                            // Every group gets the test module id as its group id, and every
                            // question gets it as its pid, tying both to the module they came
                            // from.
                            for (WriteDetailData data : golData) {
                                data.setGroupId(testModuleId);
                                List<WrittenListBean> writtenList = data.getWrittenList();
                                if (ListUtils.isNotEmpty(writtenList)) {
                                    for (WrittenListBean bean : writtenList) {
                                        bean.setPid(testModuleId);
                                    }
                                }
                            }
                            //若本地已经存在相同的题型，则将其自动选中
                            TaskData taskData = TaskDataHelper.findByGroupCategoryWriteType(testModuleId, categoryId, "2");
                            if (taskData != null) {
                                isIsSelected = true;
                                selectAll(golData, true);
                            }
                            //判断本地是否有相同的题型
                            else if (hasDuplicateWrittenId(golData, categoryId)) {
                                view.onAddWriteDetail(golData);
                                return;
                            }
                        }
                        view.onGetWriteDetailSuccess(golData, isIsSelected);
                    }
                });
    }

    public void loadLocalWriteDetail(String categoryId) {
        // Hands the category's stored rows to the view exactly as loadByCategory returns them.
        List<WriteDetailData> golData = WriteDetailDataHelper.loadByCategory(categoryId);
        view.onGetWriteListDetailSuccess(golData);
    }

    /**
     * Groups without questions are skipped, so a list made only of empty groups counts as all
     * selected. A null or empty list gives false.
     */
    public boolean isAllSelected(List<WriteDetailData> writeDetailData) {
        if (ListUtils.isNotEmpty(writeDetailData)) {
            for (WriteDetailData data : writeDetailData) {
                List<WrittenListBean> writtenList = data.getWrittenList();
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean bean : writtenList) {
                        if (!bean.isSelect()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 将选择的题目同步到数据库中
     */
    public void syncSelectedToLib(List<WriteDetailData> data, String categoryId) {
        // For each question, looks up the stored row for its library type in the category. A
        // checked question is added to that row, or to a new row cloned from its group when none
        // exists, unless its id is already there. An unchecked question is removed by id, and a
        // row left empty is deleted. The lookup runs again for every question, so each save is
        // seen by the next question of the same type.
        if (ListUtils.isNotEmpty(data)) {
            for (WriteDetailData datum : data) {
                List<WrittenListBean> writtenList = datum.getWrittenList();
                if (ListUtils.isNotEmpty(writtenList)) {
                    for (WrittenListBean bean : writtenList) {
                        WriteDetailData findData = WriteDetailDataHelper.findByLibTypeCategory(bean.getWriteLibType(), categoryId);
                        if (bean.isSelect()) {
                            //数据不存在，新建
                            if (findData == null) {
                                List<WrittenListBean> writeLibBeans = new ArrayList<>();
                                writeLibBeans.add(bean);
                                // The clone keeps the group's other fields; only the question list
                                // and the category are replaced before saving.
                                WriteDetailData data1 = (WriteDetailData) datum.clone();
                                data1.setWrittenList(writeLibBeans);
                                data1.setCategoryId(categoryId);
                                WriteDetailDataHelper.save(data1);
                            }
                            //存在相同的，这个更新
                            else {
                                List<WrittenListBean> writtenList2 = findData.getWrittenList();
                                if(!containsWrittenBean(writtenList2,bean)){
                                    writtenList2.add(bean);
                                    WriteDetailDataHelper.save(findData);
                                }
                            }
                        } else if (findData != null) {
                            List<WrittenListBean> writtenList1 = findData.getWrittenList();
                            if (ListUtils.isNotEmpty(writtenList1)) {
                                // Removes only the first stored question with a matching id.
                                for (int i = 0; i < writtenList1.size(); i++) {
                                    WrittenListBean listBean = writtenList1.get(i);
                                    if (bean.getId().equals(listBean.getId())) {
                                        writtenList1.remove(i);
                                        break;
                                    }
                                }
                                if(ListUtils.isEmpty(writtenList1)){
                                    WriteDetailDataHelper.delete(findData);
                                }else{
                                    WriteDetailDataHelper.save(findData);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces rather than merges. The category's rows are deleted first whenever data is
     * non-empty, so passing isSelected false just clears them. With true, each group that has
     * checked questions is stored as a clone holding only those questions. Groups with nothing
     * checked are not stored.
     */
    public void saveSelectedToLib(List<WriteDetailData> data, boolean isSelected, String categoryId) {
        if (ListUtils.isNotEmpty(data)) {
            WriteDetailDataHelper.deleteByCategory(categoryId);
            if (isSelected) {
                for (WriteDetailData datum : data) {
                    WriteDetailData data1 = (WriteDetailData) datum.clone();
                    data1.setCategoryId(categoryId);
                    data1.setWrittenList(null);
                    List<WrittenListBean> writtenList = datum.getWrittenList();
                    if (ListUtils.isNotEmpty(writtenList)) {
                        List<WrittenListBean> selectedList = new ArrayList<>();
                        for (WrittenListBean bean : writtenList) {
                            if (bean.isSelect()) {
                                selectedList.add(bean);
                            }
                        }
                        if (ListUtils.isNotEmpty(selectedList)) {
                            data1.setWrittenList(selectedList);
                            data1.setBeanId(null);
                            WriteDetailDataHelper.save(data1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新每一个选择的item
     */
    public void updateSelection(WrittenListBean writtenListBean,
                                WriteDetailData expandableData,
                                String categoryId,
                                String testModuleId) {

        //试图从数据库找到相同的数据
        WriteDetailData find = WriteDetailDataHelper.findByLibTypeCategory(writtenListBean.getWriteLibType(), categoryId);
        // With no stored row for the question's library type, a new row is cloned from the group
        // holding only this question. Otherwise an unchecked question is removed by its first
        // matching id, a checked one is appended as is, and the row is deleted once its list is
        // empty.
        if (find == null) {
            List<WrittenListBean> writtenListBeans = new ArrayList<>();
            writtenListBeans.add(writtenListBean);

            WriteDetailData writeDetailData = (WriteDetailData) expandableData.clone();

            writeDetailData.setWrittenList(writtenListBeans);
            writeDetailData.setCategoryId(categoryId);
            // Unlike the rows made by syncSelectedToLib, this row also records the test module id.
            writeDetailData.setTestModuleId(testModuleId);

            WriteDetailDataHelper.save(writeDetailData);
        } else {
            List<WrittenListBean> writtenList = find.getWrittenList();
            if (!writtenListBean.isSelect()) {
                for (int i = 0; i < writtenList.size(); i++) {
                    WrittenListBean listBean = writtenList.get(i);
                    if (writtenListBean.getId().equals(listBean.getId())) {
                        writtenList.remove(i);
                        break;
                    }
                }
            } else {
                writtenList.add(writtenListBean);
            }
            if (ListUtils.isEmpty(writtenList)) {
                WriteDetailDataHelper.delete(find);
            } else {
                WriteDetailDataHelper.save(find);
            }
        }
    }

    /**
     * Builds a task from data already grouped by the caller. questionId is used as both the group
     * id and paperQuestionIds, remote becomes the write type, and the total comes from
     * HomeworkTaskUtils.buildWriteListAndSum. After saving, "add_or_delete_write" is posted
     * through EventHelper with questionId. An empty list does nothing.
     */
    public void submitTestTask(List<WriteDetailData> writtenDetailData,
                               String remote,
                               String questionId,
                               String questionName,
                               String primaryColor,
                               String categoryId,
                               String testModuleId) {
        if (ListUtils.isNotEmpty(writtenDetailData)) {
            // The new ArrayList passed in is not kept afterwards; only the returned total string
            // is used.
            String totalScore = HomeworkTaskUtils.buildWriteListAndSum(new ArrayList<>(), writtenDetailData);
            String time = HomeworkTaskUtils.calcWriteScore(writtenDetailData);

            TaskData taskData = new TaskData();
            taskData.setType("7");
            taskData.setName("笔试专区");
            taskData.setQuestionName(questionName);
            taskData.setQuestionId("7");
            taskData.setModulePath(primaryColor);
            taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag("7"));
            taskData.setGroupId(questionId);
            taskData.setModuleId(moduleId);
            taskData.setPaperQuestionIds(questionId);
            taskData.setTotalScore(totalScore);
            taskData.setCategoryId(categoryId);
            taskData.setWriteType(remote);
            taskData.setTime(time);
            taskData.setTestModuleId(testModuleId);

            TaskDataHelper.save(taskData);

            EventHelper.post("add_or_delete_write", questionId);
        }

    }
}
