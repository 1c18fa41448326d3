/*
 * Builds the content page of one homework task for a teacher checking student work. onDataReady
 * reads the task parameters from the arguments and asks TaskDetailPresenter to load by type. The
 * presenter answers through one of the PracticeDetailView callbacks (reading passage, listen-read
 * materials, words, dubbing, follow-along, writing, phonetics), and each callback inflates its own
 * section. Student lists and answers inside a section are fetched only when clicked, through
 * presenter callbacks, and open/closed flags on the row beans decide what the adapters draw. Audio
 * goes through playAudio, whose progress dialog is closed by the PlaybackController listener
 * methods, and the two video players are kept in fields so onDestroy can release them.
 */
package com.galvafen.teacher.core.fragment.task;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ActionCallback;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MagicIndicatorHelper;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.PlaybackController;
import com.galvafen.teacher.util.UpdateManager;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.CoverUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.presenter.TaskDetailPresenter;
import com.galvafen.teacher.view.PracticeDetailView;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteDetailActivity;
import com.galvafen.teacher.core.activity.task.CheckTaskActivity;
import com.galvafen.teacher.core.adapter.arrange.WriteContentAdapter;
import com.galvafen.teacher.core.adapter.check.CheckDubbingAnswerAdapter;
import com.galvafen.teacher.core.adapter.check.CheckDubbingContentAdapter;
import com.galvafen.teacher.core.adapter.check.CheckDubbingUserAdapter;
import com.galvafen.teacher.core.adapter.check.CheckPhoneticUserAdapter;
import com.galvafen.teacher.core.adapter.check.CheckReadingUserAdapter;
import com.galvafen.teacher.core.adapter.check.HeaderViewAdapter;
import com.galvafen.teacher.core.adapter.common.CommonFragmentPagerAdapter;
import com.galvafen.teacher.core.adapter.common.ViewPage2Adapter;
import com.galvafen.teacher.core.adapter.dubbing.ExplainContentAdapter;
import com.galvafen.teacher.core.adapter.dubbing.ExplainWordAdapter;
import com.galvafen.teacher.core.adapter.phonetic.LetterAdapter;
import com.galvafen.teacher.core.adapter.phonetic.LetterGroupAdapter;
import com.galvafen.teacher.core.adapter.task.StudentRecordAdapter;
import com.galvafen.teacher.core.dialog.DialogDubbingAnswer;
import com.galvafen.teacher.core.dialog.DialogVideoPlay;
import com.galvafen.teacher.core.fragment.check.MaterialHearFragment;
import com.galvafen.teacher.core.fragment.check.MaterialWriteFragment;
import com.galvafen.teacher.core.fragment.check.WordTaskContentFragment;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.DubbingAnswerDetailBean;
import com.galvafen.teacher.core.model.bean.DubbingDetailsBean;
import com.galvafen.teacher.core.model.bean.DubbingUserAnswerBean;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.FollowAnswerBean;
import com.galvafen.teacher.core.model.bean.FollowBean;
import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.ListenReadMaterialPracticeBean;
import com.galvafen.teacher.core.model.bean.PhoneticDetailBean;
import com.galvafen.teacher.core.model.bean.PhoneticDetailData;
import com.galvafen.teacher.core.model.bean.ReadingAnswerBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.core.model.bean.ReadingUserBean;
import com.galvafen.teacher.core.model.bean.StudentData;
import com.galvafen.teacher.core.model.bean.WordBean;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean;
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;
import com.galvafen.teacher.core.widget.EasyProgressDialog;
import com.galvafen.teacher.core.widget.ExpandViewPager;
import com.galvafen.teacher.core.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.teacher.core.widget.nicevideoplayer.TxVideoPlayerController;
import com.galvafen.teacher.core.widget.nicevideoplayer.PlayProgressStore;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements PracticeDetailView so the presenter can hand back results, and
 * PlaybackController.PlaybackListener so audio started by playAudio can close its progress dialog.
 */
public class TaskContentFragment extends BaseFragmentNew implements PracticeDetailView, PlaybackController.PlaybackListener {

    /**
     * Vertical parent that receives the section views. Every onGet callback except listen-read
     * appends here, and nothing in this class removes a section once it is added.
     */
    private LinearLayout container;

    /**
     * Created in onDataReady. onRetry and every lazy load in the click handlers call it, so those
     * paths need onDataReady to have run first.
     */
    private TaskDetailPresenter presenter;

    /**
     * Raw string from the "type_list" argument, passed only to presenter.getWordTypes to build the
     * word tabs.
     */
    private String typeList;

    /**
     * Comes from the host CheckTaskActivity, not from the arguments, and keys every answer and
     * student load below.
     */
    private String homeworkId;
    private String classId;


    /**
     * Holds the listen-read pager instead of container, because that section hides the scroll view
     * that wraps container.
     */
    private FrameLayout materialContainer;

    /**
     * Progress dialog of the most recent playAudio call. Each call overwrites it, and onPrepared
     * and onError dismiss whichever dialog is stored at that moment.
     */
    private EasyProgressDialog dialog;
    private String categoryId;
    private String passageType;
    /**
     * Passed through to the type load, the word tabs and the phonetic loads.
     */
    private String flag;
    private NestedScrollView scrollView;
    /**
     * Height in pixels of the scroll view, 600 until the first global layout measures it. It sizes
     * the listen-read pager, so a result that arrives before layout uses the default.
     */
    private int scrollHeight = 600;

    private String groupId;
    /**
     * Whether this is null or empty decides if the writing adapter hides its titles.
     */
    private String paperGroupId;
    /**
     * Read from "task_id" and passed only to the listen-read material fragments, while the other
     * loads use homeworkId.
     */
    private String taskId;


    /**
     * Dubbing player, kept as a field so onDestroy can release it.
     */
    private NiceVideoPlayer nxPlayerItem;
    /**
     * Follow-along player, kept for the same release in onDestroy.
     */
    private NiceVideoPlayer followPlayer;
    //读文
    private String readingType;
    /**
     * Shown as the title of the reading-passage and follow-along sections. The readingType field
     * above holds the type of the selected reading tab; loadReadingUsers compares it to drop stale
     * results, and toggleReadingAnswer switches on it.
     */
    private String paperName;


