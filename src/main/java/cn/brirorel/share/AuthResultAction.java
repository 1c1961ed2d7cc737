/*
 * Receives the Boolean result of a permission request and passes it, with the stored context and
 * share module, to ShareManager.onAuthResult, which either shows a refusal toast or opens the
 * share screen.
 */
package cn.brirorel.share;

import android.content.Context;

import cn.brirorel.share.model.ShareModule;

import rx.functions.Action1;

final class AuthResultAction implements Action1<Boolean> {
    private final Context context;
    private final ShareModule module;

    private AuthResultAction(Context context, ShareModule module) {
        this.context = context;
        this.module = module;
    }

    public static Action1<Boolean> create(Context context, ShareModule module) {
        return new AuthResultAction(context, module);
    }

    @Override public void call(Boolean data) {
        ShareManager.onAuthResult(context, module, data);
    }
}
