/*
 * Callback that hands one int position to its implementer through onResult.
 */
package com.galvafen.teacher.callback;

public interface IndexCallback {
    void onResult(int position);
}
