/*
 * Starts app screens from any Context through one Intent-building path. openArrangeTask picks a
 * target class and openWebView packs a Bundle, then both end in startActivityWithBundle. The
 * for-result pair does the same against an Activity, so that Activity's onActivityResult later
 * receives the given requestCode.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvafen.teacher.core.activity.arrange.ArrangeTaskActivityNew;
import com.galvafen.teacher.core.activity.arrange.winter.WinterTaskListActivity;
import com.galvafen.teacher.core.activity.web.WebViewActivity;

public class ActivityNavigator {


    public static void openArrangeTask(Context context, String appsServiceType) {
        // The literal comes first, so a null appsServiceType compares false and opens
        // ArrangeTaskActivityNew instead of throwing.
        if ("4".equals(appsServiceType)) {
            startActivity(context, WinterTaskListActivity.class);
        } else {
            startActivity(context, ArrangeTaskActivityNew.class);
        }
    }
    public static void openWebView(Context context, String url) {
        Bundle bundle = new Bundle();
        // The receiving screen has to read the address back under this same "web.url" key.
        bundle.putString("web.url", url);
        startActivityWithBundle(context, WebViewActivity.class, bundle);
    }

    /**
     * 页面跳转
     */
    public static void startActivity(Context context, Class targetActivityCls) {
        startActivityWithBundle(context, targetActivityCls, null);
    }

    /**
     * 携带数据的页面跳转
     */
    public static void startActivityWithBundle(Context context, Class targetActivityCls, Bundle bundle) {
        Intent intent = new Intent(context, targetActivityCls);
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new screen in its current task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 带有返回结果的页面跳转
     */
    public static void startActivityForResult(Activity activity, Class targetActivityCls, int requestCode) {
        startActivityForResultWithBundle(activity, targetActivityCls, requestCode, null);
    }

    /**
     * 带返回结果的页面跳转(携带数据)
     */
    public static void startActivityForResultWithBundle(Activity activity, Class targetActivityCls, int
            requestCode, Bundle bundle) {
        // There is no NEW_TASK branch here because the caller is always an Activity, which
        // startActivityForResult requires.
        Intent intent = new Intent(activity, targetActivityCls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }


}
