/*
 * Renders each error-word row as its word name plus a wave progress circle whose colors and
 * background ring follow the item's rate. The rate picks one of three bands, which set the wave's
 * start and end colors and the background drawable before the error count and rate are handed to
 * the WaveProgress.
 */
package com.galvafen.teacher.core.adapter.check;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.core.widget.circleprogress.WaveProgress;

import java.util.List;

public class ErrorPhoneticAdapter extends BaseQuickAdapter<ErrorWordBean.ErrorWordData, BaseViewHolder> {


    public ErrorPhoneticAdapter(@Nullable List<ErrorWordBean.ErrorWordData> data) {
        super(R.layout.item_error_phonetic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorWordBean.ErrorWordData item) {
        helper.setText(R.id.tvContent, item.getWordName());
        int layout;
        int startColor;
        int endColor;
        WaveProgress layoutView = helper.getView(R.id.pbReadingProgress);
        View view = helper.getView(R.id.flBackground);
        // Bands: below 0.6 is red, from 0.6 up to but not including 0.85 is yellow, and 0.85 or
        // more uses the blue ring with the colorYellow4 and colorYellow3 wave; a rate of 0.72
        // therefore lands in the yellow band.
        double percent = item.getRate();
        if (percent < 0.6) {
            layout = R.drawable.circular_red;
            startColor = ContextCompat.getColor(mContext, R.color.colorRed4);
            endColor = ContextCompat.getColor(mContext, R.color.colorRed2);

        } else if (percent < 0.85) {
            layout = R.drawable.circular_yellow;
            startColor = ContextCompat.getColor(mContext, R.color.colorYellow2);
            endColor = ContextCompat.getColor(mContext, R.color.colorYellow1);
        } else {
            layout = R.drawable.circular_blue;
            startColor = ContextCompat.getColor(mContext, R.color.colorYellow4);
            endColor = ContextCompat.getColor(mContext, R.color.colorYellow3);
        }
        layoutView.setDarkWaveColorStart(startColor);
        layoutView.setDarkWaveColorEnd(endColor);
        view.setBackgroundResource(layout);
        // The error count and the rate, narrowed from double to float, go to the progress view
        // after its colors are set.
        layoutView.setProgressData(item.getErrorCount(), (float) percent);
    }
}
