/*
 * Maps a RelationInfo to CoreOps.mergeRelation's result, always passing the index fixed at
 * construction as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.RelationInfo;

import rx.functions.Func1;

final class ModelIndexApplier implements Func1 {

  private final int index;

  ModelIndexApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object model) {
    return CoreOps.mergeRelation(index, (RelationInfo) model);
  }
}
