/*
 * Switches on an HTTP status code string with cases 400, 401, 404 and 500. A null code throws
 * NullPointerException.
 */
package com.rallarex.basisframe.http.callBack;

public class ResponseError {

    public static void judgeHttpCode(String code) {
        switch (code) {
            case "401":
                break;
            case "404":
                break;
            case "500":
                break;
            case "400":
                break;
        }
    }
}
