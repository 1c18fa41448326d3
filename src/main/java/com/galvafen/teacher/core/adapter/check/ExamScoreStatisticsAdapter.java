/*
 * Fills one row of an exam score distribution: the score range label and progress bars comparing
 * the share of students in that range. Each item carries an all-class and a one-class data set.
 * Which bars show depends on which of those are non-null, and all three bars forward taps to the
 * adapter's child-click listener.
 */
package com.galvafen.teacher.core.adapter.check;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.ExamScoreStatisticsBean;

import java.util.List;

public class ExamScoreStatisticsAdapter extends BaseQuickAdapter<ExamScoreStatisticsBean.ExamScoreData, BaseViewHolder> {


    public ExamScoreStatisticsAdapter(@Nullable List<ExamScoreStatisticsBean.ExamScoreData> data) {
        super(R.layout.item_exam_score_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamScoreStatisticsBean.ExamScoreData item) {
        // The range label comes only from the all-class data.
        if (item.getAllClazz() != null) {
            helper.setText(R.id.tvScoreValue, item.getAllClazz().getRange());
        }
        // Registering all three bar ids lets a click on whichever bar is visible reach the
        // adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.pbGalvafenNormal)
                .addOnClickListener(R.id.pbGalvafenSelected)
                .addOnClickListener(R.id.pbGalvafen);

        ProgressBar pbGalvafenSelected = helper.getView(R.id.pbGalvafenSelected);
        ProgressBar pbGalvafenNormal = helper.getView(R.id.pbGalvafenNormal);
        ProgressBar pbGalvafen = helper.getView(R.id.pbGalvafen);
        // The all-class data drives the selected bar and the one-class data drives the normal bar.
        ExamScoreStatisticsBean.Data.AllClazz selectClass = item.getAllClazz();
        ExamScoreStatisticsBean.Data.AllClazz normalClass = item.getOneClazz();
        // With both classes present, two bars show side by side. With only the selected class, the
        // single pbGalvafen bar shows instead.
        if (selectClass != null) {
            if (normalClass != null) {
                pbGalvafenSelected.setVisibility(View.VISIBLE);
                // Student rates are cast to int, which truncates, so 67.9 sets progress 67.
                pbGalvafenSelected.setProgress((int) selectClass.getStudentRate());
                pbGalvafenNormal.setVisibility(View.VISIBLE);
                pbGalvafenNormal.setProgress((int) normalClass.getStudentRate());
                pbGalvafen.setVisibility(View.GONE);
            } else {
                pbGalvafenSelected.setVisibility(View.GONE);
                pbGalvafenNormal.setVisibility(View.GONE);
                pbGalvafen.setVisibility(View.VISIBLE);
                pbGalvafen.setProgress((int) selectClass.getStudentRate());
            }
        } else {
            // Without all-class data no bar is shown, even if one-class data exists; every branch
            // sets all three visibilities because row views are reused.
            pbGalvafenSelected.setVisibility(View.GONE);
            pbGalvafenNormal.setVisibility(View.GONE);
            pbGalvafen.setVisibility(View.GONE);
        }
    }
}
