/*
 * Builds and stores word-practice tasks. It fetches the words of a question, restores earlier
 * selections from locally saved TaskData, and saves the teacher's chosen words and practice types
 * as a task. loadWords marks the words listed in a stored task's paperQuestionIds, and
 * buildReadingTypes preselects practice types from the stored type list. arrangeWordTask writes
 * both selections back into the first stored TaskData for its key, or into a new one. Selection
 * state lives in the select flags of the beans passed between the view and these methods.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;
import com.galvafen.teacher.core.model.bean.WordBean;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.WordView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WordPresenter extends BasePresenter<WordView> {

    public WordPresenter(WordView wordView) {
        super(wordView);
    }

    /**
     * Looks up stored tasks by question and category and uses only the first whose question id
     * equals questionId. It sets select on each word whose id appears in that task's
     * comma-separated paperQuestionIds; "w1,w3" marks w1 and w3. Flags on other words are never
     * cleared here.
     */
    private void markSelectedWords(List<WordBean.WordData> datas, String questionId, String categoryId) {
        if (ListUtils.isNotEmpty(datas)) {
            List<TaskData> taskDatas = TaskDataHelper.loadByQuestionCategory(questionId, categoryId);
            if (ListUtils.isNotEmpty(taskDatas)) {
                for (TaskData taskData : taskDatas) {
                    if (questionId.equals(taskData.getQuestionId())) {
                        String paperQuestionIds = taskData.getPaperQuestionIds();
                        if (!TextUtils.isEmpty(paperQuestionIds)) {
                            String[] ids = paperQuestionIds.split(",");
                            if (ids.length > 0) {
                                for (String id : ids) {
                                    for (WordBean.WordData data : datas) {
                                        // This break stops at the first word with a matching id,
                                        // so if the list holds duplicate ids only the first is
                                        // marked.
                                        if (id.equals(data.getId())) {
                                            data.setSelect(true);
                                            break;
                                        }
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

    /**
     * Does nothing unless both lists are non-empty. At least one selected word and one selected
     * practice type are required; otherwise onFailed is reported. The stored task is looked up
     * with questionName as its question argument, and questionName is also stored as the task's
     * question id.
     */
    public void arrangeWordTask(List<WordBean.WordData> datas, List<ReadingTypeBean> readingTypeBeans,
                                String questionName, String questionBagName, String moduleType, String moduleId,
                                String moduleCategoryId, String precociousModuleId) {
        if (ListUtils.isNotEmpty(datas) && ListUtils.isNotEmpty(readingTypeBeans)) {

            StringBuilder ids = new StringBuilder();
            for (WordBean.WordData data : datas) {
                if (data.isSelect()) {
                    ids.append(data.getId()).append(",");
                }
            }


            if (TextUtils.isEmpty(ids.toString())){
                view.onFailed("请选择要布置的单词");
                return;
            }

            List<TaskTypeData> typeDatas = new ArrayList<>();
            for (ReadingTypeBean typeBean : readingTypeBeans) {
                if (typeBean.isSelect()) {
                    typeDatas.add(new TaskTypeData(typeBean.getName(), typeBean.getType()));
                }
            }

            // The trailing comma is trimmed only after the types pass validation. ids cannot be
            // empty here, because the empty check above has already returned.
            if (ListUtils.isEmpty(typeDatas)) {
                view.onFailed("请选择要布置单词类型");
                return;
            } else {
                ids.delete(ids.length() - 1, ids.length());
            }

            // If a task is already stored for questionName and moduleCategoryId, the first one is
            // reused and its fields are overwritten; otherwise a new TaskData is filled.
            TaskData taskData = null;
            List<TaskData> taskDatas = TaskDataHelper.loadByQuestionCategory(questionName, moduleCategoryId);
            if (ListUtils.isNotEmpty(taskDatas)) {
                taskData = taskDatas.get(0);
            } else {
                taskData = new TaskData();
            }

            // The task is tagged with type "4", and its name and flag come from HomeworkTaskUtils
            // for the same "4".
            taskData.setName(HomeworkTaskUtils.getModuleName("4"));
            taskData.setQuestionId(questionName);
            taskData.setQuestionName("单词练习" + questionBagName);
            taskData.setPaperQuestionIds(ids.toString());
            taskData.setFlag(HomeworkTaskUtils.mapTypeToFlag("4"));
            taskData.setTypeList(typeDatas);
            taskData.setType("4");
            taskData.setModuleId(moduleId);
            taskData.setModulePath(moduleType);
            taskData.setCategoryId(moduleCategoryId);
            taskData.setTestModuleId(precociousModuleId);

            // onAddTaskList is called only when TaskDataHelper.save returns true. A false result
            // is shown to the teacher as the message about the per-assignment question limit.
            if (TaskDataHelper.save(taskData)) {
                view.onAddTaskList();
            } else {
                view.onFailed("单次最多只能布置10道题");
            }
        }
    }

    /**
     * onGetWordsIng is sent before the request. No-network and transport failures show the
     * word_null string resource, while server errors pass the server's message through. On
     * success, stored selections are applied to the words before the view sees them.
     */
    public void loadWords(final String questionId, final String categoryId) {
        view.onGetWordsIng();
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getWords(questionId), new ApiCallback<WordBean>() {

            @Override
            public void onNoNetwork(int code) {
                view.onGetWordsFail(StringUtils.getString(R.string.word_null));
            }

            @Override
            public void onFailure(int code, Observable call, Throwable t) {
                view.onGetWordsFail(StringUtils.getString(R.string.word_null));
            }

            @Override
            public void onError(int code, String message, WordBean data) {
                view.onGetWordsFail(message);
            }

            @Override
            public void onSuccess(int code, WordBean wordBean) {
                List<WordBean.WordData> datas = wordBean.getData();
                markSelectedWords(datas,questionId,categoryId);
                view.onGetWordsSuccess(datas);
            }
        });
    }

    /**
     * Counts the words whose select flag is set; null or empty input gives 0.
     */
    public int countSelectedWords(List<WordBean.WordData> datas) {
        int count = 0;
        if (ListUtils.isNotEmpty(datas)) {
            for (WordBean.WordData data : datas) {
                count += data.isSelect() ? 1 : 0;
            }
        }

        return count;
    }

    /**
     * Always returns the same six practice types, all unselected unless the first stored task for
     * questionId and categoryId lists exam types. Each stored code from "1" to "6" selects its
     * matching bean, and unknown codes are ignored.
     */
    public List<ReadingTypeBean> buildReadingTypes(String questionId, String categoryId) {
        List<ReadingTypeBean> typeBeans = new ArrayList<>();

        ReadingTypeBean readingTypeBean6 = new ReadingTypeBean("朗读", "1", "朗", false, "逐个单词朗读纠音");
        ReadingTypeBean readingTypeBean7 = new ReadingTypeBean("识读音标", "5", "识", false, "看音标朗读对应单词的正确读音");
        ReadingTypeBean readingTypeBean1 = new ReadingTypeBean("看词选义", "2", "义", false, "看单词选择正确的词义");
        ReadingTypeBean readingTypeBean2 = new ReadingTypeBean("看义选词", "3", "词", false, "看词义选择正确的单词");
        ReadingTypeBean readingTypeBean3 = new ReadingTypeBean("听词选义", "6", "听", false, "听单词录音选择正确的词义");
        ReadingTypeBean readingTypeBean4 = new ReadingTypeBean("听音拼写", "4", "拼", false, "听录音正确拼写单词");


        List<TaskData> taskDatas = TaskDataHelper.loadByQuestionCategory(questionId, categoryId);

        if (ListUtils.isNotEmpty(taskDatas)) {
            TaskData taskData = taskDatas.get(0);
            List<TaskTypeData> typeDatas = taskData.getTypeList();
            for (TaskTypeData typeData : typeDatas) {
                switch (typeData.getExamType()) {
                    case "1"://朗读
                        readingTypeBean6.setSelect(true);
                        break;
                    case "2"://看词选义
                        readingTypeBean1.setSelect(true);
                        break;
                    case "3"://看义选词
                        readingTypeBean2.setSelect(true);
                        break;
                    case "4"://听音拼写
                        readingTypeBean4.setSelect(true);
                        break;
                    case "5"://识读音标
                        readingTypeBean7.setSelect(true);
                        break;
                    case "6"://听词选义
                        readingTypeBean3.setSelect(true);
                        break;
                }
            }
        }

        // Display order differs from the code values: the list is ordered 1, 5, 2, 3, 6, 4.
        typeBeans.add(readingTypeBean6);
        typeBeans.add(readingTypeBean7);
        typeBeans.add(readingTypeBean1);
        typeBeans.add(readingTypeBean2);
        typeBeans.add(readingTypeBean3);
        typeBeans.add(readingTypeBean4);

        return typeBeans;
    }

    /**
     * This method and setAllWordsSelect below both leave null or empty lists untouched and mutate
     * the given beans in place.
     */
    public void clearReadingTypeSelection(List<ReadingTypeBean> datas) {
        if (ListUtils.isNotEmpty(datas)) {
            for (ReadingTypeBean data : datas) {
                data.setSelect(false);
            }
        }
    }

    public void setAllWordsSelect(List<WordBean.WordData> datas, boolean isSelect) {
        if (ListUtils.isNotEmpty(datas)) {
            for (WordBean.WordData data : datas) {
                data.setSelect(isSelect);
            }
        }
    }
}
