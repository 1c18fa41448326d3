/*
 * Lets the user enter a name and pick a school, then submits both through TeacherInfoPresenter.
 * Picking a school opens SchoolActivity. The choice comes back as a choice_school EventBus message
 * carrying a comma-separated string, which fills the id fields and the school label. Submitting
 * sends whatever values the fields hold at that moment, so before any school is chosen the ids are
 * still null. On success the presenter calls onTeacherUpdate, which shows a toast and opens the
 * main screen.
 */
package com.galvafen.teacher.core.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.area.SchoolActivity;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.TeacherInfoPresenter;
import com.galvafen.teacher.view.TeacherUpdateView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 完善用户信息
 */
public class SupplementUserInfoActivity extends BaseActivityNew implements TeacherUpdateView {

    private ClearEditText nameInput;
    private TextView schoolView;
    private TeacherInfoPresenter presenter;
    /**
     * These five fields are filled together, and only by a valid choice_school message. They stay
     * null until one arrives.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String schoolName;
    private String gradeCode;
    private TextView submitView;

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplement_user_info;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        presenter = new TeacherInfoPresenter(this);
    }

    @Override
    protected void initData() {
        nameInput = findViewById(R.id.et_name);
        schoolView = findViewById(R.id.tv_school);
        submitView = findViewById(R.id.tv_submit);
        schoolView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_school:
                ActivityNavigator.startActivity(this, SchoolActivity.class);
                break;
            case R.id.tv_submit:
                // The presenter takes its arguments in the order district, school name, province,
                // city, grade, then the trimmed name. This differs from the order in which the
                // event fills the fields.
                presenter.addTeacher(districtId, schoolName, provinceId, cityId, gradeCode,
                        nameInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if ("choice_school".equals(message.getTag())) {
            String data = (String) message.getData();
            if (!TextUtils.isEmpty(data)) {
                // The payload must split into exactly 7 parts. Any other count, for example from a
                // school name that itself contains a comma, is ignored and leaves earlier values
                // unchanged.
                String[] dataArr = data.split(",");
                final int schoolArrLength = 7;
                if (dataArr.length == schoolArrLength) {
                    provinceId = dataArr[0];
                    cityId = dataArr[1];
                    String gradeNumber = dataArr[2];
                    gradeCode = gradeNumber;
                    districtId = dataArr[3];
                    schoolName = dataArr[4];
                    // A grade value of "7" selects the 初中 prefix, and every other value selects
                    // 高中. For example, "p,c,7,d,S,x,y" is shown as 初中:S(x,y).
                    final String type = "7".equals(gradeNumber) ? "初中:" : "高中:";
                    schoolView.setText(type + schoolName + "(" + dataArr[5] + "," + dataArr[6] + ")");
                }
            }
        }
    }

    @Override
    public void onTeacherUpdate() {
        ToastUtils.showToast("补充资料成功");
        ActivityNavigator.startActivity(this, MainActivity.class);
    }
}
