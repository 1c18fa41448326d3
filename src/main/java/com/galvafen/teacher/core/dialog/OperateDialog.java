/*
 * Shows a list of KeyValue options in a full-width bottom dialog. setItems copies the options and
 * builds the adapter, so it must be called before the view is created, or the list will have no
 * adapter. Tapping a row reports its position to the listener without closing the dialog. Only the
 * cancel button closes it.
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.adapter.clazz.SelectAdapter;
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class OperateDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * A list owned by this dialog. setItems clears it and copies the caller's elements in, so
     * later changes to the caller's list do not affect the rows shown.
     */
    private List<KeyValue> items = new ArrayList<>();
    private SelectAdapter adapter;
    private OperateDialog.ItemSelectListener listener;

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces all the items and builds a new adapter. Passing null makes addAll throw
     * after the old items have already been cleared.
     */
    public void setItems(List<KeyValue> items) {
        this.items.clear();
        this.items.addAll(items);

        adapter = new SelectAdapter(this.items);
        adapter.setStatusMode(true);
        adapter.setOnItemClickListener(this);
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886088);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558642, container, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        listener.onItemSelected(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchored to the bottom of the screen at full width, like a bottom sheet.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(2131886367);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the adapter built by the most recent setItems call.
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.cancel).setOnClickListener(v -> onCancelClicked(v));
    }

    private void onCancelClicked(View view) {
        dismiss();
    }
}
