// Stand-in for the Flutter embedding: an engine's plugins, attached to the engine and to the activity that shows it.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private Activity activity;

    public PluginRegistry(Context applicationContext, FlutterEngine engine) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, engine, engine.getDartExecutor());
    }

    /** Attaches the plugin to the engine, and to the activity showing it if there is one. */
    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding(activity));
        }
    }

    /** The activity now showing the engine; the one before it, if any, is detached first. */
    public void attachToActivity(Activity activity) {
        if (this.activity != null) {
            detachFromActivity(this.activity);
        }
        this.activity = activity;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding(activity));
            }
        }
    }

    /** Detaches the plugins from the activity if it is the one showing the engine. */
    public void detachFromActivity(Activity activity) {
        if (this.activity != activity) {
            return;
        }
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        this.activity = null;
    }

    public void removeAll() {
        if (activity != null) {
            detachFromActivity(activity);
        }
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }

    private static ActivityPluginBinding activityBinding(Activity activity) {
        return () -> activity;
    }
}
