/*
 * Works out which barcode formats the decoder should try, from a scan intent's extras. A
 * comma-separated list in SCAN_FORMATS takes priority over SCAN_MODE. A mode maps to a fixed set
 * built from the two static groups below. A null result means the intent named no usable format.
 */
package cn.brirorel.sweet.qrcode;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Reads the barcode formats a SCAN intent asks for.
 */
final class DecodeFormatParser {
    /**
     * These sets are shared by every call, so each mode returns a copy and never hands out the set
     * itself.
     */
    private static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    private static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    private DecodeFormatParser() {
    }

    /**
     * The comma-separated names in SCAN_FORMATS, else the formats of SCAN_MODE; null when the intent names none.
     */
    static Collection<BarcodeFormat> parse(Intent intent) {
        String names = intent.getStringExtra("SCAN_FORMATS");
        if (names != null) {
            Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
            // Each name is trimmed and then matched to an enum constant exactly, case included. So
            // "QR_CODE, EAN_8" gives both formats, while "qr_code" is skipped as unknown.
            for (String name : names.split(",")) {
                try {
                    formats.add(BarcodeFormat.valueOf(name.trim()));
                } catch (IllegalArgumentException e) {
                    // not a format name
                }
            }
            // If no name matches, as with "foo,bar", the result is null, the same as having no
            // list. SCAN_MODE is not consulted in that case.
            return formats.isEmpty() ? null : formats;
        }
        String mode = intent.getStringExtra("SCAN_MODE");
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case "PRODUCT_MODE":
                return EnumSet.copyOf(PRODUCT_FORMATS);
            case "ONE_D_MODE":
                // The product formats plus the industrial ones, eleven formats in all.
                Set<BarcodeFormat> oneD = EnumSet.copyOf(PRODUCT_FORMATS);
                oneD.addAll(INDUSTRIAL_FORMATS);
                return oneD;
            case "QR_CODE_MODE":
                return EnumSet.of(BarcodeFormat.QR_CODE);
            case "DATA_MATRIX_MODE":
                return EnumSet.of(BarcodeFormat.DATA_MATRIX);
            case "AZTEC_MODE":
                return EnumSet.of(BarcodeFormat.AZTEC);
            case "PDF417_MODE":
                return EnumSet.of(BarcodeFormat.PDF_417);
            // An unrecognised mode name also leaves the formats unspecified.
            default:
                return null;
        }
    }
}
