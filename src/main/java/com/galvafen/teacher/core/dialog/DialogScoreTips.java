/*
 * Shows a centered, information-only card 85% of the screen wide on a transparent background,
 * shifted vertically by 30 dp. Its single confirm view just dismisses it. It reports nothing back
 * to the caller and keeps no state other than the confirm view reference.
 */
package com.galvafen.teacher.core.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvafen.teacher.common.base.BaseDialogFragment;

import q.rorbin.badgeview.DisplayUtil;

public class DialogScoreTips extends BaseDialogFragment {

    private TextView confirmButton;

    private void onConfirmClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886464);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558592, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // y is a pixel offset from the gravity position, so the 30 dp are converted to pixels
            // first; the shift in pixels therefore grows with screen density.
            layoutParams.y = DisplayUtil.dp2px(getContext(), 30.0F);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Same 85% sizing as the other cards: a 1080 px wide screen gives 918 px.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        confirmButton = view.findViewById(2131363122);
        // Confirm only closes the dialog and delivers no result to anyone.
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }
}
