/*
 * Stateless RxJava Func1 kept as one shared instance. It casts its input to a Cursor and returns
 * what ChatFragment.queryMessages builds from it.
 */
package cn.brirorel.sweet.view.fragment;

import android.database.Cursor;

final class ChatCursorMapper implements rx.functions.Func1 {
    private static final ChatCursorMapper INSTANCE = new ChatCursorMapper();

    private ChatCursorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ChatFragment.queryMessages((Cursor) o);
    }
}
