/*
 * Subscriber that formats the meet time of the emitted RelationInfo as an elapsed-time string and
 * shows it through fragment.showDating.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.DefaultSubscriber;

class IntimateChangeCallback extends DefaultSubscriber {

    final ChatSettingFragment fragment;

    IntimateChangeCallback(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        RelationInfo relation = (RelationInfo) o;
        onIntimateChanged(relation);
    }

    public void onIntimateChanged(RelationInfo relation) {
        // The base onNext runs before the UI update.
        super.onNext(relation);
        String meetTime;
        // A null relation shows an empty string rather than throwing, so the dating text is
        // cleared when no relation is emitted.
        if (relation != null) {
            meetTime = DateUtils.formatElapsed(relation.getMeetTime());
        } else {
            meetTime = "";
        }
        fragment.showDating(meetTime);
    }
}
