/*
 * Provides one reusable text-entry screen whose title, hint, length limit and submit behavior
 * depend on the "custom_type" extra. Setup happens in initData (view lookup, action button
 * styling, a live remaining-count watcher) and then in initViews (reading extras and choosing the
 * mode). On submit, the trimmed input is checked for its mode. It is then either posted through
 * EventHelper under a key for that mode before finishing, or sent to ReviewPresenter, whose
 * success callbacks post the result and finish.
 */
package com.galvafen.teacher.core.activity.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.ReviewPresenter;
import com.galvafen.teacher.view.BatchReviewView;
import com.galvafen.teacher.common.base.BaseActivityNew;

import java.text.MessageFormat;

public class CustomContentActivity extends BaseActivityNew implements BatchReviewView {
    /**
     * Limit used by the length filter and the counter. It stays 10 when the type is missing or
     * unrecognised, or for type "2" with an unknown user_info key.
     */
    private int maxLength = 10;

    /**
     * Mode read from the "custom_type" extra; submit switches on the same values that initViews
     * does.
     */
    private String customType;
    private EditText inputEdit;
    private TextView countView;
    /**
     * Set only for types "5" and "6", while taskId is set only for "5" and infoKey only for "2".
     */
    private String userIds;
    private String taskId;
    private ReviewPresenter presenter;
    private String infoKey;

