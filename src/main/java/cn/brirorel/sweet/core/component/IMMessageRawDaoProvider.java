/*
 * Dagger Factory that lends DaggerManagerComponent the IMMessageRawDao of an existing
 * DaoComponent, asking it again on every get() with no caching of its own.
 */
package cn.brirorel.sweet.core.component;

import cn.brirorel.sweet.core.database.dao.IMMessageRawDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

final class IMMessageRawDaoProvider implements Factory<IMMessageRawDao> {
  private final DaoComponent daoComponent;
  private final DaggerManagerComponent.Builder builder;
  private final DaggerManagerComponent outer;
  IMMessageRawDaoProvider(DaggerManagerComponent outer, DaggerManagerComponent.Builder builder) {
      this.outer = outer;
    this.builder = builder;
      // Captured at construction, so builder.daoComponent must already be set;
      // DaggerManagerComponent.Builder.build ensures this.
      this.daoComponent = builder.daoComponent;
  }

  @Override
  public IMMessageRawDao get() {
    // A null DAO makes checkNotNull throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        daoComponent.imMessageRawDao(),
        "Cannot return null from a non-@Nullable component method");
  }
}
