/*
 * Wraps one string message; instances come only from getInstance because the constructor is
 * private.
 */
package com.alletra.qingmei.bean;

public class MessageEvent {
    public String message;

    public static MessageEvent getInstance(String message) {
        return new MessageEvent(message);
    }

    private MessageEvent(String message) {
        this.message = message;
    }
}
