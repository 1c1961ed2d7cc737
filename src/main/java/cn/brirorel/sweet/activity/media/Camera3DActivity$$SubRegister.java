/*
 * Registers the activity's close-event handler with the event bus as one subscriber, using the
 * default thread mode and an empty tag.
 */
package cn.brirorel.sweet.activity.media;

public class Camera3DActivity$$SubRegister<T extends Camera3DActivity>
        implements cn.event.bus.subscriber.SubRegister<T>
{
    @Override
    public void register(cn.event.bus.EventBus bus, T target)
    {
        bus.subscribe(new CameraCloseSubscriber(this, target, "onCloseActivityEvent(cn.brirorel.sweet.common.event.CloseActivityEvent)"), "", cn.event.bus.ThreadMode.DEFAULT);
    }
}
