/*
 * Callback that delivers one untyped Object result, which implementers must cast themselves.
 */
package com.galvafen.teacher.callback;

public interface ObjectCallback {
    void onResult(Object o);
}
