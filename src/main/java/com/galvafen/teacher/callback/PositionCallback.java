/*
 * Callback that delivers a single int position through onResult.
 */
package com.galvafen.teacher.callback;

public interface PositionCallback {
    void onResult(int position);
}
