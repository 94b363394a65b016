/*
 * Wraps one integer status code that the constructor sets and getCode reads.
 */
package com.brivalio.pay.bean;

public class StatusCode {

    private int code = 0;


    public StatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
