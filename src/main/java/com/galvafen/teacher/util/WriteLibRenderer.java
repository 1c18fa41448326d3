/*
 * Static helpers that build and adjust Android views for showing written questions.
 * buildQuestionView is the main path. It picks the question's choice content from the bean, or for
 * sources "6", "7" and "8" parses it from JSON. It then adds a styled title with remote images
 * spanned in, plus one row per option, and fills a WriteAnswerChoiceView with answer, source,
 * analysis, exam points and topics before appending it to the given LinearLayout.
 * showStatisticsAnswer uses addTextRow to add rows for who answered right, wrong or not at all.
 * The remaining methods are small view utilities for size, refresh state, marquee text, rounded
 * clipping and click backgrounds.
 */
package com.galvafen.teacher.util;

import static com.galvafen.teacher.util.AppUtils.dpToPx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.LabelStyle;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.widget.ChoiceView;
import com.galvafen.teacher.core.widget.RemoteImageSpan;
import com.galvafen.teacher.core.widget.WriteAnswerChoiceView;

import java.util.ArrayList;
import java.util.List;

public class WriteLibRenderer {


    /**
     * Builds the question with no numbering prefix and always attaches the answer panel.
     */
    public static void addQuestionView(WrittenListBean.LibListBean libListBean, String from, String translate, List<WrittenListBean.Topic> text_topic, String resume,
                                       LinearLayout llQuestion, Context context, List<WrittenListBean.Picture> pictureList) {
        buildQuestionView(libListBean, from, translate, text_topic, resume, llQuestion, context, pictureList, null, true);
    }

