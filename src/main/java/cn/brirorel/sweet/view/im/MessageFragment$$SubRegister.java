package cn.brirorel.sweet.view.im;

public class MessageFragment$$SubRegister<T extends MessageFragment> implements cn.a.b.c.b_2<T> {

    @Override
    public void register(cn.a.b.c_2 bus, T target) {
        // The event names must equal EVENT_NEW_MESSAGE and EVENT_INPUT_TEXT_CHANGED, or the
        // handlers never fire.
        bus.a(new NewMessageSubscriber(this, target, "onNewMessage()"), "new_message", cn.a.b.i.DEFAULT);
        bus.a(new InputTextSubscriber(this, target, "OnInputTextChanged(int)"), "input_text_changed", cn.a.b.i.DEFAULT);
    }
}
