package com.rallarex.basisframe.http.error;

/**
 * A response the server answered with a res code other than success; the code and its message
 * come from the body.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
