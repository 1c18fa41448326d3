/*
 * Shows the content of a LogData in a window that fills the screen and is anchored to the bottom,
 * with one action to copy the text to the clipboard and another to pass it to NetworkUtils.
 * setLogData must be called before the view is created, because onViewCreated and both handlers
 * read logData.getContent() directly.
 */
package com.galvafen.teacher.core.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.util.NetworkUtils;
import com.galvafen.teacher.util.ToastUtils;

public class DialogLog extends BaseDialogFragment {

    /**
     * Holds the log whose content is shown, copied and sent; it stays null until setLogData is
     * called.
     */
    private LogData logData;


    public void setLogData(LogData logData) {
        this.logData = logData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886088);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558588, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // With width and height both MATCH_PARENT the window covers the display; BOTTOM
            // gravity anchors it to the bottom edge.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(2131886367);
        }
    }

    private void onCopyClick(View view) {
        String content = logData.getContent();
        ClipboardManager copy = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The log text serves as both the clip label and the clip content, and a confirmation
        // toast follows.
        copy.setPrimaryClip(ClipData.newPlainText(content, content));
        ToastUtils.showToast("复制成功");
    }

    private void onShareClick(View view) {
        // The dialog is not dismissed here, so the same content can be copied or sent again.
        NetworkUtils.sendDingTalkLog(logData.getContent());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvDialogLogContent = view.findViewById(2131363126);
        tvDialogLogContent.setText(logData.getContent());
        view.findViewById(2131361910).setOnClickListener(v -> onCopyClick(v));
        view.findViewById(2131361914).setOnClickListener(v -> {
        });
        view.findViewById(2131361915).setOnClickListener(v -> onShareClick(v));
    }
}
