/*
 * Shows a bottom sheet, inflated from a layout, that lists key-value options through a
 * SelectAdapter. Callers fill the list with setItems and set the listener before showing the
 * dialog. onViewCreated binds the list and the cancel button, and onStart pins the window to the
 * bottom at full width with the bottom animation style. A tap calls the listener with the item and
 * its position, then dismisses the sheet.
 */
package com.galvafen.teacher.core.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.adapter.clazz.SelectAdapter;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing KeyValue options. A tap reports the item and its position to the listener,
 * then closes the dialog; cancel only closes it.
 */
public class DialogExecuteCommon extends BaseDialogFragment {
    /**
     * This list object is never replaced: the adapter is built from it, and setItems clears and
     * refills it instead.
     */
    private final List<KeyValue> items = new ArrayList<>();
    private final SelectAdapter adapter = new SelectAdapter(items);
    private ItemSelectListener listener;

    public interface ItemSelectListener {
        void onItemSelected(KeyValue item, int position);
    }

    /**
     * Items are copied, so later changes to the caller's list don't show here.
     */
    public void setItems(List<KeyValue> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Tells the adapter that the whole list changed, since items may have been removed as well
        // as added.
        adapter.notifyDataSetChanged();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Bottom);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_operate_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Gravity and width are set in onStart, once the dialog window exists, so the sheet
            // sits at the bottom edge at full width.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.DialogAnimBottom);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter's click callback passes only the position; onItemClick looks the item up in
        // items.
        adapter.setOnItemClickListener((a, v, position) -> onItemClick(position));
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    private void onItemClick(int position) {
        if (listener != null) {
            // The listener is optional; the sheet closes whether or not one is set.
            listener.onItemSelected(items.get(position), position);
        }
        dismiss();
    }
}
