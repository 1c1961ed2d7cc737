/*
 * Receives a single Boolean result and drives the album activity from it. True shows the album
 * fragment; false, or any error after the base class handles it, finishes the activity.
 */
package cn.brirorel.sweet.activity.media;

import cn.brirorel.sweet.util.DefaultSubscriber;

class AlbumActivityObserver extends DefaultSubscriber {
    final AlbumActivity activity;

    /*package*/ AlbumActivityObserver(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes every emitted item is a Boolean. Any other type throws
        // ClassCastException, and a null item fails when it is unboxed in onResult.
        onResult((Boolean) o);
    }

    public void onResult(Boolean result) {
        if (result) {
            activity.showAlbumFragment();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // error occurred, return now.
        activity.finish();
    }
}
