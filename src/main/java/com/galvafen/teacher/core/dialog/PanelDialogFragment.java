/*
 * Gives dialogs built in code a shared shell. onCreateView makes a vertical white panel with 20dp
 * padding and 8dp rounded corners, passes it to the subclass's buildPanel, and returns it as the
 * dialog's content. onStart then clears the window background so only the rounded panel shows,
 * centres the window and sets its width to 85% of the screen. The helpers addText and addButtons
 * add rows with a shared text colour and button style.
 */
package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.util.AppUtils;

/**
 * Base of the dialogs whose few views are built in code: a white rounded panel, centred at 85% of
 * the screen width, with helpers for texts and a row of buttons.
 */
abstract class PanelDialogFragment extends BaseDialogFragment {

    /**
     * Adds the dialog's views to the vertical panel.
     */
    protected abstract void buildPanel(Context context, LinearLayout panel);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(20);
        // The same 20dp padding on all four sides keeps the subclass's views away from the rounded
        // corners.
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(AppUtils.dpToPx(8));
        panel.setBackground(background);
        // Runs every time the view is created, so the panel shows whatever values the subclass's
        // fields hold at that moment; a recreated view is rebuilt from the same fields.
        buildPanel(context, panel);
        return panel;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the panel's rounded corners show instead of a
            // square window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The width is 85% of the screen width in pixels; for example, a screen 1080 px wide
            // gives 918 px, and the cast drops any fraction.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
        }
    }

    protected TextView addText(LinearLayout panel, CharSequence text, float sizeSp, boolean bold) {
        TextView view = new TextView(panel.getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(ContextCompat.getColor(panel.getContext(), R.color.textBlack));
        // Fake bold draws heavier strokes without needing a bold typeface.
        view.getPaint().setFakeBoldText(bold);
        view.setPadding(0, AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6));
        panel.addView(view);
        return view;
    }

    /**
     * A row of buttons under the content; a null text leaves that button out. Returns the
     * confirm button.
     */
    protected TextView addButtons(LinearLayout panel, String cancelText, View.OnClickListener onCancel,
                                  String confirmText, View.OnClickListener onConfirm) {
        LinearLayout row = new LinearLayout(panel.getContext());
        row.setPadding(0, AppUtils.dpToPx(16), 0, 0);
        if (cancelText != null) {
            // A width of 0 with weight 1 makes the buttons share the row equally.
            row.addView(button(panel.getContext(), cancelText, false, onCancel), new LinearLayout.LayoutParams(0, AppUtils.dpToPx(40), 1));
        }
        TextView confirm = button(panel.getContext(), confirmText, true, onConfirm);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, AppUtils.dpToPx(40), 1);
        // The 12dp gap is added only when there are two buttons; a confirm button on its own takes
        // the full row.
        params.leftMargin = cancelText != null ? AppUtils.dpToPx(12) : 0;
        row.addView(confirm, params);
        panel.addView(row);
        return confirm;
    }

    private static TextView button(Context context, String text, boolean primary, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AppUtils.dpToPx(20));
        // The primary button is filled with the primary colour and has white text; the other
        // button is outlined in that colour and uses it for its text.
        if (primary) {
            background.setColor(color);
            button.setTextColor(Color.WHITE);
        } else {
            background.setStroke(AppUtils.dpToPx(1), color);
            button.setTextColor(color);
        }
        button.setBackground(background);
        button.setOnClickListener(listener);
        return button;
    }
}
