/*
 * Rx transformers that tie an Observable to a dialog. confirm subscribes to the source only after
 * the user taps OK. progress shows an indeterminate progress dialog for as long as the
 * subscription lasts.
 */
package cn.brirorel.sweet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public final class DialogTransformers {

    private DialogTransformers() {
    }

    public static <T> Observable.Transformer<T, T> confirm(final Activity activity, final String message) {
        // Tapping OK emits true and switches to the source. Cancel or any other dismissal
        // completes without emitting, so the source is never subscribed and the chain completes
        // empty. The dialog is built on the main thread.
        return source -> Observable.create((Subscriber<? super Boolean> subscriber) ->
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> subscriber.onNext(true))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setOnDismissListener(dialog -> subscriber.onCompleted())
                        .show())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(confirmed -> source);
    }

    /**
     * The dialog is created on subscribe. Observable.using dismisses it when the subscription
     * ends, whether by completion, error or unsubscribe.
     */
    public static <T> Observable.Transformer<T, T> progress(final Activity activity) {
        return source -> Observable.using(
                () -> ProgressDialog.show(activity, null, null, true),
                dialog -> source,
                ProgressDialog::dismiss)
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
