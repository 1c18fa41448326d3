/*
 * Lists the personal data the app holds: the stored user's name, the phone number or a
 * not-collected placeholder, and the device info, each behind the same fixed prefix. initData
 * looks up the three views and initViews fills them, so initData must run first.
 */
package com.galvafen.teacher.core.activity.profile;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

public class PersonalInformationActivity extends BaseActivityNew {

    private AppCompatTextView nameView;
    private AppCompatTextView phoneView;
    private AppCompatTextView infoView;

    @Override
    protected void initViews() {
        UserData data = UserDataHelper.getUserData();
        // Without stored user data, the name and phone views keep their layout text, while the
        // device info line is filled either way.
        if (null!=data){
            nameView.setText("内容："+data.getName());

            if (!TextUtils.isEmpty(data.getPhone())){
                phoneView.setText("内容："+data.getPhone());
            }else {
                phoneView.setText("内容：未收集");
            }
        }
        infoView.setText("内容："+ AppUtils.getDeviceInfo());
    }

    @Override
    protected void initData() {
        titleView.setText("个人信息收集清单");
        nameView=findViewById(2131363237);
        phoneView=findViewById(2131363294);
        infoView=findViewById(2131363227);
    }

    @Override
    protected int getLayoutId() {
        return 2131558507;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
