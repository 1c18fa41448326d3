/*
 * Shows the students of one group in a scrolling list under a title, with a single button that
 * closes the dialog. The list and the title are set before the dialog is shown and are read when
 * the panel is built.
 */
package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galvafen.teacher.core.model.bean.GroupStudentBean;
import com.galvafen.teacher.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of a group, under the group's name as title.
 */
public class DialogCheckGroupStudent extends PanelDialogFragment {
    private List<GroupStudentBean.DataBean> students = new ArrayList<>();
    private String title;

    public void setStudents(List<GroupStudentBean.DataBean> students) {
        // Null becomes an empty list, so the loop in buildPanel needs no null check.
        this.students = students == null ? new ArrayList<>() : students;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void buildPanel(Context context, LinearLayout panel) {
        addText(panel, title, 17, true);
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // A fixed height of 300dp keeps a long list inside the panel, and the scroll view scrolls
        // the rest.
        panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(300)));
        for (GroupStudentBean.DataBean student : students) {
            // Uses the real name when it is present, and falls back to the account name otherwise.
            addText(list, TextUtils.isEmpty(student.getRealName()) ? student.getName() : student.getRealName(), 14, false);
        }
        addButtons(panel, null, null, "确定", v -> dismiss());
    }
}
