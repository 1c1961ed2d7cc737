package cn.brirorel.sweet.main;

import cn.brirorel.sweet.SweetApplication;
import cn.event.bus.EventArgs;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.EventSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records what the app posts on its event bus under one tag. */
final class Events extends EventSubscriber {
    private final List<Object[]> posted = Collections.synchronizedList(new ArrayList<Object[]>());

    private Events() {
        super(new Object(), "record");
    }

    static Events on(String tag) {
        Events events = new Events();
        SweetApplication.getAppComponent().getEventBus().subscribe(events, tag, ThreadMode.DEFAULT);
        return events;
    }

    @Override
    protected void dispatch(Object target, EventArgs args) {
        posted.add(args.getArgs());
    }

    @Override
    public boolean accepts(EventArgs args) {
        return true;
    }

    /** The events posted so far whose first argument equals the given one, or is of the given type. */
    int count(Object first) {
        int count = 0;
        synchronized (posted) {
            for (Object[] args : posted) {
                if (args.length > 0 && (first.equals(args[0]) || first instanceof Class && ((Class<?>) first).isInstance(args[0]))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The first argument of the last event posted with the given type at the given index. */
    <T> T last(Class<T> type, int index) {
        synchronized (posted) {
            for (int i = posted.size() - 1; i >= 0; i--) {
                Object[] args = posted.get(i);
                if (args.length > index && type.isInstance(args[index])) {
                    return type.cast(args[index]);
                }
            }
        }
        return null;
    }
}
