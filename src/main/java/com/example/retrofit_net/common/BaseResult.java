/*
 * A read-only envelope for an API reply: no constructor or setter assigns the fields, and
 * isSuccess is false when code is null, because equals is called on the constant.
 */
package com.example.retrofit_net.common;

/**
 * 接口返回的外层：code（"SUCCESS" 为成功）、subCode、msg 和数据 data。
 */
public class BaseResult<T> {

    private static final String TAG = "BaseResult";

    /** 成功时的 code */
    public static final String CODE_SUCCESS = "SUCCESS";

    private String code;
    private String subCode;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
