package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Explains a statistic: the text given with setContent and a button that closes the dialog.
 */
public class DialogExamStatisticsTips extends PanelDialogFragment {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void buildPanel(Context context, LinearLayout panel) {
        addText(panel, "说明", 17, true);
        addText(panel, content, 14, false);
        addButtons(panel, null, null, "我知道了", v -> dismiss());
    }
}
