/*
 * Checked exception for cloud failures; its message embeds the code and text, e.g. code -166 with
 * message "x" gives "errorCode=-166, errorMsg=x".
 */
package cn.brirorel.sweet.core.cloud;

public class CloudException extends Exception {

  public CloudException(String detailMessage) {
    super(detailMessage);
  }

  public CloudException(int errorCode, String errorMsg) {
    super("errorCode=" + errorCode + ", errorMsg=" + errorMsg);
  }

  public CloudException(int errorCode, String errorMsg, String detail) {
    super("errorCode=" + errorCode + ", errorMsg=" + errorMsg + " >> " + detail);
  }
}
