/*
 * Draws a full-screen dimmed overlay that copies the first class row at the position the caller
 * measured, with a tip and a button under it. The caller passes the class, the row width and the
 * row's top offset before showing the dialog. onCreateView reads these values once, and onStart
 * stretches the transparent window over the whole screen so the offset lines up with screen
 * positions. The shown flag is set in show and cleared in onDismiss, which keeps repeated show
 * calls from stacking copies of the guide.
 */
package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.MmkvStore;

/**
 * First-run guide over the class list: the first class row is shown again where it sits on the
 * screen, with a tip under it. "我知道了" stores class_tips as false, so the guide shows once.
 */
public class DialogClassTips extends BaseDialogFragment {
    private ClassData classData;
    private int itemWidth;
    private int topOffset;
    private int tipWidth;
    /**
     * True from the first show call until onDismiss; it stops the fragment from being added twice.
     */
    private boolean shown;

    public void setClassData(ClassData classData) {
        this.classData = classData;
    }

    /**
     * Height of the list header above the first row, in pixels.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Distance of the first row from the top of the screen, in pixels.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Width of the first row, in pixels.
     */
    public void setTipWidth(int tipWidth) {
        this.tipWidth = tipWidth;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);
        // Translucent black (alpha 0x99) dims everything around the copied row and the tip.
        root.setBackgroundColor(0x99000000);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView row = new TextView(context);
        row.setBackgroundColor(Color.WHITE);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(AppUtils.dpToPx(14), 0, AppUtils.dpToPx(14), 0);
        // With no class set, the row is drawn empty instead of failing.
        row.setText(classData == null ? "" : classData.getName());
        // A tipWidth of 0 or less falls back to full width; the 60dp height is fixed, not
        // measured.
        column.addView(row, new LinearLayout.LayoutParams(tipWidth > 0 ? tipWidth : ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(60)));
        TextView tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(15);
        tip.setPadding(0, AppUtils.dpToPx(16), 0, AppUtils.dpToPx(16));
        tip.setText("点击班级，查看班级学生、设置班级信息");
        column.addView(tip);
        TextView known = new TextView(context);
        known.setText("我知道了");
        known.setTextColor(Color.WHITE);
        known.setTextSize(15);
        known.setPadding(AppUtils.dpToPx(24), AppUtils.dpToPx(8), AppUtils.dpToPx(24), AppUtils.dpToPx(8));
        known.setBackgroundResource(android.R.drawable.btn_default_small);
        known.setOnClickListener(v -> {
            // The flag is written only here. Closing the dialog any other way, such as with the
            // back key, leaves class_tips unchanged, so the guide can appear again.
            MmkvStore.INSTANCE.putValue("class_tips", false);
            dismiss();
        });
        column.addView(known);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Moves the column down so the copied row lands over the real one; for example, a
        // topOffset of 400 puts the row's top 400 px below the top of the window.
        params.topMargin = topOffset;
        root.addView(column, params);
        return root;
    }

    /** Every rebind of the first row asks for the guide again; it is shown once until dismissed. */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (!shown) {
            shown = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared after the parent's dismiss handling, so a later show call can display the guide
        // again.
        shown = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background means only the root's dim colour shows, with no
            // frame from the theme.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window must fill the whole screen so that topOffset lines up with the real row
            // underneath.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
