package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.teacher.util.ToastUtils;

/**
 * Confirms a class transfer with an SMS code: the tip, a code field, a button that asks for the
 * code (then counts down before it can ask again) and the transfer button.
 */
public class DialogClassTransferSendCode extends PanelDialogFragment {
    private static final int COUNTDOWN_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence tipText;
    private int countdown = COUNTDOWN_SECONDS;
    private TransferCallback callback;
    private TextView sendCodeButton;

    public interface TransferCallback {
        void onGetMsgCode();

        void onTransfer(String msgCode);
    }

    public void setTipText(CharSequence tipText) {
        this.tipText = tipText;
    }

    /**
     * Seconds left before a code can be asked for again; below the full 60 a countdown already
     * runs, and the button shows it when the dialog opens.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCallback(TransferCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void buildPanel(Context context, LinearLayout panel) {
        addText(panel, "转让班级", 17, true);
        addText(panel, tipText, 14, false);
        EditText codeInput = new EditText(context);
        codeInput.setHint("请输入验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        panel.addView(codeInput);
        sendCodeButton = addText(panel, "获取验证码", 14, false);
        sendCodeButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onGetMsgCode();
            }
        });
        addButtons(panel, "取消", v -> dismiss(), "确定转让", v -> {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            if (callback != null) {
                callback.onTransfer(code);
            }
        });
        if (countdown < COUNTDOWN_SECONDS) {
            startCountdown();
        }
    }

    /**
     * Disables the code button and shows the seconds left once a second until it may ask again.
     */
    public void startCountdown() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sendCodeButton == null) {
                    return;
                }
                if (countdown > 0) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(countdown + "s后重新获取");
                    countdown--;
                    handler.postDelayed(this, 1000);
                } else {
                    countdown = COUNTDOWN_SECONDS;
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("获取验证码");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        sendCodeButton = null;
    }
}
