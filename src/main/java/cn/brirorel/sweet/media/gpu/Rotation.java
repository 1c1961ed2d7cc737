/*
 * Names the four quarter turns and maps any degree value onto them.
 */
package cn.brirorel.sweet.media.gpu;

/**
 * Clockwise turn applied to a texture.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    public static Rotation fromDegrees(int degrees) {
        // Folds any integer into 0 to 359: -90 gives 270, and 450 gives 90. Any value that is not
        // a multiple of 90 falls to NORMAL.
        switch ((degrees % 360 + 360) % 360) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                return NORMAL;
        }
    }
}
