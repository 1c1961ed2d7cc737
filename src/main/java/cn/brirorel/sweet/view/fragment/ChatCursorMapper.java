package cn.brirorel.sweet.view.fragment;

import android.database.Cursor;

/**
 * Stateless shared mapper. Its input must be a Cursor, or the cast throws.
 */
final class ChatCursorMapper implements f.d.z {
    private static final ChatCursorMapper INSTANCE = new ChatCursorMapper();

    private ChatCursorMapper() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return ChatFragment.queryMessages((Cursor) o);
    }
}
