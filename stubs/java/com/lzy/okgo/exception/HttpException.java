// Stand-in for OkGo 3.x (working): a reply whose HTTP code is not 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
