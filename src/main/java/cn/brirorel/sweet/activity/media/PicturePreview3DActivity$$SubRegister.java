package cn.brirorel.sweet.activity.media;

/**
 * Subscribes the activity's onCloseActivityEvent method to CloseActivityEvent on the given
 * publisher.
 */
public class PicturePreview3DActivity$$SubRegister<T extends PicturePreview3DActivity> implements cn.a.b.c.b_2<T> {

    @Override
    public void register(cn.a.b.c_2 publisher, T subscriber) {
        publisher.a(new CloseActivityEventSubscriber(this, subscriber, "onCloseActivityEvent(cn.brirorel.sweet.common.event.CloseActivityEvent)"), "", cn.a.b.i.DEFAULT);
    }
}