    /**
     * When riches is set it becomes a "(riches)" prefix on the title, coloured orange. When isAdd
     * is false the title, options or text row are still added, but the answer panel is built and
     * left detached.
     */
    public static void buildQuestionView(WrittenListBean.LibListBean libListBean, String from, String translate, List<WrittenListBean.Topic> text_topic, String resume,
                                         LinearLayout llQuestion, Context context, List<WrittenListBean.Picture> pictureList, String riches, boolean isAdd) {
        WrittenListBean.LibListBean.ChoiceBean contentType = libListBean.getTitleType();
        // Only these from values fall back to parsing contentModel as JSON, and only when no title
        // type is already set. A parse failure is printed and contentType stays null, so rendering
        // drops to the answerType branch.
        if ("6".equals(from) || "8".equals(from) || "7".equals(from)) {
            String contentModel = libListBean.getContentModel();
            if (contentType == null && !TextUtils.isEmpty(contentModel)) {
                try {
                    Gson gsons = new Gson();
                    contentType = gsons.fromJson(contentModel, WrittenListBean.LibListBean.ChoiceBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        final WrittenListBean.LibListBean.AnswerTypeBean answerType = libListBean.getAnswerType();
        WriteAnswerChoiceView answerChoiceView = new WriteAnswerChoiceView(context);
        // Choice content wins over answerType. If both are null, only translate, topics and resume
        // reach the panel.
        if (contentType != null) {
            String text = "";
            if (TextUtils.isEmpty(riches)) {
                text = StringUtils.nullToEmpty(contentType.getText());
            } else {
                String count = "(" + riches + ")";
                text = count + StringUtils.nullToEmpty(contentType.getText());
            }
            TextView title = new TextView(context);
            title.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setLineSpacing(5, 1);
            title.setGravity(Gravity.START);
            title.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
            // The parsed builder is the text that the image and colour spans below are laid onto,
            // so their offsets refer to the parsed text.
            SpannableStringBuilder ssb = HtmlUtils.parse(text);
            if (ListUtils.isNotEmpty(pictureList)) {
                List<LabelStyle> spans = new ArrayList<>();
                // Collects image placeholder positions from the text. The i-th placeholder is
                // paired with the i-th picture; placeholders past the end of the list, or whose
                // picture has an empty URL, are skipped.
                HtmlUtils.addImageStyles(spans, text, 0);
                if (ListUtils.isNotEmpty(spans)) {
                    for (int i = 0; i < spans.size(); i++) {
                        String url = i < pictureList.size() ? pictureList.get(i).getFileUrl() : null;
                        if (TextUtils.isEmpty(url))
                            continue;
                        RemoteImageSpan span = new RemoteImageSpan(context, url, title, 0.75);
                        int start = spans.get(i).getStart();
                        // Each placeholder is taken to cover exactly 7 characters from its start.
                        // Both the image span and a clickable span are set over that range.
                        int end = start + 7;
                        ClickableSpan sp = new ClickableSpan() {
                            // Overridden as empty so the default link colour and underline are not
                            // drawn over the placeholder.
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // leave the image placeholder unstyled
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                            }
                        };
                        ssb.setSpan(sp, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            if (!TextUtils.isEmpty(riches)) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF8800));
                // Colours only the bracketed prefix, because length + 2 adds the two brackets; for
                // riches "12" the range 0 to 4 (exclusive) covers "(12)".
                ssb.setSpan(colorSpan, 0, riches.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            title.setText(ssb);
            llQuestion.addView(title);
            // Adds one ChoiceView per option, in list order, each with its text and image URL.
            if (ListUtils.isNotEmpty(contentType.getOptionsTypeList())) {
                for (int i = 0; i < contentType.getOptionsTypeList().size(); i++) {
                    ChoiceView choiceView = new ChoiceView(context);
                    choiceView.setText(contentType.getOptionsTypeList().get(i).getText());
                    choiceView.loadImage(contentType.getOptionsTypeList().get(i).getFileUrl());
                    llQuestion.addView(choiceView);
                }
            }
            // The analysis slot is filled from the content's translate field.
            answerChoiceView.setAnswer(contentType.getAnswer());
            answerChoiceView.setSource(contentType.getSource());
            answerChoiceView.setPassage(contentType.getPassage());
            answerChoiceView.setAnalysis(contentType.getTranslate());
            // Exam points are reduced to their label names for the panel.
            List<WrittenListBean.Topic> question_text_site = contentType.getExamPointList();
            if (ListUtils.isNotEmpty(question_text_site)) {
                List<String> site = new ArrayList<>();
                for (WrittenListBean.Topic topic : question_text_site) {
                    String labelName = topic.getLabelName();
                    site.add(labelName);
                }
                answerChoiceView.setTextSite(site);
            }
        } else if (answerType != null) {
            // The answer-type text becomes a plain row. Its margins are raw pixels, since
            // addTextRow does not convert them.
            addTextRow(answerType.getText(), llQuestion, context, R.color.color_333333, 16, 3, 0, 14);
            if (ListUtils.isNotEmpty(answerType.getAnswers())) {
                int size = answerType.getAnswers().size();
                StringBuilder stringBuilder = new StringBuilder();
                // Answers are joined with commas and no trailing comma, so ["A", "C"] becomes
                // "A,C".
                for (int i = 0; i < size; i++) {
                    stringBuilder.append(answerType.getAnswers().get(i));
                    if (i != size - 1) {
                        stringBuilder.append(",");
                    }
                }
                answerChoiceView.setAnswer(stringBuilder.toString());
            }
            answerChoiceView.setSource(answerType.getSource());
            answerChoiceView.setAnalysis(answerType.getTranslate());
            List<WrittenListBean.Topic> question_text_site = answerType.getExamPointList();
            if (ListUtils.isNotEmpty(question_text_site)) {
                List<String> site = new ArrayList<>();
                for (WrittenListBean.Topic topic : question_text_site) {
                    String labelName = topic.getLabelName();
                    site.add(labelName);
                }
                answerChoiceView.setTextSite(site);
            }
        }
        // The caller's translate is set on the panel only when it is non-empty.
        if (!TextUtils.isEmpty(translate)) {
            answerChoiceView.setTranslate(translate);
        }
        // Topic objects are reduced to their label names, in list order.
        if (ListUtils.isNotEmpty(text_topic)) {
            List<String> topics = new ArrayList<>();
            for (WrittenListBean.Topic topic : text_topic) {
                String labelName = topic.getLabelName();
                topics.add(labelName);
            }
            answerChoiceView.setTextTopic(topics);
        }
        // The panel spans the full width, with 14dp side margins matching the title's horizontal
        // padding.
        LinearLayout.LayoutParams tx = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerChoiceView.setResume(resume);
        tx.leftMargin = dpToPx(14);
        tx.rightMargin = dpToPx(14);
        // When isAdd is false the panel is dropped, since the method does not return it.
        if (isAdd) {
            llQuestion.addView(answerChoiceView, tx);
        }
    }

    /**
     * Returns a full-width view 74dp tall with the drawable as its background; its layout params
     * are FrameLayout params.
     */
    public static View createDivider(Context context, @DrawableRes int drawable) {
        View v = new View(context);
        v.setBackgroundResource(drawable);
        v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(74)));
        return v;
    }

    /**
     * Makes llQuestion visible, then appends one HTML-parsed row. The left margin is 10dp, but
     * topMargin and bottomMargin are used as given in pixels, so callers convert them with dpToPx
     * when needed.
     */
    public static void addTextRow(String text, LinearLayout llQuestion, Context context, @ColorRes int color, int textSize, int gravity, int topMargin, int bottomMargin) {
        llQuestion.setVisibility(View.VISIBLE);
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLineSpacing(5, 1);
        textView.setGravity(Gravity.START);
        LinearLayout.LayoutParams tx = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tx.gravity = gravity;
        tx.setMargins(dpToPx(10), topMargin, 0, bottomMargin);
        textView.setText(HtmlUtils.parse(text));
        llQuestion.addView(textView, tx);
    }

    /**
     * Does nothing for null. Each group of people is counted from its list, with a null or empty
     * list counting as zero.
     */
    public static void showStatisticsAnswer(Context context, LinearLayout llQuestion, WrittenListBean.StatisticsAnswerInfo statisticsAnswerInfo) {
        if (statisticsAnswerInfo == null) return;
        int rightPleCount = 0, wrongPleCount = 0;
        rightPleCount = ListUtils.isNotEmpty(statisticsAnswerInfo.getRightPle()) ? statisticsAnswerInfo.getRightPle().size() : 0;
        int answerCount = ListUtils.isNotEmpty(statisticsAnswerInfo.getDonePle()) ? statisticsAnswerInfo.getDonePle().size() : 0;
        int notAnswerPl = ListUtils.isNotEmpty(statisticsAnswerInfo.getNotDonePle()) ? statisticsAnswerInfo.getNotDonePle().size() : 0;
        wrongPleCount = ListUtils.isNotEmpty(statisticsAnswerInfo.getWrongPle()) ? statisticsAnswerInfo.getWrongPle().size() : 0;
        // Total is done plus not-done people, and each row shows its count against it; for example
        // 5 done and 2 not done gives 7, so 4 right shows "(4/7人)".
        int total = answerCount + notAnswerPl;
        String txRightPle = "回答正确：(" + rightPleCount + "/" + total + "人) :";
        if (rightPleCount != 0) {
            StringBuilder preName = new StringBuilder(txRightPle);
            preName.append("\n");
            for (String rightPleName : statisticsAnswerInfo.getRightPle()) {
                preName.append(rightPleName);
                preName.append(",");
            }
            // At least one name was appended here, so the last character is always the trailing
            // comma, which is removed.
            preName.delete(preName.length() - 1, preName.length());
            txRightPle = preName.toString();
        }
        addTextRow(txRightPle, llQuestion, context, 2131099723, 14, Gravity.START, dpToPx(10), 14);
        String wrongPle = "回答错误：(" + wrongPleCount + "/" + total + "人) :";
        if (wrongPleCount != 0) {
            StringBuilder preName = new StringBuilder(wrongPle);
            preName.append("\n");
            for (String rightPleName : statisticsAnswerInfo.getWrongPle()) {
                preName.append(rightPleName);
                preName.append(",");
            }
            // Same trailing-comma removal as for the right list; this list has at least one name
            // here.
            preName.delete(preName.length() - 1, preName.length());
            wrongPle = preName.toString();
        }
        addTextRow(wrongPle, llQuestion, context, R.color.color_F75240, 14, Gravity.START, dpToPx(10), 14);
        String txNotAnswerPleCount = "未作答：(" + notAnswerPl + "/" + total + "人) :";
        if (notAnswerPl != 0) {
            StringBuilder preName = new StringBuilder(txNotAnswerPleCount);
            preName.append("\n");
            for (String rightPleName : statisticsAnswerInfo.getNotDonePle()) {
                preName.append(rightPleName);
                preName.append(",");
            }
            // Same trailing-comma removal; reached only when there is at least one unanswered
            // name.
            preName.delete(preName.length() - 1, preName.length());
            txNotAnswerPleCount = preName.toString();
        }
        addTextRow(txNotAnswerPleCount, llQuestion, context, R.color.color_333333, 14, Gravity.START, dpToPx(10), 14);
        // After all three rows are added, the container is hidden again, overriding the VISIBLE
        // set by each addTextRow call.
        llQuestion.setVisibility(View.GONE);
    }

    /**
     * Returns the view's screen x and y, plus its size measured with UNSPECIFIED specs. That is
     * the unconstrained desired size, which can differ from the laid-out width and height.
     */
    public static int[] getLocationAndSize(View view) {
        int[] result = new int[4]; // [x, y, width, height]
        int[] location = new int[2];
        view.getLocationOnScreen(location);  // 获取视图在屏幕上的坐标
        result[0] = location[0];  // x
        result[1] = location[1];  // y
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        result[2] = view.getMeasuredWidth();  // 宽度
        result[3] = view.getMeasuredHeight(); // 高度
        return result;
    }

    /**
     * Pixel height of the default display, as reported by Display.getSize.
     */
    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y; // 返回屏幕高度
    }

    public static void setMarqueeText(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);  // 使文本在 TextView 中滚动
        textView.setSingleLine(true);                         // 设置为单行文本
        textView.setSelected(true);                           // 启动跑马灯效果
        textView.setFocusable(true);                          // 设置 View 可获得焦点（确保跑马灯生效）
        textView.setFocusableInTouchMode(true);               // 允许在触摸模式下获得焦点
    }

    /**
     * Posting delays the change until the view's message queue runs it, so the call also works
     * before layout. A null layout is ignored.
     */
    public static void setRefreshingSafely(SwipeRefreshLayout refreshLayout, boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(() -> refreshLayout.setRefreshing(isRefreshing));
        }
    }

    /**
     * Posts a stop, so it takes effect after pending messages rather than at once.
     */
    public static void stopRefreshing(SwipeRefreshLayout refreshLayout) {
        setRefreshingSafely(refreshLayout, false);
    }

    /**
     * Removes the view only when it has a parent; the cast assumes that parent is a ViewGroup.
     */
    public static void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * The radius is given in dp and converted on each outline pass, so the clip follows size
     * changes. Below Lollipop the view is left unclipped.
     */
    public static void setRoundCorners(View view, int dp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置圆角
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dpToPx(dp));
                }
            });
            view.setClipToOutline(true); // 启用裁剪到圆角范围
        }
    }

    /**
     * A type of 1 puts the icon on the left; any other value puts it on the right. The other three
     * drawable slots are cleared in both cases.
     */
    public static void setCompoundDrawableAt(Context context, TextView textview, @DrawableRes int iconRes, int type) {
        if (1 == type) {
            textview.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, iconRes), null, null, null);
        } else {
            textview.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, iconRes), null);
        }
    }

    /**
     * The click background is applied only from Lollipop on, but the listener is always set.
     */
    public static void setClickableWithBackground(@NonNull View view, @NonNull View.OnClickListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundResource(R.drawable.bg_view_click);
        }
        view.setOnClickListener(listener);
    }

    /**
     * Reassigns layout params only when the height actually changes, avoiding a needless relayout.
     * The view must already have layout params.
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Same as setViewHeight but for width: params are reassigned only on change, and must already
     * exist.
     */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.width != width) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}
