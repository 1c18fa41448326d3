/*
 * Callback that takes no arguments and returns nothing; implementers do their work in invoke.
 */
package com.galvafen.teacher.callback;

public interface ActionCallback {
    void invoke();
}
