package cn.brirorel.sweet.core.load;

/**
 * Stateless singleton. Width and height are passed on to createFrameResource, which does not use
 * them.
 */
final class FrameLoaderFactory implements com.bumptech.glide.load.c.b.f_2 {
  private static final FrameLoaderFactory INSTANCE = new FrameLoaderFactory();

  private FrameLoaderFactory() {
  }

  public static com.bumptech.glide.load.c.b.f_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public com.bumptech.glide.load.a.c_2 a(Object file, int width, int height) {
    return Picture3DLoadUtil.createFrameResource((String) file, width, height);
  }
}
