/*
 * Drives the app from a cold start under Robolectric against a fresh in-process backend. Each test
 * builds the splash screen and waits until the backend's preferences reply has been saved locally.
 * It then moves virtual time on, follows the intent the splash fired to MainActivity, and inspects
 * the tab fragments Main built. The second test edits the backend's stored preferences before the
 * start, which shows that the fifth tab depends on what the backend answered.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.SplashActivity;
import com.velmevia.youmi.fragment.HomeFragment;
import com.velmevia.youmi.fragment.LobbyFragment;
import com.velmevia.youmi.fragment.MessageFragment;
import com.velmevia.youmi.fragment.MineAuditFragment;
import com.velmevia.youmi.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;

/** The start: the splash asks the backend for its preferences, then opens Main with five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithItsFiveTabsDrawnFromTheBackend() throws Exception {
        AppDriver.freshBackend();
        MainActivity main = startFromSplash();

        // Index 2 is not checked; only the four tabs with a fixed fragment type are asserted.
        assertEquals(5, main.commontabLayout.getTabCount());
        assertTrue(main.fragments.get(0) instanceof HomeFragment);
        assertTrue(main.fragments.get(1) instanceof LobbyFragment);
        assertTrue(main.fragments.get(3) instanceof MessageFragment);
        assertTrue(main.fragments.get(4) instanceof MineFragment);
        RecyclerView icons = ((HomeFragment) main.fragments.get(0)).headerGameRv;
        // The icons arrive asynchronously after Main is up, so the count of three from the fresh
        // backend is polled rather than read once.
        waitUntil("the home icons from the backend", () -> icons.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aShieldedChannelGetsTheAuditMineTab() throws Exception {
        BackendServer backend = AppDriver.freshBackend();
        // Changed before the splash is built, so the preferences reply already carries it.
        backend.store.content.getAsJsonObject("preferences").addProperty("limitchannel", "2");

        MainActivity main = startFromSplash();

        assertTrue(main.fragments.get(4) instanceof MineAuditFragment);
    }

    private static MainActivity startFromSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The "shield" key appearing in the preference file is the sign that the preferences reply
        // was stored; following the splash before then would race that reply.
        waitUntil("the preferences answer", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences(com.velmevia.youmi.utils.SpUtil.FILE_NAME, 0).contains("shield"));
        // Virtual time moves on two seconds, so whatever the splash scheduled with a delay up to
        // then has run before its started intent is followed.
        AppDriver.advance(Duration.ofSeconds(2));
        return AppDriver.follow(splash.get(), MainActivity.class).get();
    }
}
