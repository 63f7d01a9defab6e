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
public class AppStart {

    private static final File SCREENS = new File("screens");

    @Test
    public void start() throws Exception {
        BackendServer backend = AppDriver.freshBackend();
        System.out.println("backend replacement at " + backend.baseUrl());
        SCREENS.mkdirs();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(1));
        shot(splash, "1-splash");
        AppDriver.advance(Duration.ofSeconds(3));

        MainActivity main = AppDriver.follow(splash, MainActivity.class).get();
        String[] names = {"home", "lobby", "invite", "discover", "mine"};
        for (int tab : new int[] {0, 1, 3, 4}) {
            main.selectTab(tab);
            AppDriver.advance(Duration.ofMillis(500));
            AppDriver.waitUntil("tab " + names[tab], () -> {
                AppDriver.advance(Duration.ofMillis(100));
                return true;
            });
            Thread.sleep(1500);
            AppDriver.advance(Duration.ofMillis(500));
            shot(main, "2-main-" + tab + "-" + names[tab]);
        }
    }

    private static void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("opened " + activity.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
