/*
 * Runs the real launch path under Robolectric: it resolves the launcher activity from the package
 * manager, drives it through setup, lets queued main-thread work run, and starts the activity it
 * asked for. It then prints what the user would see and writes the drawn window to a PNG file.
 */
package cn.brirorel.sweet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): launches the app as Android would, against the replacement server on this machine,
 * lets the splash move on, and shows the screen it reached: its activity, its texts and a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Calling server() starts the local server once and sets the address property before any
        // app code reads it.
        System.out.println("server on port " + SweetTestSupport.server().getPort());
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent names the activity class, which is loaded by name so the test
        // follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(first, launch).setup().get();
        // Idles the main looper by three seconds so delayed posts from the first activity, such as
        // a timed move-on, run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // startNext builds the activity the first one started, checking the activity and then the
        // application for the started intent.
        activity = SweetTestSupport.startNext(activity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        System.out.println("reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must have been
        // laid out by this point.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Named after the activity's simple class name, so a later run that reaches the same
        // screen overwrites the file.
        File png = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality value does not change the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped along with their whole subtree, so only shown text
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out; the tree is walked depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
