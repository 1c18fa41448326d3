/*
 * Shows each sentence of a follow-reading item with its text and, when translations are switched
 * on, its translation beneath it. The sentence text is set raw first, then replaced by a cleaned,
 * formatted and HTML-parsed version when non-empty. showTranslate takes effect on the next bind,
 * so callers refresh the list after changing it.
 */
package com.galvafen.teacher.core.adapter.dubbing;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.FollowBean;

import java.util.List;

public class ExplainContentAdapter extends BaseQuickAdapter<FollowBean.FollowSentenceBean, BaseViewHolder> {

    private boolean showTranslate;

    public ExplainContentAdapter(@Nullable List<FollowBean.FollowSentenceBean> data) {
        super(R.layout.item_explain_context, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean.FollowSentenceBean item) {
        // The raw text remains only when it is empty; otherwise the formatted version below
        // replaces it.
        helper.setText(R.id.tv_dubbing_type, item.getAudioTxt());

        TextView tvExplainText = helper.getView(R.id.tv_dubbing_type);
        TextView tvTranslateText = helper.getView(R.id.tv_translate_text);

        if (showTranslate) {
            tvTranslateText.setVisibility(View.VISIBLE);

            String translation = item.getTranslate();
            // A non-empty translation is trimmed and passed through HtmlUtils.parse; an empty
            // one clears the text.
            if (!TextUtils.isEmpty(translation)) {
                tvTranslateText.setText(HtmlUtils.parse(translation.trim()));
            } else {
                tvTranslateText.setText("");
            }
        } else {
            // GONE lets the row shrink to the sentence alone.
            tvTranslateText.setVisibility(View.GONE);
        }

        String audioTxt = item.getAudioTxt();
        if (!TextUtils.isEmpty(audioTxt)) {
            // Steps run as trim, cleanText, formatText, then formatHtml, before the result is
            // parsed.
            String s = StringUtils.cleanText(audioTxt.trim());
            audioTxt = StringUtils.formatHtml(StringUtils.formatText(s));
            tvExplainText.setText(HtmlUtils.parse(audioTxt));
        }
    }

    public boolean isShowTranslate() {
        return showTranslate;
    }

    public void setShowTranslate(boolean showTranslate) {
        this.showTranslate = showTranslate;
    }
}
