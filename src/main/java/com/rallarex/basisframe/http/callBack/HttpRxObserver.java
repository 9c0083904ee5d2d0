/*
 * Narrows API and transport errors to onError(code, message), so subclasses only implement
 * onSuccess and onError.
 */
package com.rallarex.basisframe.http.callBack;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.http.error.ApiException;
import com.rallarex.basisframe.http.error.ErrorException;
import com.rallarex.tomatoclock.tool.MkvTool;

public abstract class HttpRxObserver<T> extends BaseObserver<T> {

    private final String TOKEN_ERROR = "当前账户登入权限已过期,请重新登入";

    @Override
    public void onApiException(ApiException e) {
        // Codes 401, 666666, 1, 9999, 11, 999999 and any unlisted value all end in onError. Only
        // -1 is different, and it leaves the subscriber with neither onSuccess nor onError.
        switch (e.getCode()) {
            case HttpCode.TOKENERROR:
                onError(e.getCode(), e.getMessage());
                break;

            case HttpCode.ERROR:
            case HttpCode.CLIENT_ERROR:
            case HttpCode.SERVICES_ERROR:
                onError(e.getCode(), e.getMessage());
                break;
            case HttpCode.CLIENTHIGEST_ERROR:
                onError(e.getCode(), e.getMessage());
                break;
            case -1:
                // 清除本地登录数据，不回调错误
                MkvTool.clearout(MyApplication.getContext());
                break;
            case HttpCode.SERVICE_ERROR:
            default:
                onError(e.getCode(), e.getMessage());
                break;
        }
    }

    @Override
    public void onException(ErrorException errorException) {
        onError(errorException.getCode(), errorException.getMessage());
    }

}
