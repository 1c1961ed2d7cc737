package cn.brirorel.sweet.activity.media;

public class Camera3DActivity$$SubRegister<T extends Camera3DActivity>
        implements cn.a.b.c.b_2<T>
{
    @Override
    public void register(cn.a.b.c_2 bus, T target)
    {
        // Registers one subscriber, onCloseActivityEvent, for the given target.
        bus.a(new CameraCloseSubscriber(this, target, "onCloseActivityEvent(cn.brirorel.sweet.common.event.CloseActivityEvent)"), "", cn.a.b.i.DEFAULT);
    }
}
