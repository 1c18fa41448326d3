/*
 * Previews one writing item passed in the extras. When the cleaned content is empty, per-question
 * views are built into blankLayout; otherwise the content is shown as rich text with inline remote
 * images, above a horizontally paged list of blanks. With "write_update" set, the toolbar action
 * toggles the item's select flag in place. Without it, the action is hidden and saved answers from
 * "write_answer" are shown. On destroy, a select flag that differs from its starting value causes
 * "update_write" to be posted.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.adapter.write.WriteBlanksAdapter;
import com.galvafen.teacher.core.model.bean.LabelStyle;
import com.galvafen.teacher.core.model.bean.WriteAnswerBean;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.widget.RemoteImageSpan;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.CoursePresenter;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.view.MarkerView2;
import com.galvafen.teacher.common.base.BaseActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 安排任务-写字详情
 *
 */

public class ArrangeWriteDetailActivity extends BaseActivityNew implements MarkerView2 {

    private SlidingUpPanelLayout slidingPanel;
    private TextView contentText;
    private WrittenListBean writtenItem;
    private LinearLayout blankLayout;
    private WriteBlanksAdapter blanksAdapter;
    /**
     * Backing list of blanksAdapter, refilled in place from the item's lib list.
     */
    private final List<WrittenListBean.LibListBean> libList = new ArrayList<>();
    /**
     * Snapshot of the select flag taken in updateSelectButton and compared with the current flag
     * in onDestroy.
     */
    private boolean wasSelected;
    private CoursePresenter presenter;
    /**
     * Read from the extras only on the non-update path; on the update path it stays null.
     */
    private List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean> answerList;

