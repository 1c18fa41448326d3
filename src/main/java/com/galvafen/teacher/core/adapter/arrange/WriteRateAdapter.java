/*
 * Shows one score-rate bubble per item: its index, the rate as a percentage on a background picked
 * by band, and a select mark when the item is selected.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;

import java.text.MessageFormat;
import java.util.List;

public class WriteRateAdapter extends BaseQuickAdapter<CountWriteScoreBean.DataBean.ScoreData,BaseViewHolder> {
    public WriteRateAdapter(@Nullable List<CountWriteScoreBean.DataBean.ScoreData> data) {
        super(R.layout.task_write_rate_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountWriteScoreBean.DataBean.ScoreData item) {
        TextView rateTv = helper.getView(R.id.tv_rate);
        TextView indexTv = helper.getView(R.id.tv_index);
        ImageView selectIv = helper.getView(R.id.iv_select);
        indexTv.setText(String.valueOf(item.getIndex()));

        double rate = item.getScoreRate();
        // Each band includes its lower bound: 85 is green, 84.9 falls to yellow, 60 is yellow, and
        // 59.9 is orange.
        if (rate >= 85) {
            rateTv.setBackgroundResource(R.drawable.shape_green_solid_ring);
        }else if (rate >= 60) {
            rateTv.setBackgroundResource(R.drawable.shape_yellow_solid_ring);
        }else {
            rateTv.setBackgroundResource(R.drawable.shape_orange_solid_ring);
        }
        // MessageFormat formats the double with the default locale's number format, so 85.0 shows
        // as "85%" and 66.6667 as "66.667%".
        rateTv.setText(MessageFormat.format("{0}%",rate));

        if (item.isSelect()) {
            selectIv.setVisibility(View.VISIBLE);
        }else {
            selectIv.setVisibility(View.GONE);
        }
    }
}
