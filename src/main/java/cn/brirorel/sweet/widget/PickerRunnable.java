/*
 * Runnable that, each time it runs, asks the MessagePicker captured by create to show its record
 * panel; the private constructor leaves create as the way to build one.
 */
package cn.brirorel.sweet.widget;

// Wrapper class for a lambda.
final class PickerRunnable implements Runnable {
    private final MessagePicker picker;

    private PickerRunnable(MessagePicker picker) {
        this.picker = picker;
    }

    public static Runnable create(MessagePicker picker) {
        return new PickerRunnable(picker);
    }

    private static Runnable createCopy(MessagePicker picker) {
        return new PickerRunnable(picker);
    }

    @Override
    public void run() {
        picker.showRecordPanel();
    }
}
