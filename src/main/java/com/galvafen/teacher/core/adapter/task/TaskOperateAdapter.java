/*
 * Binds student rows with a display name, the activity percent, the checkbox state and a score.
 * One adapter-wide flag, set through setFlag, decides for every row whether the score is shown or
 * replaced by a dash.
 */
package com.galvafen.teacher.core.adapter.task;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.text.MessageFormat;
import java.util.List;

public class TaskOperateAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    /**
     * Null until setFlag is called. Null counts as any value other than "27", so scores are shown.
     */
    private String flag;

    public TaskOperateAdapter(@Nullable List<StudentBean> data) {
        super(R.layout.item_task_student_operate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // Uses the account name when the real name is null or empty.
        String name = TextUtils.isEmpty(item.getRealName()) ? item.getName() : item.getRealName();
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_finished, item.getActiveRate() +"%");
        CheckBox checkBox = helper.getView(R.id.cb_select);
        // The checkbox is set from the bean on each bind; nothing here writes the checkbox state
        // back to the bean.
        checkBox.setChecked(item.isSelect());
        TextView scoreView = helper.getView(R.id.tv_score_rate);
        if ("27".equals(flag)) {
            scoreView.setText("-");
        } else {
            // Shows the score rate with the points suffix, colored by getScoreColorRes for that
            // rate.
            scoreView.setText(MessageFormat.format("{0}分", item.getScoreRate()));
            scoreView.setTextColor(ContextCompat.getColor(mContext, NumberUtils.getScoreColorRes(item.getScoreRate())));
        }
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
