/*
 * Runnable obtained through of that holds a Reference to the camera fragment. When run it passes
 * the reference to RecordStateListener.refreshFragment, which uploads the video only if the
 * fragment is still reachable.
 */
package cn.brirorel.sweet.view.media;

import java.lang.ref.Reference;

final class FragmentRefTask implements Runnable {

    private final Reference reference;

    private FragmentRefTask(Reference reference) {
        this.reference = reference;
    }

    public static Runnable of(Reference reference) {
        return create(reference);
    }

    private static Runnable create(Reference reference) {
        return new FragmentRefTask(reference);
    }

    public void run() {
        RecordStateListener.refreshFragment(reference);
    }
}
