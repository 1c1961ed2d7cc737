/*
 * Recorder callback that does nothing on start. When recording stops it posts a task to the main
 * handler, and that task uploads the video through a fragment reference.
 */
package cn.brirorel.sweet.view.media;

import cn.brirorel.sweet.util.RxSchedulers;

import java.lang.ref.Reference;

class RecordStateListener implements cn.brirorel.sweet.face.record.VideoRecorder.Callback {

    final Camera3DFragment fragment;
    final Reference reference;

    RecordStateListener(Camera3DFragment fragment, Reference reference) {
        this.fragment = fragment;
        this.reference = reference;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // The upload is posted to the handler from mainHandler rather than run on the thread that
        // reports the stop.
        RxSchedulers.mainHandler().post(FragmentRefTask.of(reference));
    }

    /**
     * If the reference has been cleared, the fragment is gone and nothing is uploaded.
     */
    static void refreshFragment(Reference reference ){
        Camera3DFragment fragment = (Camera3DFragment) reference.get();
        if (fragment != null) {
            fragment.uploadVideo();
        }
    }

}
