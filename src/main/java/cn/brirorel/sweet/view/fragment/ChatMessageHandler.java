package cn.brirorel.sweet.view.fragment;

import f.cy;

/**
 * Stateless, so one shared instance is enough. The argument must be a cy, or the cast fails.
 */
final class ChatMessageHandler implements f.bi.a_2 {
    private static final ChatMessageHandler INSTANCE = new ChatMessageHandler();

    private ChatMessageHandler() {
    }

    public static f.bi.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ChatFragment.completeEmitter((cy) o);
    }
}
