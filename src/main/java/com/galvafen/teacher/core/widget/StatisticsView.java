/*
 * Shows a list of StatisticsData in a horizontal RecyclerView backed by StatisticsAdapter, and
 * passes item-child clicks to a listener from the host. setListener only stores the listener,
 * which reaches the adapter on the next setData call, so it must be set before the data to take
 * effect.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.adapter.common.StatisticsAdapter;
import com.galvafen.teacher.core.model.bean.StatisticsData;

import java.util.List;

public class StatisticsView extends FrameLayout {

    private final StatisticsAdapter adapter;
    private Context context;
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;

    public StatisticsView(Context context) {
        this(context, null);
    }

    public StatisticsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public StatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_statistics, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Starts with no data; setData fills it in later.
        adapter = new StatisticsAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<StatisticsData> data) {
        // Re-attaches the stored listener on every call, so a listener set after the last setData
        // does nothing until data is set again.
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setNewData(data);
    }

    public void setListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }
}
