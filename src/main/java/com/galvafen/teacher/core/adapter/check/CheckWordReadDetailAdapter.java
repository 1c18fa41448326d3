/*
 * Shows one student's read attempt at a word. The row has the name and a score passed through
 * roundToOneDecimal and formatDouble, or a dash placeholder when the score is empty. A play
 * control sends its clicks to the child-click handler, and a horizontal list shows phoneme results
 * gathered from the word's marking details.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.ResultMarkBean;

import java.util.ArrayList;
import java.util.List;

public class CheckWordReadDetailAdapter extends BaseQuickAdapter<AnswerResultBean.DataBean, BaseViewHolder> {

    public CheckWordReadDetailAdapter(@Nullable List<AnswerResultBean.DataBean> data) {
        super(R.layout.item_check_word_detail_read, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerResultBean.DataBean item) {
        helper.setText(R.id.userTV, item.getRealName())
                .setText(R.id.scoreTV, TextUtils.isEmpty(item.getScore()) ? "- -" : NumberUtils.formatDouble(NumberUtils.roundToOneDecimal(Double.parseDouble(item.getScore()))))
                .addOnClickListener(R.id.playingAnimIv);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Without marking detail the phoneme list is hidden; when detail is present, getResult()
        // is dereferenced directly, so a detail with no result throws.
        if (item.getWordInfoDetailBean() == null) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            List<ResultMarkBean.ResultBean.DetailsBean.Phone>  phones = new ArrayList<>();
            List<ResultMarkBean.ResultBean.DetailsBean> details = item.getWordInfoDetailBean().getResult().getDetails();
            // Phones from every detail entry are concatenated in order; for example, two details
            // holding 3 and 2 phones give a list of 5. A single detail contributes its own phones,
            // and a null or empty detail list leaves the phoneme list empty.
            if (ListUtils.isNotEmpty(details) && details.size() > 1) {
                for (ResultMarkBean.ResultBean.DetailsBean phoneDetail : details) {
                    phones.addAll(phoneDetail.getPhone());
                }
            } else if (ListUtils.isNotEmpty(details)) {
                phones.addAll(details.get(0).getPhone());
            }
            recyclerView.setAdapter(new WordPhoneticDetailsAdapter(phones));
        }
    }
}
