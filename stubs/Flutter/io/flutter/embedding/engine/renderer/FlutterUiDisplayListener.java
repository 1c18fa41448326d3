// Stand-in for the Flutter embedding: told when the Flutter UI is on screen.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();
}
