/*
 * Shows a centered share picker, 85% of the screen wide, with four clickable views. Three of them
 * map to fixed target keys that are passed to the StringCallback, and every click then dismisses.
 * The remaining registered view matches no branch in onClick, so it closes the dialog without a
 * callback.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.callback.StringCallback;

public class DialogShare extends BaseDialogFragment implements View.OnClickListener {

    /**
     * May stay null; clicks still dismiss the dialog without reporting anything.
     */
    private StringCallback listener;

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one lowercase key string, so listeners have to compare against these
        // exact literals.
        if (v.getId() == 2131362047) {
            if (listener != null) {
                listener.onResult("qq");
            }
        } else if (v.getId() == 2131362096) {
            if (listener != null) {
                listener.onResult("wecom");
            }
        } else if (v.getId() == 2131362065) {
            if (listener != null) {
                listener.onResult("wechat");
            }
        }
        // Runs after any branch, including when no listener is set or the view matches none of the
        // ids.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886088);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558593, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Truncated to int: a 1080 px wide display gives 918 px.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
            window.setAttributes(layoutParams);
            window.setWindowAnimations(2131886367);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Calls the base implementation first, then wires all four views to this fragment's
        // onClick.
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(2131362415).setOnClickListener(this);
        view.findViewById(2131362065).setOnClickListener(this);
        view.findViewById(2131362047).setOnClickListener(this);
        view.findViewById(2131362096).setOnClickListener(this);
    }

}
