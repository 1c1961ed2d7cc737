/*
 * Receives the result of the permission request made for a RecordEndListener's view. A granted
 * result starts recording; a refused one shows an alert holding a message and an OK button with no
 * listener of its own.
 */
package cn.brirorel.sweet.widget;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.view.AlertDialog;

//
// Handles the result of the permission request made by
// [RecordEndListener].
//
class PermissionResultCallback extends DefaultSubscriber {
    final RecordEndListener parent;

    PermissionResultCallback(RecordEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Object o) {
        // Expects a Boolean; a null value would fail when it is unboxed in the check below.
        onPermissionResult((Boolean) o);
    }

    public void onPermissionResult(Boolean permission) {
        if (permission) {
            parent.view.startRecording();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(parent.view.getContext());
            builder.setMessage(R.string.msg_hint_no_audio);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
    }
}
