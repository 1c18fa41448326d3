/*
 * Shows an export choice sheet, centered and as wide as the screen, and reports the picked option
 * to an IntCallback as 0, 1 or 2. It has up to three option views and one further view. Callers
 * set the two visibility flags and the listener on the instance before it is shown, because
 * onViewCreated reads the flags once to reveal and wire the optional second and third views. Every
 * click handled by onClick ends in dismiss.
 */
package com.galvafen.teacher.core.dialog;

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

import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.callback.IntCallback;

public class DialogExportExam extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Both flags default to false, so unless a setter is called only the first option and the
     * extra view are clickable.
     */
    private boolean thirdOptionVisible;
    private boolean secondOptionVisible;

    public void setThirdOptionVisible(boolean thirdOptionVisible) {
        this.thirdOptionVisible = thirdOptionVisible;
    }

    public void setSecondOptionVisible(boolean secondOptionVisible) {
        this.secondOptionVisible = secondOptionVisible;
    }

    private IntCallback listener;

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each option id maps to a fixed index: first 0, second 1, third 2. The other registered
        // view matches no branch, so a click on it dismisses without calling the listener.
        if (v.getId() == 2131363184) {
            if (listener != null) {
                listener.onResult(0);
            }
        } else if (v.getId() == 2131363185) {
            if (listener != null) {
                listener.onResult(1);
            }
        } else if (v.getId() == 2131363186) {
            if (listener != null) {
                listener.onResult(2);
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has an effect if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_TITLE, 2131886088);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        return inflater.inflate(2131558586, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog and its window exist, so window attributes can be changed here.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            getResources().getDisplayMetrics();
            // MATCH_PARENT stretches the dialog window to the full display width.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(2131886367);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(2131363184).setOnClickListener(this);
        view.findViewById(2131362336).setOnClickListener(this);
        // The optional views are made visible and given a click listener only here, so a flag set
        // after the view exists has no effect until the view is created again.
        if (secondOptionVisible) {
            TextView tvDialogExportStudent = view.findViewById(2131363185);
            tvDialogExportStudent.setVisibility(View.VISIBLE);
            tvDialogExportStudent.setOnClickListener(this);
        }

        if (thirdOptionVisible) {
            TextView tvDialogExportExamTeacher = view.findViewById(2131363186);
            tvDialogExportExamTeacher.setVisibility(View.VISIBLE);
            tvDialogExportExamTeacher.setOnClickListener(this);
        }
    }
}
