/*
 * Binds one word of a phonetic letter group to a list row, showing the word's name with the
 * current keyword colored by StringUtils.highlightKeyword, plus one soundmark. LetterGroupAdapter
 * creates one instance per group row, sets the group's name as the keyword before binding, and
 * passes its click listener on to it.
 */
package com.galvafen.teacher.core.adapter.phonetic;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.model.bean.PhoneticDetailData;

import java.util.List;

public class LetterAdapter extends BaseQuickAdapter<PhoneticDetailData.AlphabetListBean.WordListBean, BaseViewHolder> {

    /**
     * Substring to color inside each word's name. It must be set before the first bind, because
     * convert reads it for every row.
     */
    private String keyword;

    public LetterAdapter(@Nullable List<PhoneticDetailData.AlphabetListBean.WordListBean> data) {
        super(R.layout.item_letter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneticDetailData.AlphabetListBean.WordListBean bean) {
        helper.setText(R.id.tvName, bean.getName());
        TextView name = helper.getView(R.id.tvName);
        //高亮
        String naming = bean.getName();
        if (!TextUtils.isEmpty(naming)){
            int st = naming.indexOf(keyword);
            int endString = st + keyword.length();
            if (st != -1){
                SpannableStringBuilder spannablecontent = new SpannableStringBuilder(naming);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_0088ff));
                spannablecontent.setSpan(foregroundColorSpan, st, endString, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Every word row is colored through the shared helper, which gets the raw name and the
        // keyword.
        name.setText(StringUtils.highlightKeyword(mContext, bean.getName(), keyword));
        TextView sound = helper.getView(R.id.tvSound);

        // Shows the EnSoundmark value when it is non-empty and otherwise falls back to the
        // UsaSoundmark value, which may itself be empty.
        if (!TextUtils.isEmpty(bean.getEnSoundmark())) {
            sound.setText(bean.getEnSoundmark());
        } else {
            sound.setText(bean.getUsaSoundmark());
        }

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
