/*
 * Wraps a horizontal RecyclerView fed by one MockStatisticsAdapter, and setData hands the list
 * straight to that adapter. The adapter's click callback is bound once in the constructor and
 * forwards to whatever locationListener is set at tap time. It adds two numbers taken from
 * WriteLibRenderer.getLocationAndSize for the tapped row.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.callback.ViewHolderCallback;
import com.galvafen.teacher.core.adapter.task.MockStatisticsAdapter;
import com.galvafen.teacher.core.model.bean.StudentMockReportBean;
import com.galvafen.teacher.util.WriteLibRenderer;

import java.util.List;

/**
 * Horizontal list of a student's mock-exam question types, each with its two score-rate bars. A
 * tap on a bar reports the type and where the row sits on the screen.
 */
public class MockStatisticsView extends FrameLayout {
    private final MockStatisticsAdapter adapter = new MockStatisticsAdapter(null);
    private ViewHolderCallback locationListener;

    public MockStatisticsView(Context context) {
        this(context, null);
    }

    public MockStatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter.setClickListener((parentView, childView, data) -> {
            int[] position = WriteLibRenderer.getLocationAndSize(parentView);
            // Taps with null data, or taps before a listener is set, are dropped, though the
            // location is still computed first.
            if (data != null && locationListener != null) {
                // Only the first two entries of the returned array are passed on to the listener.
                locationListener.onResult(data, parentView, childView, position[0], position[1]);
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<StudentMockReportBean.Data.QuestionType> data) {
        adapter.setNewData(data);
    }

    public void setLocationListener(ViewHolderCallback locationListener) {
        this.locationListener = locationListener;
    }
}
