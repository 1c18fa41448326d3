/*
 * Lets a teacher view and edit their profile (name, phone, QQ, email, area, school and avatar)
 * through UserInfoPresenter, which loads the data into onGetUserData and reports update and upload
 * results through the UserProfileView callbacks. Each row click opens a separate editor screen,
 * and edits come back as EventBus messages. Those messages update the cached userName, userPhone,
 * userQq and userEmail strings and then resend all four to updateTeacher. The text views are
 * refreshed from those caches only in onTeacherUpdateSuccess. The avatar flow goes through a
 * permission check, the photo picker, onActivityResult and uploadHead, and ends in
 * onUploadHeadSuccess.
 */
package com.galvafen.teacher.core.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.PermissionUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.CoverUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.UserInfoPresenter;
import com.galvafen.teacher.view.UserProfileView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.area.AreaActivity;
import com.galvafen.teacher.core.activity.profile.CustomContentActivity;
import com.galvafen.teacher.core.model.bean.HeaderBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.widget.photopicker.PhotoPickerBuilder;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Display fields are rewritten from the four cached strings on success, so a failed update leaves
 * the screen showing the previous values while the caches hold the edit.
 */
public class UserInfoActivity extends BaseActivityNew implements UserProfileView {

    public static final int CODE_EXTERNAL_STORAGE = 255;

    private TextView nameText;
    private TextView areaText;
    private TextView schoolText;
    private TextView phoneText;
    private TextView qqText;
    private TextView emailText;
    private ImageView avatarImage;
    /**
     * Working copy of the profile: every updateTeacher call sends all four values, so an edit to
     * one field resends the others unchanged.
     */
    private String userName;
    private String userPhone;
    private String userQq;
    private String userEmail;
    private ConstraintLayout loadingLayout;

    private UserInfoPresenter userInfoPresenter;

    /**
     * Callback for the failure dialog; when the user confirms, the same cached values are sent
     * again, so the rejected edit is retried as is.
     */
    private void updateUserInfo(boolean confirm) {
        if (confirm) {
            userInfoPresenter.updateTeacher(userName, userPhone, userQq, userEmail);
        }
    }

