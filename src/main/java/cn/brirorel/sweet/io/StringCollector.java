/*
 * Raw-typed Sink2 that appends every offered string to a list; offer always returns true, and
 * result hands back that same list, not a copy.
 */
package cn.brirorel.sweet.io;

import java.util.ArrayList;
import java.util.List;

final class StringCollector implements Sink2 {

    final List<String> values = new ArrayList<>();

    @Override
    public Object result() {
        return getValues();
    }

    @Override
    public boolean offer(String value) {
        values.add(value);
        return true;
    }

    public List<String> getValues() {
        return values;
    }
}
