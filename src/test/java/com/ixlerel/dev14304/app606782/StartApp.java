/*
 * Finds this app's MAIN/LAUNCHER activity through the package manager, runs it through setup, and
 * pumps the main looper for about a second so images decoded on background threads reach the
 * screen. It then prints the activity's name, its title, the grid's item and child counts, draws
 * the window's decor view into a bitmap and writes it as a PNG.
 */
package com.ixlerel.dev14304.app606782;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the manifest's MAIN/LAUNCHER activity under Robolectric, prints what the screen
 * shows and writes a screenshot to target/start-screenshot.png. Not a test of the default run:
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> screen =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        // The thumbnails are decoded by Glide off the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The launcher's layout must contain R.id.recycler for the counts below.
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + info.activityInfo.name);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Photos: " + grid.getAdapter().getItemCount()
                + ", cells shown: " + grid.getChildCount());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels rather than an empty bitmap.
        root.draw(new Canvas(shot));
        // The path is relative to the working directory; try-with-resources closes the file even
        // if compression throws. PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screenshot.png");
    }
}
