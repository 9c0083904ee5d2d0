/*
 * Generic envelope each response is decoded into: res is the status code, msg the message, data
 * the payload.
 */
package com.rallarex.basisframe.http.bean;

import com.rallarex.basisframe.http.callBack.HttpCode;

public class ResponseBean<T> {

    private int res;

    private String msg;

    private T data;

    public int getCode() {
        return res;
    }

    public boolean isError() {
        return res != HttpCode.SUCCESS;
    }

    public boolean isNullDataNeedShow() {
        return res != 230003;
    }

    public boolean isNullDataNeedShowCode0() {
        return res != 0;
    }

    public String getMessage() {
        return msg;
    }

    public T getValues() {
        return data;
    }

}
