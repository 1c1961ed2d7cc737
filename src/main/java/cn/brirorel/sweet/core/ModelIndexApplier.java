package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.RelationInfo;

import f.d.z;

/**
 * Merges each RelationInfo through CoreOps.mergeRelation using the captured index.
 */
final class ModelIndexApplier implements z {

  private final int index;

  ModelIndexApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object model) {
    return CoreOps.mergeRelation(index, (RelationInfo) model);
  }
}
