/*
 * Shows a configurable message dialog, centred at 85% of the screen width. The title, the plain or
 * rich message, the button labels and the mode are set before the dialog is shown. onViewCreated
 * applies only non-empty values, so anything left unset keeps the text from the layout. The mode
 * decides which buttons are visible, and any click on one of the three buttons reports true or
 * false to the listener and then closes the dialog.
 */
package com.galvafen.teacher.core.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import androidx.fragment.app.DialogFragment;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseDialogFragment;

public class DialogTipCommon extends BaseDialogFragment implements View.OnClickListener {
    private String title,message,positiveText,negativeText;
    /**
     * Mode 1 shows only the single "know" button. Modes 2 and 3 show cancel and confirm, and mode
     * 3 also swaps the confirm background. Any other value leaves the button visibility as it was
     * inflated.
     */
    private int mode = 1;
    /**
     * When this is non-empty it replaces the plain message, because it is applied afterwards.
     */
    private SpannableStringBuilder richMessage;
    private ResultListener listener;

    public interface ResultListener{
        void onResult(boolean isConfirm);
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setRichMessage(SpannableStringBuilder richMessage) {
        this.richMessage = richMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.know:
            case R.id.confirm:
                if (listener != null) {
                    listener.onResult(true);
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886091);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558581,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawableResource(2131099712);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // For example, a screen 720 px wide gives a dialog (int) 612.0 = 612 px wide.
            params.width = (int) (dm.widthPixels * 0.85);
            window.setWindowAnimations(2131886367);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView title = view.findViewById(R.id.title);
        if (!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }

        TextView msg = view.findViewById(R.id.message);
        if (!TextUtils.isEmpty(this.message)) {
            msg.setText(this.message);
        }
        // This runs after the plain message is set, so a non-empty rich message wins when both are
        // given.
        if (richMessage != null && richMessage.length() > 0) {
            msg.setText(richMessage);
        }

        TextView know = view.findViewById(R.id.know);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);

        know.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // The positive text goes to both "know" and confirm, because in each mode only one of
        // those two buttons is visible.
        if (!TextUtils.isEmpty(positiveText)) {
            confirm.setText(positiveText);
            know.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            cancel.setText(negativeText);
        }

        switch (mode){
            case 1:
                know.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                break;
            case 2:
                know.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);
                break;
            case 3:
                know.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);
                // Only mode 3 changes the confirm background; modes 1 and 2 keep the one from the
                // layout.
                confirm.setBackgroundResource(2131231447);
                break;
        }
    }
}
