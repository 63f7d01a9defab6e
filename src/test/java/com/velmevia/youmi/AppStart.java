/*
 * Runs the app once for a person to look at. It empties the shared backend, opens the splash
 * screen, lets the splash delay pass, follows it to the main screen, and saves PNGs of the splash
 * and of four main tabs. Before each shot, settle alternates real sleeps, which let answers and
 * images arrive from other threads, with looper time, which lets the app's timers run.
 */
package com.velmevia.youmi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (README): runs the backend replacement, launches the app's launcher activity
 * under Robolectric as the Android host, lets it go on, and writes a PNG of each screen shown into
 * screens/. Not part of the test run (surefire excludes it); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Relative to the working directory of the run.
     */
    private static final File SCREENS = new File("screens");

    @Test
    public void start() throws Exception {
        BackendServer backend = AppDriver.freshBackend();
        System.out.println("backend replacement at " + backend.baseUrl());
        // mkdirs leaves an existing directory alone.
        SCREENS.mkdirs();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        shot(splash, "1-splash");
        // Three seconds of looper time is more than the splash's 2 s delay, so by now it has
        // started MainActivity.
        AppDriver.advance(Duration.ofSeconds(3));

        MainActivity main = AppDriver.follow(splash, MainActivity.class).get();
        String[] names = {"home", "lobby", "invite", "discover", "mine"};
        // Tab 2 is skipped; names is indexed by the tab number, so tab 3 is saved as "discover".
        for (int tab : new int[] {0, 1, 3, 4}) {
            main.selectTab(tab);
            settle();
            shot(main, "2-main-" + tab + "-" + names[tab]);
        }
    }

    /** Lets answers and pictures arrive (real time) and the app's timers and fades run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(400);
            AppDriver.advance(Duration.ofMillis(400));
        }
    }

    private static void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view was laid out by setup under the configured qualifiers; 360x640 dp at
        // xhdpi (2x) gives a 720x1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the pictures' fade-in; the second shows them faded in.
        root.draw(new Canvas(bitmap));
        AppDriver.advance(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("opened " + activity.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
