package com.example.flutter_xybaseui_plugin

import android.os.Build
import androidx.annotation.NonNull
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** FlutterXybaseuiPlugin */
class FlutterXybaseuiPlugin : FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The channel name must match the one the Dart side uses, or calls never reach this handler.
    channel = MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_xybaseui_plugin")
    channel.setMethodCallHandler(this);
  }

  /**
   * Only getPlatformVersion is handled; every other method reports notImplemented back to the Dart
   * caller.
   */
  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    // Clearing the handler stops the engine from dispatching calls into this detached plugin.
    channel.setMethodCallHandler(null)
  }
}