    private void loadAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The time-based signature gives each load a distinct cache key, so a new avatar
            // stored at an unchanged URL is not served from Glide's cache; circleCrop renders it
            // round.
            com.bumptech.glide.Glide.with(this).load(url).apply(new RequestOptions().circleCrop().signature(new MediaStoreSignature("", System.currentTimeMillis(), 0)).placeholder(2131231114).error(2131231114)).into(avatarImage);
        }
    }

    private void openPhotoPicker() {
        boolean hasPermission = PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasPermission) {
            PhotoPickerBuilder.builder().setPhotoCount(1).start(this);
        } else {
            // The overlay covers the screen while the system permission prompt is pending and is
            // hidden again in onRequestPermissionsResult.
            loadingLayout.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource passed to the base class, which inflates it.
        return 2131558543;
    }

    @Override
    protected void initViews() {
        userInfoPresenter = new UserInfoPresenter(this);
        // The response arrives in onGetUserData, which writes to views found in initData.
        userInfoPresenter.loadUserData();
    }

    @Override
    protected void initData() {
        titleView.setText("编辑资料");
        nameText = findViewById(R.id.name_text);
        areaText = findViewById(R.id.area_text);
        schoolText = findViewById(R.id.school_text);
        phoneText = findViewById(R.id.phone_text);
        qqText = findViewById(R.id.qq_text);
        emailText = findViewById(R.id.email_text);
        avatarImage = findViewById(R.id.avatar_image);
        avatarImage.setOnClickListener(this);
        WriteLibRenderer.setClickableWithBackground(findViewById(R.id.name), this);
        WriteLibRenderer.setClickableWithBackground(findViewById(R.id.phone), this);
        WriteLibRenderer.setClickableWithBackground(findViewById(R.id.area), this);
        WriteLibRenderer.setClickableWithBackground(findViewById(R.id.school), this);
        WriteLibRenderer.setClickableWithBackground(findViewById(R.id.qq), this);
        WriteLibRenderer.setClickableWithBackground(findViewById(R.id.email), this);

        loadingLayout = findViewById(R.id.loading_layout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with data is handled, and only for the two accepted request
        // codes; anything else is ignored silently.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666) && data != null) {
            final List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // The picker is limited to one photo, so only the first path is used; a null or empty
            // list does nothing.
            if (paths != null && paths.size() != 0) {
                try {
                    Bitmap bitmap = CoverUtils.loadBitmap(paths.get(0));
                    String folderPath = AppDirectories.imageTempDir; // 临时图片保存路径
                    // A random UUID name gives each upload its own temp file instead of
                    // overwriting an earlier one.
                    String filePath = CoverUtils.saveBitmap(bitmap, "" + UUID.randomUUID(), folderPath); // 生成图片文件路径
                    userInfoPresenter.uploadHead(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("图片处理失败，请重试");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Built for every click; the editors receive custom_type "2", a user_info key naming the
        // field and the current text as content, while the avatar and area branches ignore the
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("custom_type", "2");
        switch (v.getId()) {
            case R.id.avatar_image:
                openPhotoPicker();
                break;
            case R.id.phone:
                bundle.putString("user_info", "user_info_phone");
                bundle.putString("content", phoneText.getText().toString());
                // Phone changes use their own screen, and its result arrives as the
                // change_phone_success event.
                ActivityNavigator.startActivityWithBundle(this, ChangePhoneActivity.class, bundle);
                break;
            case R.id.name:
                bundle.putString("user_info", "user_info_name");
                bundle.putString("content", nameText.getText().toString());
                ActivityNavigator.startActivityWithBundle(this, CustomContentActivity.class, bundle);
                break;
            case R.id.area:
                ActivityNavigator.startActivity(this, AreaActivity.class);
                break;
            case R.id.email:
                bundle.putString("user_info", "user_info_email");
                bundle.putString("content", emailText.getText().toString());
                ActivityNavigator.startActivityWithBundle(this, CustomContentActivity.class, bundle);
                break;
            case R.id.qq:
                bundle.putString("user_info", "user_info_qq");
                bundle.putString("content", qqText.getText().toString());
                ActivityNavigator.startActivityWithBundle(this, CustomContentActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetUserData(UserData data) {
        // Switches the base loading view to content once data has arrived.
        loadMaster.showContent();
        userName = data.getName();
        userPhone = data.getPhone();
        userQq = data.getTeacherQq();
        userEmail = data.getEmail();

        nameText.setText(userName);
        schoolText.setText(data.getSchoolName());
        phoneText.setText(userPhone);
        loadAvatar(data.getHeadPortrait());
        areaText.setText(data.getAreaName());
        emailText.setText(userEmail);
        qqText.setText(userQq);
    }

    /**
     * Runs on the main thread, so the handlers can touch views directly; it receives events only
     * because shouldRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        switch (message.getTag()) {
            case "user_email_update":
                // The cache is overwritten before the request, and the text view changes only in
                // onTeacherUpdateSuccess.
                userEmail = (String) message.getData();
                userInfoPresenter.updateTeacher(userName, userPhone, userQq, userEmail);
                break;
            case "user_qq_update":
                userQq = (String) message.getData();
                userInfoPresenter.updateTeacher(userName, userPhone, userQq, userEmail);
                break;
            case "user_name_update":
                userName = (String) message.getData();
                userInfoPresenter.updateTeacher(userName, userPhone, userQq, userEmail);
                break;
            case "change_phone_success":
                // Only updates the cache and display; no updateTeacher call is made here.
                userPhone = (String) message.getData();
                phoneText.setText(userPhone);
                break;
            case "update_area":
                // Area and school come from the server, so the whole profile is reloaded rather
                // than patched locally.
                userInfoPresenter.loadUserData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_EXTERNAL_STORAGE) {
            loadingLayout.setVisibility(View.GONE);
            // an interrupted request delivers empty arrays
            if (permissions.length > 0 && grantResults.length > 0
                    && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-enters openPhotoPicker, which now finds the permission granted and starts
                    // the picker.
                    openPhotoPicker();
                } else {
                    ToastUtils.showToastRes(2131820850);
                }
            }
        }
    }

    @Override
    public void onTeacherUpdateFail(String msg) {
        // Shows the server message with a "continue editing" button; the boolean the dialog passes
        // back decides in updateUserInfo whether to resend.
        DialogUtils.showCancelableTip(this, msg, "继续修改", false, this::updateUserInfo);
    }

    @Override
    public void onTeacherUpdateSuccess() {
        // Only the four editable fields are refreshed; area and school change only through
        // loadUserData.
        nameText.setText(userName);
        phoneText.setText(userPhone);
        emailText.setText(userEmail);
        qqText.setText(userQq);
    }

    @Override
    public void onUploadHeadSuccess(HeaderBean data) {
        HeaderBean.DataBean dataBean = data.getData();
        // A missing data object or empty URL leaves the current avatar and posts no event.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getWxAvatarUrl())) {
            loadAvatar(dataBean.getWxAvatarUrl());
            // Broadcasts the new URL so other screens listening for update_head can refresh their
            // avatar.
            EventHelper.post("update_head", dataBean.getWxAvatarUrl());
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
