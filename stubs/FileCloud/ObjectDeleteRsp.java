// Replacement for a struct of Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package FileCloud;

public class ObjectDeleteRsp {
  public stResult result;
}
