package cn.brirorel.sweet.activity.blog;

final class ErrorIgnoreAction implements f.d.c_2 {

    /**
     * One shared stateless instance; every error goes to ImMessageListener.onError, which does
     * nothing.
     */
    private static final ErrorIgnoreAction INSTANCE = new ErrorIgnoreAction();

    private ErrorIgnoreAction() {
    }

    public static f.d.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object throwable) {
        ImMessageListener.onError((Throwable) throwable);
    }
}
