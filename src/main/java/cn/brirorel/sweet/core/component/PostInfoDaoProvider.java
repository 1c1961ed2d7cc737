/*
 * Dagger Factory that lends DaggerManagerComponent the PostInfoDao of an existing DaoComponent,
 * asking it again on every get() with no caching of its own.
 */
package cn.brirorel.sweet.core.component;

import cn.brirorel.sweet.core.database.dao.PostInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

final class PostInfoDaoProvider implements Factory<PostInfoDao> {
  private final DaoComponent daoComponent;
  private final DaggerManagerComponent.Builder builder;
  private final DaggerManagerComponent outer;
  PostInfoDaoProvider(DaggerManagerComponent outer, DaggerManagerComponent.Builder builder) {
      this.outer = outer;
    this.builder = builder;
      // Captured at construction, so builder.daoComponent must already be set;
      // DaggerManagerComponent.Builder.build ensures this.
      this.daoComponent = builder.daoComponent;
  }

  @Override
  public PostInfoDao get() {
    // A null DAO makes checkNotNull throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        daoComponent.postInfoDao(),
        "Cannot return null from a non-@Nullable component method");
  }
}
