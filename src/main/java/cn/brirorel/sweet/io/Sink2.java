/*
 * Accepts strings one at a time through offer and yields a combined result of type T.
 */
package cn.brirorel.sweet.io;

import java.io.IOException;

public interface Sink2<T> {

    T result();

    boolean offer(String value) throws IOException;
}
