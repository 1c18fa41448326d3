/*
 * Shows a bottom sheet that lists StudentGroupBean entries in a RecyclerView whose height is
 * capped at three quarters of the screen height. Tapping a row toggles that bean's selected flag
 * in place. onItemClick reads the same list passed to setGroups, so selections are written
 * straight into the caller's beans. The view stored as tvDialogSelectGroupTitle and the cancel
 * view share one onClick switch: the first reports selectedValue as a string to the listener and
 * the second simply dismisses.
 */
package com.galvafen.teacher.core.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.adapter.arrange.SelectGroupAdapter;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;
import com.galvafen.teacher.core.widget.MaxHeightLinearLayoutManage;
import com.galvafen.teacher.callback.TextCallback;

import java.util.List;

public class DialogSelectGroup extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Must be set before onViewCreated, because both the adapter and onItemClick read this list
     * and the adapter's positions index into it.
     */
    private List<StudentGroupBean> groups;
    private TextCallback listener;
    private int selectedValue;

    public void setGroups(List<StudentGroupBean> groups) {
        this.groups = groups;
    }

    /**
     * Flips isSelect on the bean at the clicked position, then notifyItemChanged rebinds only that
     * row. Several rows can be selected at once, since no other bean is cleared.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        StudentGroupBean item = groups.get(position);
        if (item.isSelect()) {
            item.setSelect(false);
        } else {
            item.setSelect(true);
        }
        baseQuickAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886088);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558903, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // BOTTOM gravity with MATCH_PARENT width turns the dialog into a full-width sheet
            // along the bottom edge.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(2131886367);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvDialogSelectGroupTitle = view.findViewById(2131363122);
        tvDialogSelectGroupTitle.setOnClickListener(this);
        view.findViewById(2131363086).setOnClickListener(this);
        RecyclerView rvDialogSelectGroup = view.findViewById(2131362674);
        // The cap is 75% of the display height, truncated: a 2400 px tall screen gives 1800 px,
        // which is passed to MaxHeightLinearLayoutManage together with vertical orientation.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.75);
        rvDialogSelectGroup.setLayoutManager(new MaxHeightLinearLayoutManage(getContext(), maxHeight, RecyclerView.VERTICAL));
        SelectGroupAdapter adapter = new SelectGroupAdapter(groups);
        rvDialogSelectGroup.setAdapter(adapter);
        // The lambda forwards the adapter, the tapped view and its position to onItemClick.
        adapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> onItemClick(baseQuickAdapter, view1, position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131363086:
                dismiss();
                break;
            case 2131363122:
                if (listener != null) {
                    // selectedValue is sent as its decimal string, so 3 would arrive as "3".
                    listener.onResult(String.valueOf(selectedValue));
                }
                dismiss();
                break;

        }
    }
}
