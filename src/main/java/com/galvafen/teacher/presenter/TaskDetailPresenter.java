/*
 * loadByType routes the item's flag to its API through load. load calls onPracticeLoading before
 * each request and onPracticeFinished in that request's finish hook. For flag "8" the detail
 * response starts a second load for the answers, so the loading and finished callbacks fire twice.
 * The other load methods use request and return data through TaskContentFragment callbacks, not
 * the view. getWordTypes and findWrittenList only transform data locally.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.fragment.task.TaskContentFragment;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.DubbingAnswerBean;
import com.galvafen.teacher.core.model.bean.DubbingDetailsBean;
import com.galvafen.teacher.core.model.bean.PhoneticAnswerBean;
import com.galvafen.teacher.core.model.bean.ReadingAnswerBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.ReadingUserBean;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.view.PracticeDetailView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Content and student answers of one homework item, for the check screens. The item's flag picks
 * the content: "7" words, "2" phonetics ("1" the same view of a paper's questions), "4" writing, "3" texts ("2" as passage type: dubbing
 * videos), "8" video practice, "30" listening/reading materials.
 */
public class TaskDetailPresenter extends BasePresenter<PracticeDetailView> {

    public TaskDetailPresenter(PracticeDetailView view) {
        super(view);
    }

    /**
     * Loads the item's content and hands it to the onGet*Detail callback of its kind, between
     * onPracticeLoading and onPracticeFinished.
     */
    public void loadByType(String homeworkId, String groupId, String classId, String flag, String categoryId,
                           String passageType, String paperGroupId) {
        // A null flag, like any flag without a case, loads nothing and fires no loading callbacks.
        if (flag == null) {
            return;
        }
        switch (flag) {
            case "7":
                load(RetrofitClient.obtainTeacherApi().getWorkItems(homeworkId), result -> view.onGetWordList(result.getData()));
                break;
            case "1":
            case "2":
                // Flags "1" and "2" share one endpoint, which also receives the flag. The whole
                // bean goes to onGetPhoneticDetail.
                load(RetrofitClient.obtainTeacherApi().getCartoonDeatil(groupId, homeworkId, flag), view::onGetPhoneticDetail);
                break;
            case "4":
                load(RetrofitClient.obtainTeacherApi().getWriteDetailNew(homeworkId, classId),
                        result -> view.onGetWriteDetails(result.getData() == null ? null : result.getData().getTitleList()));
                break;
            case "3":
                // The constant comes first, so a null passageType is safe here and falls to
                // getJkff.
                if ("2".equals(passageType)) {
                    load(RetrofitClient.obtainTeacherApi().getFunVoiceDetail(homeworkId), result -> view.onGetFollowDetail(result.getData()));
                } else {
                    load(RetrofitClient.obtainTeacherApi().getJkff(homeworkId, groupId, flag), result -> view.onGetExpandDetail(result.getData()));
                }
                break;
            case "8":
                load(RetrofitClient.getTeacherLogApiInitialized().getDubbingExerciseDetail(groupId),
                        result -> loadVideoAnswers(homeworkId, classId, result.getData()));
                break;
            case "30":
                load(RetrofitClient.getTeacherLogApiInitialized().getMaterialByItemId(homeworkId),
                        result -> view.onGetListenReadDetail(result.getData() == null ? null
                                : result.getData().getListenReadMaterialPracticeData()));
                break;
            default:
                break;
        }
    }

    /**
     * One-method callback, so each case can pass a lambda or method reference.
     */
    private interface Result<T> {
        void onResult(T result);
    }

    /**
     * view.onPracticeLoading runs before the request is issued.
     */
    private <T extends BaseBean> void load(Observable<T> observable, Result<T> result) {
        view.onPracticeLoading();
        requestWithOptions(false, false, observable, new ApiCallback<T>() {
            @Override
            public void onSuccess(int code, T bean) {
                result.onResult(bean);
            }

            @Override
            public void onFinish() {
                view.onPracticeFinished();
            }
        });
    }

    /**
     * The students' video answers ("3": dubbing practice) arrive together with the video's detail.
     */
    private void loadVideoAnswers(String homeworkId, String classId, DubbingDetailsBean.DubbingDetailsData detail) {
        // "3" is sent as the answer type. The captured detail is delivered together with the
        // answers in one onGetDubbingDetail call.
        load(RetrofitClient.getTeacherLogApiInitialized().listVideoAnswer(homeworkId, "3", classId),
                result -> view.onGetDubbingDetail(detail, result.getData()));
    }

