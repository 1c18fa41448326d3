// Stand-in for the Flutter embedding: an in-process engine (no Dart VM) holding the messenger and the registered plugins.
package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    /** Like a built Flutter app, registers the plugins listed by io.flutter.plugins.GeneratedPluginRegistrant. */
    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), this);
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ReflectiveOperationException e) {
            Log.e("FlutterEngine", "Could not register the generated plugins with this engine", e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin; the engine is not used afterwards. */
    public void destroy() {
        plugins.removeAll();
    }
}
