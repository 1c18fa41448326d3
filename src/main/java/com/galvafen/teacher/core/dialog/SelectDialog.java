/*
 * Bottom-sheet picker over a list of key/value items. The host calls setItems, which builds the
 * adapter, then optionally setCurrentValue, setTitle and setKeepSelection, and then shows the
 * dialog. Tapping a row records its index and highlights its value, and the confirm button is
 * enabled according to keepSelection. Confirm and cancel report the recorded index to the listener
 * and then dismiss.
 */
package com.galvafen.teacher.core.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.adapter.clazz.SelectAdapter;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.widget.MaxHeightLinearLayoutManage;
import com.galvafen.teacher.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private SelectAdapter adapter;
    private TextView cancelButton;
    private TextView confirmButton;
    private String currentValue;
    private boolean keepSelection;
    private SelectListener listener;
    private List<KeyValue> items = new ArrayList<>();

    /**
     * Index reported to the listener; it stays 0 if no row is tapped, so confirming without a tap
     * reports the first item.
     */
    private int selectedIndex = 0;
    private String title;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 保存选择
     */
    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    public void setItems(List<KeyValue> items) {
        this.items.clear();
        this.items.addAll(items);
        // A new adapter is built on each call, and that adapter is what onViewCreated attaches, so
        // items must be set before the view is created.
        adapter = new SelectAdapter(this.items);
        adapter.setOnItemClickListener(this);
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
        // Relies on the adapter created in setItems, so setItems must be called first.
        adapter.setSelectedValue(currentValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.tv_cancel:
                // Cancel only reports the index when keepSelection is on; otherwise it just
                // closes.
                if (keepSelection) {
                    listener.onCancel(selectedIndex);
                }
                dismiss();
                break;
            // 确定
            case R.id.tv_confirm:
                // A listener must have been set before the buttons are used.
                listener.onConfirm(selectedIndex);
                dismiss();
                break;
        }
    }

    public interface SelectListener {
        void onConfirm(int selectedIndex);
        void onCancel(int selectedIndex);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.Dialog_Bottom);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_select, container, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        KeyValue keyValue = items.get(position);


        // changed is false when no current value was given, so in non-keep mode confirm is enabled
        // only when a current value exists and the tapped value differs: with current "A", tapping
        // "B" enables it and tapping "A" disables it again.
        boolean changed = currentValue != null && !currentValue.equals((String)keyValue.value);
        // 改变索引位置
        selectedIndex = position;
        // 不保留选择时，仅在选中值变化后才可确定
        if (!keepSelection) {
            confirmButton.setEnabled(changed);
        } else {
            confirmButton.setEnabled(true);
        }

        this.adapter.setSelectedValue((String) keyValue.value);
        // A full refresh clears the previous highlight as well as drawing the new one.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

        // 重新设置对话框位置和宽度
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Pinned to the bottom at full width, with the bottom window animation style applied.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.DialogAnimBottom);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);

        // The custom layout manager receives 160 dp, converted to pixels, together with vertical
        // orientation.
        recyclerView.setLayoutManager(new MaxHeightLinearLayoutManage(getContext(), AppUtils.dpToPx(160), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        confirmButton = view.findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
