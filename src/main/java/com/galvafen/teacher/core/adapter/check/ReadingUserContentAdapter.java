/*
 * Builds a styled reading-answer text for each row and appends a clickable audio icon that plays
 * the item's audio URL through PlaybackController. Two setters hold adapter-wide state that is
 * read during binding: contentType chooses the source text, and content is the passage used when
 * that type is "1". In both text-building cases HtmlUtils adds score styles for the item's word
 * list into an offset list, which then shapes the final builder.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.PlaybackController;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.core.model.bean.ReadingAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class ReadingUserContentAdapter extends BaseQuickAdapter<ReadingAnswerBean.ReadingAnswerData, BaseViewHolder> {


    private String contentType;
    private String content;

    public ReadingUserContentAdapter(@Nullable List<ReadingAnswerBean.ReadingAnswerData> data) {
        super(R.layout.item_reading_user_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingAnswerBean.ReadingAnswerData item) {
        TextView tvContent = helper.getView(R.id.tvReadingContent);
        SpannableStringBuilder builder = null;
        List<ReadingAnswerBean.ReadingAnswerData.ListBean> list = item.getList();
        List offsetList = new ArrayList<>();
        // With type "1" the whole passage is normalized, formatted, stripped of # and carriage
        // returns, turned into HTML and parsed; the cleaned text is also written back into the
        // content field.
        if ("1".equals(contentType)) {
            builder = HtmlUtils.parse(content = StringUtils.formatHtml(StringUtils.formatText(StringUtils.normalizeText(content)).replaceAll("#", "").replaceAll("\r", "")));
            HtmlUtils.addReadingScoreStyles(list, builder.toString(), offsetList);
            builder = HtmlUtils.applyToBuilder(builder, offsetList);
            TextSpanUtils.appendClickableSuffix(builder, item.getAudioUrl(), tvContent, R.drawable.icon_yuyin_check_unchoose, PlaybackController::play);

        } else if (ListUtils.isNotEmpty(list)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ReadingAnswerBean.ReadingAnswerData.ListBean bean : list) {
                stringBuilder.append(bean.getWordName()).append(" ");
            }
            stringBuilder.append(item.getScore());
            HtmlUtils.addReadingScoreStyles(list,stringBuilder.toString(),offsetList);
            builder = HtmlUtils.parse(stringBuilder.toString(),offsetList);
            TextSpanUtils.appendClickableSuffix(builder, item.getAudioUrl(), tvContent, R.drawable.icon_yuyin_check_unchoose, PlaybackController::play);

        } else {
            tvContent.setText("");
        }
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String type) {
        this.contentType = type;
    }
}
