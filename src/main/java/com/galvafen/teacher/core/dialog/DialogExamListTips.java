package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galvafen.teacher.callback.StringCallback;

/**
 * How the exam list works, with an optional "don't show again" box. Confirming reports "1" when
 * the box is ticked and "0" otherwise, then closes the dialog.
 */
public class DialogExamListTips extends PanelDialogFragment {
    private boolean showCheckBox;
    private StringCallback confirmListener;

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setConfirmListener(StringCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void buildPanel(Context context, LinearLayout panel) {
        addText(panel, "考试列表说明", 17, true);
        addText(panel, "按学校、年级和班级筛选考试，点击考试查看考试报告。", 14, false);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText("不再提示");
        if (showCheckBox) {
            panel.addView(checkBox);
        }
        addButtons(panel, null, null, "我知道了", v -> {
            if (confirmListener != null) {
                confirmListener.onResult(checkBox.isChecked() ? "1" : "0");
            }
            dismiss();
        });
    }
}
