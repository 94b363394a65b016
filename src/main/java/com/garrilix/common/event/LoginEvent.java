package com.garrilix.common.event;

/** The server's answer to a YiDun one-tap phone check: whether it passed, with its error code and message. */
public class LoginEvent {
    private final boolean success;
    private int code;
    private String message;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
