// Stand-in for the QQ SDK's IUiListener: the answer of a QQ login, user-info or share call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
