/*
 * Picks texture coordinates for a quad by rotation, then mirrors them on request. Each table holds
 * four (s, t) pairs in strip order.
 */
package cn.brirorel.sweet.media.gpu;

/**
 * Texture coordinates for the four corners of a quad drawn as a triangle strip: bottom left,
 * bottom right, top left, top right.
 */
public final class Parallaxable {

    private static final float[] NORMAL = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /**
     * The four tables are the same pairs shifted by one corner each, which turns the image by 90
     * degrees per step.
     */
    private static final float[] ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    private static final float[] ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    private static final float[] ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private Parallaxable() {
    }

    /**
     * A null rotation throws from the switch.
     */
    public static float[] getTextureCoordinates(Rotation rotation, boolean flipHorizontal,
                                                boolean flipVertical) {
        float[] source;
        switch (rotation) {
            case ROTATION_90:
                source = ROTATED_90;
                break;
            case ROTATION_180:
                source = ROTATED_180;
                break;
            case ROTATION_270:
                source = ROTATED_270;
                break;
            default:
                source = NORMAL;
                break;
        }
        // Works on a copy so the shared tables are never changed. For example, NORMAL flipped
        // horizontally becomes {1, 1, 0, 1, 1, 0, 0, 0}.
        float[] coordinates = source.clone();
        for (int i = 0; i < coordinates.length; i += 2) {
            if (flipHorizontal) {
                coordinates[i] = 1f - coordinates[i];
            }
            if (flipVertical) {
                coordinates[i + 1] = 1f - coordinates[i + 1];
            }
        }
        return coordinates;
    }
}
