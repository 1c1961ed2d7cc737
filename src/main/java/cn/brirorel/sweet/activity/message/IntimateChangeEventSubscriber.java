/*
 * Event bus subscriber that forwards a RelationInfo event to ChatSettingFragment.onIntimateChange.
 * accepts admits only events whose arguments are exactly one RelationInfo, and dispatch casts the
 * target back to the fragment before onEvent reads that argument.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.RelationInfo;

class IntimateChangeEventSubscriber extends EventSubscriber {
    final ChatSettingFragment$$SubRegister register;

    IntimateChangeEventSubscriber(ChatSettingFragment$$SubRegister register, ChatSettingFragment target, String methodName) {
        super(target, methodName);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        // The cast holds because the constructor accepts only a ChatSettingFragment target.
        onEvent((ChatSettingFragment) target, args);
    }

    /**
     * Index 0 and the cast assume the shape accepted by accepts(EventArgs): exactly one RelationInfo.
     */
    protected void onEvent(@NonNull ChatSettingFragment target, @NonNull EventArgs args) throws Throwable {
        target.onIntimateChange((RelationInfo) args.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] objects = args.getArgs();
        // A null array, an empty one, two items, or a first item of another type all return false.
        // Because instanceof is false for null, a null first item is also rejected: args
        // {relation} passes, while {relation, extra} and {null} fail.
        return objects != null && objects.length == 1
                && objects[0] instanceof RelationInfo;
    }
}
