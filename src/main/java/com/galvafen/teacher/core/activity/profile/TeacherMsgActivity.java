/*
 * Edits a teacher's message. The text passed in the "teacher_msg" extra is prefilled, and a
 * watcher shows how many of 50 characters remain. A click on one view id posts the trimmed text
 * back through EventHelper under "teacher_msg" and closes the screen.
 */
package com.galvafen.teacher.core.activity.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.common.base.BaseActivityNew;

import java.text.MessageFormat;

public class TeacherMsgActivity extends BaseActivityNew {

    private EditText msgEdit;
    private TextView countView;

    @Override
    protected void initViews() {
        // msgEdit comes from initData, and the watcher is already attached there, so prefilling
        // the text also refreshes the counter.
        Bundle extras = getIntent().getExtras();
        if (null!=extras){
            String teacherMsg = extras.getString("teacher_msg");
            msgEdit.setText(teacherMsg);
        }

    }

    @Override
    protected void initData() {
        countView = findViewById(2131363221);
        titleView.setText("教师留言");
        actionView.setText("确定");
        actionView.setTextColor(ContextCompat.getColor(this,2131099713));
        actionView.setBackgroundResource(2131230897);
        actionView.setPadding(AppUtils.dpToPx(9),AppUtils.dpToPx(4),AppUtils.dpToPx(9),AppUtils.dpToPx(4));

        msgEdit = findViewById(2131362194);
        msgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are free: "  hi " leaves
                // 48. No input filter is set, so the figure goes negative past 50.
                int editCount = 50 - s.toString().trim().length();
                countView.setText(MessageFormat.format("还可输入{0}个字",editCount));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only the matching id submits.
        super.onClick(v);
        if (2131363159==v.getId()){
            EventHelper.post("teacher_msg",msgEdit.getText().toString().trim());
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131558540;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
