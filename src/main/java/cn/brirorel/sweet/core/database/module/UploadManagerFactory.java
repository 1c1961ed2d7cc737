/*
 * Supplies the UploadManager built by AppModule.provideUploadManager, which is set up for file
 * uploads against a resolved server address.
 */
package cn.brirorel.sweet.core.database.module;

import com.tencent.upload.UploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadManagerFactory implements Factory<UploadManager> {
  private final AppModule module;

  public UploadManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public UploadManager get() {
    // Calls the module each time, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideUploadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadManager> create(AppModule module) {
    return new UploadManagerFactory(module);  }
}
