/*
 * Dialog button listener that forwards the dialog and the pressed button's id to
 * PicturePreview3DActivity.onDeleteConfirmed. which is the value Android passes for the tapped
 * button, such as DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. create builds a new listener
 * for the given activity on each call.
 */
package cn.brirorel.sweet.activity.media;

import android.content.DialogInterface;

final class PreviewDialogCancelListener implements DialogInterface.OnClickListener {

    private final PicturePreview3DActivity activity;

    private PreviewDialogCancelListener(PicturePreview3DActivity picturePreview3DActivity) {
        this.activity = picturePreview3DActivity;
    }

    public static DialogInterface.OnClickListener create(PicturePreview3DActivity picturePreview3DActivity) {
        return new PreviewDialogCancelListener(picturePreview3DActivity);
    }

    private static DialogInterface.OnClickListener createInstance(PicturePreview3DActivity picturePreview3DActivity) {
        return new PreviewDialogCancelListener(picturePreview3DActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onDeleteConfirmed(dialogInterface, which);
    }
}
