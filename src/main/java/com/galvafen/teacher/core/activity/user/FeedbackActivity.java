/*
 * Collects a feedback text, shown with a running count against 200, plus photos counted against
 * four, then hands both with the agreement checkbox state to FeedbackPresenter2.submit. Photos
 * live in imagePaths, which also holds the "add" placeholder shown as the add tile and backs the
 * four-column grid adapter, so every change edits that list in place and is followed by
 * notifyDataSetChanged. Picking needs storage read permission; each returned photo is re-saved as
 * a copy in the temp image directory and the copy's path is added. The presenter drives the
 * loading dialog through onFeeding and ends with onFeedbackSuccess or onFailed.
 */
package com.galvafen.teacher.core.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.CoverUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.PermissionUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.presenter.FeedbackPresenter2;
import com.galvafen.teacher.view.FeedbackView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.profile.FeedbackImageAdapter;
import com.galvafen.teacher.core.widget.EasyProgressDialog;
import com.galvafen.teacher.core.widget.photopicker.PhotoPickerBuilder;
import com.galvafen.teacher.event.EventHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedbackActivity extends BaseActivityNew implements FeedbackView, BaseQuickAdapter.OnItemChildClickListener, TextWatcher {

    /**
     * Request code for the storage permission; onRequestPermissionsResult reacts only to this
     * code.
     */
    public static final int CODE_EXTERNAL_STORAGE = 0xFF;

    private EditText contentInput;
    private TextView charCountView;
    private FeedbackImageAdapter imageAdapter;
    private List<String> imagePaths = new ArrayList<>();
    private ConstraintLayout permissionLayout;
    private TextView photoCountView;

    private CheckBox agreementCheck;
    private TextView submitButton;
    private EasyProgressDialog progressDialog;
    private FeedbackPresenter2 presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        presenter = new FeedbackPresenter2(this);
    }

    @Override
    protected void initData() {
        permissionLayout = findViewById(R.id.layout_permission);
        toolbar.setNavigationIcon(R.drawable.ic_close_2);
        contentInput = findViewById(R.id.edt_content);
        contentInput.addTextChangedListener(this);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        RecyclerView imageRv = findViewById(R.id.rv_input_images);
        imageRv.setLayoutManager(new GridLayoutManager(this, 4));
        // The list starts with only the placeholder, so the grid first shows just the add tile.
        imagePaths.add("add");
        imageAdapter = new FeedbackImageAdapter(imagePaths);
        imageAdapter.setOnItemChildClickListener(this);
        imageRv.setAdapter(imageAdapter);
        charCountView = findViewById(R.id.tv_input_tip);
        charCountView.setText(formatCharCount(contentInput.getText().toString(), 200));
        photoCountView = findViewById(R.id.tv_image_number);
        agreementCheck = findViewById(R.id.cb_agreement);

    }

    /**
     * Counts the raw length, e.g. 15 characters with limit 200 gives "15/200"; null or empty gives
     * "0/200".
     */
    private String formatCharCount(String str, int count) {
        int size = !TextUtils.isEmpty(str) ? str.length() : 0;
        return size + "/" + count;
    }

    /**
     * Uses presenter.countImages rather than the list size, since the list also holds the
     * placeholder.
     */
    private String formatPhotoCount() {
        return presenter.countImages(imagePaths) + "/4";
    }

    /**
     * The dialog result is ignored; the screen closes either way.
     */
    private void finishOnConfirm(boolean isConfirm) {
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        charCountView.setText(formatCharCount(s.toString(), 200));
        // Submit is allowed for any non-empty text, whitespace included, although the text is
        // trimmed when sent.
        submitButton.setEnabled(!TextUtils.isEmpty(s));
    }

    private void pickPhotos() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The picker opens only when presenter.isFull returns true and asks for the remaining
            // slots, e.g. one photo already added gives 4 - 1 = 3; otherwise the maximum toast is
            // shown.
            if (presenter.isFull(imagePaths)) {
                PhotoPickerBuilder.builder()
                        .setPhotoCount(4 - presenter.countImages(imagePaths))
                        .start(this, 0x16B);
            } else {
                ToastUtils.showToastRes(R.string.sec_feed_back_toast_max);
            }

        } else {
            // Shows the permission explanation row while the system request is pending; the result
            // handler hides it again.
            permissionLayout.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_EXTERNAL_STORAGE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0x16B && data != null) {
            List<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photoPaths == null || photoPaths.size() == 0) {
                return;
            }
            try {
                // The same presenter.isFull check runs before each photo, so once it returns false
                // the rest are dropped with one toast. A photo that fails to load or save is
                // skipped and the loop goes on.
                for (String path : photoPaths) {
                    if (!presenter.isFull(imagePaths)) {
                        ToastUtils.showToastRes(R.string.sec_feed_back_toast_max);
                        break;
                    }
                    try {
                        String newPath = CoverUtils.saveBitmap(CoverUtils.loadBitmap(path), "" + UUID.randomUUID(), AppDirectories.imageTempDir);
                        imagePaths.add(newPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 确保占位图的存在
                List<String> resultList = presenter.withAddPlaceholder(imagePaths);
                // The list is refilled rather than replaced because the adapter was built on this
                // same object.
                imagePaths.clear();
                imagePaths.addAll(resultList);
                photoCountView.setText(formatPhotoCount());
                imageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            // Stays disabled until onFailed re-enables it, so repeated taps cannot send the same
            // feedback again while a request is running.
            submitButton.setEnabled(false);
            // 提交反馈
            presenter.submit(contentInput.getText().toString().trim(), imagePaths, agreementCheck.isChecked());
        }

    }

    @Override
    public void onFailed(String errMsg) {
        DialogUtils.dismissDialog(progressDialog);
        ToastUtils.showToast(errMsg);
        submitButton.setEnabled(true);
    }

    @Override
    public void onFeedbackSuccess(List<Integer> list) {
        EventHelper.post("feed_back_succeed");
        // Numbers from the presenter are joined with 、 between two fixed strings, e.g. [2, 3]
        // gives prefix + "2、3" + suffix; an empty list shows no toast.
        if (ListUtils.isNotEmpty(list)) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringUtils.getString(R.string.sec_feed_back_toast_check));
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));
                if (i != list.size() - 1)
                    builder.append("、");
            }
            builder.append(StringUtils.getString(R.string.sec_feed_back_toast_submit));
            ToastUtils.showToast(builder.toString());
        }
        DialogUtils.dismissDialog(progressDialog);
        // The closing dialog appears whether or not the toast was shown, and finishOnConfirm
        // closes the screen on any answer.
        DialogUtils.showTipWithCode(this, getString(R.string.sec_feed_back_dialog_message), getString(R.string.sec_feed_back_reception_msg), 1, this::finishOnConfirm);
    }

    @Override
    public void onFeeding() {
        progressDialog = DialogUtils.showLoadingDialog(this, StringUtils.getString(R.string.sec_feed_back_toast_uploading), false);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        if (id == R.id.imgDelete) {
            // Removal goes by adapter position, which matches the list index because the adapter
            // shows imagePaths directly.
            imagePaths.remove(position);
            // 确保占位图的存在
            presenter.ensureAddPlaceholder(imagePaths);
            imageAdapter.notifyDataSetChanged();
            photoCountView.setText(formatPhotoCount());
        } else if (id == R.id.imgAdd) {
            pickPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_EXTERNAL_STORAGE) {
            permissionLayout.setVisibility(View.GONE);
            // Only the first entry is checked, as just one permission is requested; a grant
            // retries pickPhotos, which now passes its permission check.
            if (permissions.length > 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhotos();
                } else {
                    ToastUtils.showToastRes(R.string.permission_storage);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
