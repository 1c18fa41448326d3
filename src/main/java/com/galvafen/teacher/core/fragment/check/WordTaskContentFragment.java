/*
 * Lists a task's words and, on request, shows the students' answers for one word. The answers are
 * fetched through TaskDetailPresenter the first time and toggled open or closed afterwards.
 * onDataReady reads back the arguments saved by newInstance and builds a CheckWordNewAdapter over
 * the shared wordList. Taps inside a row go to clickChild, which picks the answer kind from
 * taskType. For read and phonetic tasks, one fetch returns per-student JSON that is split across
 * every word in wordList. All audio, whether a word's pronunciation or a student's recording, goes
 * through playAudio.
 */
package com.galvafen.teacher.core.fragment.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.adapter.check.CheckWordNewAdapter;
import com.galvafen.teacher.core.adapter.check.CheckWordReadDetailAdapter;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.DubbingDetailsBean;
import com.galvafen.teacher.core.model.bean.DubbingUserAnswerBean;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.FollowBean;
import com.galvafen.teacher.core.model.bean.ListenReadMaterialPracticeBean;
import com.galvafen.teacher.core.model.bean.PhoneticDetailBean;
import com.galvafen.teacher.core.model.bean.WordBean;
import com.galvafen.teacher.core.model.bean.WordInfoDetailBean;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.presenter.TaskDetailPresenter;
import com.galvafen.teacher.view.PracticeDetailView;
import com.galvafen.teacher.util.PlaybackController;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WordTaskContentFragment extends BaseFragmentNew implements PracticeDetailView {
    /**
     * Word items shared with the adapter. Answer lists and open flags are stored on these objects,
     * so the adapter redraws from the same instances this fragment changes.
     */
    private List<WordBean.WordData> wordList;
    /**
     * Read from the arguments. taskType selects the answer kind ("1" to "6") in clickChild, and
     * taskId, classId and flag are passed unchanged to every answer request.
     */
    private String taskType, taskId, classId, flag;

    private RecyclerView recyclerView;

    private TaskDetailPresenter presenter;

    /**
     * Packs the arguments into a Bundle under fixed keys that onDataReady reads back, so the keys
     * here and there must stay in step.
     */
    public static WordTaskContentFragment newInstance(List<WordBean.WordData> wordList, String taskType, String taskId, String classId, String flag) {
        WordTaskContentFragment fragment = new WordTaskContentFragment();
        Bundle bundle = new Bundle();
        // Because of this cast, wordList must be a Serializable list at runtime, such as an
        // ArrayList; otherwise a ClassCastException is thrown here.
        bundle.putSerializable("param1", (Serializable) wordList);
        bundle.putString("param2", taskType);
        bundle.putString("class_id", classId);
        bundle.putString("task_id", taskId);
        bundle.putString("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_word_answer;
    }

    @Override
    protected void initData() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void onDataReady() {
        // The presenter receives this fragment as its view, but answers on this screen arrive
        // through the callbacks passed to loadAnswerResult.
        presenter = new TaskDetailPresenter(this);

        Bundle bundle = getArguments();
        // Without arguments no adapter is attached, so the list stays empty and no click handler
        // can run.
        if (bundle != null) {
            wordList = (List<WordBean.WordData>) bundle.getSerializable("param1");
            taskType = bundle.getString("param2");
            classId = bundle.getString("class_id");
            taskId = bundle.getString("task_id");
            flag = bundle.getString("flag");

            CheckWordNewAdapter adapter = new CheckWordNewAdapter(wordList);
            adapter.setAnswerType(taskType);
            // Taps inside a word row, such as the open-answers toggle and the speaker icon, go to
            // clickChild with the row position.
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> clickChild(adapter, baseQuickAdapter, view, i));
            // A second listener, for taps inside a row's nested per-student answer list; see
            // onItemClick.
            adapter.setChildClickListener(this::onItemClick);

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The adapter passed in is the nested answer adapter, so i indexes one student's answer, not a
     * word. The URL is read from the WordInfoDetailBean that fillReadAnswers and
     * fillPhoneticAnswers attach to each answer they build.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        List<AnswerResultBean.DataBean> list = ((CheckWordReadDetailAdapter) baseQuickAdapter).getData();
        String url = list.get(i).getWordInfoDetailBean().getAudioUrl();
        playAudio(url);
    }

    /**
     * i is the word's row position and is used both to index wordList and to redraw that row, so
     * adapter rows must match wordList one to one. A taskType outside "1" to "6" makes the toggle
     * do nothing.
     */
    private void clickChild(CheckWordNewAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int id = view.getId();
        if (id == R.id.openTV) {
            // Toggle answers already loaded, otherwise fetch them for this word first
            switch (taskType) {
                // Every case follows the same pattern with its own answer list and open flag. A
                // non-empty list means answers were loaded before, so only the flag flips and the
                // row is redrawn with the word as payload; an empty list triggers a request. For
                // example, the first tap fetches and opens, the second closes, and the third
                // reopens without a request.
                case "1":
                    WordBean.WordData data1 = wordList.get(i);
                    if (ListUtils.isNotEmpty(data1.getAnswerReadList())) {
                        if (data1.isOpenReadAnswer()) {
                            data1.setOpenReadAnswer(false);
                        } else {
                            data1.setOpenReadAnswer(true);
                        }
                        adapter.notifyItemChanged(i, data1);
                    } else {
                        // Read answers go to fillReadAnswers, which fills every word in wordList,
                        // not only data1.
                        presenter.loadAnswerResult(taskId, data1.getId(), classId, data1.getId(), flag, taskType
                                , list -> fillReadAnswers(data1, adapter, i, list));
                    }
                    break;
                case "2":
                    WordBean.WordData data2 = wordList.get(i);
                    if (ListUtils.isNotEmpty(data2.getAnswerMeanList())) {
                        if (data2.isOpenMeanAnswer()) {
                            data2.setOpenMeanAnswer(false);
                        } else {
                            data2.setOpenMeanAnswer(true);
                        }
                        adapter.notifyItemChanged(i, data2);
                    } else {
                        // Meaning answers arrive ready for this one word. An empty result leaves
                        // the list empty, so the next tap asks the server again, and a toast
                        // reports that no student has answered yet.
                        presenter.loadAnswerResult(taskId, data2.getId(), classId, data2.getId(), flag, taskType, list -> {
                            if (ListUtils.isNotEmpty(list)) {
                                data2.setAnswerMeanList(list);
                                data2.setOpenMeanAnswer(true);
                                adapter.notifyItemChanged(i, data2);
                            } else {
                                ToastUtils.showToast("暂无学生做题");
                            }
                        });
                    }
                    break;
                case "3":
                    WordBean.WordData data3 = wordList.get(i);
                    if (ListUtils.isNotEmpty(data3.getAnswerWordList())) {
                        if (data3.isOpenWordAnswer()) {
                            data3.setOpenWordAnswer(false);
                        } else {
                            data3.setOpenWordAnswer(true);
                        }
                        adapter.notifyItemChanged(i, data3);
                    } else {
                        presenter.loadAnswerResult(taskId, data3.getId(), classId, data3.getId(), flag, taskType, list -> {
                            if (ListUtils.isNotEmpty(list)) {
                                data3.setAnswerWordList(list);
                                data3.setOpenWordAnswer(true);
                                adapter.notifyItemChanged(i, data3);
                            } else {
                                ToastUtils.showToast("暂无学生做题");
                            }
                        });
                    }
                    break;
                case "4":
                    WordBean.WordData data4 = wordList.get(i);
                    if (ListUtils.isNotEmpty(data4.getAnswerSpellList())) {
                        if (data4.isOpenSpellAnswer()) {
                            data4.setOpenSpellAnswer(false);
                        } else {
                            data4.setOpenSpellAnswer(true);
                        }
                        adapter.notifyItemChanged(i, data4);
                    } else {
                        presenter.loadAnswerResult(taskId, data4.getId(), classId, data4.getId(), flag, taskType, list -> {
                            if (ListUtils.isNotEmpty(list)) {
                                data4.setAnswerSpellList(list);
                                data4.setOpenSpellAnswer(true);
                                adapter.notifyItemChanged(i, data4);
                            } else {
                                ToastUtils.showToast("暂无学生做题");
                            }
                        });
                    }
                    break;
                case "5":
                    WordBean.WordData data5 = wordList.get(i);
                    if (ListUtils.isNotEmpty(data5.getAnswerPhoneticList())) {
                        if (data5.isOpenPhoneticAnswer()) {
                            data5.setOpenPhoneticAnswer(false);
                        } else {
                            data5.setOpenPhoneticAnswer(true);
                        }
                        adapter.notifyItemChanged(i, data5);
                    } else {
                        // As in case "1", fillPhoneticAnswers splits the phonetic results across
                        // all words.
                        presenter.loadAnswerResult(taskId, data5.getId(), classId, data5.getId(), flag, taskType,
                                list -> fillPhoneticAnswers(data5, adapter, i, list));
                    }
                    break;
                case "6":
                    WordBean.WordData data6 = wordList.get(i);
                    if (ListUtils.isNotEmpty(data6.getAnswerListenList())) {
                        if (data6.isOpenListenAnswer()) {
                            data6.setOpenListenAnswer(false);
                        } else {
                            data6.setOpenListenAnswer(true);
                        }
                        adapter.notifyItemChanged(i, data6);
                    } else {
                        presenter.loadAnswerResult(taskId, data6.getId(), classId, data6.getId(), flag, taskType, list -> {
                            if (ListUtils.isNotEmpty(list)) {
                                data6.setAnswerListenList(list);
                                data6.setOpenListenAnswer(true);
                                adapter.notifyItemChanged(i, data6);
                            } else {
                                ToastUtils.showToast("暂无学生做题");
                            }
                        });
                    }
                    break;
            }
        } else if (id == R.id.iv_play_audio) {
            // The speaker icon plays the word's own pronunciation. getEnPronunciation is
            // preferred; getUsaPronunciation is used when the first is null or empty, and it is
            // passed on even if it is empty too.
            WordBean.WordData data = wordList.get(i);
            String url;
            if (!TextUtils.isEmpty(data.getEnPronunciation())) {
                url = data.getEnPronunciation();
            } else {
                url = data.getUsaPronunciation();
            }
            playAudio(url);
        }
    }

    /**
     * Single exit for all audio: logs the URL, then hands it to PlaybackController.
     */
    private void playAudio(String url) {
        Logger.e("url:" + url);
        PlaybackController.play(url);
    }

    // Spreads each student's per-word results onto the matching words of the task
    private void fillReadAnswers(WordBean.WordData wordData, CheckWordNewAdapter adapter, int i, List list) {
        // An empty result only shows the no-answers toast and leaves every word's read list as it
        // was.
        if (ListUtils.isNotEmpty(list)) {
            // Clearing every word first means this response replaces, rather than adds to, answers
            // from an earlier fetch.
            for (WordBean.WordData wdata : wordList) {
                wdata.setAnswerReadList(new ArrayList<>());
            }
            // Each element is one student, whose infoDetail holds a JSON array of that student's
            // per-word results.
            for (AnswerResultBean.DataBean dataBean : (List<AnswerResultBean.DataBean>) list) {
                String infoDetail = dataBean.getInfoDetail();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<WordInfoDetailBean>>() {
                    }.getType();
                    // Gson returns null for a null or empty string, which the check below turns
                    // into no answers. A malformed string throws into the catch, which skips only
                    // this student and carries on with the rest.
                    List<WordInfoDetailBean> detailBeanList = gson.fromJson(infoDetail, type);
                    if (ListUtils.isNotEmpty(detailBeanList)) {
                        for (WordBean.WordData wdata : wordList) {
                            List<AnswerResultBean.DataBean> answerList = wdata.getAnswerReadList();
                            // Each student's answer is appended to the list built from this
                            // response.
                            if (ListUtils.isEmpty(answerList)) {
                                answerList = new ArrayList<>();
                            }
                            for (WordInfoDetailBean wordInfoDetailBean : detailBeanList) {
                                // Every word is matched against this student's entries, and the
                                // first entry with the same word id becomes the student's answer
                                // for that word: name, score as text and recording URL. For
                                // example, with two students whose arrays both hold words A and B,
                                // A and B each end with two answers, in student order.
                                if (wordInfoDetailBean.getWordId().equals(wdata.getId())) {
                                    AnswerResultBean.DataBean answer = new AnswerResultBean.DataBean();
                                    answer.setRealName(dataBean.getRealName());
                                    answer.setName(dataBean.getName());
                                    answer.setScore(wordInfoDetailBean.getScore() + "");
                                    answer.setInfo(wordInfoDetailBean.getAudioUrl());
                                    answer.setWordInfoDetailBean(wordInfoDetailBean);
                                    answerList.add(answer);
                                    // Leaving the inner loop keeps at most one answer per student
                                    // per word, even if the array repeats a word id.
                                    break;
                                }
                            }
                            wdata.setAnswerReadList(answerList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the tapped row is opened and redrawn. The other words now hold answers but stay
            // closed, and a later tap on one of them toggles it without a request.
            wordData.setOpenReadAnswer(true);
            adapter.notifyItemChanged(i, wordData);
        } else {
            ToastUtils.showToast("暂无学生做题");
        }
    }

    /**
     * Same splitting as fillReadAnswers, applied to each word's phonetic answer list and phonetic
     * open flag.
     */
    private void fillPhoneticAnswers(WordBean.WordData wordData, CheckWordNewAdapter adapter, int i, List list) {
        if (ListUtils.isNotEmpty(list)) {
            for (WordBean.WordData wdata : wordList) {
                wdata.setAnswerPhoneticList(new ArrayList<>());
            }
            for (AnswerResultBean.DataBean dataBean : (List<AnswerResultBean.DataBean>) list) {
                String infoDetail = dataBean.getInfoDetail();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<WordInfoDetailBean>>() {
                    }.getType();
                    List<WordInfoDetailBean> detailBeanList = gson.fromJson(infoDetail, type);
                    if (ListUtils.isNotEmpty(detailBeanList)) {
                        for (WordBean.WordData wdata : wordList) {
                            List<AnswerResultBean.DataBean> answerList = wdata.getAnswerPhoneticList();
                            if (ListUtils.isEmpty(answerList)) {
                                answerList = new ArrayList<>();
                            }
                            for (WordInfoDetailBean wordInfoDetailBean : detailBeanList) {
                                if (wordInfoDetailBean.getWordId().equals(wdata.getId())) {
                                    AnswerResultBean.DataBean answer = new AnswerResultBean.DataBean();
                                    answer.setRealName(dataBean.getRealName());
                                    answer.setName(dataBean.getName());
                                    answer.setScore(wordInfoDetailBean.getScore() + "");
                                    answer.setInfo(wordInfoDetailBean.getAudioUrl());
                                    answer.setWordInfoDetailBean(wordInfoDetailBean);
                                    answerList.add(answer);
                                    break;
                                }
                            }
                            wdata.setAnswerPhoneticList(answerList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            wordData.setOpenPhoneticAnswer(true);
            adapter.notifyItemChanged(i, wordData);
        } else {
            ToastUtils.showToast("暂无学生做题");
        }
    }

    /**
     * The PracticeDetailView callbacks from here down do nothing. This screen gets its data from
     * its arguments and from the loadAnswerResult callbacks.
     */
    @Override
    public void onGetWordList(List<WordBean.WordData> words) {

    }

    @Override
    public void onGetListenReadDetail(ListenReadMaterialPracticeBean.Data.ListenReadMaterialPracticeData practiceData) {

    }

    @Override
    public void onGetDubbingDetail(DubbingDetailsBean.DubbingDetailsData detailsBean, List<DubbingUserAnswerBean.DubbingUserAnswerData> answerData) {

    }

    @Override
    public void onGetFollowDetail(FollowBean detailBean) {

    }

    @Override
    public void onGetWriteDetails(List<WriteDetailData> writeDetailBeans) {

    }

    @Override
    public void onGetPhoneticDetail(PhoneticDetailBean detailBean) {

    }

    @Override
    public void onGetExpandDetail(ExpandBean.ExpandData detailBean) {

    }

    @Override
    public void onPracticeFinished() {

    }

    @Override
    public void onPracticeLoading() {

    }
}
