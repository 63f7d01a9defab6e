/*
 * Base for the publisher tests. Before each test it builds a fresh backend, signs in a new user
 * holding 100.00 of xsmoney, and starts counting the app's Volley requests. A RequestQueue
 * listener adds a request to unanswered when it is queued and removes it when it finishes, so
 * settle can wait until every request sent has ended. fillForm and assertPrefilled call settle
 * before touching the form, because the class list and the task's content load asynchronously.
 * task seeds a stored task whose content matches what assertPrefilled expects to see.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmevia.youmi.activity.IssueTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer;

/** What the publisher's job tests share: a signed-in publisher with 100.00 to spend, and the form. */
public abstract class PublisherTest {

    protected BackendServer backend;
    protected JsonObject me;
    /**
     * A concurrent set, because Volley may report request events from its dispatcher threads as
     * well as from the thread that queued the request.
     */
    private final Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
    /**
     * Only the queued and finished events change the set; the events in between are ignored.
     */
    private final RequestQueue.RequestEventListener requests = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            unanswered.add(request);
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            unanswered.remove(request);
        }
    };

    @Before
    public void signIn() throws Exception {
        backend = AppDriver.freshBackend();
        me = backend.store.newUser("13800000001", "secret");
        me.addProperty("xsmoney", "100.00");
        AppDriver.loggedIn(me);
        // Registered after sign-in, so only requests the app sends from here on are counted.
        App.getRequestQueue().addRequestEventListener(requests);
    }

    @After
    public void stopCounting() {
        // The request queue belongs to the app, so the listener is removed here to keep it from
        // outliving the test whose set it fills.
        App.getRequestQueue().removeRequestEventListener(requests);
    }

    /** Runs the main looper until every request the app sent has had its answer. */
    protected void settle() {
        // Failed requests also fire the finished event, so this returns after loads that failed as
        // well as after loads that were answered.
        waitUntil("the answers", unanswered::isEmpty);
    }

    /** One of my tasks, 10 copies at 1.00 in class 1, in the given state, with a description and a collect-information step. */
    protected JsonObject task(String state, String title) {
        // Class "1", the price of "1.00" and 10 copies are what assertPrefilled looks for in a
        // form loaded from this task.
        JsonObject task = backend.store.newTask(me.get("id").getAsString(), "1", title, "1.00", 10);
        task.addProperty("state", state);
        task.addProperty("shuoming", "下载后用手机号注册");
        // Replaces the stored steps with the single itemType "6" step whose text assertPrefilled
        // expects as the form's first step.
        task.add("buzhou", JsonParser.parseString("[{\"itemType\":\"6\",\"sjxxcontent\":\"填写注册手机号\"}]"));
        return task;
    }

    /** Fills the publish form through its views (once it has loaded), with one collect-information step. */
    protected void fillForm(IssueTaskActivity screen, String price, String num) {
        // The class list loads asynchronously, so filling starts only after every request has
        // ended.
        settle();
        View classBox = row(screen.rvClassid, 0).findViewById(R.id.tv_classid);
        // Clicking a class box that is already checked would toggle it off, so it is clicked only
        // when unchecked.
        if (!((CompoundButton) classBox).isChecked()) {
            classBox.performClick();
        }
        screen.cbAll.setChecked(true);
        screen.etName.setText("注册领红包");
        screen.etNameDetail.setText("注册并实名");
        screen.etShuoming.setText("下载后用手机号注册");
        // Position 2 of the time list is the choice that PublishJobsTest sees stored as "24".
        pickTime(screen.etJiedanTime, 2);
        pickTime(screen.etShenheTime, 2);
        screen.cbOnly.setChecked(true);
        screen.etPrice.setText(price);
        screen.etShuliang.setText(num);
        screen.cbGuize.setChecked(true);
        screen.llAddBuzhou.performClick();
        // tv_SJXX picks the information step type, whose dialog needs only a description before it
        // is submitted.
        screen.buzhouPopup.findViewById(R.id.tv_SJXX).performClick();
        Dialog step = ShadowDialog.getLatestDialog();
        ((EditText) step.findViewById(R.id.task_step_desc)).setText("填写注册手机号");
        step.findViewById(R.id.task_step_submit).performClick();
    }

    /** Waits for the form to load one of my tasks from renwu and asserts it shows that task's content. */
    protected void assertPrefilled(IssueTaskActivity form, String title) {
        // Waits for the task's load to be answered before any field is read.
        settle();
        assertTrue(((CompoundButton) row(form.rvClassid, 0).findViewById(R.id.tv_classid)).isChecked());
        assertTrue(form.cbAll.isChecked() && form.cbOnly.isChecked());
        assertEquals(title, form.etName.getText().toString());
        assertEquals(title, form.etNameDetail.getText().toString());
        assertEquals("下载后用手机号注册", form.etShuoming.getText().toString());
        assertEquals("一天", form.etJiedanTime.getText().toString());
        assertEquals("1.00", form.etPrice.getText().toString());
        assertEquals("10", form.etShuliang.getText().toString());
        assertEquals("填写注册手机号", form.buzhouList.get(0).getSjxxcontent());
    }

    private static void pickTime(View field, int position) {
        field.performClick();
        // The time choices live in the dialog that the click just opened, so the latest dialog is
        // the one to search.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_time);
        row(options, position).performClick();
    }

    /** The row view at a position of a list, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // Each poll advances the clock 20 ms so the list can lay out its rows. The holder stays
        // null until the row at that position has been laid out.
        waitUntil("row " + position, () -> {
            AppDriver.advance(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the dialog shown last (CommomDialog). */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
    }
}
