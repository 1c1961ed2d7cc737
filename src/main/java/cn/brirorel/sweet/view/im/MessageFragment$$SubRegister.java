/*
 * Subscribes a MessageFragment to the event bus under the "new_message" and "input_text_changed"
 * tags, which match its EVENT constants. Both use the default thread mode, and each subscriber
 * gets a label naming its handler method.
 */
package cn.brirorel.sweet.view.im;

public class MessageFragment$$SubRegister<T extends MessageFragment> implements cn.event.bus.subscriber.SubRegister<T> {

    @Override
    public void register(cn.event.bus.EventBus bus, T target) {
        bus.subscribe(new NewMessageSubscriber(this, target, "onNewMessage()"), "new_message", cn.event.bus.ThreadMode.DEFAULT);
        bus.subscribe(new InputTextSubscriber(this, target, "OnInputTextChanged(int)"), "input_text_changed", cn.event.bus.ThreadMode.DEFAULT);
    }
}
