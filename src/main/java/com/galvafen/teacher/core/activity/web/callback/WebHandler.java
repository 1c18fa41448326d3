/*
 * Contract for a callback that acts on an SDK WebView, given a Context and optional Bundle
 * parameters.
 */
package com.galvafen.teacher.core.activity.web.callback;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;

public interface WebHandler {

    void handle(@NonNull Context context, Bundle params, @NonNull WebView webView);

}
