/*
 * Shows a centered recording card, 85% of the screen wide, with delete, cancel and play controls
 * whose clicks all go through one onClick switch. Delete reports an empty string to the
 * TextCallback and closes the dialog. Play reports "play" and keeps the dialog open so it can be
 * tapped again. Cancel just closes. The listener is set from outside before the dialog is shown.
 */
package com.galvafen.teacher.core.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.callback.TextCallback;

public class DialogPlayRecording extends BaseDialogFragment implements View.OnClickListener {

    private TextCallback listener;

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only play leaves the dialog showing; the empty string from delete and "play" are the two
        // values a listener has to tell apart.
        switch (v.getId()) {
            case 2131363383:
                listener.onResult("");
                dismiss();
                break;
            case 2131363086:
                dismiss();
                break;
            case 2131362278:
                listener.onResult("play");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886088);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558589, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The int cast truncates: a 720 px wide display gives 720 * 0.85 = 612 px.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
            window.setAttributes(layoutParams);
            window.setWindowAnimations(2131886367);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvDialogPlayRecordingDelete = view.findViewById(2131363383);
        TextView tvDialogPlayRecordingCancel = view.findViewById(2131363086);
        tvDialogPlayRecordingDelete.setOnClickListener(this);
        tvDialogPlayRecordingCancel.setOnClickListener(this);
        // The play control is a FrameLayout rather than a TextView, but it shares the same onClick
        // handler as the two text buttons.
        FrameLayout flDialogPlayRecordingPlay = view.findViewById(2131362278);
        flDialogPlayRecordingPlay.setOnClickListener(this);
    }
}
