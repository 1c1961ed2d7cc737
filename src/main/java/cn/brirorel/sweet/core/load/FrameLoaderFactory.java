/*
 * Singleton stream model loader that turns a file key string into an HTTP fetcher for that file's
 * media URL. It ignores the requested width and height.
 */
package cn.brirorel.sweet.core.load;

final class FrameLoaderFactory implements com.bumptech.glide.load.model.stream.StreamModelLoader {
  private static final FrameLoaderFactory INSTANCE = new FrameLoaderFactory();

  private FrameLoaderFactory() {
  }

  public static com.bumptech.glide.load.model.stream.StreamModelLoader getInstance() {
    return INSTANCE;
  }

  @Override
  public com.bumptech.glide.load.data.DataFetcher getResourceFetcher(Object file, int width, int height) {
    return Picture3DLoadUtil.createFrameResource((String) file, width, height);
  }
}
