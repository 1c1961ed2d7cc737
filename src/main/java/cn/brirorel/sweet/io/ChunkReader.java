/*
 * Reads a source of type T piece by piece into a caller's byte array.
 */
package cn.brirorel.sweet.io;

import java.io.IOException;

public interface ChunkReader<T> {
    T getSource();

    boolean readChunk(byte[] data, int offset, int max) throws IOException;
}
