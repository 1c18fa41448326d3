package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine, as the registrant a Flutter build generates does
 * (in the order of the plugins' package names). FlutterEngine calls it when it is created.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.galvafen.flutter_evaluate_plugin.FlutterEvaluatePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_evaluate_plugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.lanvinia.flutter_xyalioss_plugin.FlutterAliOssPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_xyalioss_plugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.lanvinia.flutter_xyanswerpaper_plugin.AnswerPaperPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_xyanswerpaper_plugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.lanvinia.flutter_xybasemc_plugin.XYBaseMcPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_xybasemc_plugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.flutter_xybaseui_plugin.FlutterXybaseuiPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_xybaseui_plugin", e);
        }
    }
}
