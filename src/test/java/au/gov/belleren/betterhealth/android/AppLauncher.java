/*
 * Launches the app the way a home screen would and records what appears. It finds the launcher
 * activity by resolving a MAIN/LAUNCHER intent for the app's package, then builds the activity and
 * sets it up. TestHost then settles the services and the main looper and advances time by a
 * second. Every window root is drawn onto one white bitmap, the activity's own window first and
 * any others centred over it, and each window's visible texts are printed. Last, the bitmap is
 * written out as a PNG and the server is stopped.
 */
package au.gov.belleren.betterhealth.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity under Robolectric against the content
 * server, runs the services the app starts, saves target/screen.png and prints the texts on
 * screen. Run with {@code mvn -q test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TestHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The class name comes from the manifest and is loaded by reflection; if it is not an
        // Activity subclass, asSubclass throws.
        String launcher = app.getPackageManager().resolveActivity(start, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), start)
                .setup().get();
        // the dashboard fills its carousel a moment after the config arrives
        TestHost.settle();
        TestHost.wait(1000);

        View content = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup(), so it matches the activity's
        // window.
        Bitmap screen = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<String> names = new ArrayList<>(Arrays.asList(windows.getViewRootNames()));
        // The sort key is a boolean and false sorts first, so the activity's own window (key
        // false) is drawn first and the other windows on top of it.
        names.sort(Comparator.comparing(name -> windows.getRootView(name) != content));
        for (String name : names) {
            View root = windows.getRootView(name);
            // save and restore keep each window's translation from carrying over to the next one.
            canvas.save();
            // Other windows are centred: a window 300 pixels wide on a 480-pixel screen is shifted
            // (480 - 300) / 2 = 90 pixels right.
            canvas.translate(root == content ? 0 : (screen.getWidth() - root.getWidth()) / 2f,
                    root == content ? 0 : (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
            System.out.println("== window " + name);
            printTexts(root);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
        TestHost.stopServer();
    }

    private static void printTexts(View view) {
        // An invisible or gone view returns here together with its whole subtree, so hidden texts
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
