/*
 * Dagger factory that builds a BlogManager around a PostInfoDao. get() delegates to
 * createBlogManager, which asks the provider for a DAO on every call, so every get() returns a new
 * BlogManager. The static create() is the entry point used to wrap a provider.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.database.dao.PostInfoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlogManagerFactory implements Factory<BlogManager> {
  private final Provider<PostInfoDao> postInfoDaoProvider;

  @Override
  public BlogManager get() {
    return createBlogManager();
  }
  
  public BlogManagerFactory(Provider<PostInfoDao> postInfoDaoProvider) {
    assert postInfoDaoProvider != null;
    this.postInfoDaoProvider = postInfoDaoProvider;
  }

public BlogManager createBlogManager() {
    return new BlogManager(postInfoDaoProvider.get());
  }

  public static Factory<BlogManager> create(Provider<PostInfoDao> postInfoDaoProvider) {
    return new BlogManagerFactory(postInfoDaoProvider);
  }
}
