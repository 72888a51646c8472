/*
 * Starts the app through the manifest's launcher intent under Robolectric with native graphics, on
 * a fixed 360×640 dp xhdpi screen. It then prints the screen's visible texts and writes the drawn
 * window to a PNG file. The whole run happens inside one test method, in a fixed order: launch,
 * drain the main looper, print, and then draw.
 */
package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, with Robolectric as its host. It starts the manifest's
 * MAIN/LAUNCHER activity, prints what the screen shows and saves a PNG of the window under
 * target/. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launch intent is resolved from the merged manifest, so the test follows whichever
        // activity is declared MAIN/LAUNCHER.
        final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass fails fast with ClassCastException if the launcher class is not an Activity.
        final Class<? extends Activity> main =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible, so the window has been
        // laid out before it is measured.
        final Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Draining the main looper runs any posted work, such as delivered broadcasts or deferred
        // UI updates, before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + launcher.getComponent().getClassName());
        System.out.println("Title: " + activity.getTitle());
        final View window = activity.getWindow().getDecorView();
        printTexts(window);

        // The bitmap takes the decor view's laid-out size, which for this configuration is the
        // full 360×640 dp window in pixels.
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is normally the project root when
        // the tests run.
        final File png = new File("target/start-screen.png");
        final OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Window saved as " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, printing a parent's text before its children's. An
     * invisible or gone view is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
