// Stand-in for the QQ open SDK: the outcome of a call into the QQ client.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
