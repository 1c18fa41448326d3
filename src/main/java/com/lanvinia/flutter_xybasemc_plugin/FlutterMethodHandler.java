package com.lanvinia.flutter_xybasemc_plugin;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Subclasses supply a listener key and a call handler that reports a boolean.
 */
public abstract class FlutterMethodHandler {
    protected abstract boolean handleMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result);

    protected abstract String getListenerKey();
}
