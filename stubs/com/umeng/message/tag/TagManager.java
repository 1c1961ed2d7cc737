// Stand-in for Umeng's push SDK (com.umeng.message), whose API of this age no registry serves: push registers
// nothing here, so every tag call answers success without sending anything.
package com.umeng.message.tag;

public class TagManager {
  public Result reset() {
    return new Result("success");
  }

  public Result add(String... tags) {
    return new Result("success");
  }

  public static class Result {
    public String status;

    public Result(String status) {
      this.status = status;
    }
  }
}
