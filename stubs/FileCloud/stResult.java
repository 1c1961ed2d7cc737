// Replacement for a struct of Tencent's legacy cloud storage upload SDK (qcloud-android upload.jar), which no registry serves.
package FileCloud;

public class stResult {
  public int code;
  public String msg;

  public stResult(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }
}