    /**
     * The word practice types named in typeList, comma separated, in that order.
     */
    public List<ReadingTypeBean> getWordTypes(String typeList) {
        // A null or empty typeList gives an empty list.
        List<ReadingTypeBean> types = new ArrayList<>();
        if (!TextUtils.isEmpty(typeList)) {
            // split keeps empty middle parts but drops trailing ones: "a,,b" gives three types,
            // one of them "", while "a," gives one. Each type is looked up under flag "7".
            for (String type : typeList.split(",")) {
                String name = HomeworkTaskUtils.getSubTypeName("7", type);
                // The looked-up name fills both the first and the third argument.
                types.add(new ReadingTypeBean(name, type, name, false, null));
            }
        }
        return types;
    }

    /**
     * The students' answers to one question of the item.
     */
    public void loadAnswerResult(String homeworkId, String questionsId, String classId, String processId, String flag,
                                 String type, TaskContentFragment.AnswerResultCallback callback) {
        request(RetrofitClient.obtainTeacherApi().getUserHomList(homeworkId, questionsId, classId, processId, flag, type),
                new ApiCallback<AnswerResultBean>() {
                    @Override
                    public void onSuccess(int code, AnswerResultBean result) {
                        // Results go to the fragment's callback, not the view.
                        callback.onAnswersLoaded(result.getData());
                    }
                });
    }

    public void loadPhoneticAnswer(String userId, String homeworkId, String flag, TaskContentFragment.AnswerResultCallback callback) {
        request(RetrofitClient.obtainTeacherApi().getResultItems(userId, homeworkId, flag), new ApiCallback<PhoneticAnswerBean>() {
            @Override
            public void onSuccess(int code, PhoneticAnswerBean result) {
                callback.onAnswersLoaded(result.getData());
            }
        });
    }

    /**
     * One student's recorded sentences of a dubbing item.
     */
    public void loadDubbingAnswer(String homeworkId, String userId, TaskContentFragment.FollowAnswerCallback callback) {
        request(RetrofitClient.obtainTeacherApi().getIdiomReportDetail(homeworkId, userId), new ApiCallback<DubbingAnswerBean>() {
            @Override
            public void onSuccess(int code, DubbingAnswerBean result) {
                // The sentences are read straight off the bean, not from getData.
                callback.onFollowAnswersLoaded(result.getSentences());
            }
        });
    }

    /**
     * The students who read the text in the given reading type.
     */
    public void loadReadingUser(String homeworkId, String readingType, TaskContentFragment.ReadingUserCallback callback) {
        request(RetrofitClient.obtainTeacherApi().getReadingUsers(homeworkId, readingType), new ApiCallback<ReadingUserBean>() {
            @Override
            public void onSuccess(int code, ReadingUserBean result) {
                callback.onReadingUsersLoaded(result.getData());
            }
        });
    }

    public void loadReadingAnswer(String userId, String repeatAfterId, String homeworkId, String readingType,
                                  TaskContentFragment.ReadingAnswerCallback callback) {
        request(RetrofitClient.obtainTeacherApi().getReadingReport(userId, repeatAfterId, homeworkId, readingType),
                new ApiCallback<ReadingAnswerBean>() {
                    @Override
                    public void onSuccess(int code, ReadingAnswerBean result) {
                        callback.onReadingAnswerLoaded(result.getData());
                    }
                });
    }

    /**
     * Every student's answer to one written item of one question, each marked with the student's
     * name.
     */
    public List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> findWrittenList(List<WriteAnswerBean> answers,
                                                                                         String questionId, String writtenId) {
        // answers, questionId and writtenId must be non-null, since each is iterated or has equals
        // called on it.
        List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> found = new ArrayList<>();
        for (WriteAnswerBean answer : answers) {
            // Students with no titles are skipped.
            if (ListUtils.isEmpty(answer.getTitleList())) {
                continue;
            }
            for (WriteAnswerBean.TitleListAnswerBean title : answer.getTitleList()) {
                // Only titles whose id equals questionId and that have written items are searched.
                if (!questionId.equals(title.getId()) || ListUtils.isEmpty(title.getWrittenList())) {
                    continue;
                }
                for (WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean written : title.getWrittenList()) {
                    // Every written item with a matching id is added, so repeated ids across
                    // titles or students yield several entries.
                    if (writtenId.equals(written.getId())) {
                        if (ListUtils.isNotEmpty(written.getLibList())) {
                            for (WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean.LibListAnswerBean lib : written.getLibList()) {
                                // Tags each lib entry with the student's name, so the flattened
                                // list still shows whose answer each one is.
                                lib.setName(answer.getName());
                            }
                        }
                        found.add(written);
                    }
                }
            }
        }
        return found;
    }
}
