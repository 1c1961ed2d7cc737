package cn.brirorel.sweet.face;

/**
 * Loading this class loads the native "imagetech" library. Calling init() is enough to force that
 * before native code is used.
 */
public final class ImageTechNative {
  static {
    System.loadLibrary("imagetech");
  }

  private ImageTechNative() {
  }

  public static void init() {
    // empty method for calling imagetech
  }
}
