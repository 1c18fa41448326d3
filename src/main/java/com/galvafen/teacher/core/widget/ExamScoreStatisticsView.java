/*
 * Shows an exam's score bands as a vertical list with one row per all-class band, holding the
 * matching one-class band at the same position when there is one. The view builds its own
 * RecyclerView around a shared adapter in the constructor. setData rebuilds the whole row list on
 * each call, and setListener forwards clicks on views inside a row to the caller.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.core.adapter.check.ExamScoreStatisticsAdapter;
import com.galvafen.teacher.core.model.bean.ExamScoreStatisticsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Score bands of an exam: for each band the share of students of all classes and, when one class
 * is chosen, of that class beside it.
 */
public class ExamScoreStatisticsView extends FrameLayout {
    /**
     * Created with no data and shared by the constructor, setData and setListener; it holds the
     * rows for the view's whole lifetime.
     */
    private final ExamScoreStatisticsAdapter adapter = new ExamScoreStatisticsAdapter(null);

    public ExamScoreStatisticsView(Context context) {
        this(context, null);
    }

    public ExamScoreStatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list does not claim scroll gestures for itself, and with
        // WRAP_CONTENT height it is measured at its full length, so an enclosing scrolling parent
        // moves it as one block.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Pairs the all-class and one-class bands by position.
     */
    public void setData(ExamScoreStatisticsBean.Data data) {
        List<ExamScoreStatisticsBean.ExamScoreData> rows = new ArrayList<>();
        // A null data object or a null all-class list gives an empty list and clears any earlier
        // rows.
        if (data != null && data.getAllClazz() != null) {
            for (int i = 0; i < data.getAllClazz().size(); i++) {
                ExamScoreStatisticsBean.ExamScoreData row = new ExamScoreStatisticsBean.ExamScoreData();
                row.setAllClazz(data.getAllClazz().get(i));
                // Bands are matched only by index. With 5 all-class bands and 3 one-class bands,
                // rows 0 to 2 get both and rows 3 and 4 get only the all-class band; one-class
                // bands beyond the all-class count are dropped.
                if (data.getOneClazz() != null && i < data.getOneClazz().size()) {
                    row.setOneClazz(data.getOneClazz().get(i));
                }
                rows.add(row);
            }
        }
        // Replaces the adapter's list instead of appending to it, so each call shows only the
        // latest data.
        adapter.setNewData(rows);
    }

    public void setListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        adapter.setOnItemChildClickListener(listener);
    }
}
