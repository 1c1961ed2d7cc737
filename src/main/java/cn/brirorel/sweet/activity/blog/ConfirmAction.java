package cn.brirorel.sweet.activity.blog;

final class ConfirmAction implements f.d.c_2 {

    private final ImMessageListener listener;

    private ConfirmAction(ImMessageListener listener) {
        this.listener = listener;
    }

    public static f.d.c_2 create(ImMessageListener listener) {
        return new ConfirmAction(listener);
    }

    /**
     * Casts the commentBlog result to Boolean for onConfirmed.
     */
    @Override
    public void a(Object ok) {
        listener.onConfirmed((Boolean) ok);
    }
}
