package com.qq.e.comm.util;

public class AdError {

  private int ᴮ;
  private String ᕊ;

  /**
   * Leaves the error code at 0 and the message null.
   */
  public  AdError(){}

  public AdError(int errcode, String errmsg) {
    this.ᴮ = errcode;
    this.ᕊ = errmsg;
  }

  /**
   * 获取错误码
   */
  public int getErrorCode() {
    return ᴮ;
  }
  /**
   * 获取错误信息
   */
  public String getErrorMsg() {
    return ᕊ;
  }
}
