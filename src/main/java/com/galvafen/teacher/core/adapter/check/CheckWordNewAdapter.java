/*
 * Binds one word per row with its name, paraphrase and phonetic symbol, plus a collapsible details
 * section listing students' answers for the type held in answerType. Types "1" and "5" show readCL
 * with a per-student read detail list, and every other type shows normalCL with a right/wrong
 * detail list. Full binds and payload binds both go through bindAnswerDetail. That method rebuilds
 * the nested adapter each time and sets the container and the toggle label together.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.WordBean;

import java.util.List;

public class CheckWordNewAdapter extends BaseQuickAdapter<WordBean.WordData, BaseViewHolder> {

    /**
     * Chooses both which answer list a row uses and which nested adapter displays it; when null or
     * empty, binding stops after the word texts.
     */
    private String answerType;
    /**
     * Handed only to the read detail adapter used for types 1 and 5, and read at bind time, so it
     * must be set before rows are bound.
     */
    private OnItemChildClickListener childClickListener;

    public CheckWordNewAdapter(@Nullable List<WordBean.WordData> data) {
        super(R.layout.item_check_word_new, data);
    }

    private void bindAnswerList(BaseViewHolder holder, List<AnswerResultBean.DataBean> list, boolean isOpen) {
        bindAnswerDetail(holder, list, isOpen, true);
    }

    /**
     * Called from both convert and the payload path, so every call builds a new layout manager and
     * nested adapter from the given list, even when the section ends up hidden.
     */
    private void bindAnswerDetail(BaseViewHolder holder, List<AnswerResultBean.DataBean> list, boolean isOpen, boolean isShowInfo) {
        ConstraintLayout answerFormCL = holder.getView(R.id.constraintLayout);
        TextView openTV = holder.getView(R.id.openTV);
        ConstraintLayout normalCL = holder.getView(R.id.normalCL);
        ConstraintLayout readCL = holder.getView(R.id.readCL);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The branch depends on the answerType field, not on which list was passed, so the two
        // must agree. The matching section is shown and the other hidden, so a recycled row never
        // displays both.
        if ("1".equals(answerType) || "5".equals(answerType)) {
            readCL.setVisibility(View.VISIBLE);
            normalCL.setVisibility(View.GONE);
            CheckWordReadDetailAdapter adapter = new CheckWordReadDetailAdapter(list);
            adapter.setOnItemChildClickListener(childClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            normalCL.setVisibility(View.VISIBLE);
            readCL.setVisibility(View.GONE);
            CheckWordDetailAdapter adapter = new CheckWordDetailAdapter(list);
            recyclerView.setAdapter(adapter);
        }
        // Container visibility and the details label are set together, so the label always names
        // the opposite of the current state.
        if (isOpen) {
            answerFormCL.setVisibility(View.VISIBLE);
            openTV.setText("收起详情");
        } else {
            answerFormCL.setVisibility(View.GONE);
            openTV.setText("展开详情");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean.WordData item) {
        helper.addOnClickListener(R.id.openTV).addOnClickListener(R.id.deleteTV);
        helper.setText(R.id.meanTV, item.getParaphrase()).setText(R.id.phoneticTV, item.getEnSoundmark());
        TextView nameTV = helper.getView(R.id.userTV);
        nameTV.setText(item.getName());
        // With no type set, the details section and its label keep whatever state the recycled
        // view had.
        if (TextUtils.isEmpty(answerType)) {
            return;
        }
        switch (answerType) {
            case "1":
                // Each case shows details only if its open flag is set and its list is non-empty;
                // for example, type "1" with isOpenReadAnswer true and an empty read list still
                // builds the nested adapter but leaves the section hidden with the expand label.
                boolean openReadAnswer = item.isOpenReadAnswer() && ListUtils.isNotEmpty(item.getAnswerReadList());
                bindAnswerDetail(helper, item.getAnswerReadList(), openReadAnswer, false);
                break;
            case "2":
                boolean openMeanAnswer = item.isOpenMeanAnswer() && ListUtils.isNotEmpty(item.getAnswerMeanList());
                bindAnswerList(helper, item.getAnswerMeanList(), openMeanAnswer);
                break;
            case "3":
                boolean openWordAnswer = item.isOpenWordAnswer() && ListUtils.isNotEmpty(item.getAnswerWordList());
                bindAnswerList(helper, item.getAnswerWordList(), openWordAnswer);
                break;
            case "4":
                boolean openSpellAnswer = item.isOpenSpellAnswer() && ListUtils.isNotEmpty(item.getAnswerSpellList());
                bindAnswerList(helper, item.getAnswerSpellList(), openSpellAnswer);
                break;
            case "5":
                boolean openPhoneticAnswer = item.isOpenPhoneticAnswer() && ListUtils.isNotEmpty(item.getAnswerPhoneticList());
                bindAnswerDetail(helper, item.getAnswerPhoneticList(), openPhoneticAnswer, false);
                break;
            case "6":
                boolean openListenAnswer = item.isOpenListenAnswer() && ListUtils.isNotEmpty(item.getAnswerListenList());
                bindAnswerList(helper, item.getAnswerListenList(), openListenAnswer);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list triggers a partial refresh; the first payload is cast to
        // WordData before the type check, so a payload of any other type throws here.
        if (ListUtils.isNotEmpty(payloads)) {
            WordBean.WordData data = (WordBean.WordData) payloads.get(0);
            if (TextUtils.isEmpty(answerType)) {
                return;
            }
            // These cases match convert, so a partial refresh rebuilds the nested list from the
            // payload's data but skips the word texts and the click registration.
            switch (answerType) {
                case "1":
                    boolean openReadAnswer = data.isOpenReadAnswer() && ListUtils.isNotEmpty(data.getAnswerReadList());
                    bindAnswerDetail(holder, data.getAnswerReadList(), openReadAnswer, false);
                    break;
                case "2":
                    boolean openMeanAnswer = data.isOpenMeanAnswer() && ListUtils.isNotEmpty(data.getAnswerMeanList());
                    bindAnswerList(holder, data.getAnswerMeanList(), openMeanAnswer);
                    break;
                case "3":
                    boolean openWordAnswer = data.isOpenWordAnswer() && ListUtils.isNotEmpty(data.getAnswerWordList());
                    bindAnswerList(holder, data.getAnswerWordList(), openWordAnswer);
                    break;
                case "4":
                    boolean openSpellAnswer = data.isOpenSpellAnswer() && ListUtils.isNotEmpty(data.getAnswerSpellList());
                    bindAnswerList(holder, data.getAnswerSpellList(), openSpellAnswer);
                    break;
                case "5":
                    boolean openPhoneticAnswer = data.isOpenPhoneticAnswer() && ListUtils.isNotEmpty(data.getAnswerPhoneticList());
                    bindAnswerDetail(holder, data.getAnswerPhoneticList(), openPhoneticAnswer, false);
                    break;
                case "6":
                    boolean openListenAnswer = data.isOpenListenAnswer() && ListUtils.isNotEmpty(data.getAnswerListenList());
                    bindAnswerList(holder, data.getAnswerListenList(), openListenAnswer);
                    break;
                default:
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void setChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }
}
