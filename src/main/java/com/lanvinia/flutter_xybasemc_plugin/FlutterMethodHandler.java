package com.lanvinia.flutter_xybasemc_plugin;

import androidx.annotation.NonNull;

import io.flutter.b.a.k;
import io.flutter.b.a.l;

/**
 * Subclasses supply a channel name and a call handler that reports a boolean.
 */
public abstract class FlutterMethodHandler {
    protected abstract boolean handleMethodCall(@NonNull k call, @NonNull l.d_2 result);

    protected abstract String getChannelName();
}
