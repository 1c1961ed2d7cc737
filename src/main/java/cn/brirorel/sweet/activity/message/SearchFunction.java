/*
 * Func1 that binds a MessageActivity, a chat id and a keyword, and for each incoming String
 * returns what MessageActivity.access$3800 gives for all four.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;


final class SearchFunction implements Func1 {
    private final MessageActivity activity;
    private final long chatId;
    private final String keyword;

    private SearchFunction(MessageActivity messageActivity, long chatId, String keyword) {
        this.activity = messageActivity;
        this.chatId = chatId;
        this.keyword = keyword;
    }

    public static Func1 create(MessageActivity messageActivity, long chatId, String keyword) {
        return new SearchFunction(messageActivity, chatId, keyword);
    }

    private static Func1 newInstance(MessageActivity messageActivity, long chatId, String keyword) {
        return new SearchFunction(messageActivity, chatId, keyword);
    }

    @Override
    public Object call(Object value) {
        // Only the String comes from the stream; for example, a chatId of 42 and a keyword given
        // to create stay the same for every emission.
        return MessageActivity.access$3800(this.activity, this.chatId, this.keyword, (String) value);
    }
}
