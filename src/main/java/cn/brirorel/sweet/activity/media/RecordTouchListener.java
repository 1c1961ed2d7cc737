/*
 * Touch listener for the record button that forwards every motion event to
 * PicturePreview3DActivity.onTouchRecord. That method's return value decides whether the touch is
 * consumed.
 */
package cn.brirorel.sweet.activity.media;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener {
    final PicturePreview3DBinder binder;
    final PicturePreview3DActivity activity;

    RecordTouchListener(PicturePreview3DBinder binder, PicturePreview3DActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onTouchRecord(view, motionEvent);
    }
}
