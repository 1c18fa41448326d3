/*
 * Shows each phone of a word as its display symbol from PhoneticUtils and a progress bar whose
 * color and fill come from the phone's score.
 */
package com.galvafen.teacher.core.adapter.check;

import android.os.Build;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ResultMarkBean;
import com.lanvinia.flutter_xybasemc_plugin.util.PhoneticUtils;

import java.util.List;

public class WordPhoneticDetailsAdapter extends BaseQuickAdapter<ResultMarkBean.ResultBean.DetailsBean.Phone, BaseViewHolder> {

    public WordPhoneticDetailsAdapter(@Nullable List<ResultMarkBean.ResultBean.DetailsBean.Phone> data) {
        super(R.layout.item_word_phonetic_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultMarkBean.ResultBean.DetailsBean.Phone item) {
        helper.setText(R.id.tvPhonetic, PhoneticUtils.toSymbol(item.getCharX()));
        ProgressBar pbProgress = helper.getView(R.id.pbProgress);
        // The score is truncated to int before banding: 80 and above is blue, 60 to 79 is yellow,
        // and below 60 is red, so 79.9 becomes 79 and shows yellow.
        int score = (int) item.getScore();
        if (score >= 80) {
            pbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.pb_progress_blue));
        } else if (score >= 60) {
            pbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.pb_progress_yellow));
        } else {
            pbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.pb_progress_red));
        }
        // The animated setProgress(int, boolean) overload exists only from API 24 (Android N), so
        // older devices set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbProgress.setProgress(score, true);
        } else {
            pbProgress.setProgress(score);
        }
    }
}
