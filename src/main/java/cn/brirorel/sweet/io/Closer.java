/*
 * Closes a stack of Closeables while letting the first exception be the one that surfaces.
 * register pushes each resource to the front, and close pops them, so resources close in reverse
 * order of registration. The rethrow methods record the primary exception in thrown before passing
 * it on; when it is set, failures from close are swallowed, and when it is not, the first close
 * failure is rethrown.
 */
package cn.brirorel.sweet.io;

import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 将 Closeable 添加入 Closer 的方式和添加到 try-with-resources 语句中一模一样。
 * 唯一的不同就是，我们不需要声明 Throwable 变量来表明异常状态。
 * <p/>
 * 当捕获或者抛出异常时，添加 closeables 到 closer 然后进行调用 {@link #rethrow} 方法（
 * 我们需要明确指出调用后参数中的异常不会返回）。
 */
public final class Closer implements Closeable {

    private static final String TAG = "Closer";

    public static Closer create() {
        return new Closer();
    }

    private final Deque<Closeable> closeables = new ArrayDeque<>(4);
    private Throwable thrown;

    Closer() {

    }

    /**
     * Null is accepted and returned unchanged, so an open call can be wrapped inline.
     */
    public <C extends Closeable> C register(@Nullable C closeable) {
        if (closeable != null) {
            closeables.addFirst(closeable);
        }
        return closeable;
    }

    static <X extends Throwable> void rethrowIfInstanceOf(@Nullable Throwable t, Class<X> type)
            throws X {
        throwIfInstanceOf(t, type);
        rethrowIfUnchecked(t);
    }

    static void rethrowIfUnchecked(@Nullable Throwable t) {
        throwIfInstanceOf(t, Error.class);
        throwIfInstanceOf(t, RuntimeException.class);
    }

    static <X extends Throwable> void throwIfInstanceOf(
            @Nullable Throwable t, Class<X> type) throws X {
        if (t != null && type.isInstance(t)) {
            throw type.cast(t);
        }
    }

    /**
     * Records e so close will not mask it, rethrows an IOException or unchecked exception as it is
     * and wraps anything else in RuntimeException; it never returns normally, and the return type
     * lets callers write throw closer.rethrow(e).
     */
    public RuntimeException rethrow(Throwable e) throws IOException {
        this.thrown = e;
        rethrowIfInstanceOf(e, IOException.class);
        throw new RuntimeException(e);
    }

    public <X extends Exception> RuntimeException rethrowAs(Throwable e, Class<X> type) throws
            IOException, X {
        this.thrown = e;
        rethrowIfInstanceOf(e, IOException.class);
        rethrowIfInstanceOf(e, type);
        throw new RuntimeException(e);
    }

    public <X1 extends Exception, X2 extends Exception> RuntimeException rethrowAsPair(Throwable e,
                                                                                      Class<X1>
                                                                                              exceptionType1,
                                                                                      Class<X2>
                                                                                              exceptionType2)
            throws IOException, X1, X2 {
        this.thrown = e;
        rethrowIfInstanceOf(e, IOException.class);
        throwIfInstanceOf(e, exceptionType1);
        rethrowIfInstanceOf(e, exceptionType2);
        throw new RuntimeException(e);
    }

    @Override
    public void close() throws IOException {
        // Starts from the recorded primary exception, so close failures count only when there is
        // none.
        Throwable e = thrown;
        while (!closeables.isEmpty()) {
            Closeable closeable = closeables.removeFirst();
            try {
                closeable.close();
            } catch (Throwable t) {
                if (e == null) {
                    e = t;
                }
            }
        }
        // Example: with no prior rethrow and two resources failing on close, the failure of the
        // last one registered, closed first, is thrown; IOException and unchecked types pass
        // through, and any other type ends in AssertionError.
        if (thrown == null && e != null) {
            rethrowIfInstanceOf(e, IOException.class);
            throw new AssertionError(e);
        }
    }

    /**
     * Only IOException is caught and printed; runtime exceptions and errors still propagate.
     */
    public void closeQuietly() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
