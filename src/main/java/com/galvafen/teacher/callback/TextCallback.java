/*
 * Callback that passes one String value to its implementer.
 */
package com.galvafen.teacher.callback;

public interface TextCallback {
    void onResult(String o);
}
