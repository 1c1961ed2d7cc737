package cn.brirorel.sweet.model;

import com.a.a.a.c_2;

/**
 * Wraps one long time value; toString is its only behaviour.
 */
public class Timestamp {
    @c_2(a = "time")
    public long timestamp;

    @Override
    public String toString() {
        return "Timestamp{" +
                "timestamp=" + timestamp +
                '}';
    }
}
