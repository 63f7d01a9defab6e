/*
 * Robolectric tests drive the task detail screen against a fresh in-process backend and check both
 * the views and what the backend stores. Each test first calls open, which seeds a publisher,
 * signs in a worker, creates a task with the given step types and launches the screen with that
 * task's id. Rows are reached through step, which first lets queued work run so the list has laid
 * them out. Tests then click views and read results back from the adapter's step list,
 * SharedPreferences, toasts or the stored order.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.EditTaskDetailActivity;
import com.velmevia.youmi.adapter.EditRenWuDetailListAdapter;
import com.velmevia.youmi.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;

/** EditTaskDetailActivity (J35), which no code starts: launched with the task "id" it reads. */
@RunWith(RobolectricTestRunner.class)
public class EditTaskDetailJobsTest {

    /**
     * Replaced on every call to open, so each test works against its own backend and task.
     */
    private BackendServer backend;
    private JsonObject task;

    // renwu shows the task; 立即报名 takes it (userjd 1); a proof picture (appupload) and an answer go to review (userjd 2).
    @Test
    public void aWorkerTakesTheTaskAndSubmitsProofForReview() throws Exception {
        EditTaskDetailActivity screen = open("注册领红包", "5", "6");
        assertEquals("注册领红包|下载注册", screen.tvType.getText().toString());
        assertEquals("￥2.00", screen.tvPrice.getText().toString());
        // Matches the quantity 10 that open gives newTask, just as "2.00" there is shown as ￥2.00.
        assertEquals("10", screen.tvSysl.getText().toString());
        // Ticking cbBztx before btnSubmit must both hide the flBuzhou overlay and store "1" under
        // "bztx".
        screen.cbBztx.setChecked(true);
        screen.btnSubmit.performClick();
        assertEquals(View.GONE, screen.flBuzhou.getVisibility());
        assertEquals("1", SpUtil.get(screen, "bztx", ""));

        screen.tvSubmit.performClick();
        waitUntil("the sign-up", () -> "上传凭证".equals(screen.tvSubmit.getText().toString()));
        // The test keeps this one order object and later waits for its state to become "2", so it
        // relies on the store updating that object in place.
        JsonObject order = backend.store.ordersOf(task, "1").get(0);
        step(screen, 0).addSim.performClick();
        AppDriver.pickPicture(screen, new byte[] {1, 2, 3});
        // The upload has finished once step 0 holds a returned address in sjjtContentBack.
        waitUntil("the proof uploaded", () -> screen.adapter.getBuzhouList().get(0).getSjjtContentBack() != null);
        step(screen, 1).etEdit.setText("13900000002");
        screen.tvSubmit.performClick();
        PublisherTest.confirm();

        // The submission counts as done only when the stored order reaches state "2", not when the
        // click returns.
        waitUntil("the proof in review", () -> "2".equals(order.get("state").getAsString()));
        String proof = screen.adapter.getBuzhouList().get(0).getSjjtContentBack();
        assertTrue(proof.startsWith(backend.baseUrl()));
        assertTrue(order.get("detail").getAsString().contains(proof));
        // The answer must appear under the key sjxxcontentBack in the order's detail text.
        assertTrue(order.get("detail").getAsString().contains("\"sjxxcontentBack\":\"13900000002\""));
    }

    // Typing reaches only the step whose row it is, also once the list has rebound the row to another step.
    @Test
    public void anAnswerGoesToTheStepItsRowShowsNow() throws Exception {
        EditTaskDetailActivity screen = open("填写资料", "6", "6");
        EditRenWuDetailListAdapter.ViewHolder row = step(screen, 0);
        row.etEdit.setText("甲");

        // Binding the same holder to position 1 imitates the list recycling a row, so the field
        // must clear and later typing must reach step 1 while step 0 keeps 甲.
        screen.adapter.onBindViewHolder(row, 1);
        assertEquals("", row.etEdit.getText().toString());
        row.etEdit.setText("乙");
        assertEquals("甲", screen.adapter.getBuzhouList().get(0).getSjxxcontentBack());
        assertEquals("乙", screen.adapter.getBuzhouList().get(1).getSjxxcontentBack());
    }

    // Saving the QR picture where no file can be made says that it failed.
    @Test
    public void aQrPictureThatCannotBeStoredIsNotReportedSaved() throws Exception {
        EditTaskDetailActivity screen = open("扫码关注", "3");
        File folder = new File(Environment.getExternalStorageDirectory(), "zzp_sale");
        // Putting a plain file where the zzp_sale folder would go means no file can be made inside
        // it, and finally removes it so later tests are unaffected.
        folder.delete();
        assertTrue(folder.createNewFile());
        try {
            step(screen, 0).tvEdit.performClick();
            // Gives the save time to run and post its toast before the toast is read.
            AppDriver.advance(Duration.ofMillis(200));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("保存失败"));
        } finally {
            folder.delete();
        }
    }

    /** The screen of a new task with steps of these types, shown to a signed-in worker. */
    private EditTaskDetailActivity open(String title, String... steps) throws Exception {
        backend = AppDriver.freshBackend();
        String publisher = backend.store.newUser("13800000001", "secret").get("id").getAsString();
        AppDriver.loggedIn(backend.store.newUser("13900000002", "secret"));
        task = backend.store.newTask(publisher, "1", title, "2.00", 10);
        task.add("buzhou", BrowseJobsTest.steps(steps));
        EditTaskDetailActivity screen = Robolectric.buildActivity(EditTaskDetailActivity.class,
                new Intent(App.instance, EditTaskDetailActivity.class).putExtra("id", task.get("id").getAsString())).setup().get();
        // The adapter appears only once the task has loaded from the backend.
        waitUntil("the task", () -> screen.adapter != null);
        return screen;
    }

    private static EditRenWuDetailListAdapter.ViewHolder step(EditTaskDetailActivity screen, int position) {
        // Without this wait findViewHolderForAdapterPosition can return null because the row is
        // not yet laid out.
        AppDriver.advance(Duration.ofMillis(500));
        return (EditRenWuDetailListAdapter.ViewHolder) screen.rvRenwu.findViewHolderForAdapterPosition(position);
    }
}
