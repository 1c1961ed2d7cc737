/*
 * A subscriber that casts each emitted item to RelationInfo and hands it to
 * SpaceActivity.onRelationInfoLoaded.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.util.DefaultSubscriber;

class RelationInfoCallback extends DefaultSubscriber {

  final SpaceActivity activity;

  RelationInfoCallback(SpaceActivity activity) {
    this.activity = activity;
  }

  @Override public void onNext(Object relationInfo) {
    // An item that is not a RelationInfo throws ClassCastException here.
    relayRelationInfo((RelationInfo) relationInfo);
  }

  public void relayRelationInfo(RelationInfo relationInfo) {
    activity.onRelationInfoLoaded(relationInfo);
  }
}
