/*
 * Explains and requests camera, microphone and storage permissions described by a JSON list, then
 * reports a boolean to a static PermissionCallback. start launches the activity in a new task and
 * stores the callback. onCreate parses the list and, if every named permission is already granted,
 * reports true and finishes at once. Otherwise it shows each entry's name and explanation, asks
 * for all listed permissions through XXPermissions, and finishes when the request reports back.
 * Any exception along the way reports false and finishes.
 */
package com.galvafen.teacher.core.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.PermissionsInfoBean;
import com.lanvinia.flutter_xybasemc_plugin.authority.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends AppCompatActivity {
    /**
     * Static so it carries over from start to the new instance, and each start replaces the
     * previous caller's callback.
     */
    private static PermissionCallback callback;
    /**
     * Builds a plain black 16sp label for a name or an explanation.
     */
    private TextView createTextView(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(0xFF000000);
        textView.setTextSize(16);
        return textView;
    }
    public static void start(Context context, String permissionsInfo, PermissionCallback permissionCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("permissionsInfo", permissionsInfo);
        Intent intent = new Intent(context, PermissionsActivity.class);
        // Needed because context may be a non-Activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Assigned after startActivity, which only schedules the launch, so onCreate reads it
        // later.
        callback = permissionCallback;
    }

    /**
     * API 30 is the level that added MANAGE_EXTERNAL_STORAGE, which the storage entry uses.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        LinearLayoutCompat linearLayoutCompat = findViewById(R.id.linearLayoutCompat);
        Bundle bundle = getIntent().getExtras();
        // Without extras, neither the callback nor finish is called.
        if (bundle != null) {
            final String permissionsInfo = bundle.getString("permissionsInfo");
            try {
                Gson gson = new Gson();
                // A null or empty string makes Gson return null, the loop below then throws, and
                // the catch turns that into false.
                List<PermissionsInfoBean> list = gson.fromJson(permissionsInfo, new TypeToken<List<PermissionsInfoBean>>() {
                }.getType());
                List<PermissionsInfoBean> noHavePermission = new ArrayList<>();
                for (PermissionsInfoBean permissionsInfoBean : list) {
                    // Names other than camera, record and storage are skipped here and in the
                    // request loop, and a null name throws and ends in the catch. For example,
                    // [camera, record] with only camera granted puts record in noHavePermission.
                    switch (permissionsInfoBean.getPermissionName()) {
                        case "camera":
                            if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
                                noHavePermission.add(permissionsInfoBean);
                            }
                            break;
                        case "record":
                            if (!XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
                                noHavePermission.add(permissionsInfoBean);
                            }
                            break;
                        case "storage":
                            if (!XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                noHavePermission.add(permissionsInfoBean);
                            }
                            break;
                    }
                }

                // Nothing is missing, so success is reported without showing the screen.
                if (noHavePermission.isEmpty()) {
                    callback.onResult(true);
                    finish();
                } else {
                    XXPermissions permissionRequest = XXPermissions.with(this);
                    // Walks the full list rather than just the missing entries, so granted
                    // permissions are shown and requested too.
                    for (PermissionsInfoBean permissionsInfoBean : list) {
                        TextView titleTextView = createTextView(permissionsInfoBean.getName());
                        TextView messageTextView = createTextView(permissionsInfoBean.getExplain());
                        linearLayoutCompat.addView(titleTextView);
                        linearLayoutCompat.addView(messageTextView);
                        switch (permissionsInfoBean.getPermissionName()) {
                            case "camera":
                                permissionRequest.permission(Manifest.permission.CAMERA);
                                break;
                            case "record":
                                permissionRequest.permission(Manifest.permission.RECORD_AUDIO);
                                break;
                            case "storage":
                                permissionRequest.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                                break;
                        }
                    }
                    // onDenied reports false and onGranted reports true once all are granted. Both close the activity.
                    permissionRequest.request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissionsShouldShow,
                                      boolean doNotAskAgain) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            finish();
                        }

                        @Override
                        public void onGranted(List<String> permissionsNeverShow,
                                      boolean doNotAskAgain) {
                            // The second argument is true only when every requested permission is granted.
                            if (!doNotAskAgain) {
                                // On a partial grant this returns without reporting or finishing.
                                return;
                            }
                            if (callback != null) {
                                callback.onResult(true);
                            }
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(false);
                }
                finish();
            }
        }
    }
}
