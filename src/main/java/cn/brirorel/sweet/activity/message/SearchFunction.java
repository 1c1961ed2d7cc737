package cn.brirorel.sweet.activity.message;

import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Binds an activity, a chat id and a keyword so a later one-argument call can pass all three to
 * MessageActivity.access$3800.
 */
final class SearchFunction implements z {
    private final MessageActivity activity;
    private final long chatId;
    private final String keyword;

    private SearchFunction(MessageActivity messageActivity, long chatId, String keyword) {
        this.activity = messageActivity;
        this.chatId = chatId;
        this.keyword = keyword;
    }

    public static z create(MessageActivity messageActivity, long chatId, String keyword) {
        return new SearchFunction(messageActivity, chatId, keyword);
    }

    private static z newInstance(MessageActivity messageActivity, long chatId, String keyword) {
        return new SearchFunction(messageActivity, chatId, keyword);
    }

    /**
     * The value must be a String or null, else the cast throws.
     */
    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$3800(this.activity, this.chatId, this.keyword, (String) value);
    }
}
