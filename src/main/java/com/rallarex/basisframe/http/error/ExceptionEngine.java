/*
 * Turns any Throwable from a network call into an ErrorException that carries a numeric code and a
 * message for display. HTTP failures keep their status code. Other failures are sorted by type
 * into the fixed codes 1004, 1001, 1002, 1005 or 1000. Every branch except the RuntimeException
 * one sets the same fixed message text.
 */
package com.rallarex.basisframe.http.error;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public class ExceptionEngine {

    /*HTTP错误*/

    /*Unauthorized,请求要求身份验证*/
    private static final int UNAUTHORIZED = 401;
    /*Forbidden禁止*/
    private static final int FORBIDDEN = 403;
    /*Not Found未找到*/
    private static final int NOT_FOUND = 404;
    /*Request Timeout请求超时*/
    private static final int REQUEST_TIMEOUT = 408;
    /*Internal Server Error服务器内部错误*/
    private static final int INTERNAL_SERVER_ERROR = 500;
    /*Bad Gateway作为网关或者代理工作的服务器尝试执行请求时，从远程服务器接收到无效的响应*/
    private static final int BAD_GATEWAY = 502;
    /*Service Unavailable由于超载或系统维护，服务器暂时的无法处理客户端的请求*/
    private static final int SERVICE_UNAVAILABLE = 503;
    /*Gateway Timeout充当网关或代理的服务器，未及时从远端服务器获取请求*/
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * The type tests run in order and the first match wins, so a subclass must be tested before
     * its superclass. Example: a ConnectException yields code 1002, while an IllegalStateException
     * yields 1004 with its own message, which may be null.
     */
    public static ErrorException handleException(Throwable e) {
        ErrorException ex;
        // HttpException is a RuntimeException, so this test has to stay ahead of the
        // RuntimeException branch; otherwise HTTP errors would lose their status code.
        if (e instanceof HttpException) {
            HttpException httpEx = (HttpException) e;
            ex = new ErrorException(e, httpEx.code());
            ResponseBody responseBody = httpEx.response().errorBody();

            //使用response.errorBody().string()读取错误体
            if (responseBody != null) {
                // A failure to read the body is only printed, and the code and message are still
                // set below.
                try {
                    responseBody.string();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // Every status, listed or not, ends with the same message text. A code such as 418
            // simply lands in default.
            switch (httpEx.code()) {
                case UNAUTHORIZED:
                    ex.message = "网络开小差了~";
                    break;
                case FORBIDDEN:
                    ex.message = "网络开小差了~";
                    break;
                case NOT_FOUND:
                    ex.message = "网络开小差了~";
                    //请求不存在
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                    ex.message = "网络开小差了~";
                    break;
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.message = "网络开小差了~";
                    break;
            }
            return ex;

        } else if (e instanceof RuntimeException){
            RuntimeException runtimeException = (RuntimeException) e;
            ex = new ErrorException(runtimeException,1004);
            ex.message = runtimeException.getMessage();
            return ex;
        } else if (e instanceof JSONException) {
            ex = new ErrorException(e, 1001);
            ex.message = "网络开小差了~";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ErrorException(e, 1002);
            ex.message = "网络开小差了~";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ErrorException(e, 1005);
            ex.message = "网络开小差了~";
            return ex;
        } else {
            ex = new ErrorException(e, 1000);
            ex.message = "网络开小差了~";
            return ex;
        }
    }
}
