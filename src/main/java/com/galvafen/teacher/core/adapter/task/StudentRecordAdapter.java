/*
 * Lists student answer records with a name and a score. One adapter-wide flag switches every row
 * between two modes: an info line coloured by whether the score is exactly "100", or a state icon
 * whose taps reach the host's child-click listener.
 */
package com.galvafen.teacher.core.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;

import java.util.List;

public class StudentRecordAdapter extends BaseQuickAdapter<AnswerResultBean.DataBean, BaseViewHolder> {

    /**
     * Shared by all rows and false until setShowInfo(true). The setter only stores the value, so
     * rows that are already bound change only after the caller refreshes the adapter.
     */
    private boolean showInfo;

    public StudentRecordAdapter(@Nullable List<AnswerResultBean.DataBean> data) {
        super(R.layout.item_student_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerResultBean.DataBean item) {
        helper.addOnClickListener(R.id.iv_state)
                .setText(R.id.tv_student_name, item.getRealName())
                .setText(R.id.tv_score, "" + item.getScore());
        TextView info = helper.getView(R.id.tv_info);
        ImageView stateView = helper.getView(R.id.iv_state);
        if (showInfo) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout while the info text
            // is shown.
            stateView.setVisibility(View.INVISIBLE);
            info.setVisibility(View.VISIBLE);
            info.setText(item.getInfo());
            // The score is compared as the string "100", so "100" is coloured duck-egg blue and
            // every other value, including "99.5", is reddish pink.
            if ("100".equals(item.getScore())) {
                info.setTextColor(ContextCompat.getColor(mContext, R.color.duck_egg_blue));
            } else {
                info.setTextColor(ContextCompat.getColor(mContext, R.color.reddish_pink));
            }
        } else {
            stateView.setVisibility(View.VISIBLE);
            info.setVisibility(View.GONE);
        }
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }
}
