/*
 * Opens Flutter pages from native code. The static start methods pack a route path and an optional
 * payload into JSON under the "extra_route" extra and launch this activity. After its first
 * resume, the activity passes that JSON to FlutterBridge.setInitRoute. The activity reports a
 * fixed cached engine id, and on destroy it sends "onDestroy" through FlutterBridge.pushRoute.
 */
package com.galvafen.teacher.core.activity;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.FlutterRouteArgumentsBean;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.FlutterBridge;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

public class FlutterAppActivity extends FlutterFragmentActivity {


    /**
     * Makes onPostResume send the route only once per instance, so coming back to the foreground
     * does not push it again.
     */
    private boolean routeDispatched;

    /**
     * Same as start(context, route, null), so the JSON then carries only the path.
     */
    public static void start(Context context, String route) {
        start(context, route, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.3f)
                .init();
        // This class does not implement FlutterUiDisplayListener, so the call runs only for a
        // subclass that does.
        if (this instanceof FlutterUiDisplayListener) {
            ((FlutterUiDisplayListener) this).onFlutterUiDisplayed();
        }
    }

    @Override
    public String getCachedEngineId() {
        // This fixed id is returned whatever cached_engine_id extra start put in the bundle.
        return "engine_teacher";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlutterBridge.pushRoute("onDestroy");
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (!routeDispatched) {
            routeDispatched = true;
            String route = getIntent().getStringExtra("extra_route");
            FlutterBridge.setInitRoute(route);
        }
    }



    /**
     * 启动FlutterActivity
     *
     * @param context 上下文
     * @param path    Flutter模块的路由
     * @param item    传给Flutter模块的参数, 可为空
     */
    public static void start(Context context, String path, Object item) {
        Bundle params = new Bundle();
        params.putString("cached_engine_id", "default_engine_id");
        params.putBoolean("destroy_engine_with_activity", false);
        FlutterRouteArgumentsBean arguments = new FlutterRouteArgumentsBean();
        arguments.setPath(path);
        if (item != null) {
            arguments.setItem(item);
        }
        Gson gson = new Gson();
        // Gson leaves null fields out by default, so with item null the JSON holds only the path.
        String json = gson.toJson(arguments);
        params.putString("extra_route", json);
        ActivityNavigator.startActivityWithBundle(context, FlutterAppActivity.class, params);
    }
}