    @Override
    protected void initViews() {
        presenter = new CoursePresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            boolean isUpdate = bundle.getBoolean("write_update");
            titleView.setText(title);
            writtenItem = (WrittenListBean) bundle.getSerializable("write_content");
            String taskId = bundle.getString("task_id");
            if (isUpdate) {
                // In update mode the action shows "remove" or "add" depending on the item's
                // current state and records the starting state.
                updateSelectButton(actionView, writtenItem);
            } else {
                actionView.setVisibility(View.GONE);
                taskId = bundle.getString("task_id");
                answerList = (List<WriteAnswerBean.TitleListAnswerBean.WrittenListAnswerBean>)
                        bundle.getSerializable("write_answer");
            }
            // The cleaned content decides the layout: empty content uses built question views, and
            // non-empty content uses rich text with the blanks pager.
            String description = StringUtils.cleanText(writtenItem.getContent());
            if (TextUtils.isEmpty(description)) {
                contentText.setVisibility(View.GONE);
                slidingPanel.setVisibility(View.GONE);
                // 获取类型
                String type = writtenItem.getType();
                // Question views are built only for types "1", "6" and "8"; for other types with
                // empty content, nothing is added.
                if ("1".equals(type) || "6".equals(type) || "8".equals(type)) {
                    final List<WrittenListBean.LibListBean> questions = writtenItem.getLibList();
                    if (ListUtils.isNotEmpty(questions)) {
                        for (WrittenListBean.LibListBean question : questions) {
                            WriteLibRenderer.addQuestionView(question,
                                    type, "", writtenItem.getTopicList(),
                                    writtenItem.getResume(), blankLayout, this, writtenItem.getList());
                        }
                        // Answers are added only when a task id is present, matched by the first
                        // question's id.
                        if (!TextUtils.isEmpty(taskId)) {
                            HomeworkTaskUtils.addWriteAnswerItem(this, blankLayout, answerList, questions.get(0).getId());
                        }
                    }
                }
            } else {
                contentText.setVisibility(View.VISIBLE);
                String descriptionHtml = StringUtils.formatHtml(description);
                // Each <t> tag becomes an underline padded with two spaces on each side, so
                // "<t>ab</t>" turns into "<u>  ab  </u>" before parsing.
                descriptionHtml = descriptionHtml.replaceAll("<t>", "<u>" + "  ");
                descriptionHtml = descriptionHtml.replaceAll("</t>", "  " + "</u>");
                SpannableStringBuilder spanText = HtmlUtils.parse(descriptionHtml);
                final List<WrittenListBean.Picture> pictures = writtenItem.getList();
                if (ListUtils.isNotEmpty(pictures)) {
                    String label = spanText.toString();
                    final List<LabelStyle> styles = new ArrayList<>();
                    // Collects the positions of image placeholders in the parsed plain text,
                    // searching from offset 0.
                    HtmlUtils.addImageStyles(styles, label, 0);
                    if (ListUtils.isNotEmpty(styles)) {
                        // The i-th image placeholder takes the i-th picture; placeholders without
                        // a matching picture are left as text.
                        for (int i = 0; i < styles.size() && i < pictures.size(); i++) {
                            String iconUrl = pictures.get(i).getFileUrl();
                            if (TextUtils.isEmpty(iconUrl) || styles.size() < i) {
                                continue;
                            }
                            RemoteImageSpan span = new RemoteImageSpan(this, iconUrl, contentText, 1.0);
                            int spanStart = styles.get(i).getStart();
                            // The image and the click span both cover the seven characters
                            // starting at the placeholder's recorded start.
                            int spanEnd = styles.get(i).getStart() + 7;
                            // Its drawing and click methods are empty, so the range gets no link
                            // styling and taps do nothing.
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                }

                                @Override
                                public void onClick(@NonNull View widget) {
                                }
                            };
                            spanText.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanText.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                contentText.setText(spanText);
                libList.clear();
                // The blanks adapter receives the questions, the module name, question type,
                // topics and answers before a single full redraw.
                libList.addAll(writtenItem.getLibList());
                blanksAdapter.setModuleName(writtenItem.getTranslate());
                blanksAdapter.setQuestionType(writtenItem.getResume());
                blanksAdapter.setTopics(writtenItem.getTopicList());
                blanksAdapter.setAnswers(answerList);
                blanksAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        contentText = findViewById(R.id.tv_writeQuestion);
        blankLayout = findViewById(R.id.ll_blankContainer);
        RecyclerView blanksRv = findViewById(R.id.rv_blanks);
        // Pages horizontally. The snap helper is attached only when no fling listener is set,
        // because attachToRecyclerView throws if one already exists.
        blanksRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        if (blanksRv.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(blanksRv);
        }
        blanksAdapter = new WriteBlanksAdapter(libList);
        blanksRv.setAdapter(blanksAdapter);
        slidingPanel = findViewById(R.id.sliding_layout);
        actionView.setOnClickListener(this::toggleSelect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // "update_write" is posted only when the select flag ended in a different state than it
        // started.
        if (wasSelected != writtenItem.isSelect()) {
            EventHelper.post("update_write");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_preview;
    }

    private void updateSelectButton(TextView action, WrittenListBean writeItem) {
        wasSelected = writeItem.isSelect();
        if (writeItem.isSelect()) {
            action.setText(StringUtils.getString( R.string.remove));
            actionView.setTextColor(ContextCompat.getColor(this, R.color.color_ff6231));
        } else {
            action.setText(StringUtils.getString(R.string.add));
            actionView.setTextColor(ContextCompat.getColor(this, R.color.navy_blue));
        }
    }

    /**
     * Flips the item's flag and the action's label and color; nothing is saved here, and the
     * change is reported only through the event in onDestroy.
     */
    private void toggleSelect(View view) {
        if (writtenItem.isSelect()) {
            writtenItem.setSelect(false);
            actionView.setText("添加");
            actionView.setTextColor(ContextCompat.getColor(this, R.color.navy_blue));
        } else {
            writtenItem.setSelect(true);
            actionView.setText("移除");
            actionView.setTextColor(ContextCompat.getColor(this, R.color.color_ff6231));
        }
    }

    @Override
    protected boolean hasToolbar(){
        return true;
    }
}
