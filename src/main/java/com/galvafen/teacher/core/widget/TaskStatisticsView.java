/*
 * Displays TaskStatisticsData items in a horizontal RecyclerView along with a type label and a
 * tips label. When the adapter reports an item action through ItemActionListener, the view runs
 * WriteLibRenderer.getLocationAndSize on the item's parent view and forwards the data, both views
 * and the first two values of that result to the ViewHolderCallback set through
 * setLocationListener.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ViewHolderCallback;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.adapter.task.TaskStatisticsAdapter;
import com.galvafen.teacher.core.model.bean.TaskStatisticsData;

import java.util.List;

public class TaskStatisticsView extends FrameLayout {

    private final TaskStatisticsAdapter adapter;
    private final TextView typeText;
    private final TextView tipsText;
    private ViewHolderCallback locationListener;


    public TaskStatisticsView(Context context) {
        this(context, null);
    }

    public TaskStatisticsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_task_statistics, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new TaskStatisticsAdapter(null);
        adapter.setListener(new ItemActionListener() {
            @Override
            public void onItemAction(View parentView, View childView, Object data) {
                // The location is computed on every action but forwarded only when the item
                // carries data and a location listener is set.
                int[] position = WriteLibRenderer.getLocationAndSize(parentView);
                if (data != null && locationListener != null) {
                    locationListener.onResult(data, parentView, childView, position[0], position[1]);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        typeText = findViewById(R.id.tv_type);
        tipsText = findViewById(R.id.tv_tips);
    }


    public void setData(List<TaskStatisticsData> data) {
        adapter.setNewData(data);
    }

    public void setType(String type) {
        typeText.setText(type);
    }

    public void setLocationListener(ViewHolderCallback locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Used by the adapter to report an action on an item: the item view, the child view acted on,
     * and the item's data.
     */
    public interface ItemActionListener {
        void onItemAction(View parentView, View childView, Object data);
    }

    /**
     * Only ever hides the tips label; passing true leaves its current visibility as it is.
     */
    public void setShowTips(boolean show) {
        if (!show) {
            tipsText.setVisibility(GONE);
        }
    }
}
