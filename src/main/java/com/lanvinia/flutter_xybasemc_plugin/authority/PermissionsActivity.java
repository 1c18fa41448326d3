/*
 * Shows an explanation screen, asks for permissions, then reports a yes or no to the caller's
 * callback and finishes. A start call stores the callback in a static field and launches the
 * activity. The hasPicture extra selects a camera-only request; otherwise storage and microphone
 * are asked together. Both paths use one request code, and onRequestPermissionsResult tells them
 * apart by how many results come back.
 */
package com.lanvinia.flutter_xybasemc_plugin.authority;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.galvafen.teacher.R;
import com.lanvinia.flutter_xybasemc_plugin.utils.ToastUtils;

/**
 * 权限申请。
 */
public class PermissionsActivity extends FragmentActivity {

    /**
     * Compared in onRequestPermissionsResult so that results of other requests are not reported.
     */
    private final int requestCode = 580;
    /**
     * Static slot holding one pending callback; a second start replaces the first. It is cleared
     * when the activity finishes.
     */
    private static PermissionCallback callback;

    /**
     * 判断并申请权限。
     */
    public static void start(Context context, PermissionCallback callback) {
        Intent starter = new Intent(context, PermissionsActivity.class);
        // The callback is only read when results arrive, so setting it after startActivity still
        // takes effect.
        context.startActivity(starter);
        PermissionsActivity.callback = callback;
    }

    public static void start(Context context, boolean hasPicture, PermissionCallback callback) {
        Intent starter = new Intent(context, PermissionsActivity.class);
        // Read back in onCreate, where an absent extra means false.
        starter.putExtra("hasPicture", hasPicture);
        context.startActivity(starter);
        PermissionsActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_apply);

        boolean hasPicture = false;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            hasPicture = extras.getBoolean("hasPicture");
        }
        TextView tvStorage = findViewById(R.id.tv_storage);
        TextView textView = findViewById(R.id.textView);
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView3 = findViewById(R.id.textView3);
        if (hasPicture) {
            tvStorage.setText("相机权限说明");
            textView.setText("用于扫码登录");
            tvStorage.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            // A camera-only request yields a single result. A recreated activity (rotation) asks
            // nothing again: the pending request's result comes to it.
            if (savedInstanceState == null) PermissionUtils.requestPermissions(this,new String[]{Manifest.permission.CAMERA},requestCode);
        } else {
            // The storage and microphone branch keeps the texts the layout defines.
            tvStorage.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            // Order matters, because onRequestPermissionsResult reads index 2, RECORD_AUDIO, when
            // three results come back.
            if (savedInstanceState == null) PermissionUtils.requestPermissions(this,new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            },requestCode);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the caller's callback once the activity is done, so it is not held past it. A
        // recreated activity (rotation) keeps it for the result still to come.
        if (isFinishing()) {
            callback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            // With three results, the outcome is taken from index 2 alone.
            if (grantResults.length == 3 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.onResult(true);
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.onResult(true);
            } else {
                // Any other result count, including an empty array when the request is
                // interrupted, reports false.
                ToastUtils.show(this, "请开启完整权限");
                if (callback != null) callback.onResult(false);
            }
        }
        // Finishes whatever the request code, so the screen does not stay open after a result.
        finish();
    }
}
