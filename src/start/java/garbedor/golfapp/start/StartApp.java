/*
 * Boots the app the way the launcher would, with native graphics on a 360×640dp xhdpi screen. It
 * starts the local CMS server, then asks the package manager for the package's launch intent
 * rather than naming a class. It drives that activity to the resumed state and pumps the main
 * looper through TestSupport.waitFor until the LoaderFragment tag disappears. Only then does it
 * read the decor view, print its visible texts and draw it into a bitmap.
 */
package garbedor.golfapp.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app as Android would, in Robolectric, against the CMS stand-in. It launches the
 * launcher activity of the manifest, lets the main looper run until the cache is filled, prints the
 * texts on the screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = GolfApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startCms();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent's component names the launcher class; asSubclass throws
        // ClassCastException if that class is not an Activity, so buildActivity always receives a
        // typed class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The cast assumes the launcher is a support FragmentActivity; waitFor throws an
        // AssertionError if the fragment is still there after 15 seconds.
        TestSupport.waitFor(() -> ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("LoaderFragment") == null);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the layout done by setup(), so at xhdpi (density 2) a 360×640dp
        // window gives a 720×1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect; FileOutputStream throws
            // FileNotFoundException if the target folder does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order, and an INVISIBLE or GONE view hides its whole
     * subtree. Buttons and EditTexts are TextViews too, so their non-empty texts are printed as
     * well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("screen: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
