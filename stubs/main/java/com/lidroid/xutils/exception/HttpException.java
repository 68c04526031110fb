/*
 * Stand-in for xUtils 2's HttpException (no registry serves xUtils 2): a failed request with its HTTP status
 * (0 when the connection itself failed).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
