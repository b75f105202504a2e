/*
 * Stand-in for the OkGo HTTP request library (not served): the outcome of a request.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private T body;
    private Throwable exception;
    private int code;
    private String message;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = rawResponse.code();
        response.message = rawResponse.message();
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.message = exception.getMessage();
        return response;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * Errors give code 0 here; OkGo gives -1 without a raw response.
     */
    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
