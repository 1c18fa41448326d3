/*
 * Callback that delivers a single String result through onResult.
 */
package com.galvafen.teacher.callback;

public interface StringCallback {
    void onResult(String o);
}
