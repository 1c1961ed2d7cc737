/*
 * Error codes from the cloud service that need special handling; ObjectDeleteListener treats the
 * not-found code as a successful delete.
 */
package cn.brirorel.sweet.core.cloud;

public interface CloudErrors {

  /**
   * 操作的资源不存在.
   */
  int ERROR_CODE_NOT_FOUND = -166;

}
