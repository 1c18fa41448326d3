/*
 * Callback that passes a single int value to its implementer through onResult.
 */
package com.galvafen.teacher.callback;

public interface IntCallback {
    void onResult(int position);
}
