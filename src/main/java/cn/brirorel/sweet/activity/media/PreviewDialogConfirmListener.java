/*
 * Dialog button listener that hands the dialog and the tapped button's id to
 * PicturePreview3DActivity.onExitConfirmed. which carries the value Android gives the pressed
 * button, for example DialogInterface.BUTTON_POSITIVE. create returns a fresh listener bound to
 * the given activity.
 */
package cn.brirorel.sweet.activity.media;

import android.content.DialogInterface;

final class PreviewDialogConfirmListener implements DialogInterface.OnClickListener {

    private final PicturePreview3DActivity activity;

    private PreviewDialogConfirmListener(PicturePreview3DActivity picturePreview3DActivity) {
        this.activity = picturePreview3DActivity;
    }

    public static DialogInterface.OnClickListener create(PicturePreview3DActivity picturePreview3DActivity) {
        return new PreviewDialogConfirmListener(picturePreview3DActivity);
    }

    private static DialogInterface.OnClickListener createInstance(PicturePreview3DActivity picturePreview3DActivity) {
        return new PreviewDialogConfirmListener(picturePreview3DActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onExitConfirmed(dialogInterface, which);
    }
}
