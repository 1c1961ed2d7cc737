package cn.brirorel.sweet.media;

import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests' Android device needs beyond Robolectric's defaults. */
final class TestDevice {
    private TestDevice() {
    }

    /** Every sound plays one second on Robolectric's media player, which otherwise refuses sources it was not told of. */
    static void prepare() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
