/*
 * RxJava Func1 that holds a ChatFragment and a Map. Each call casts its input to a Cursor and
 * returns the fragment's convertCursor result for that cursor. The same map object goes to every
 * call.
 */
package cn.brirorel.sweet.view.fragment;

import android.database.Cursor;

import java.util.Map;

final class ChatCursorTransformer implements rx.functions.Func1 {
    private final ChatFragment fragment;
    private final Map map;

    private ChatCursorTransformer(ChatFragment fragment, Map map) {
        this.fragment = fragment;
        this.map = map;
    }

    public static rx.functions.Func1 create(ChatFragment fragment, Map map) {
        return new ChatCursorTransformer(fragment, map);
    }

    @Override
    public Object call(Object o) {
        return fragment.convertCursor(map, (Cursor) o);
    }
}
