/*
 * Static helpers that let Robolectric tests act on the app as a user would and then wait for it. A
 * test first calls freshBackend, then taps, picks pictures, follows started activities and runs
 * the main looper until the backend's answers have been handled. Every helper shares the same
 * state: the one BackendServer from BackendServer.shared(), the app's static request queue, the
 * app's preferences file and the main looper. Answers come from other threads in real time, so
 * waiting means idling the looper in a loop with short real sleeps, not only moving the looper
 * clock.
 */
package com.velmevia.youmi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.velmevia.youmi.utils.SpUtil;

/** Drives the app under Robolectric as a user would, against the backend replacement. */
public final class AppDriver {

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private AppDriver() {
    }

    /**
     * The backend replacement, emptied, with the app's setting pointed at it; no saved state, and
     * no request of an earlier test left to answer (the app's Volley queue is static). Also resets the libraries' static double-tap guards, which a click of the previous test would
     * leave armed: ButterKnife's debounce (its "enable again" post is dropped with the looper) and
     * PictureSelector's 0.8 s guard on opening the gallery.
     */
    public static BackendServer freshBackend() throws IOException {
        // The guards are reset before anything else, so the first tap of this test is not
        // swallowed as a second tap following the last one of the previous test.
        resetTapGuards();
        // The filter accepts every request, so nothing queued by the previous test can answer into
        // this test's screens.
        App.getRequestQueue().cancelAll(request -> true);
        BackendServer backend = BackendServer.shared();
        backend.reset();
        // commit writes synchronously, so the preferences are empty before the app reads them
        // again; mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences(SpUtil.FILE_NAME, 0).edit().clear().commit();
        return backend;
    }

    /** Lets the libraries' static double-tap guards take the next tap, as the time between two taps of a user does. */
    public static void resetTapGuards() {
        try {
            // Both fields are static, which is why null is passed as the target object to
            // setBoolean and setLong.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // A lastClickTime of 0 places the previous click far enough back that
            // PictureSelector's 0.8 s window has already passed.
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // If a field can't be found or set, the guards stay armed, so the test stops here
            // instead of failing later on a lost tap.
            throw new IllegalStateException(e);
        }
    }

    /** Leaves the app as LoginActivity does after logging this account in with its phone. */
    public static void loggedIn(JsonObject user) {
        // The user object must carry id, username, headpic, token, telphone and password; Gson's
        // get returns null for a missing key, and getAsString on that null then throws.
        App.instance.setUserInfo(user.get("id").getAsString(), user.get("username").getAsString(),
                user.get("headpic").getAsString(), user.get("token").getAsString());
        SpUtil.putAndApply(App.instance, "tel", user.get("telphone").getAsString());
        SpUtil.putAndApply(App.instance, "password", user.get("password").getAsString());
        // "type" is stored as "mobile" to match the kind of login being copied, a login with the
        // phone.
        SpUtil.putAndApply(App.instance, "type", "mobile");
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take the next tap only after). */
    public static void tap(View view) {
        // performClick runs the listener synchronously, while work the listener posts, such as
        // ButterKnife re-enabling clicks, waits for the idle below.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with this id under the parent. */
    public static String text(View parent, int id) {
        // Throws a NullPointerException if no view has the id, and a ClassCastException if that
        // view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Answers the gallery (PictureSelector) that the screen opened last with one picked picture of these bytes. */
    public static void pickPicture(Activity screen, byte[] bytes) throws IOException {
        // This consumes the most recent started-for-result intent, which must be the gallery's,
        // because receiveResult delivers the result against that request.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picked", ".jpg");
        // The file sits in the system temp directory and is deleted when the JVM exits, not when
        // the test ends.
        picture.deleteOnExit();
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Both paths name the file and the media is marked compressed, so whichever path the app
        // reads leads to these bytes.
        media.setCompressPath(picture.getPath());
        media.setCompressed(true);
        media.setMimeType("image/jpeg");
        // putIntentResult packs the list into a result Intent in the library's format, and the
        // screen's onActivityResult receives it with RESULT_OK.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Runs the main looper (answers from the backend arrive on it) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time; a condition that never holds fails after about
        // a thousand 10 ms rounds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError, which also ends the loop.
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep gives the backend and the network threads time to post their answers
            // to the looper before the next idle.
            sleep(10);
        }
    }

    /**
     * Runs the step with the backend's port closed, so that each request the app sends meanwhile
     * fails as it does without a network; then the backend serves again on the same port.
     */
    public static void withBackendDown(Runnable step) throws IOException {
        BackendServer backend = BackendServer.shared();
        // The port is read back from the running backend so the restart reuses it, and the base
        // URL the app was given stays valid.
        int port = URI.create(backend.baseUrl()).getPort();
        backend.stop();
        try {
            step.run();
        } finally {
            // The restart is in finally, so later tests get a backend even when the step throws or
            // its assertion fails.
            backend.start(port);
        }
    }

    /** Runs the main looper until the app has said that a request failed (and forgets the toast). */
    public static void waitForFailure() {
        // The app's own string resource is compared, so the check follows the app's wording in any
        // locale.
        String failed = App.instance.getString(R.string.internal_error);
        waitUntil("the failure shown", () -> ShadowToast.showedToast(failed));
        // showedToast looks at every toast since the last reset, so resetting keeps a later
        // waitForFailure from passing on this one.
        ShadowToast.reset();
    }

    /** Scrolls to the list's end with the backend down (its load-more fails), then scrolls there again. */
    public static void loadMoreAfterAFailedTry(RecyclerView list) throws IOException {
        withBackendDown(() -> {
            // Scrolling 100000 px reaches the list's end and triggers its load-more, and that
            // request fails because the port is closed.
            list.scrollBy(0, 100_000);
            waitForFailure();
        });
        list.scrollBy(0, -100_000);
        // Moving away and back to the end triggers load-more again, now with the backend up; the
        // caller waits for the page itself.
        list.scrollBy(0, 100_000);
    }

    /** Lets the app's delayed work (e.g. the splash's 2 s) run. */
    public static void advance(Duration time) {
        // idleFor moves the looper's clock forward and runs the tasks that become due, without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Opens the activity that the given one started last. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent and returns null when nothing was started,
        // which the assert reports.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail(from.getClass().getSimpleName() + " started " + intent.getComponent().getClassName());
        }
        // The same intent is passed on so its extras and data reach the new activity, and setup
        // takes it through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, and the caller's loop carries on.
            Thread.currentThread().interrupt();
        }
    }
}
