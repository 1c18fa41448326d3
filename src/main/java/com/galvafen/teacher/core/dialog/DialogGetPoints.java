/*
 * Shows a centered confirmation card, 85% of the screen wide on a transparent window background,
 * with a message from the caller and the points value shown as "+N". Each of the two tappable
 * views reports a fixed string to the StringCallback, "2" for the confirm view and "1" for the
 * other, and then dismisses. The setters store message, points and listener in fields that
 * onViewCreated and the handlers read, so they must be called before the dialog is shown.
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
import com.galvafen.teacher.callback.StringCallback;

import java.text.MessageFormat;

public class DialogGetPoints extends BaseDialogFragment {

    private TextView confirmButton;
    /**
     * Defaults to 0, which displays as "+0" if setPoints is never called.
     */
    private int points;
    private StringCallback listener;
    private String message;

    /**
     * Both choice handlers skip the callback when no listener is set but still close the dialog.
     */
    private void onSecondChoice(View view) {
        if (listener != null) {
            listener.onResult("2");
        }
        dismiss();
    }

    private void onFirstChoice(View view) {
        if (listener != null) {
            listener.onResult("1");
        }
        dismiss();
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886464);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558587, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves the inflated layout's own background as the
            // only visible backdrop.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width is 85% of the display width, truncated by the int cast: on a 1080 px wide
            // screen, 1080 * 0.85 = 918 px.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvDialogGetPointsHint = view.findViewById(2131363126);
        tvDialogGetPointsHint.setText(message);
        TextView tvDialogGetPointsNum = view.findViewById(2131363297);
        // MessageFormat formats the int with the default locale's number format, so 5 becomes "+5"
        // and 1234 may become "+1,234".
        tvDialogGetPointsNum.setText(MessageFormat.format("+{0}", points));
        confirmButton = view.findViewById(2131363122);
        confirmButton.setOnClickListener(v -> onSecondChoice(v));
        view.findViewById(2131363298).setOnClickListener(v -> onFirstChoice(v));
    }
}
