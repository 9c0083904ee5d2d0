/*
 * Status codes matched against ResponseBean.res: isError compares with SUCCESS, and HttpRxObserver
 * switches on the rest.
 */
package com.rallarex.basisframe.http.callBack;

/**
 * 接口数据错误码定义
 */

public interface HttpCode {

    /**
     * 成功
     */
    int SUCCESS = 200;

    int TOKENERROR = 401;

    int ERROR = 666666;

    int CLIENT_ERROR = 1;

    int CLIENTHIGEST_ERROR = 11;
    int SERVICE_ERROR = 999999;
    int SERVICES_ERROR = 9999;
}
