// Stand-in for OkGo 3's OkGoException: a plain exception carrying a message.
package com.lzy.okgo.exception;

public class OkGoException extends Exception {
    public OkGoException(String message) {
        super(message);
    }
}
