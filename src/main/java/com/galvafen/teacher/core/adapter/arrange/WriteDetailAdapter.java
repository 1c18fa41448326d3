/*
 * Binds each written-homework question into a task_write_detail_item row: an "assigned N times"
 * line, an optional difficulty line, and the question body, which
 * HomeworkTaskUtils.bindWrittenItem fills into the title and content container. A full bind goes
 * through convert. A bind that carries a payload only syncs the selection checkbox from the
 * payload bean.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HomeworkTaskUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.WrittenListBean;

import java.util.List;

public class WriteDetailAdapter extends BaseQuickAdapter<WrittenListBean,BaseViewHolder> {
    public WriteDetailAdapter(@Nullable List<WrittenListBean> data) {
        super(R.layout.task_write_detail_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrittenListBean item) {
        // Both ids are registered as child clicks, so the host's item-child listener can tell a
        // row tap from a checkbox tap.
        helper.addOnClickListener(R.id.ll_item).addOnClickListener(R.id.cb_select);

        TextView takePartTimes = helper.getView(R.id.tv_take_part_times_written);
        SpannableStringBuilder getWayBuilder = new SpannableStringBuilder("我已布置："+item.getFrequency()+"次");
        // The prefix "我已布置：" is 5 characters long, so the span from 5 to the end colors only the
        // count and its unit: frequency 3 gives "我已布置：3次", and "3次" at 5..7 takes the jz color.
        getWayBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.jz)),5,getWayBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        takePartTimes.setText(getWayBuilder);

        TextView difficulty = helper.getView(R.id.tv_difficulty_written);
        if (TextUtils.isEmpty(item.getDifficultyName())) { // 没有难度时
            difficulty.setVisibility(View.GONE);
        }else {
            difficulty.setVisibility(View.VISIBLE);
            SpannableStringBuilder difficultyBuilder = new SpannableStringBuilder("难度："+item.getDifficultyName());
            // "难度：" is 3 characters long, so only the difficulty name is colored. A color string
            // that Color.parseColor cannot read throws, and the row fails to bind.
            difficultyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(item.getDifficultyColor())),3,difficultyBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            difficulty.setText(difficultyBuilder);
        }

        TextView title = helper.getView(R.id.tv_content);
        LinearLayout contentLayout = helper.getView(R.id.content_line_written);
        // A recycled row still holds the content views added for its previous item, so clearing
        // them first keeps bindWrittenItem from appending after them.
        contentLayout.removeAllViews();

        HomeworkTaskUtils.bindWrittenItem(mContext,title,contentLayout,item,false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // The payload path skips the full bind and only sets cb_select from isSelect. Only the
        // first payload is read, and it must be a WrittenListBean or the cast throws.
        if (ListUtils.isNotEmpty(payloads)) { // 载荷
            WrittenListBean item = (WrittenListBean) payloads.get(0);
            CheckBox checkBox = holder.getView(R.id.cb_select);
            checkBox.setChecked(item.isSelect());
        }else {
            // With no payloads, the base adapter's normal bind runs, which ends in convert.
            super.onBindViewHolder(holder, positions, payloads);
        }
    }
}
