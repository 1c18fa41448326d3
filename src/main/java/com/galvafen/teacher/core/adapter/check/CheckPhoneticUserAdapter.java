/*
 * Binds one row per student result in a phonetic check list. Each row shows the name, the score
 * and an expand/collapse toggle that reveals that student's phonetic answers in a nested list. On
 * each bind, the row's open flag decides whether the nested list is built and shown or hidden.
 * Clicks on the row's constraintLayout go to this adapter's child-click handler. Clicks inside the
 * nested answers go to the listener given through setChildClickListener.
 */
package com.galvafen.teacher.core.adapter.check;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.adapter.task.StudentRecordAdapter;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;

import java.util.List;

public class CheckPhoneticUserAdapter extends BaseQuickAdapter<AnswerResultBean.DataBean, BaseViewHolder> {

    /**
     * Read only when an open row is bound, so it must be set before rows are bound; rows bound
     * earlier keep nested adapters that were given the old value.
     */
    private OnItemChildClickListener childClickListener;

    public CheckPhoneticUserAdapter(@Nullable List<AnswerResultBean.DataBean> data) {
        super(R.layout.item_check_phonetic_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerResultBean.DataBean item) {
        // The score string is parsed as a double, so a null or non-numeric score throws here; the
        // value then passes through roundToOneDecimal and formatDouble before reaching the score
        // view.
        double score = NumberUtils.roundToOneDecimal(Double.parseDouble(item.getScore()));
        helper.addOnClickListener(R.id.constraintLayout).setText(R.id.userTV, item.getRealName())
            .setText(R.id.scoreTV, NumberUtils.formatDouble(score));
        TextView openTV = helper.getView(R.id.openTV);
        RecyclerView recyclerView = helper.getView(R.id.answerList);
        if (item.isOpenPhoneticAnswer()) {
            openTV.setText("收起");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_expand_less);
            openTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            recyclerView.setVisibility(View.VISIBLE);
            // Every bind of an open row creates a new layout manager and nested adapter from the
            // current phonetic answer list, so the nested rows never show a previous item's
            // answers after recycling.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            StudentRecordAdapter adapter = new StudentRecordAdapter(item.getPhoneticAnswerList());
            adapter.setShowInfo(false);
            adapter.setOnItemChildClickListener(childClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            openTV.setText("展开");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_expand_more);
            openTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }
}
