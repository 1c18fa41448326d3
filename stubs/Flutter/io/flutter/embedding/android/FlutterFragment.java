// Stand-in for the Flutter embedding: a fragment that shows a (cached) engine; with no Dart UI its view stays empty.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String cachedEngineId = getCachedEngineId();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException(
                        "The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedEngineId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(context);
        }
        flutterEngine.getPlugins().attachToActivity(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout, unlike Flutter, whose fragment returns a FlutterView that draws
        // the engine's UI.
        return new FrameLayout(inflater.getContext());
    }

    /** Called by the host activity after its own onPostResume. */
    public void onPostResume() {
    }

    public String getCachedEngineId() {
        return getArguments() == null ? null : getArguments().getString("cached_engine_id");
    }

    @Override
    public void onDetach() {
        flutterEngine.getPlugins().detachFromActivity(requireActivity());
        boolean destroyEngine = getCachedEngineId() == null;
        if (getArguments() != null) {
            destroyEngine = getArguments().getBoolean("destroy_engine_with_activity", destroyEngine);
        }
        if (destroyEngine) {
            flutterEngine.destroy();
        }
        super.onDetach();
    }
}
