/*
 * Shows a cancellable progress dialog. The host sets a message and a listener, then pushes
 * percentages through setProgress, which updates a seek bar and a text label once the view exists.
 * The label starts as the bare message and becomes "message : N%" on each update. The cancel
 * button is forwarded to the listener, and dismissing is left to the caller.
 */
package com.galvafen.teacher.core.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseDialogFragment;

public class ProgressDialog extends BaseDialogFragment implements View.OnClickListener {

    private ButtonClickListener listener;
    /**
     * Default label prefix, replaced by setMessage; a new message only shows on screen at view
     * creation or on the next setProgress call.
     */
    private String message = "正在下载资源";
    private TextView progressText;
    private SeekBar seekBar;

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 进度条
     */
    public void setProgress(int progress) {

        // Both views are null until onViewCreated, so progress sent before then is dropped rather
        // than cached.
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        if (progressText != null) {
            // For example, progress 42 makes the label read the current message followed by " :
            // 42%".
            progressText.setText(this.message + " : " + progress + "%");
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is wired here, and the dialog does not dismiss itself, so closing
        // it is up to the listener.
        if (v.getId() == R.id.btn_cancel) {
            if (listener != null) {
                listener.onButtonClick(v);
            }
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(View view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.Dialog_Material);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 重新设置对话框宽高比例
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int width = getResources().getDisplayMetrics().widthPixels;
            // The dialog is sized to 85% of the screen width, so 1080 px gives 918 px; the height
            // is left as the window already has it.
            layoutParams.width = (int) (width * 0.85);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        seekBar = view.findViewById(R.id.seek_progress);
        progressText = view.findViewById(R.id.tv_progress);
        if (!TextUtils.isEmpty(message)) {
            progressText.setText(message);
        }
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }
}
