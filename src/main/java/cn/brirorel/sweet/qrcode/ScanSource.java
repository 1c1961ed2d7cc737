package cn.brirorel.sweet.qrcode;

/**
 * Who started the scan: the app itself, or another app through the SCAN intent.
 */
enum ScanSource {
    NONE,
    NATIVE_APP_INTENT
}