    /**
     * The layout returned here must contain overallScrollable, ll_content and flContainer, because
     * initData looks up those ids.
     */
    @Override
    protected int getLayoutId() {
        return 2131558652;
    }

    /**
     * Copies the arguments into fields before the single load request, because loadByType takes
     * them as parameters. Without arguments every field stays null and nulls are sent to the
     * presenter.
     */
    @Override
    protected void onDataReady() {
        presenter = new TaskDetailPresenter(this);
        // The host must be a CheckTaskActivity; any other host throws ClassCastException here.
        homeworkId = ((CheckTaskActivity) activity).getHomeworkId();
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getString("class_id");
            typeList = bundle.getString("type_list");
            paperName = bundle.getString("paper_name");
            categoryId = bundle.getString("category_id");
            passageType = bundle.getString("passageType");
            flag = bundle.getString("flag");
            groupId = bundle.getString("group_id");
            paperGroupId = bundle.getString("paper_group_id");
            taskId = bundle.getString("task_id");
        }
        // The presenter chooses which onGet callback answers. onRetry repeats this exact call with
        // the same stored fields.
        presenter.loadByType(homeworkId, groupId, classId, flag, categoryId, passageType, paperGroupId);
        // Registers this fragment for the preparation and error events of audio that playAudio
        // starts.
        PlaybackController.setListener(this);
    }

    /**
     * Audio is prepared, so the progress dialog closes and playback resumes.
     */
    @Override
    public void onPrepared() {
        DialogUtils.dismissDialog(dialog);
        PlaybackController.resume();
    }

    /**
     * Only closes the progress dialog; the error text is not shown to the user.
     */
    @Override
    public void onError(String error) {
        DialogUtils.dismissDialog(dialog);
    }

    /**
     * Empty because the dialog was already closed when the audio was prepared.
     */
    @Override
    public void onPlaybackEnded() {
    }

    @Override
    protected void initData() {
        scrollView = findView(R.id.overallScrollable);
        container = findView(R.id.ll_content);
        materialContainer = findView(R.id.flContainer);

        // The scroll view has no height until layout has run. The listener records the first
        // measured height, then removes itself so later layouts do not change scrollHeight.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollHeight = scrollView.getHeight();
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    /**
     * Releases only the players that a dubbing or follow section actually created. The playback
     * listener is cleared before release so the controller stops pointing at this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nxPlayerItem != null) {
            nxPlayerItem.release();
        }
        if (followPlayer != null) {
            followPlayer.release();
        }
        PlaybackController.setListener(null);
        PlaybackController.release();
    }

    /**
     * Retries with the stored fields, so a retry sends exactly the same request as the first load.
     */
    @Override
    public void onRetry(View view) {
        presenter.loadByType(homeworkId, groupId, classId, flag, categoryId, passageType, paperGroupId);
    }

    @Override
    public void onPracticeLoading() {
        loadMaster.showLoading();
    }

    @Override
    public void onPracticeFinished() {
        loadMaster.showContent();
    }

    /**
     * Builds the reading-passage section: cleaned passage text, a collapsible translation, a
     * listen button, and a row of reading-type tabs that reloads the student list. A null data
     * only switches to content and adds nothing.
     */
    @Override
    public void onGetExpandDetail(ExpandBean.ExpandData data) {
        loadMaster.showContent();
        if (data != null) {

            // Inflated with attachToRoot false and added to container only at the end, after every
            // listener is set.
            View view = LayoutInflater.from(activity).inflate(2131558927, container, false);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvTranslate = view.findViewById(R.id.tv_translate);

            TextView tvName = view.findViewById(R.id.tv_name);

            ImageView ivTts = view.findViewById(R.id.iv_listen);
            // The audio URL is read when the button is clicked and handed to playAudio.
            ivTts.setOnClickListener(v -> {
                String audioUrl = data.getAudioUrl();
                playAudio(audioUrl);
            });

            TextView tvExpandTranslate = view.findViewById(R.id.tv_expand_translate);
            // The label text itself holds the open/closed state. If it shows the expand caption,
            // the click shows the translation, switches to the close caption and swaps the icon;
            // any other text collapses it.
            tvExpandTranslate.setOnClickListener(v -> {
                String text = tvExpandTranslate.getText().toString();
                if ("展开译文".equals(text)) {
                    tvExpandTranslate.setText("关闭译文");
                    tvTranslate.setVisibility(View.VISIBLE);
                    Drawable nav_up = ContextCompat.getDrawable(activity, 2131231160);
                    tvExpandTranslate.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                } else {
                    tvExpandTranslate.setText("展开译文");
                    tvTranslate.setVisibility(View.GONE);
                    Drawable nav_up = ContextCompat.getDrawable(activity, 2131231161);
                    tvExpandTranslate.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                }
            });

            tvName.setText(paperName);
            WriteLibRenderer.setMarqueeText(tvName);

            // Cleanup order is formatText, normalizeText, then removal of every '#' and '\r', then
            // HTML formatting and parsing. For example, a remaining "Hi#\r" ends up as "Hi".
            String content = data.getContent();
            if (!TextUtils.isEmpty(content)) {
                content = StringUtils.formatText(content);
                content = StringUtils.normalizeText(content);
                content = content.replaceAll("#", "");
                content = content.replaceAll("\r", "");
                tvContent.setText(HtmlUtils.parse(StringUtils.formatHtml(content)));
            }
            String translate = data.getTranslate();

            // The translation gets the same removal, but before normalizeText and without
            // formatText.
            if (!TextUtils.isEmpty(translate)) {
                translate = translate.replaceAll("#", "");
                translate = translate.replaceAll("\r", "");
                translate = StringUtils.normalizeText(translate);
                tvTranslate.setText(HtmlUtils.parse(StringUtils.formatHtml(translate)));
            }

            RecyclerView rvUser = view.findViewById(R.id.rv_user);
            rvUser.setLayoutManager(new LinearLayoutManager(activity));
            // Shared backing list. loadReadingUsers refills this same object in place, because the
            // adapter and the row click handler both index into it by position.
            List<ReadingUserBean.ReadingUserData> listUsers = new ArrayList<>();
            CheckReadingUserAdapter checkReadingUserAdapter = new CheckReadingUserAdapter(listUsers);
            checkReadingUserAdapter.setQuestionId(data.getContent());
            rvUser.setAdapter(checkReadingUserAdapter);

            RecyclerView rvTabs = view.findViewById(R.id.rv_tabs);
            rvTabs.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            HeaderViewAdapter headerViewAdapter = new HeaderViewAdapter(data.getTypeList());
            // Sets readingType before calling loadReadingUsers, because that method captures the
            // current field value as the type it requests and later checks against.
            headerViewAdapter.setOnItemClickListener((adapter, view1, position) -> {
                ReadingTypeBean readingTypeBean = data.getTypeList().get(position);
                readingType = readingTypeBean.getType();
                headerViewAdapter.setSelectedType(readingType);
                headerViewAdapter.notifyDataSetChanged();
                checkReadingUserAdapter.setPaperId(readingType);
                loadReadingUsers(listUsers, checkReadingUserAdapter);
            });
            // The first type is selected at start, so the type list needs at least one entry; an
            // empty list throws IndexOutOfBoundsException here.
            ReadingTypeBean readingTypeBean = data.getTypeList().get(0);
            readingType = readingTypeBean.getType();
            headerViewAdapter.setSelectedType(readingType);
            checkReadingUserAdapter.setPaperId(readingType);
            loadReadingUsers(listUsers, checkReadingUserAdapter);

            // A child click opens or closes that student's answer for the current reading type.
            checkReadingUserAdapter.setOnItemChildClickListener((adapter, view12, position) -> {
                ReadingUserBean.ReadingUserData readingUserData = listUsers.get(position);
                toggleReadingAnswer(readingUserData, checkReadingUserAdapter, position);
            });

            // The tab adapter is attached after the initial selection is set, so the first bind
            // already shows the selected tab.
            rvTabs.setAdapter(headerViewAdapter);
            container.addView(view);
        }
    }

    /**
     * The scroll view is hidden even on the early return, so a null result or an empty material
     * list leaves the page blank.
     */
    @Override
    public void onGetListenReadDetail(ListenReadMaterialPracticeBean.Data.ListenReadMaterialPracticeData rxSubmitInfo) {
        loadMaster.showContent();
        scrollView.setVisibility(View.GONE);
        if (rxSubmitInfo == null || ListUtils.isEmpty(rxSubmitInfo.getMaterialList())) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(2131558928, materialContainer, false);
        MagicIndicator tabLayout = view.findViewById(R.id.list_tabs);
        ExpandViewPager viewPager = view.findViewById(R.id.vp_question);

        // Example: with the default height of 600 px and 44 dp equal to 88 px at density 2, the
        // pager gets 512 px.
        int height = scrollHeight - AppUtils.dpToPx(44);

        WriteLibRenderer.setViewHeight(viewPager, height);

        final List<FragmentPager> fragmentList = new ArrayList<>();
        for (int i = 0; i < rxSubmitInfo.getMaterialList().size(); i++) {
            ListenReadMaterialPracticeBean.Data.ListenReadMaterialPracticeData.MaterialList data = rxSubmitInfo.getMaterialList().get(i);
            // Categories 1 and 3 open a hearing page that also receives the category as a string,
            // and 2 opens a writing page. Any other category gets no page and no tab, and a null
            // category throws on unboxing.
            if (data.getMaterialCategory() == 1 || data.getMaterialCategory() == 3) {
                fragmentList.add(new FragmentPager(data.getMaterialName(), MaterialHearFragment.Companion.newInstance(taskId, classId, data.getMaterialId(), data.getMaterialCategory().toString())));
            } else if (data.getMaterialCategory() == 2) {
                fragmentList.add(new FragmentPager(data.getMaterialName(), MaterialWriteFragment.Companion.newInstance(taskId, data.getMaterialId(), classId)));
            }
        }

        // Uses the child fragment manager so the pages live and die with this fragment.
        CommonFragmentPagerAdapter adapterViewTask = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapterViewTask);
        // The indicator is bound to the same fragmentList, so tab titles line up with the pages by
        // index.
        MagicIndicatorHelper.INSTANCE.bindViewPager(activity, viewPager, tabLayout, fragmentList);

        materialContainer.addView(view);
    }

    /**
     * Only a non-empty list switches to content. One tab is made per type returned by
     * getWordTypes, and every tab gets the full word list together with its own type.
     */
    @Override
    public void onGetWordList(List<WordBean.WordData> wordList) {
        if (ListUtils.isNotEmpty(wordList)) {
            loadMaster.showContent();
            View view = LayoutInflater.from(activity).inflate(2131558929, container, false);
            MagicIndicator tabLayout = view.findViewById(R.id.list_tabs);
            ViewPager2 viewPager = view.findViewById(2131363476);
            List<FragmentPager> fragmentList = new ArrayList<>();
            for (ReadingTypeBean typeBean : presenter.getWordTypes(typeList)) {
                fragmentList.add(new FragmentPager(typeBean.getName(), WordTaskContentFragment.newInstance(wordList, typeBean.getType(), homeworkId, classId, flag)));
            }
            // ViewPage2Adapter is given this fragment, so the word pages are hosted by it.
            viewPager.setAdapter(new ViewPage2Adapter(this, fragmentList));
            MagicIndicatorHelper.INSTANCE.bindViewPager2(activity, viewPager, tabLayout, fragmentList);
            container.addView(view);
        }
    }

    /**
     * Builds the dubbing section: the task video, its sentences, and one row per student answer.
     */
    @Override
    public void onGetDubbingDetail(DubbingDetailsBean.DubbingDetailsData dubbingDetail, List<DubbingUserAnswerBean.DubbingUserAnswerData> dubbingAnswers) {
        View view = LayoutInflater.from(activity).inflate(2131558925, container, false);
        nxPlayerItem = view.findViewById(R.id.nxPlayerItem);
        // Player type comes from the stored "video_type" setting: 1 selects 111, and any other
        // value, including the default 0, selects 222.
        int type = MmkvStore.INSTANCE.getIntOrDefault("video_type", 0);
        if (type == 1) {
            nxPlayerItem.setPlayerType(111);
        } else {
            nxPlayerItem.setPlayerType(222);
        }
        String videoUrl = dubbingDetail.getVideoUrl();
        nxPlayerItem.setUp(videoUrl, null);
        WriteLibRenderer.setRoundCorners(nxPlayerItem, 16);
        TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(getActivityContext(), true);
        txVideoPlayerController.setImage(CoverUtils.getVideoCover(videoUrl));
        nxPlayerItem.setController(txVideoPlayerController);

        // Stores 0 as the saved position for this URL, so a player that resumes from stored
        // progress starts from the beginning.
        PlayProgressStore.save(activity, videoUrl, 0L);

        RecyclerView rvDubbing = view.findViewById(R.id.rv_sentence);
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        rvDubbing.setNestedScrollingEnabled(false);
        rvDubbing.setLayoutManager(new LinearLayoutManager(activity));
        CheckDubbingContentAdapter checkDubbingContentAdapter = new CheckDubbingContentAdapter(dubbingDetail.getSentences());
        rvDubbing.setAdapter(checkDubbingContentAdapter);


        RecyclerView recyclerView = view.findViewById(R.id.rv_user);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<DubbingUserAnswerBean.DubbingUserAnswerData, BaseViewHolder> adapter = new CheckDubbingAnswerAdapter(dubbingAnswers);
        // Each row has two clickable children: the answer area plays the student's audio over the
        // task video, and the problem area lists the student's sentences. Both download the answer
        // once from infoUrl and then reuse the copy stored on the row bean.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DubbingUserAnswerBean.DubbingUserAnswerData data = dubbingAnswers.get(position);
                String answerUrl = data.getInfoUrl();
                if (view.getId() == R.id.rl_dubbing_answer) {
                    // A null answer means this row's answer has not been downloaded yet. After the
                    // download, the callback runs the same dialog code as the branch below.
                    if (data.getAnswer() == null) {
                        //表示没有获取到音频
                        loadDubbingAnswer(answerUrl, data, dubbingDetail, () -> {
                            DialogVideoPlay dialogVideoPlay = new DialogVideoPlay();
                            dialogVideoPlay.setAudioUrl(data.getAnswer().getAudioURL());
                            dialogVideoPlay.setVideoUrl(videoUrl);
                            dialogVideoPlay.show(getChildFragmentManager(), "DialogVideoPlay");
                        });
                    } else {
                        DialogVideoPlay dialogVideoPlay = new DialogVideoPlay();
                        dialogVideoPlay.setAudioUrl(data.getAnswer().getAudioURL());
                        dialogVideoPlay.setVideoUrl(videoUrl);
                        dialogVideoPlay.show(getChildFragmentManager(), "DialogVideoPlay");
                    }
                } else if (view.getId() == R.id.ll_dubbing_problem) {
                    if (data.getAnswer() == null) {
                        //表示没有获取到音频
                        loadDubbingAnswer(answerUrl, data, dubbingDetail, () -> {
                            // Runs only after loadDubbingAnswer has stored the bean, so
                            // getAnswer() is set here.
                            List<DubbingAnswerDetailBean.DubbingAnswerSentence> sentenceLibs = data.getAnswer().getSentenceLibs();
                            DialogDubbingAnswer dialogDubbingAnswer = new DialogDubbingAnswer();
                            dialogDubbingAnswer.setSentences(sentenceLibs);
                            dialogDubbingAnswer.show(getChildFragmentManager(), "DialogDubbingAnswer");
                        });
                    } else {
                        List<DubbingAnswerDetailBean.DubbingAnswerSentence> sentenceLibs = data.getAnswer().getSentenceLibs();
                        DialogDubbingAnswer dialogDubbingAnswer = new DialogDubbingAnswer();
                        dialogDubbingAnswer.setSentences(sentenceLibs);
                        dialogDubbingAnswer.show(getChildFragmentManager(), "DialogDubbingAnswer");
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        container.addView(view);
        // Content is shown only after the section has been added.
        loadMaster.showContent();
    }

    /**
     * Builds the follow-along section: video, type, theme and level, optional word and sentence
     * lists, and the student list.
     */
    @Override
    public void onGetFollowDetail(FollowBean followBean) {
        View view = LayoutInflater.from(activity).inflate(2131558924, container, false);

        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(paperName);
        WriteLibRenderer.setMarqueeText(tvName);

        NiceVideoPlayer videoPlayer = view.findViewById(R.id.nxPlayerItem);
        // Stored before the explain check, so onDestroy releases this player even if the section
        // is never added.
        followPlayer = videoPlayer;
        int type = MmkvStore.INSTANCE.getIntOrDefault("video_type", 0);
        if (type == 1) {
            videoPlayer.setPlayerType(111);
        } else {
            videoPlayer.setPlayerType(222);
        }

        TextView tvType = view.findViewById(R.id.tv_type);
        TextView tvLevel = view.findViewById(R.id.tv_level);
        TextView tvTheme = view.findViewById(R.id.tv_theme);
        FollowBean.ExplainBean explain = followBean.getExplain();
        // A null explain returns before the view is added or content is shown, so nothing appears
        // for this result.
        if (explain == null){
            return;
        }
        tvType.setText(MessageFormat.format("类型：{0}", followBean.getClassify()));
        tvTheme.setText(MessageFormat.format("主题：{0}", followBean.getTheme()));
        // The level text comes from NumberUtils.getLevelLabel applied to the difficulty value.
        tvLevel.setText(NumberUtils.getLevelLabel(followBean.getDifficult()));

        ConstraintLayout llVocabulary = view.findViewById(R.id.ll_vocabulary);
        ConstraintLayout llBeyondVocabulary = view.findViewById(R.id.ll_beyond_vocabulary);
        ConstraintLayout llSentence = view.findViewById(R.id.ll_sentence);


        ImageView ivVocabulary = view.findViewById(R.id.iv_vocabulary);
        // The header icons are made visible, while each list below appears only when its data is
        // non-empty.
        ivVocabulary.setVisibility(View.VISIBLE);
        TextView tvVocabulary = view.findViewById(R.id.tv_vocabulary);
        ImageView ivBeyondVocabulary = view.findViewById(R.id.iv_beyond_vocabulary);
        ivBeyondVocabulary.setVisibility(View.VISIBLE);
        TextView tvBeyondVocabulary = view.findViewById(R.id.tv_beyond_vocabulary);
        TextView tvSentence = view.findViewById(R.id.tv_sentence);


        // Stays null when the list is empty, and the toggle methods return early on null, so
        // clicking that header does nothing.
        ExplainWordAdapter vocabularyAdapter = null;
        if (ListUtils.isNotEmpty(explain.getVocabularyList())) {
            RecyclerView recyclerViewWord = view.findViewById(R.id.rv_vocabulary);
            llVocabulary.setVisibility(View.VISIBLE);
            tvVocabulary.setVisibility(View.VISIBLE);
            recyclerViewWord.setVisibility(View.VISIBLE);
            recyclerViewWord.setLayoutManager(new LinearLayoutManager(activity));
            ExplainWordAdapter explainWordAdapter = new ExplainWordAdapter(explain.getVocabularyList());
            recyclerViewWord.setAdapter(explainWordAdapter);
            recyclerViewWord.setNestedScrollingEnabled(false);
            vocabularyAdapter = explainWordAdapter;
        }

        ExplainWordAdapter explainWordBeyondAdapter = null;
        if (ListUtils.isNotEmpty(explain.getBeyondVocabularyList())) {
            RecyclerView rv_beyond_vocabulary = view.findViewById(R.id.rv_beyond_vocabulary);
            llBeyondVocabulary.setVisibility(View.VISIBLE);
            tvBeyondVocabulary.setVisibility(View.VISIBLE);
            rv_beyond_vocabulary.setVisibility(View.VISIBLE);
            rv_beyond_vocabulary.setLayoutManager(new LinearLayoutManager(activity));
            ExplainWordAdapter beyondAdapter = new ExplainWordAdapter(explain.getBeyondVocabularyList());
            rv_beyond_vocabulary.setAdapter(beyondAdapter);
            rv_beyond_vocabulary.setNestedScrollingEnabled(false);
            explainWordBeyondAdapter = beyondAdapter;
        }

        // Copies into a final local because lambdas may capture only effectively final variables,
        // and the adapter variables above are reassigned.
        ExplainWordAdapter finalExplainWordBeyondAdapter = explainWordBeyondAdapter;
        ExplainContentAdapter contentAdapter = null;
        if (ListUtils.isNotEmpty(followBean.getList())) {
            RecyclerView recyclerViewSentence = view.findViewById(R.id.rv_sentence);
            llSentence.setVisibility(View.VISIBLE);
            tvSentence.setVisibility(View.VISIBLE);
            recyclerViewSentence.setVisibility(View.VISIBLE);
            recyclerViewSentence.setLayoutManager(new LinearLayoutManager(activity));
            ExplainContentAdapter explainWordAdapter = new ExplainContentAdapter(followBean.getList());
            recyclerViewSentence.setAdapter(explainWordAdapter);
            recyclerViewSentence.setNestedScrollingEnabled(false);
            contentAdapter = explainWordAdapter;
        }

        ExplainContentAdapter finalContentAdapter = contentAdapter;
        tvSentence.setOnClickListener(v -> toggleContentTranslation(finalContentAdapter, tvSentence, v));

        ExplainWordAdapter finalExplainWordAdapter1 = vocabularyAdapter;
        tvVocabulary.setOnClickListener(v -> toggleVocabularyExplain(finalExplainWordAdapter1, tvVocabulary, v));
        // tvBeyondVocabulary is passed for both text parameters, so the toggle changes the text
        // and the icon of the same view.
        tvBeyondVocabulary.setOnClickListener(v -> toggleBeyondVocabularyExplain(finalExplainWordBeyondAdapter, tvBeyondVocabulary, tvBeyondVocabulary, v));

        ImageView ivSentence = view.findViewById(R.id.iv_sentence);
        ivSentence.setVisibility(View.VISIBLE);

        String videoUrl = followBean.getVideoUrl();
        videoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(getActivityContext(), true);
        txVideoPlayerController.setImage(CoverUtils.getVideoCover(videoUrl));
        videoPlayer.setController(txVideoPlayerController);

        // As in the dubbing section, this stores 0 as the saved position for the follow video.
        PlayProgressStore.save(activity, videoUrl, 0L);

        RecyclerView recyclerView = view.findViewById(R.id.rv_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The same list backs the adapter and the click handler, which reads a row by its
        // position.
        List<StudentData> recordDataList = followBean.getUserList();

        CheckDubbingUserAdapter checkDubbingUserAdapter = new CheckDubbingUserAdapter(recordDataList);
        checkDubbingUserAdapter.setDubbingId(followBean.getContent());
        recyclerView.setAdapter(checkDubbingUserAdapter);
        // A child click opens or closes that student's sentence answers, loading them the first
        // time.
        checkDubbingUserAdapter.setOnItemChildClickListener((adapter, view1, position) -> toggleSentenceAnswer(recordDataList, adapter, view1, position));

        container.addView(view);
        loadMaster.showContent();
    }

    /**
     * Shows content even when details is empty. For a non-empty list it builds the writing
     * section, then fills answerList in the background; a click that comes before the answers
     * arrive passes whatever has been parsed so far.
     */
    @Override
    public void onGetWriteDetails(List<WriteDetailData> details) {
        loadMaster.showContent();
        if (ListUtils.isNotEmpty(details)) {
            List<WriteAnswerBean> answerList = new ArrayList<>();
            View view = LayoutInflater.from(activity).inflate(2131558944, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.rv_letters);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Divider of 10 dp between rows, with its color taken from a color resource.
            recyclerView.addItemDecoration(new DividerItemDecoration(AppUtils.dpToPx(10), ContextCompat.getColor(activity, 2131099770)));

            WriteContentAdapter contentAdapter = new WriteContentAdapter(details);
            // TextUtils.isEmpty covers both null and "", so either value hides the titles.
            if (TextUtils.isEmpty(paperGroupId)) {
                contentAdapter.setHideTitle(true);
            } else {
                contentAdapter.setHideTitle(false);
            }


            // The click gets both the group position and the item position; onWriteItemChildClick
            // uses them to find the item and its answers.
            contentAdapter.setChildClickListener((position, adapter, view1, position1) -> onWriteItemChildClick(details, answerList, position, adapter, view1, position1));

            recyclerView.setAdapter(contentAdapter);
            container.addView(view);
            // Requests all answer results of this homework and class with "4" as the fifth
            // argument. Each result's info field holds JSON for one WriteAnswerBean.
            presenter.loadAnswerResult(homeworkId, "", classId, "", "4", "", list -> {
                if (ListUtils.isNotEmpty(list)) {
                    Gson gson1 = new Gson();
                    for (AnswerResultBean.DataBean dataBean : list) {
                        String info = dataBean.getInfo();
                        if (!TextUtils.isEmpty(info)) {
                            // Each entry is parsed on its own, so a malformed one is printed and
                            // skipped while the others are still added.
                            try {
                                WriteAnswerBean answerBean = gson1.fromJson(info, WriteAnswerBean.class);
                                // The student's real name is copied onto the parsed bean, because
                                // it comes from the outer record.
                                answerBean.setName(dataBean.getRealName());
                                answerList.add(answerBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Adds one section per phonetic group, each with its own letter list, student list and
     * recording toggle. An empty group list adds nothing and leaves the loading state as it is.
     */
    @Override
    public void onGetPhoneticDetail(PhoneticDetailBean phoneticBean) {
        List<PhoneticDetailData> dataList = phoneticBean.getData();
        if (ListUtils.isNotEmpty(dataList)) {
            loadMaster.showContent();

            for (PhoneticDetailData data : dataList) {
                List<PhoneticDetailData.AlphabetListBean> alphabetListList = data.getAlphabetList();
                View viewPhonetic = LayoutInflater.from(activity).inflate(2131558942, container, false);
                RecyclerView rvLetters = viewPhonetic.findViewById(R.id.rv_letters);
                rvLetters.setLayoutManager(new LinearLayoutManager(activity));
                LetterGroupAdapter letterGroupAdapter = new LetterGroupAdapter(alphabetListList);
                // A word tap plays its pronunciation through playWordPronunciation.
                letterGroupAdapter.setItemClickListener((adapter, view1, position1) -> playWordPronunciation(adapter, view1, position1));
                rvLetters.setNestedScrollingEnabled(false);
                rvLetters.setAdapter(letterGroupAdapter);

                ConstraintLayout constraintLayout = viewPhonetic.findViewById(R.id.cl_recorder);
                RecyclerView rvUsers = viewPhonetic.findViewById(R.id.rv_users);
                rvUsers.setLayoutManager(new LinearLayoutManager(activity));

                // Starts empty for each group and is captured by this group's handlers; it is
                // filled on the first expand of the recording panel.
                List<AnswerResultBean.DataBean> dataBeans = new ArrayList<>();
                CheckPhoneticUserAdapter checkPhoneticUserAdapter = new CheckPhoneticUserAdapter(dataBeans);
                // A row child click opens or closes that student's phonetic answer, while the
                // adapter's own child listener plays the recording.
                checkPhoneticUserAdapter.setOnItemChildClickListener((adapter, view1, position1) -> togglePhoneticAnswer(dataBeans, checkPhoneticUserAdapter, adapter, view1, position1));
                checkPhoneticUserAdapter.setChildClickListener((baseQuickAdapter, view2, i) -> playStudentRecord(baseQuickAdapter, view2, i));
                rvUsers.setAdapter(checkPhoneticUserAdapter);

                TextView tvRecorder = viewPhonetic.findViewById(R.id.tv_recorder);
                tvRecorder.setOnClickListener(v -> toggleStudentRecordList(constraintLayout, tvRecorder, dataBeans, data, checkPhoneticUserAdapter, v));

                container.addView(viewPhonetic);
            }
        }
    }

    /**
     * The panel's visibility holds the state. The first expand loads the recordings; later expands
     * reuse them. If the load returns an empty list, dataBeans stays empty, so the next expand
     * requests again.
     */
    private void toggleStudentRecordList(ConstraintLayout constraintLayout, TextView tvRecorder, List<AnswerResultBean.DataBean> dataBeans, PhoneticDetailData data, CheckPhoneticUserAdapter checkPhoneticUserAdapter, View v) {
        if (constraintLayout.getVisibility() == View.GONE) {
            constraintLayout.setVisibility(View.VISIBLE);
            tvRecorder.setText("收起学生录音");
            Drawable nav_up = ContextCompat.getDrawable(activity, 2131231160);
            tvRecorder.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
            if (ListUtils.isEmpty(dataBeans)) {
                // The phonetic group's id and the stored flag narrow the answer results to this
                // group.
                presenter.loadAnswerResult(homeworkId, data.getId(), classId, "", flag, "", list -> {
                    dataBeans.clear();
                    dataBeans.addAll(list);
                    checkPhoneticUserAdapter.notifyDataSetChanged();
                });
            }
        } else {
            tvRecorder.setText("展开学生录音");
            Drawable nav_up = ContextCompat.getDrawable(activity, 2131231161);
            tvRecorder.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
            constraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter in the event is cast to StudentRecordAdapter, and the clicked row's audio URL is
     * played.
     */
    private void playStudentRecord(BaseQuickAdapter adapter, View view, int position) {
        StudentRecordAdapter studentRecordAdapter = (StudentRecordAdapter) adapter;
        AnswerResultBean.DataBean dataBean = studentRecordAdapter.getData().get(position);
        String audioUrl = dataBean.getAudioUrl();
        playAudio(audioUrl);
    }

    /**
     * Closing only clears the flag and redraws the row. Opening sets the flag first, then fetches
     * the answer list only if the row has none, so the row redraws open once the list arrives.
     */
    private void togglePhoneticAnswer(List<AnswerResultBean.DataBean> dataBeans, CheckPhoneticUserAdapter checkPhoneticUserAdapter, BaseQuickAdapter adapter, View view1, int position1) {
        AnswerResultBean.DataBean answerNode = dataBeans.get(position1);
        if (answerNode.isOpenPhoneticAnswer()) {
            answerNode.setOpenPhoneticAnswer(false);
            checkPhoneticUserAdapter.notifyItemChanged(position1);
        } else {
            answerNode.setOpenPhoneticAnswer(true);
            if (ListUtils.isEmpty(answerNode.getPhoneticAnswerList())) {
                presenter.loadPhoneticAnswer(dataBeans.get(position1).getUserId(), homeworkId, flag, phoneticAnswerList -> {
                    answerNode.setPhoneticAnswerList(phoneticAnswerList);
                    checkPhoneticUserAdapter.notifyItemChanged(position1);
                });
            } else {
                checkPhoneticUserAdapter.notifyItemChanged(position1);
            }
        }
    }

    /**
     * The English pronunciation is preferred, and the US one is used when it is null or empty.
     * Example: en "" and usa "b.mp3" plays "b.mp3".
     */
    private void playWordPronunciation(BaseQuickAdapter adapter, View view, int position) {
        LetterAdapter letterAdapter = (LetterAdapter) adapter;
        PhoneticDetailData.AlphabetListBean.WordListBean wordListBean = letterAdapter.getData().get(position);
        String enPronunciation = wordListBean.getEnPronunciation();
        if (TextUtils.isEmpty(enPronunciation)) {
            enPronunciation = wordListBean.getUsaPronunciation();
        }
        playAudio(enPronunciation);
    }

    /**
     * If the sentences are already cached on the row, the click just flips the open flag.
     * Otherwise they are loaded by homework and record id, stored, and the row opens.
     */
    private void toggleSentenceAnswer(List<StudentData> recordDataList, BaseQuickAdapter adapter, View view1, int position1) {
        StudentData recordData = recordDataList.get(position1);
        if (ListUtils.isNotEmpty(recordData.getSentences())) {
            if (recordData.isOpenAnswer()) {
                recordData.setOpenAnswer(false);
            } else {
                recordData.setOpenAnswer(true);
            }
            // Passes the record as a payload, so the adapter can do a partial rebind instead of a
            // full one.
            adapter.notifyItemChanged(position1, recordData);
        } else {
            presenter.loadDubbingAnswer(homeworkId, recordData.getId(), sentences -> {
                recordData.setSentences(sentences);
                recordData.setOpenAnswer(true);
                adapter.notifyItemChanged(position1);
            });
        }
    }

    /**
     * The adapter's showIntroduce flag holds the state. The click flips it, sets the matching text
     * resource and icon, and refreshes every row. A null adapter means the list was empty, so the
     * click returns.
     */
    private void toggleBeyondVocabularyExplain(ExplainWordAdapter explainWordAdapter, TextView tvVocabulary, TextView tvBeyondVocabulary, View v) {
        if (explainWordAdapter == null) return;
        if (explainWordAdapter.getShowIntroduce()) {
            Drawable drawableNav = ContextCompat.getDrawable(activity, 2131231160);
            tvVocabulary.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNav, null);
            tvBeyondVocabulary.setText(2131820708);
            explainWordAdapter.setShowIntroduce(false);
        } else {
            tvBeyondVocabulary.setText(2131820737);
            explainWordAdapter.setShowIntroduce(true);
            Drawable drawableNav = ContextCompat.getDrawable(activity, 2131231161);
            tvVocabulary.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNav, null);
        }
        explainWordAdapter.notifyDataSetChanged();
    }

    /**
     * Same flip as for the wider vocabulary list, applied to the core vocabulary header and its
     * adapter.
     */
    private void toggleVocabularyExplain(ExplainWordAdapter explainWordAdapter, TextView tvVocabulary, View v) {
        if (explainWordAdapter == null) return;
        if (explainWordAdapter.getShowIntroduce()) {
            Drawable drawableNav = ContextCompat.getDrawable(activity, 2131231160);
            tvVocabulary.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNav, null);
            tvVocabulary.setText(2131820708);
            explainWordAdapter.setShowIntroduce(false);
        } else {
            tvVocabulary.setText(2131820737);
            explainWordAdapter.setShowIntroduce(true);
            Drawable drawableNav = ContextCompat.getDrawable(activity, 2131231161);
            tvVocabulary.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNav, null);
        }
        explainWordAdapter.notifyDataSetChanged();
    }

    /**
     * The label names the action the next click performs: while translations are shown it reads as
     * the expand caption and the click hides them, and the other way round.
     */
    private void toggleContentTranslation(ExplainContentAdapter explainWordAdapter, TextView tvSentence, View v) {
        if (explainWordAdapter == null) return;
        if (explainWordAdapter.isShowTranslate()) {
            tvSentence.setText("展开翻译");
            Drawable drawableNav = ContextCompat.getDrawable(activity, 2131231160);
            tvSentence.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNav, null);
            explainWordAdapter.setShowTranslate(false);
        } else {
            tvSentence.setText("隐藏翻译");
            Drawable drawableNav = ContextCompat.getDrawable(activity, 2131231161);
            tvSentence.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNav, null);
            explainWordAdapter.setShowTranslate(true);
        }
        explainWordAdapter.notifyDataSetChanged();
    }

    /**
     * Only the statistics and expand children react. position selects the question group, and
     * position1 selects the written item inside it, whose answers presenter.findWrittenList picks
     * out of answerList.
     */
    private void onWriteItemChildClick(List<WriteDetailData> details, List<WriteAnswerBean> answerList, int position, BaseQuickAdapter adapter, View view1, int position1) {
        if (view1.getId() == R.id.tv_statistics_detail || view1.getId() == R.id.tv_expand_info) {
            WriteDetailData data = details.get(position);
            List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> writtenListAnswer = presenter.findWrittenList(answerList, data.getId(), ((WrittenListBean) data.getWrittenList().get(position1)).getId());
            Bundle bundle = new Bundle();
            // The detail screen receives homeworkId under the "task_id" key.
            bundle.putString("task_id", homeworkId);
            // The written item and the answer list must be Serializable; otherwise these casts
            // throw ClassCastException.
            bundle.putSerializable("write_content", (Serializable) data.getWrittenList().get(position1));
            bundle.putString("title", data.getQuestionsTypeName());
            bundle.putString("class_id", classId);
            bundle.putString("paper_question_ids", data.getId());
            bundle.putSerializable("write_answer", (Serializable) writtenListAnswer);
            ActivityNavigator.startActivityWithBundle(activity, ArrangeWriteDetailActivity.class, bundle);
        }
    }

    /**
     * 读文作答
     */
    private void loadReadingUsers(List<ReadingUserBean.ReadingUserData> listUsers, CheckReadingUserAdapter checkReadingUserAdapter) {
        // Uses readingType as it is when the call is made; a result that arrives after a switch
        // to another tab is ignored.
        String requestedType = readingType;
        presenter.loadReadingUser(homeworkId, requestedType, data -> {
            // Example: the user taps type "2" while the type "1" request is still running. When
            // the "1" result arrives, requestedType "1" differs from readingType "2", so it is
            // dropped.
            if (!TextUtils.equals(requestedType, readingType)) {
                return;
            }
            // Refills in place instead of replacing the list, because the adapter and the row
            // click handler hold this same object.
            listUsers.clear();
            listUsers.addAll(data);
            checkReadingUserAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Only types "1", "2" and "5" react to a row click; any other type does nothing. Answers are
     * fetched once per row and kept on the bean.
     */
    private void toggleReadingAnswer(ReadingUserBean.ReadingUserData readingUserData, CheckReadingUserAdapter checkReadingUserAdapter, int position1) {
        switch (readingType) {
            case "1":
            case "2":
            case "5":
                if (ListUtils.isNotEmpty(readingUserData.getReadingAnswer())) {
                    if (readingUserData.isOpenReadAnswer()) {
                        readingUserData.setOpenReadAnswer(false);
                    } else {
                        readingUserData.setOpenReadAnswer(true);
                    }
                    // Passes the row as a payload so the adapter can do a partial rebind.
                    checkReadingUserAdapter.notifyItemChanged(position1, readingUserData);
                } else {
                    // Sets the open flag only when the answer has arrived, so the row stays closed
                    // while the request runs.
                    presenter.loadReadingAnswer(readingUserData.getUserId(), groupId, homeworkId, readingType, data -> {
                        readingUserData.setReadingAnswer(data);
                        readingUserData.setOpenReadAnswer(true);
                        checkReadingUserAdapter.notifyItemChanged(position1);
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog, then starts playback; onPrepared or onError closes it. The dialog's
     * button handler dismisses it, shows a toast and resets MediaPlayerHelper.
     */
    private void playAudio(String audioUrl) {
        // The dialog field is assigned before the button can be pressed, so the handler dismisses
        // this same dialog.
        dialog = DialogUtils.showProgressWithButton(activity, getString(2131820882), getString(2131820884), getString(2131820605), false, (dialogInterface, which) -> {
            dialog.dismiss();
            ToastUtils.showToastRes(2131820606);
            MediaPlayerHelper.reset();
        });
        PlaybackController.play(audioUrl);
    }

    /**
     * Downloads the answer JSON, parses it, and copies each sentence's translation from the task
     * sentence with the same id. Only then is the answer stored on the row and the callback run.
     * Download or parse failures store nothing and run no callback, so the next click tries again.
     */
    private void loadDubbingAnswer(String answerUrl, DubbingUserAnswerBean.DubbingUserAnswerData dubbingUserAnswerData, DubbingDetailsBean.DubbingDetailsData dubbingDetail, ActionCallback actionCallback) {
        UpdateManager.fetchContent(answerUrl, new UpdateManager.DownloadListener() {
            @Override
            public void onDownloadSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    // For empty content Gson returns null. The loop below then fails and the catch
                    // swallows it, so the answer stays unset.
                    DubbingAnswerDetailBean bean = gson.fromJson(content, DubbingAnswerDetailBean.class);
                    // Stored only after the translation merge, so a failed merge leaves nothing
                    // cached and a later click downloads again.
                    for (DubbingAnswerDetailBean.DubbingAnswerSentence sentence : bean.getSentenceLibs()) {
                        for (DubbingDetailsBean.DubbingDetailsData.Sentences sentences : dubbingDetail.getSentences()) {
                            // The first task sentence with the same id supplies the translation.
                            // An answer sentence with no match keeps whatever translation it
                            // already had.
                            if (TextUtils.equals(sentence.getSentenceId(), sentences.getId())) {
                                sentence.setTranslatedText(sentences.getTranslatedText());
                                break;
                            }
                        }
                    }
                    dubbingUserAnswerData.setAnswer(bean);
                    actionCallback.invoke();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Empty, so a failed download only leaves the answer null, and no dialog opens.
            @Override
            public void onDownloadFailed(String msg) {

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Argument keys must match the ones onDataReady reads. taskId is stored under "task_id", while
     * homeworkId is not passed here because onDataReady takes it from the host activity.
     */
    public static TaskContentFragment newInstance(String taskId, String classId, String typeList,
                                                  String paperName, String categoryId, String passageType,
                                                  String groupId, String flag, String paperGroupId) {
        TaskContentFragment fragment = new TaskContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskId);
        bundle.putString("type_list", typeList);
        bundle.putString("class_id", classId);
        bundle.putString("paper_name", paperName);
        bundle.putString("category_id", categoryId);
        bundle.putString("passageType", passageType);
        bundle.putString("group_id", groupId);
        bundle.putString("flag", flag);
        bundle.putString("paper_group_id", paperGroupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Callback shape for delivering a loaded list of answer results.
     */
    public interface AnswerResultCallback {
        void onAnswersLoaded(List<AnswerResultBean.DataBean> list);
    }

    /**
     * Callback shape for delivering a loaded list of reading-passage students.
     */
    public interface ReadingUserCallback {
        void onReadingUsersLoaded(List<ReadingUserBean.ReadingUserData> list);
    }

    /**
     * Callback shape for delivering a loaded list of follow-along answers.
     */
    public interface FollowAnswerCallback {
        void onFollowAnswersLoaded(List<FollowAnswerBean> list);
    }

    /**
     * Callback shape for delivering one student's loaded reading answers.
     */
    public interface ReadingAnswerCallback {
        void onReadingAnswerLoaded(List<ReadingAnswerBean.ReadingAnswerData> list);
    }
}
