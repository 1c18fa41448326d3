/*
 * Callback that passes an object, two views and each view's position in one call.
 */
package com.galvafen.teacher.callback;

import android.view.View;

public interface ViewHolderCallback {
    void onResult(Object o, View v1, View v2, int v1Position,int v2Position);
}
