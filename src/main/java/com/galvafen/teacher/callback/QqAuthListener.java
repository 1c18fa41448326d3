/*
 * Implements the Tencent IUiListener by logging each completion response, error and warning code
 * through XyLog at error level. Cancellation is accepted silently.
 */
package com.galvafen.teacher.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.galvafen.android.lib.base.log.core.XyLog;

public class QqAuthListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
        XyLog.error("onComplete", response.toString());
    }

    @Override
    public void onError(UiError e) {
        XyLog.error("onError", e.toString());
    }

    @Override
    public void onWarning(int code) {
        XyLog.error("onWarning", code + "");
    }

    @Override
    public void onCancel() {

    }
}
