/*
 * Binds written-homework questions into task_write_question_item rows with a checkbox, the
 * assigned count, an optional difficulty, the question body and up/down sort arrows. Two flags,
 * set by the host, decide whether the checkbox and the arrows are shown. convert reads these flags
 * at bind time, so a change shows only after rows are rebound. Arrow taps are reported as child
 * clicks; any reordering is left to the host, and a payload bind only refreshes the checkbox.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WrittenListBean;

import java.util.List;

public class WriteQuestionAdapter extends BaseQuickAdapter<WrittenListBean,BaseViewHolder> {
    /**
     * Only held for callers through getDetailData and setDetailData; nothing in this adapter reads
     * it.
     */
    private WriteDetailData detailData;
    /**
     * When false, both arrows are hidden and the position logic in convert is skipped.
     */
    private boolean showSort;
    private boolean showCheckBox;
    public WriteQuestionAdapter( @Nullable List<WrittenListBean> data) {
        super(R.layout.task_write_question_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrittenListBean item) {
        // Four targets report child clicks: the row, the checkbox, and each arrow, so the host can
        // move an item up or down.
        helper.addOnClickListener(R.id.ll_item).addOnClickListener(R.id.cb_select).addOnClickListener(R.id.iv_arrow_up)
                .addOnClickListener(R.id.iv_arrow_down);

        CheckBox checkBox = helper.getView(R.id.cb_select);
        // The checked state is set even while the box is hidden, so showing it later does not
        // reveal a stale tick from a recycled row.
        checkBox.setChecked(item.isSelect());
        if(showCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }

        TextView takePartTimes = helper.getView(R.id.tv_take_part_times_written);
        SpannableStringBuilder getWayBuilder = new SpannableStringBuilder("我已布置："+item.getFrequency()+"次");
        // The 5-character prefix leaves only the count and "次" in the jz color.
        getWayBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.jz)),5,getWayBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        takePartTimes.setText(getWayBuilder);

        TextView difficulty = helper.getView(R.id.tv_difficulty_written);
        if (TextUtils.isEmpty(item.getDifficultyName())) { // 没有难度时
            difficulty.setVisibility(View.GONE);
        }else {
            difficulty.setVisibility(View.VISIBLE);
            SpannableStringBuilder difficultyBuilder = new SpannableStringBuilder("难度："+item.getDifficultyName());
            // The 3-character "难度：" prefix is left uncolored; the name takes the parsed difficulty
            // color.
            difficultyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(item.getDifficultyColor())),3,difficultyBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            difficulty.setText(difficultyBuilder);
        }

        TextView title = helper.getView(R.id.tv_content);
        LinearLayout contentLayout = helper.getView(R.id.content_line_written);
        // This clears the views left from the row's previous item before bindWrittenItemDetail
        // fills the container again.
        contentLayout.removeAllViews();

        HomeworkTaskUtils.bindWrittenItemDetail(mContext,title,contentLayout,item,true,false);

        ImageView upImg = (ImageView) helper.getView(R.id.iv_arrow_up);
        ImageView downImg = (ImageView) helper.getView(R.id.iv_arrow_down);

        // The arrows' enabled state depends on where the row sits within the data size. For
        // example, with 4 items, position 0 can only move down, position 3 only up, and positions
        // 1 and 2 either way.
        int layoutPosition = helper.getLayoutPosition();
        if (showSort) {
            upImg.setVisibility(View.VISIBLE);
            downImg.setVisibility(View.VISIBLE);
            int total = getData().size();
            // With a single item, neither direction exists, so both arrows show their plain icons
            // and are disabled.
            if (total == 1) { // 只有1个
                upImg.setImageResource(R.drawable.btn_manage_sort_up);
                upImg.setEnabled(false);
                downImg.setImageResource(R.drawable.btn_manage_sort_down);
                downImg.setEnabled(false);
            }else if (layoutPosition == 0) { // 第0个
                upImg.setImageResource(R.drawable.btn_manage_sort_up);
                upImg.setEnabled(false);
                downImg.setImageResource(R.drawable.btn_manage_sort_none_down);
                downImg.setEnabled(true);
            }else if (layoutPosition == total -1) { // 最后一个
                upImg.setImageResource(R.drawable.btn_manage_sort_none_up);
                upImg.setEnabled(true);
                downImg.setImageResource(R.drawable.btn_manage_sort_down);
                downImg.setEnabled(false);
            }else { // 中间的
                upImg.setImageResource(R.drawable.btn_manage_sort_none_up);
                upImg.setEnabled(true);
                downImg.setImageResource(R.drawable.btn_manage_sort_none_down);
                downImg.setEnabled(true);
            }
        }else {
            upImg.setVisibility(View.GONE);
            downImg.setVisibility(View.GONE);
        }
    }

    public WriteDetailData getDetailData() {
        return detailData;
    }

    public void setDetailData(WriteDetailData detailData) {
        this.detailData = detailData;
    }

    /**
     * This only stores the flag and does not notify, so call a refresh afterwards to redraw the
     * arrows.
     */
    public void setShowSort(boolean showSort){
        this.showSort = showSort;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The payload must be the row's WrittenListBean, and only the first one is read. Only the
        // checkbox is updated, leaving the arrows and content as they are.
        if (ListUtils.isNotEmpty(payloads)) { // 有载荷时
            WrittenListBean item = (WrittenListBean) payloads.get(0);
            CheckBox checkBox = holder.getView(R.id.cb_select);
            checkBox.setChecked(item.isSelect());
        }else  { // 没有载荷
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
