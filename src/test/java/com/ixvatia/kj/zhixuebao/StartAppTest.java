/*
 * Drives the real start path in Robolectric. It checks that the launcher intent names the splash
 * activity, then advances the main looper's clock to show that MainActivity starts after 900 ms
 * and by 1100 ms. Next it builds MainActivity from that intent, waits for the home tab's text, and
 * draws the decor view into a bitmap saved as PNG. Native graphics mode and the fixed 360x640dp
 * xhdpi qualifiers make the drawing a real image of a known size.
 */
package com.ixvatia.kj.zhixuebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixvatia.kj.zhixuebao.activity.Lunch1Activity;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * Starts the app as its users do (J01): the backend replacement, the launcher intent, the one-second splash, MainActivity
 * with the home tab's data; saves the screen as target/start-screen.png. The README's start command runs this class.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherOpensMainActivityAfterTheSplash() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Lunch1Activity.class.getName(), launch.getComponent().getClassName());

        Lunch1Activity splash = Robolectric.buildActivity(Lunch1Activity.class, launch).setup().get();
        // At 900 ms nothing has started yet; 200 ms more puts the clock at 1100 ms, past the
        // one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Closing the controller at the end of the block tears MainActivity down.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            View screen = main.get().getWindow().getDecorView();
            // The home data arrives from the backend off the main thread, so Waits.until runs the
            // looper until "会计基础入门" is visible.
            Waits.until(() -> Views.find(screen, "会计基础入门") != null);
            // With the qualifiers above, 360dp at xhdpi's density of 2 gives a screen 720 pixels
            // wide.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            // mkdirs creates the target folder when it does not exist yet, so the PNG can be
            // written on a first run.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("The started app's screen: " + png);
        }
    }
}
