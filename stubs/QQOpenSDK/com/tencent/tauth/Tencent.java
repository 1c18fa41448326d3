// Stand-in for the QQ open SDK: no QQ client is present here, so a share ends in a "not installed" error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** The user's consent to the SDK's privacy terms; without it the SDK does nothing. */
    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!permissionGranted) {
            listener.onError(new UiError(-1, "privacy permission not granted", appId));
        } else {
            listener.onError(new UiError(-1, "QQ is not installed", appId));
        }
    }
}
