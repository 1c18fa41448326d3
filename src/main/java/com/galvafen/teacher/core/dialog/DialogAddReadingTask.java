package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galvafen.teacher.callback.TextCallback;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;
import com.galvafen.teacher.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the practice types of a task before it goes into the homework list. Ticking a type sets
 * its select flag on the list that was passed in; confirming needs at least one type and reports
 * the chosen type codes, comma separated.
 */
public class DialogAddReadingTask extends PanelDialogFragment {
    private List<ReadingTypeBean> readingTypes = new ArrayList<>();
    private TextCallback callback;
    private int selectedCount;
    private boolean editMode;

    public void setReadingTypes(List<ReadingTypeBean> readingTypes) {
        this.readingTypes = readingTypes == null ? new ArrayList<>() : readingTypes;
    }

    public void setCallback(TextCallback callback) {
        this.callback = callback;
    }

    /**
     * The number of items (e.g. words) the types apply to, shown above the types when above 0.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Editing a task already in the list rather than adding one.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void buildPanel(Context context, LinearLayout panel) {
        addText(panel, "选择练习类型", 17, true);
        if (selectedCount > 0) {
            addText(panel, "已选" + selectedCount + "个", 14, false);
        }
        for (ReadingTypeBean type : readingTypes) {
            CheckBox box = new CheckBox(context);
            box.setText(TextUtils.isEmpty(type.getText()) ? type.getName() : type.getName() + "：" + type.getText());
            box.setChecked(type.isSelect());
            box.setOnCheckedChangeListener((button, checked) -> type.setSelect(checked));
            panel.addView(box);
        }
        addButtons(panel, "取消", v -> dismiss(), editMode ? "确定修改" : "加入作业", v -> confirm());
    }

    private void confirm() {
        StringBuilder chosen = new StringBuilder();
        for (ReadingTypeBean type : readingTypes) {
            if (type.isSelect()) {
                chosen.append(chosen.length() == 0 ? "" : ",").append(type.getType());
            }
        }
        if (chosen.length() == 0) {
            ToastUtils.showToast("请选择练习类型");
            return;
        }
        if (callback != null) {
            callback.onResult(chosen.toString());
        }
        dismiss();
    }
}
