/*
 * Lists comment templates as tappable rows under a title. Tapping a row passes its index to the
 * listener and closes the dialog; the cancel button only closes it.
 */
package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.teacher.callback.IndexCallback;
import com.galvafen.teacher.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment templates to pick from; a tap reports the template's index and closes the dialog.
 */
public class DialogCommentsModel extends PanelDialogFragment {
    private List<String> comments = new ArrayList<>();
    private IndexCallback selectListener;

    public void setComments(List<String> comments) {
        // Null becomes an empty list, which leaves only the title and the button.
        this.comments = comments == null ? new ArrayList<>() : comments;
    }

    public void setSelectListener(IndexCallback selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void buildPanel(Context context, LinearLayout panel) {
        addText(panel, "点评模板", 17, true);
        for (int i = 0; i < comments.size(); i++) {
            // Copied into a final local so each row's click lambda keeps its own index; for
            // example, the third row reports 2.
            final int index = i;
            TextView row = addText(panel, comments.get(i), 14, false);
            row.setPadding(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10));
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onResult(index);
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
            });
        }
        addButtons(panel, null, null, "取消", v -> dismiss());
    }
}
