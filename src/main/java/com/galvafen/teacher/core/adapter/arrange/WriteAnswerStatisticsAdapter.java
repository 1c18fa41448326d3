/*
 * For each statistics row, builds a fresh list of score cells from the row's answer infos and
 * shows them in a five-column grid through a nested WriteRateAdapter. A container below the grid
 * renders the chosen answer through WriteLibRenderer. Selection state lives in the new score list
 * and in a one-element array captured by the click listener, so it is rebuilt rather than kept
 * each time the row is rebound.
 */
package com.galvafen.teacher.core.adapter.arrange;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;
import com.galvafen.teacher.core.model.bean.WriteAnswerStatisticsBean;
import com.galvafen.teacher.core.model.bean.WrittenListBean;

import java.util.ArrayList;
import java.util.List;

public class WriteAnswerStatisticsAdapter extends BaseQuickAdapter<WriteAnswerStatisticsBean,
        BaseViewHolder> {

    public WriteAnswerStatisticsAdapter(@Nullable List<WriteAnswerStatisticsBean> data) {
        super(2131558789, data);
    }

    /**
     * Marks only the cell at selectPos as selected and clears the rest; a selectPos outside the
     * list clears them all.
     */
    private void selectScore(List<CountWriteScoreBean.DataBean.ScoreData> scoreData, int selectPos) {
        for (int i = 0; i < scoreData.size(); i++) {
            if (i == selectPos) {
                scoreData.get(i).setSelect(true);
            } else {
                scoreData.get(i).setSelect(false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteAnswerStatisticsBean item) {
        RecyclerView recyclerView = (RecyclerView) helper.getView(2131362674);
        // A new grid manager is set on every bind and lays out 5 cells per line, so 12 answers
        // take 3 lines.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));

        LinearLayout container = (LinearLayout) helper.getView(2131362502);

        List<WrittenListBean.StatisticsAnswerInfo> infoList = item.getStatisticsList();

        List<CountWriteScoreBean.DataBean.ScoreData> scoreData = new ArrayList<>();
        for (WrittenListBean.StatisticsAnswerInfo statisticsAnswerInfo : infoList) {
            CountWriteScoreBean.DataBean.ScoreData scoreData1 = new CountWriteScoreBean.DataBean.ScoreData();
            scoreData1.setIndex(statisticsAnswerInfo.getIndex());
            // An empty or null accuracy counts as a rate of 0.0; any other string is parsed as a
            // double, so text that is not numeric throws NumberFormatException here.
            if (TextUtils.isEmpty(statisticsAnswerInfo.getAccuracy())) {
                scoreData1.setScoreRate(0.0);
            } else {
                scoreData1.setScoreRate(Double.parseDouble(statisticsAnswerInfo.getAccuracy()));
            }
            scoreData.add(scoreData1);
        }

        // Every bind resets the row so the first answer is selected and expanded. With no answers,
        // the container is cleared and hidden.
        // Position of this row's expanded cell, or -1 when none is open.
        final int[] rowSelectedIndex = {-1};
        if (ListUtils.isNotEmpty(scoreData)) {
            scoreData.get(0).setSelect(true);
            rowSelectedIndex[0] = 0;
            WrittenListBean.StatisticsAnswerInfo answerInfo = item.getStatisticsList().get(0);
            container.removeAllViews();
            WriteLibRenderer.showStatisticsAnswer(mContext, container, answerInfo);
            container.setVisibility(View.VISIBLE);
        } else {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        WriteRateAdapter writeRateAdapter = new WriteRateAdapter(scoreData);

        writeRateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a different cell moves the selection, renders that answer into the
                // cleared container and refreshes the whole grid. Tapping the open cell again
                // collapses it and refreshes only that cell. With cell 0 open, tapping 2 opens 2,
                // and tapping 2 again leaves none open.
                if (rowSelectedIndex[0] != position) {
                    rowSelectedIndex[0] = position;
                    WrittenListBean.StatisticsAnswerInfo answerInfo = item.getStatisticsList().get(position);
                    container.removeAllViews();
                    WriteLibRenderer.showStatisticsAnswer(mContext, container, answerInfo);
                    container.setVisibility(View.VISIBLE);
                    selectScore(scoreData, position);
                    // The full refresh is needed because the previously selected cell changed as
                    // well.
                    adapter.notifyDataSetChanged();
                } else {
                    rowSelectedIndex[0] = -1;
                    container.setVisibility(View.GONE);
                    scoreData.get(position).setSelect(false);
                    adapter.notifyItemChanged(position);
                }

            }
        });

        recyclerView.setAdapter(writeRateAdapter);
    }
}
