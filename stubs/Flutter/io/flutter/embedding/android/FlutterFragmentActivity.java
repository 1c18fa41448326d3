// Stand-in for the Flutter embedding: an activity that shows a (cached) engine; with no Dart UI its view stays empty.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cachedEngineId = getCachedEngineId();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException(
                        "The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedEngineId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(this);
        }
        // An empty FrameLayout, unlike Flutter, which shows a FlutterView drawing the engine's UI.
        setContentView(new FrameLayout(this));
        flutterEngine.getPlugins().attachToActivity(this);
    }

    @Override
    public void onPostResume() {
        // Only calls super; Flutter also passes this call on to its fragment.
        super.onPostResume();
    }

    public String getCachedEngineId() {
        return getIntent().getStringExtra("cached_engine_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.getPlugins().detachFromActivity(this);
            if (getIntent().getBooleanExtra("destroy_engine_with_activity", getCachedEngineId() == null)) {
                flutterEngine.destroy();
            }
        }
    }
}
