/*
 * start walks the app from SplashActivity screen by screen. Each step renders the current activity
 * with show, advances time, and launches whatever intent the activity started.
 */
package com.brarelia.goodsapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brarelia.goodsapplication.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs SplashActivity against a backend stand-in, follows the screens the app opens by
 * itself, prints each screen's activity and visible texts and writes a PNG of each under
 * target/screens/. Run with `mvn -B test -Dtest=AppLauncher`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch(SplashActivity.class);
        // Stops after five screens, or sooner when a screen starts nothing within its three
        // seconds.
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            show(screen, activity);
            // Three seconds is enough for timed navigation such as the splash screen's two-second
            // delay.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = nextStarted();
            activity = next == null ? null : open(next);
        }
    }

    private void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measure and layout are run by hand at 720×1280 so the views have a size before they are
        // drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the first screen is saved as 1-SplashActivity.png.
        String name = screen + "-" + activity.getClass().getSimpleName();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screen + ": " + activity.getClass().getName() + " " + texts(root)
                + " -> target/screens/" + name + ".png");
    }
}
