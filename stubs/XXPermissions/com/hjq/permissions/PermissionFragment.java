// Stand-in for XXPermissions: a view-less fragment that asks Android for the permissions and hears the answer.
package com.hjq.permissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class PermissionFragment extends Fragment {
    private static final int REQUEST_RUNTIME = 1;
    private static final int REQUEST_ALL_FILES = 2;

    private List<String> requested;
    private List<String> missing;
    private OnPermissionCallback callback;

    static void request(FragmentActivity activity, List<String> requested, List<String> missing,
                        OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = requested;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (missing == null) {
            return;
        }
        String[] runtime = XXPermissions.runtimePermissions(missing);
        boolean allFiles = runtime.length < missing.size();
        missing = null;
        if (runtime.length > 0) {
            requestPermissions(runtime, allFiles ? REQUEST_ALL_FILES : REQUEST_RUNTIME);
        } else {
            openAllFilesSettings();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_ALL_FILES) {
            openAllFilesSettings();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    private void openAllFilesSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + requireContext().getPackageName()));
        startActivityForResult(intent, REQUEST_ALL_FILES);
    }

    private void finish() {
        FragmentActivity activity = requireActivity();
        activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        XXPermissions.deliver(activity, requested, callback);
    }
}