    @Override
    protected void initViews() {
        // inputEdit and countView are looked up in initData, so this method relies on initData
        // having run first.
        presenter=new ReviewPresenter(this);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            customType = extras.getString("custom_type");
            String content = extras.getString("content");
            // The prefilled content is set before the length filter below is installed, and
            // filters act only on later edits, so prefilled text is not cut to maxLength.
            inputEdit.setText(content);
            if (!TextUtils.isEmpty(customType)) {
                switch (customType) {
                    case "1":
                        titleView.setText("自定义班级名");
                        inputEdit.setHint("请输入班级名称");
                        // Only type "1" makes the counter visible here; other types leave its
                        // visibility as the layout set it.
                        countView.setVisibility(View.VISIBLE);
                        maxLength = 15;
                        break;
                    case "3":
                        titleView.setText("请输入点评");
                        inputEdit.setHint("请输入点评");
                        actionView.setText("确认添加");
                        maxLength = 200;
                        break;
                    case "2":
                        infoKey = extras.getString("user_info");
                        if ("user_info_name".equals(infoKey)) {
                            inputEdit.setHint("请输入姓名");
                            titleView.setText("编辑姓名");
                            maxLength = 15;
                        } else if ("user_info_phone".equals(infoKey)) {
                            inputEdit.setHint("请输入手机号");
                            titleView.setText("编辑手机号");
                            maxLength = 11;
                        } else if ("user_info_qq".equals(infoKey)) {
                            inputEdit.setHint("请输入QQ号");
                            titleView.setText("编辑QQ号");
                            maxLength = 11;
                        } else if ("user_info_email".equals(infoKey)) {
                            inputEdit.setHint("请输入邮箱");
                            titleView.setText("编辑邮箱");
                            maxLength = 50;
                        }
                        break;
                    case "4":
                        titleView.setText("修改作业名称");
                        inputEdit.setHint("请输入作业名称");
                        maxLength = 50;
                        break;
                    case "6":
                        titleView.setText("修改学生姓名");
                        inputEdit.setHint("请输入学生姓名");
                        userIds = extras.getString("user_ids");
                        maxLength = 50;
                        break;
                    // Type "11" sets no title, so the toolbar keeps whatever title it already has.
                    case "11":
                        inputEdit.setHint("请输入班级名称");
                        maxLength = 50;
                        break;
                    case "5":
                        taskId = extras.getString("task_id");
                        userIds = extras.getString("user_ids");
                        // batch comment shares the comment input screen
                        titleView.setText("请输入点评");
                        inputEdit.setHint("请输入点评");
                        actionView.setText("确认添加");
                        maxLength = 200;
                        break;
                }
            }
            // Only reached when extras exist; without extras no filter is installed and the
            // counter keeps its layout text.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // This shows the limit left after any prefilled text. The count is recomputed on
            // the next edit.
            countView.setText(MessageFormat.format("还可输入{0}个字", maxLength - inputEdit.length()));
        }
    }

    @Override
    protected void initData() {
        inputEdit = findViewById(2131362188);
        countView = findViewById(2131363132);
        // Default action label and style; types "3" and "5" relabel the action later in initViews.
        actionView.setText(2131820629);
        actionView.setTextColor(ContextCompat.getColor(this, 2131099713));
        actionView.setBackgroundResource(2131230897);
        actionView.setPadding(AppUtils.dpToPx(9), AppUtils.dpToPx(4), AppUtils.dpToPx(9), AppUtils.dpToPx(4));

        actionView.setOnClickListener(this::onSubmitClick);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole text after the change, untrimmed, so spaces count. With maxLength
                // 15 and 4 characters typed, the counter shows 11.
                int result = maxLength - s.length();
                countView.setText(MessageFormat.format("还可输入{0}个字", result));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onSubmitClick(View view) {
        // Trimmed once here; every branch checks and posts this trimmed value.
        String inputText = inputEdit.getText().toString().trim();
        // Without a type, submit does nothing.
        if (!TextUtils.isEmpty(customType)) {
            switch (customType) {
                case "1":
                    if (!TextUtils.isEmpty(inputText)) {

                        EventHelper.post("custom_class_name", inputText);
                        finish();
                    } else {
                        ToastUtils.showToast("班级名称不能为空！");
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(inputText)) {
                        EventHelper.post("custom_comment", inputText);
                        finish();
                    } else {
                        ToastUtils.showToast("点评不能为空！");
                    }
                    break;
                case "2":
                    // Each user-info key has its own event key and checks, and an unmatched key
                    // falls through without finishing.
                    switch (infoKey) {
                        case "user_info_name":
                            if (!TextUtils.isEmpty(inputText)) {
                                EventHelper.post("user_name_update", inputText);
                                finish();
                            } else {
                                ToastUtils.showToast("姓名不能为空！");
                            }
                            break;
                        case "user_info_phone":
                            if (!TextUtils.isEmpty(inputText)) {
                                // isDigitsOnly checks characters only, not length; the filter
                                // already caps phone input at 11 characters.
                                if (TextUtils.isDigitsOnly(inputText)) {
                                    EventHelper.post("user_phone_update", inputText);
                                    finish();
                                } else {
                                    ToastUtils.showToast("手机号只能是数字");
                                }
                            } else {
                                ToastUtils.showToast("手机号不能为空！");
                            }
                            break;
                        case "user_info_qq":
                            if (!TextUtils.isEmpty(inputText)) {
                                if (TextUtils.isDigitsOnly(inputText)) {
                                    EventHelper.post("user_qq_update", inputText);
                                    finish();
                                } else {
                                    ToastUtils.showToast("QQ只能是数字");
                                }
                            } else {
                                ToastUtils.showToast("QQ号不能为空！");
                            }
                            break;
                        case "user_info_email":
                            if (!TextUtils.isEmpty(inputText)) {
                                // The only email check is the presence of "@".
                                if (!inputText.contains("@")) {
                                    ToastUtils.showToast("请输入正确的邮箱格式");
                                } else {
                                    EventHelper.post("user_email_update", inputText);
                                    finish();
                                }
                            } else {
                                ToastUtils.showToast("邮箱不能为空！");
                            }
                            break;
                    }

                    break;
                case "4":
                    if (!TextUtils.isEmpty(inputText)) {
                        EventHelper.post("update_task_name", inputText);
                        finish();
                    } else {
                        ToastUtils.showToast("作业名称不能为空！");
                    }
                    break;
                // Types "6" and "5" pass the input on without the empty check and do not finish
                // here. The screen stays open until ReviewPresenter calls onUpdateRealNameSuccess
                // or onBatchReviewSuccess.
                case "6":
                    presenter.updateRealName(userIds, inputText);
                    break;
                case "11":
                    if (!TextUtils.isEmpty(inputText)) {
                        EventHelper.post("get_class_name", inputText);
                        finish();
                    } else {
                        ToastUtils.showToast("班级名称不能为空！");
                    }
                    break;
                case "5":
                    presenter.batchReview(userIds,taskId, inputText);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return 2131558481;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Called by ReviewPresenter after a successful batch request; the event carries only the key,
     * with no payload.
     */
    @Override
    public void onBatchReviewSuccess() {
        EventHelper.post("custom_batch_comment");
        ToastUtils.showToast("批量点评成功");
        finish();
    }

    @Override
    public void onUpdateRealNameSuccess(String realName) {
        // The payload is userIds and the new name joined by a comma, so user ids "42" and the name
        // "Li" give "42,Li".
        EventHelper.post("update_real_name", userIds + "," + realName);
        ToastUtils.showToast("修改学生姓名成功");
        finish();
    }
}
