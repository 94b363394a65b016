package com.zzxy.httplibrary;

/**
 * Stand-in for the in-house HTTP library's reply envelope (not served): status 200 is success;
 * the payload is in result or, from older endpoints, data.
 */
public class QdResponse {
    public static final int SUCCESS = 200;

    private int status;
    private String msg;
    private Object result;
    private Object data;

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }

    public Object getData() {
        return data;
    }
}
