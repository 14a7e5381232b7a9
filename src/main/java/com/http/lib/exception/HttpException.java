/*
 * Wraps HTTP failures in an exception that carries a user-facing message and a numeric category
 * code. handleException turns any Throwable into one of these, choosing the code from the
 * throwable's type.
 */
package com.http.lib.exception;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class HttpException extends Exception {
    private String errorMsg;
    /**
     * This field is public and mutable; the two-argument constructor leaves it at 0, the same as
     * CODE_ERROR_UNKNOWN.
     */
    public int errorCode;

    /**
     * The wrapped throwable becomes the cause, while msg replaces its text through getMessage
     * below.
     */
    public HttpException(Throwable throwable, String msg) {
        super(throwable);
        this.errorMsg = msg;
    }

    public HttpException(Throwable throwable, String msg, int errorCode) {
        super(throwable);
        this.errorMsg = msg;
        this.errorCode = errorCode;
    }

    /**
     * 未知异常
     */
    public static final int CODE_ERROR_UNKNOWN = 0;
    /**
     * 连接错误
     */
    public static final int CODE_ERROR_CONNECTION = 1;
    /**
     * 空指针异常
     */
    public static final int CODE_ERROR_NULL_POINTER = 2;
    /**
     * ssl异常
     */
    public static final int CODE_ERROR_SSL = 3;
    /**
     * 转换异常
     */
    public static final int CODE_ERROR_CAST = 4;
    /**
     * 解析异常
     */
    public static final int CODE_ERROR_PARSE = 5;
    /**
     * 域名无法解析异常
     */
    public static final int CODE_ERROR_UNKNOWN_HOST = 6;
    /**
     * 自定义Exception，流程参数校验失败
     */
    public static final int CODE_ERROR_PARAMS_VERIFY_FAILED = 7;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        // Returns only the custom text, never the cause's message, so it can be null if null was
        // passed in.
        return errorMsg;
    }

    public static HttpException handleException(Throwable e) {
        HttpException exception;
        // An existing HttpException is re-wrapped rather than returned: the new one keeps the same
        // message and code and has the original as its cause.
        if (e instanceof HttpException) {
            // The incoming exception's code and message are carried over.
            return new HttpException(e, ((HttpException) e).getMessage(),
                    ((HttpException) e).getErrorCode());
        }
        // Order matters: SocketTimeoutException, ConnectException, UnknownHostException,
        // SSLHandshakeException and NotSerializableException are all IOException subclasses, so
        // they must be tested before the generic IOException branch. For example,
        // UnknownHostException maps to code 6 here; tested after IOException, it would get 0.
        if (e instanceof SocketTimeoutException) {
            //连接超时
            exception = new HttpException(e, "请求失败，请检查网络后重试", CODE_ERROR_CONNECTION);
        } else if (e instanceof ConnectException) {
            //连接错误
            exception = new HttpException(e, "请求失败，请检查网络后重试", CODE_ERROR_CONNECTION);
        } else if (e instanceof ConnectTimeoutException) {
            //连接超时
            exception = new HttpException(e, "请求失败，请检查网络后重试", CODE_ERROR_CONNECTION);
        } else if (e instanceof UnknownHostException) {
            //无法解析该域名
            exception = new HttpException(e, "请求失败，请检查网络后重试", CODE_ERROR_UNKNOWN_HOST);
        } else if (e instanceof NullPointerException) {
            //空指针
            exception = new HttpException(e, "前方拥堵，请稍后重试", CODE_ERROR_NULL_POINTER);
        } else if (e instanceof SSLHandshakeException) {
            //ssl错误
            exception = new HttpException(e, "前方拥堵，请稍后重试", CODE_ERROR_SSL);
        } else if (e instanceof ClassCastException) {
            //类转换错误
            exception = new HttpException(e, "前方拥堵，请稍后重试", CODE_ERROR_CAST);
        } else if (e instanceof JSONException
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            //解析异常
            exception = new HttpException(e, "前方拥堵，请稍后重试", CODE_ERROR_PARSE);
        } else if (e instanceof IllegalStateException || e instanceof IOException) {
            //网络异常
            exception = new HttpException(e, "前方拥堵，请稍后重试", CODE_ERROR_UNKNOWN);
        } else {
            //其他未知异常
            exception = new HttpException(e, "前方拥堵，请稍后重试", CODE_ERROR_UNKNOWN);
        }
        // Every path yields a non-null exception; a null argument matches no instanceof test and
        // ends up in the final branch with code 0 and a null cause.
        return exception;
    }
}
