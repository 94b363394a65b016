/*
 * Pairs an integer error code with a message string. The no-argument constructor leaves them as 0
 * and null.
 */
package com.qq.e.comm.util;

public class AdError {

  private int errorCode;
  private String errorMsg;

  public  AdError(){}

  public AdError(int errcode, String errmsg) {
    this.errorCode = errcode;
    this.errorMsg = errmsg;
  }

  /**
   * 获取错误码
   */
  public int getErrorCode() {
    return errorCode;
  }
  /**
   * 获取错误信息
   */
  public String getErrorMsg() {
    return errorMsg;
  }
}
