package com.rallarex.basisframe.http.error;

/**
 * A transport or parsing failure, with the code and user-facing message that ExceptionEngine
 * gives it.
 */
public class ErrorException extends Exception {

    private final int code;

    String message;

    public ErrorException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
