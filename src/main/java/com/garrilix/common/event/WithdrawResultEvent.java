package com.garrilix.common.event;

import com.garrilix.common.bean.walk.WithdrawResult;

/** The server's answer to a money withdrawal: whether it succeeded, its result, and the error message. */
public class WithdrawResultEvent {
    private boolean success;
    private WithdrawResult result;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public WithdrawResult getResult() {
        return result;
    }

    public void setResult(WithdrawResult result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
