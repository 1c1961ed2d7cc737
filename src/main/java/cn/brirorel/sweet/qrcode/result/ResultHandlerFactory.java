/*
 * Decodes the scanned text as a friend code and wraps the result, possibly null, in a
 * ResultHandler. The handler then declines any text that is not a friend code.
 */
package cn.brirorel.sweet.qrcode.result;

import cn.brirorel.sweet.qrcode.CaptureActivity;
import cn.brirorel.sweet.qrcode.QrCodeContent;

import com.google.zxing.Result;

/**
 * Picks what a scanned code does.
 */
public final class ResultHandlerFactory {
    private ResultHandlerFactory() {
    }

    public static ResultHandler create(CaptureActivity activity, Result rawResult) {
        return new ResultHandler(activity, QrCodeContent.decode(rawResult.getText()));
    }
}
