/*
 * Binds one word per row for a word check screen. The answerType string, "1" to "6", chooses which
 * of the word's six answer lists is attached below it and which open flag decides whether that
 * list is shown. A full bind always rebuilds the nested student-record list and then shows or
 * hides its container. A payload bind only recomputes the container's visibility. Clicks on openTV
 * and deleteTV go to this adapter's child-click handler, and clicks inside the nested records go
 * to the listener set through setChildClickListener.
 */
package com.galvafen.teacher.core.adapter.check;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.core.adapter.task.StudentRecordAdapter;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.WordBean;

import java.util.List;

public class CheckWordAdapter extends BaseQuickAdapter<WordBean.WordData, BaseViewHolder> {

    /**
     * Selects the answer list and open flag for every row; when null or empty, rows show only
     * their label, and values outside "1" to "6" reach the default branch and bind nothing.
     */
    private String answerType;
    /**
     * Handed to each nested record adapter when it is built, so it must be set before rows are
     * bound.
     */
    private OnItemChildClickListener childClickListener;

    protected CheckWordAdapter() {
        super(0);
    }

    /**
     * Used by types 2, 3, 4 and 6, which keep info display on in the nested records.
     */
    private void bindAnswerList(BaseViewHolder holder, List<AnswerResultBean.DataBean> list, boolean isOpen) {
        bindAnswerDetail(holder, list, isOpen, true);
    }

    /**
     * The payload path only changes visibility, so this full bind is the only place the record
     * list receives its adapter; that is why the adapter is built even when the row is closed.
     */
    private void bindAnswerDetail(BaseViewHolder holder, List<AnswerResultBean.DataBean> list, boolean isOpen, boolean isShowInfo) {
        ConstraintLayout answerFormCL = holder.getView(R.id.constraintLayout);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        StudentRecordAdapter adapter = new StudentRecordAdapter(list);
        adapter.setOnItemChildClickListener(childClickListener);
        adapter.setShowInfo(isShowInfo);
        recyclerView.setAdapter(adapter);
        if (isOpen) {
            answerFormCL.setVisibility(View.VISIBLE);
        } else {
            answerFormCL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean.WordData item) {
        helper.addOnClickListener(R.id.openTV).addOnClickListener(R.id.deleteTV);
        TextView nameTV = helper.getView(R.id.userTV);
        // The label is chosen before the empty-type check, so with no type set the word name is
        // shown.
        if ("3".equals(answerType)) {
            nameTV.setText(StringUtils.joinTranslateAndParaphrase(item.getTranslate(), item.getParaphrase()));
        } else {
            nameTV.setText(item.getName());
        }
        // With no type there is no list to choose, and the answer container keeps whatever
        // visibility the recycled view had.
        if (TextUtils.isEmpty(answerType)) {
            return;
        }
        switch (answerType) {
            case "1":
                // Each case opens only when its flag is set and its list is non-empty; for
                // example, type "2" with isOpenMeanAnswer true but an empty mean list binds that
                // empty list with the container hidden.
                if (item.isOpenReadAnswer() && ListUtils.isNotEmpty(item.getAnswerReadList())) {
                    // Types 1 and 5 call bindAnswerDetail directly so that info display is off in
                    // their nested records.
                    bindAnswerDetail(helper, item.getAnswerReadList(), true, false);
                } else {
                    bindAnswerDetail(helper, item.getAnswerReadList(), false, false);
                }
                break;
            case "2":
                if (item.isOpenMeanAnswer() && ListUtils.isNotEmpty(item.getAnswerMeanList())) {
                    bindAnswerList(helper, item.getAnswerMeanList(), true);
                } else {
                    bindAnswerList(helper, item.getAnswerMeanList(), false);
                }
                break;
            case "3":
                if (item.isOpenWordAnswer() && ListUtils.isNotEmpty(item.getAnswerWordList())) {
                    bindAnswerList(helper, item.getAnswerWordList(), true);
                } else {
                    bindAnswerList(helper, item.getAnswerWordList(), false);
                }
                break;
            case "4":
                if (item.isOpenSpellAnswer() && ListUtils.isNotEmpty(item.getAnswerSpellList())) {
                    bindAnswerList(helper, item.getAnswerSpellList(), true);
                } else {
                    bindAnswerList(helper, item.getAnswerSpellList(), false);
                }
                break;
            case "5":
                if (item.isOpenPhoneticAnswer() && ListUtils.isNotEmpty(item.getAnswerPhoneticList())) {
                    bindAnswerDetail(helper, item.getAnswerPhoneticList(), true, false);
                } else {
                    bindAnswerDetail(helper, item.getAnswerPhoneticList(), false, false);
                }
                break;
            case "6":
                if (item.isOpenListenAnswer() && ListUtils.isNotEmpty(item.getAnswerListenList())) {
                    bindAnswerList(helper, item.getAnswerListenList(), true);
                } else {
                    bindAnswerList(helper, item.getAnswerListenList(), false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list is a partial refresh that reuses the nested adapter from the
        // last full bind; the first payload must be the row's WordData.
        if (ListUtils.isNotEmpty(payloads)) {
            // The type is checked before the cast, so when no type is set a payload bind leaves
            // the row untouched.
            if (TextUtils.isEmpty(answerType)) {
                return;
            }
            WordBean.WordData data = (WordBean.WordData) payloads.get(0);
            ConstraintLayout answerCL = holder.getView(R.id.constraintLayout);
            // The container is hidden first, so every case, including the default branch, ends
            // hidden unless its flag and list allow showing it.
            answerCL.setVisibility(View.GONE);
            switch (answerType) {
                case "1":
                    if (data.isOpenReadAnswer() && ListUtils.isNotEmpty(data.getAnswerReadList())) {
                        answerCL.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    if (data.isOpenMeanAnswer() && ListUtils.isNotEmpty(data.getAnswerMeanList())) {
                        answerCL.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":
                    if (data.isOpenWordAnswer() && ListUtils.isNotEmpty(data.getAnswerWordList())) {
                        answerCL.setVisibility(View.VISIBLE);
                    }
                    break;
                case "4":
                    if (data.isOpenSpellAnswer() && ListUtils.isNotEmpty(data.getAnswerSpellList())) {
                        answerCL.setVisibility(View.VISIBLE);
                    }
                    break;
                case "5":
                    if (data.isOpenPhoneticAnswer() && ListUtils.isNotEmpty(data.getAnswerPhoneticList())) {
                        answerCL.setVisibility(View.VISIBLE);
                    }
                    break;
                case "6":
                    if (data.isOpenListenAnswer() && ListUtils.isNotEmpty(data.getAnswerListenList())) {
                        answerCL.setVisibility(View.VISIBLE);
                    }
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
