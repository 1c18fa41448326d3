/*
 * Hosts Flutter content on a pre-cached engine. After its first resume, it gives FlutterBridge a
 * JSON initial route built from a FlutterRouteArgumentsBean with path "myEvents" and item
 * {isHelper: true}.
 */
package com.galvafen.teacher.core.fragment.task;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galvafen.teacher.core.model.bean.FlutterRouteArgumentsBean;
import com.galvafen.teacher.util.FlutterBridge;
import com.google.gson.Gson;

import java.util.HashMap;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

public class FlutterFragment extends io.flutter.embedding.android.FlutterFragment {
    private boolean eventSent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onFlutterUiDisplayed is invoked only when the runtime object implements
        // FlutterUiDisplayListener, and then directly at creation.
        if(this instanceof FlutterUiDisplayListener) {
            ((FlutterUiDisplayListener)this).onFlutterUiDisplayed();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // eventSent limits this to the first resume of each instance; Gson serializes the bean to
        // the route string.
        if (!eventSent) {
            eventSent = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("isHelper", Boolean.TRUE);
            FlutterRouteArgumentsBean arguments = new FlutterRouteArgumentsBean();
            arguments.setPath("myEvents");
            arguments.setItem(map);
            FlutterBridge.setInitRoute(new Gson().toJson(arguments));
        }
    }

    @Override
    public String getCachedEngineId() {
        // The embedding looks this id up in FlutterEngineCache, so an engine must be stored under
        // it before the fragment attaches.
        return "engine_teacher_home";
    }
}
