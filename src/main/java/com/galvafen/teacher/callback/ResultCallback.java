/*
 * Callback that reports a boolean outcome together with a message string.
 */
package com.galvafen.teacher.callback;

public interface ResultCallback {
    void onResult(boolean result, String msg);
}
