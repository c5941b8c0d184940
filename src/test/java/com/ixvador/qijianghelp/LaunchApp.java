/*
 * Starts the local test backend, then builds LoginActivity through its lifecycle on a fixed 360 by
 * 640 dp xhdpi screen. It then picks the visible screen: the latest dialog if one is showing,
 * otherwise the activity's window. print walks that view tree depth-first and writes the non-empty
 * text of each visible TextView. save renders views into PNG files under target/screenshots, and a
 * showing dialog gets its own file.
 */
package com.ixvador.qijianghelp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvador.qijianghelp.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Dtest=LaunchApp): starts the replacement server, launches the launcher
 * Activity, prints the texts the first screen shows and saves target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Calling get() first sets the app.host property before the activity is created.
        System.out.println("replacement server: " + TestServer.get().url());
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The latest dialog may already be dismissed, so isShowing is checked before its window is
        // used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // Comparing with the activity's decor view tells whether the dialog branch was taken, and
        // only then is the dialog's class name appended.
        System.out.println("first screen: " + activity.getClass().getSimpleName() + (screen != activity.getWindow().getDecorView() ? " with " + dialog.getClass().getSimpleName() : ""));
        print(screen);
        save(activity.getWindow().getDecorView(), "launch.png");
        if (screen != activity.getWindow().getDecorView()) {
            save(screen, "launch_dialog.png");
        }
    }

    private static void print(View view) {
        // A view that is not visible skips its whole subtree, so text inside hidden containers is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with at least one character print; views such as buttons that extend
        // TextView are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // Each side is at least 1 because createBitmap rejects a zero size, which a view that has
        // not been laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // mkdirs does nothing if the folder exists. The relative path resolves against the working
        // directory of the test run.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name).getAbsolutePath());
    }
}
