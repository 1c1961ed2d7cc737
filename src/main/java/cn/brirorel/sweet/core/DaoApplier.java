/*
 * Rx mapping function that binds a fixed int to CoreOps.queryRelation, passing it with each
 * incoming RelationInfoDao and returning the result.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.database.dao.RelationInfoDao;

import rx.functions.Func1;

final class DaoApplier implements Func1 {

  private final int index;

  DaoApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object relationInfoDao) {
    return CoreOps.queryRelation(index, (RelationInfoDao) relationInfoDao);
  }
}
