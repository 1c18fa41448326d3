package com.galvafen.teacher.core.widget.scrollpickerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a wheel picker. visibleItemCount rows show at a time and the row at selectedItemOffset
 * (counted from the top) is the selected one; blank rows above and below let the first and last
 * items reach it. When a scroll stops, or a row is tapped, the row that is nearest the selection
 * is aligned there and reported.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BLANK = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final List<T> data;
    private final int selectedItemOffset;
    private final int visibleItemCount;
    private final ViewBinder<T> viewBinder;
    private final OnSelectedListener onSelectedListener;
    private final OnScrolledListener onScrolledListener;
    private final int initPosition;
    private final int itemHeight;
    private int selectedPosition = -1;
    private RecyclerView recyclerView;

    /**
     * Makes and fills one row's view.
     */
    public interface ViewBinder<T> {
        View createView(ViewGroup parent);

        void bindView(View view, T item, boolean selected);
    }

    public interface OnSelectedListener {
        void onSelected(View view, String text);
    }

    /**
     * Lets the host align the chosen row itself: position is the item's index, to bring to the
     * selected row.
     */
    public interface OnScrolledListener {
        void onScrolled(View view, int position);
    }

    private ScrollPickerAdapter(Builder<T> builder) {
        context = builder.context;
        data = builder.data;
        selectedItemOffset = builder.selectedItemOffset;
        visibleItemCount = Math.max(builder.visibleItemCount, selectedItemOffset + 1);
        viewBinder = builder.viewBinder;
        onSelectedListener = builder.onSelectedListener;
        onScrolledListener = builder.onScrolledListener;
        initPosition = builder.initPosition;
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public int getSelectedItemOffset() {
        return selectedItemOffset;
    }

    private int trailingBlanks() {
        return visibleItemCount - selectedItemOffset - 1;
    }

    @Override
    public int getItemCount() {
        return data.size() + selectedItemOffset + trailingBlanks();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - selectedItemOffset;
        return index >= 0 && index < data.size() ? TYPE_ITEM : TYPE_BLANK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_ITEM && viewBinder != null ? viewBinder.createView(parent) : new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM && viewBinder != null) {
            int index = position - selectedItemOffset;
            viewBinder.bindView(holder.itemView, data.get(index), index == selectedPosition);
            holder.itemView.setOnClickListener(v -> select(index));
        }
    }

    private static String textOf(Object item) {
        return item instanceof KeyValue ? ((KeyValue) item).getKey() : String.valueOf(item);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        if (!data.isEmpty()) {
            recyclerView.post(() -> select(Math.max(0, Math.min(initPosition, data.size() - 1))));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE || data.isEmpty()
                    || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int top = manager.findFirstVisibleItemPosition();
            View topView = manager.findViewByPosition(top);
            if (topView == null) {
                return;
            }
            // The top row counts when at least half of it still shows.
            if (topView.getBottom() < itemHeight / 2) {
                top++;
            }
            int index = Math.max(0, Math.min(top, data.size() - 1));
            if (index != selectedPosition || topView.getTop() != 0) {
                select(index);
            }
        }
    };

    /**
     * Brings the item to the selected row, marks it and reports it.
     */
    private void select(int index) {
        if (recyclerView == null) {
            return;
        }
        if (onScrolledListener != null) {
            onScrolledListener.onScrolled(recyclerView, index);
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
        boolean changed = index != selectedPosition;
        selectedPosition = index;
        notifyDataSetChanged();
        if (changed && onSelectedListener != null) {
            onSelectedListener.onSelected(recyclerView, textOf(data.get(index)));
        }
    }

    public static class Builder<T> {
        private final Context context;
        private List<T> data = new ArrayList<>();
        private int selectedItemOffset = 1;
        private int visibleItemCount = 3;
        private ViewBinder<T> viewBinder;
        private OnSelectedListener onSelectedListener;
        private OnScrolledListener onScrolledListener;
        private int initPosition;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setDataList(List<T> data) {
            this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
            return this;
        }

        public Builder<T> setSelectedItemOffset(int selectedItemOffset) {
            this.selectedItemOffset = Math.max(0, selectedItemOffset);
            return this;
        }

        public Builder<T> setVisibleItemCount(int visibleItemCount) {
            this.visibleItemCount = visibleItemCount;
            return this;
        }

        public Builder<T> setViewBinder(ViewBinder<T> viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public Builder<T> setInitPosition(int initPosition) {
            this.initPosition = initPosition;
            return this;
        }

        public Builder<T> setOnSelectedListener(OnSelectedListener onSelectedListener) {
            this.onSelectedListener = onSelectedListener;
            return this;
        }

        public Builder<T> setOnScrolledListener(OnScrolledListener onScrolledListener) {
            this.onScrolledListener = onScrolledListener;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            return new ScrollPickerAdapter<>(this);
        }
    }
}
