/*
 * Feeds each line from LineSplitter into the lines queue of its owning LineReader, ignoring the
 * terminator string.
 */
package cn.brirorel.sweet.io;

class QueueingSplitter extends LineSplitter {

    final LineReader owner;

    QueueingSplitter(LineReader reader) {
        owner = reader;
    }

    @Override
    protected void onLine(String line, String end) {
        owner.lines.add(line);
    }
}
