/*
 * Dagger Factory that lends DaggerManagerComponent the ContactDao of an existing DaoComponent,
 * forwarding every get() to it with no caching of its own.
 */
package cn.brirorel.sweet.core.component;

import cn.brirorel.sweet.core.database.dao.ContactDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

final class ContactDaoProvider implements Factory<ContactDao> {
  private final DaoComponent daoComponent;
  private final DaggerManagerComponent.Builder builder;
  private final DaggerManagerComponent outer;
  ContactDaoProvider(DaggerManagerComponent outer, DaggerManagerComponent.Builder builder) {
      this.outer = outer;
    this.builder = builder;
      // Read once at construction, so builder.daoComponent must already be set;
      // DaggerManagerComponent.Builder.build rejects a null one before initialize runs.
      this.daoComponent = builder.daoComponent;
  }

  @Override
  public ContactDao get() {
    // A null DAO makes checkNotNull throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        daoComponent.contactDao(),
        "Cannot return null from a non-@Nullable component method");
  }
}
