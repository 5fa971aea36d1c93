/*
 * An unchecked exception carrying a failed reply's code and subCode, with msg as its message;
 * BaseViewModel.launchUI checks its code to detect a lost login.
 */
package com.example.retrofit_net.manager.exception;

/**
 * 接口返回了失败（code 不是 SUCCESS）：带着返回的 code、subCode 和 msg。
 */
public class ApiException extends RuntimeException {

    private static final String TAG = "ApiException";

    private final String code;
    private final String subCode;

    public ApiException(String code, String subCode, String msg) {
        super(msg);
        this.code = code;
        this.subCode = subCode;
    }

    public String getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }
}
