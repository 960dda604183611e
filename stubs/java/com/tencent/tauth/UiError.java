// Stand-in for the QQ SDK's UiError: what went wrong in a QQ call.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
    public String errorDetail;
}
