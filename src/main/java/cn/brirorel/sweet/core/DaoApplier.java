package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.database.dao.RelationInfoDao;

import f.d.z;

/**
 * Runs CoreOps.queryRelation on the supplied RelationInfoDao with the captured index.
 */
final class DaoApplier implements z {

  private final int index;

  DaoApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object relationInfoDao) {
    return CoreOps.queryRelation(index, (RelationInfoDao) relationInfoDao);
  }
}
