/*
 * Drives the worker's side against a fresh in-process backend: a publisher and a worker are
 * created before each test and the worker is logged in. Tasks are seeded straight into the
 * backend's store with six steps, one of each step type. TaskDetailActivity, and the pager hosting
 * the same detail, is opened on a task id and driven through sign-up, screenshot upload and
 * submission. OrderReceivingListActivity lists the worker's orders by state and abandons them.
 * Order states are set or read on the store's JSON, used here as 1 taken, 2 in review, 3 done, 4
 * rejected and 5 abandoned.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.activity.OrderReceivingListActivity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.activity.TaskPagerDetailActivity;
import com.velmevia.youmi.adapter.MyOrderListAdapter;
import com.velmevia.youmi.adapter.TaskDetailListAdapter;
import com.velmevia.youmi.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** Worker jobs: take a task, upload proof, submit it, see my taken tasks, abandon one. */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {

    /**
     * The bytes of the publisher's sample; uploading these same bytes as proof makes the submitted
     * screenshot equal to the sample.
     */
    private static final byte[] SAMPLE = "the publisher's sample screenshot".getBytes(StandardCharsets.UTF_8);


    /**
     * Recreated before each test, so no stored user, task or order carries over between tests.
     */
    private BackendServer backend;
    private JsonObject publisher;
    private JsonObject worker;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.freshBackend();
        publisher = backend.store.newUser("13800000001", "secret");
        worker = backend.store.newUser("13900000002", "secret");
        // Only the worker is logged in; the publisher exists to own the tasks and, in one test, to
        // take the last copy.
        AppDriver.loggedIn(worker);
        SpUtil.putAndApply(App.instance, "bztx", "1");
    }

    /** A task of six steps, one of each type; its screenshot step (5) carries the sample's hash. */
    private JsonObject task(String title) throws Exception {
        // Active, priced 2.00, with ten copies.
        JsonObject task = backend.store.newTask(publisher.get("id").getAsString(), "1", title, "2.00", 10);
        task.add("buzhou", BrowseJobsTest.steps("1", "2", "3", "4", "5", "6"));
        task.getAsJsonArray("buzhou").get(4).getAsJsonObject().addProperty("hash",
                String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(SAMPLE))));
        return task;
    }

    private static TaskDetailActivity detail(JsonObject task) {
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(App.instance, TaskDetailActivity.class).putExtra("id", task.get("id").getAsString())).setup().get();
        // The adapter is set only once the task has loaded.
        waitUntil("the task", () -> detail.adapter != null);
        return detail;
    }

    private static TaskDetailListAdapter.ViewHolder row(TaskDetailActivity detail, int position) {
        // Virtual time is moved on first, so pending layout and posts run and the holder exists.
        AppDriver.advance(Duration.ofMillis(500));
        return (TaskDetailListAdapter.ViewHolder) detail.rvRenwu.findViewHolderForAdapterPosition(position);
    }

    /** Rows are rebound into recycled holders: only the URL step (1) opens a link, only an editable screenshot (5) has a remove button. */
    private static void assertOnlyTheirStepsShowLinkAndRemoveButtons(TaskDetailActivity detail) {
        // Every row is checked, so a visibility left on a recycled holder by another step would
        // fail here.
        for (int i = 0; i < 6; i++) {
            assertEquals("link of row " + i, i == 0 ? View.VISIBLE : View.GONE, row(detail, i).tvOpenLink.getVisibility());
            // The remove button belongs only to step 5, only while answers can still be edited,
            // and only after a screenshot was uploaded. In an order sent to review it stays
            // hidden.
            boolean removable = i == 4 && !detail.adapter.readOnly && detail.adapter.getSteps().get(4).getSjjtContentBack() != null;
            assertEquals("remove button of row " + i, removable ? View.VISIBLE : View.GONE, row(detail, i).imgCloseCewm.getVisibility());
        }
    }

    private static void confirm() {
        // Clicks the submit button of whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
    }

    private JsonObject order(JsonObject task, String state) {
        // The order belongs to the worker; its state is overwritten to place it at any point of
        // the flow.
        JsonObject order = backend.store.newOrder(task, worker.get("id").getAsString());
        order.addProperty("state", state);
        return order;
    }

    /** J23: signing up creates the order, takes a copy, and turns the button to 提交验证; the steps open. */
    @Test
    public void takingATaskCreatesTheOrder() throws Exception {
        JsonObject task = task("下载注册");
        TaskDetailActivity detail = detail(task);
        // Before sign-up, the screenshot button answers with a toast and opens no picker.
        row(detail, 4).btnAddScreenShot.performClick();
        assertEquals("请报名后再操作", ShadowToast.getTextOfLatestToast());

        detail.tvSubmit.performClick();
        // The button text changes only after the backend's answer, so it is polled.
        waitUntil("the sign-up", () -> "提交验证".equals(detail.tvSubmit.getText().toString()));

        assertEquals(1, backend.store.ordersOf(task, "1").size());
        assertEquals(backend.store.ordersOf(task).get(0).get("id").getAsString(), detail.jiedanId);
        // Signing up took one of the ten copies from the task's card.
        assertEquals("9", backend.store.card(task).get("lastnum").getAsString());
        assertOnlyTheirStepsShowLinkAndRemoveButtons(detail);
        row(detail, 0).tvOpenLink.performClick();
        // Step 1's link starts an activity carrying the step's URL as its url extra.
        assertEquals("https://app.example/download", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }

    /** J19, J23: a detail that cannot load and a sign-up that cannot be sent leave no spinner. */
    @Test
    public void aDetailOrSignUpThatFailsLeavesNoSpinner() throws Exception {
        JsonObject task = task("下载注册");
        // The detail is built while the backend is down, so its load fails; that failure must
        // close the spinner, not only a success.
        AppDriver.withBackendDown(() -> {
            TaskDetailActivity offline = Robolectric.buildActivity(TaskDetailActivity.class,
                    new Intent(App.instance, TaskDetailActivity.class).putExtra("id", task.get("id").getAsString())).setup().get();
            AppDriver.waitForFailure();
            assertFalse(offline.loadingDialog.isShowing());
        });
        TaskDetailActivity detail = detail(task);
        // The same holds for the sign-up request on a detail that did load.
        AppDriver.withBackendDown(() -> {
            detail.tvSubmit.performClick();
            AppDriver.waitForFailure();
            assertFalse(detail.loadingDialog.isShowing());
        });
    }

    /** J23: the backend refuses a task without copies left or one not active; a visitor must log in. */
    @Test
    public void takingIsRefusedWithoutCopiesOrWhenPausedAndAsksVisitorsToLogIn() throws Exception {
        JsonObject full = task("已抢完");
        full.addProperty("num", "1");
        // With one copy and the publisher's order holding it, none is left for the worker.
        backend.store.newOrder(full, publisher.get("id").getAsString());
        TaskDetailActivity detail = detail(full);
        detail.tvSubmit.performClick();
        waitUntil("the refusal", () -> "该任务已被抢完".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the button as it was.
        assertEquals("立即报名", detail.tvSubmit.getText().toString());

        JsonObject paused = task("已暂停");
        paused.addProperty("state", "3");
        TaskDetailActivity pausedDetail = detail(paused);
        pausedDetail.tvSubmit.performClick();
        waitUntil("the refusal", () -> "该任务不在悬赏中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.ordersOf(paused).isEmpty());

        // After logout, the same tap opens login without sending a request.
        App.instance.logout();
        TaskDetailActivity visitor = detail(paused);
        visitor.tvSubmit.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
    }

    /** J23: the repeat rule: once; N times; once a day — a task done may be taken again only where it allows. */
    @Test
    public void theRepeatRuleDecidesWhetherADoneTaskMayBeTakenAgain() throws Exception {
        JsonObject once = task("一次");
        // A task with newTask's default repeat rule, taken once and done, shows as done.
        order(once, "3");
        assertEquals("已完成", detail(once).tvSubmit.getText().toString());

        JsonObject twice = task("两次");
        // Type 3 with repeatnum 2 lets a done task be taken once more; once the second order is
        // done too, the limit is reached.
        twice.addProperty("type", "3");
        twice.addProperty("repeatnum", "2");
        order(twice, "3");
        TaskDetailActivity again = detail(twice);
        assertEquals("立即报名", again.tvSubmit.getText().toString());
        again.tvSubmit.performClick();
        waitUntil("the second order", () -> backend.store.ordersOf(twice).size() == 2);
        backend.store.ordersOf(twice).get(1).addProperty("state", "3");
        assertEquals("已完成", detail(twice).tvSubmit.getText().toString());

        JsonObject daily = task("每天");
        // Type 2 allows one order a day. Done today shows as done, and moving the order's addtime
        // to yesterday reopens it.
        daily.addProperty("type", "2");
        order(daily, "3");
        assertEquals("已完成", detail(daily).tvSubmit.getText().toString());
        // Written in the same date-and-time form the store uses elsewhere, such as yztime.
        backend.store.ordersOf(daily).get(0).addProperty("addtime", LocalDate.now().minusDays(1) + " 10:00:00");
        assertEquals("立即报名", detail(daily).tvSubmit.getText().toString());
    }

    /**
     * J24 + J25: a picked screenshot is uploaded (picupload type 4) and shown in its step; one equal
     * to the sample gets the copied-screenshot warning; the answers go to review.
     */
    @Test
    public void uploadingProofAndSubmittingSendsTheOrderToReview() throws Exception {
        JsonObject task = task("下载注册");
        JsonObject order = order(task, "1");
        TaskDetailActivity detail = detail(task);
        assertEquals("提交验证", detail.tvSubmit.getText().toString());

        // These bytes equal the publisher's sample, so the uploaded file's hash matches the step's
        // hash.
        pickScreenshot(detail, SAMPLE);
        waitUntil("the upload", () -> detail.adapter.getSteps().get(4).getSjjtContentBack() != null);
        assertEquals(detail.adapter.getSteps().get(4).getHash(), detail.adapter.getSteps().get(4).getHashSubmit());
        // After the upload, the step shows the picture and hides its add button.
        assertEquals(View.VISIBLE, row(detail, 4).addSim.getVisibility());
        assertEquals(View.GONE, row(detail, 4).btnAddScreenShot.getVisibility());
        // Leading and trailing spaces are dropped when the answer is stored, as the detail check
        // below shows.
        row(detail, 5).etEdit.setText(" 用户名abc ");

        detail.tvSubmit.performClick();
        // Because the screenshot matched the sample, submitting first shows a warning dialog
        // instead of sending.
        String warning = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
        assertTrue(warning, warning.startsWith("系统检测到您提交的截图不合格"));
        confirm();
        waitUntil("the review", () -> "待审核".equals(detail.tvSubmit.getText().toString()));

        assertEquals("2", order.get("state").getAsString());
        // uniform is 2 for this submission, whose screenshot matched the sample; the resubmission
        // below, carrying a stored picture URL, records 1.
        assertEquals("2", order.get("uniform").getAsString());
        assertTrue(order.get("detail").getAsString().contains("\"sjxxcontentBack\":\"用户名abc\""));
        // The stored answers carry the URL the upload returned for step 5.
        assertTrue(order.get("detail").getAsString().contains(detail.adapter.getSteps().get(4).getSjjtContentBack()));
        // The order is now in review and read-only, so no remove button shows.
        assertOnlyTheirStepsShowLinkAndRemoveButtons(detail);
    }

    /** J25: every screenshot and every text step must be filled before submitting. */
    @Test
    public void submittingWantsEveryScreenshotAndText() throws Exception {
        JsonObject task = task("下载注册");
        order(task, "1");
        TaskDetailActivity detail = detail(task);

        // Steps are checked in order: step 5's missing screenshot is reported first, then step 6's
        // empty text.
        detail.tvSubmit.performClick();
        assertEquals("第5步需要提交验证图，请上传后再提交！", ShadowToast.getTextOfLatestToast());
        // Bytes different from the sample, so no copied-screenshot warning can follow.
        pickScreenshot(detail, "my own screenshot".getBytes(StandardCharsets.UTF_8));
        waitUntil("the upload", () -> detail.adapter.getSteps().get(4).getSjjtContentBack() != null);
        detail.tvSubmit.performClick();
        assertEquals("第6步需按要求输入相应内容！", ShadowToast.getTextOfLatestToast());
    }

    /** J25: a rejected order shows its answers again, and resubmitting sends it back to review. */
    @Test
    public void aRejectedOrderIsResubmitted() throws Exception {
        JsonObject task = task("下载注册");
        JsonObject order = order(task, "4");
        order.addProperty("content", "截图不清楚");
        // The rejected order's stored detail holds an earlier screenshot URL for step 5 and an
        // earlier answer for step 6, both on copies of the task's steps.
        JsonObject answer = task.getAsJsonArray("buzhou").deepCopy().get(5).getAsJsonObject();
        answer.addProperty("sjxxcontentBack", "旧答案");
        com.google.gson.JsonArray answers = task.getAsJsonArray("buzhou").deepCopy();
        answers.get(4).getAsJsonObject().addProperty("sjjtContentBack", backend.baseUrl() + "files/old.jpg");
        answers.set(5, answer);
        order.addProperty("detail", answers.toString());
        TaskDetailActivity detail = detail(task);

        // A rejected order offers resubmission and shows its stored answers in their boxes.
        assertEquals("重新提交", detail.tvSubmit.getText().toString());
        assertEquals("旧答案", row(detail, 5).etEdit.getText().toString());
        detail.tvSubmit.performClick();
        // Resubmitting asks for confirmation before sending.
        confirm();
        waitUntil("the review", () -> "待审核".equals(detail.tvSubmit.getText().toString()));
        assertEquals("2", order.get("state").getAsString());
        // With an earlier screenshot URL and no fresh upload, the order records uniform 1.
        assertEquals("1", order.get("uniform").getAsString());
        assertTrue(order.get("detail").getAsString().contains("旧答案"));
    }

    /** J24: a text step's box shows that step's own answer when the list rebinds its row to another text step. */
    @Test
    public void aTextStepShowsItsOwnAnswerInARecycledRow() throws Exception {
        JsonObject task = backend.store.newTask(publisher.get("id").getAsString(), "1", "填写资料", "2.00", 10);
        // Two text steps, so both rows use the same holder type and one holder can be bound to
        // either.
        task.add("buzhou", BrowseJobsTest.steps("6", "6"));
        order(task, "1");
        TaskDetailActivity detail = detail(task);
        TaskDetailListAdapter.ViewHolder first = row(detail, 0);
        first.etEdit.setText("甲");

        // Binding the first holder to position 1 by hand does what recycling would. The box must
        // then show step 2's empty answer rather than keep 甲.
        detail.adapter.onBindViewHolder(first, 1);
        assertEquals("", first.etEdit.getText().toString());
        first.etEdit.setText("乙");
        // Typing after the rebind updates step 2 only; step 1 keeps 甲.
        assertEquals("甲", detail.adapter.getSteps().get(0).getSjxxcontentBack());
        assertEquals("乙", detail.adapter.getSteps().get(1).getSjxxcontentBack());
    }

    /** J22 with J23 + J24: in the pager, the page shown takes its task (a try without network leaves no spinner) and gets the picked proof. */
    @Test
    public void thePagerTakesTheTaskShownAndUploadsItsProof() throws Exception {
        JsonObject task = task("下载注册");
        // Two task ids give the pager more than one page; the test works on the first, shown one.
        TaskPagerDetailActivity pager = Robolectric.buildActivity(TaskPagerDetailActivity.class, new Intent()
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(task.get("id").getAsString(), task("关注").get("id").getAsString()))))
                .setup().get();
        // detailFragment is the page shown, ready once its adapter is set.
        waitUntil("the first page", () -> pager.detailFragment != null && pager.detailFragment.adapter != null);

        AppDriver.withBackendDown(() -> {
            // A failed sign-up in the pager must close its spinner just as the standalone detail
            // does.
            pager.detailFragment.tvSubmit.performClick();
            AppDriver.waitForFailure();
        });
        assertFalse(pager.detailFragment.loadingDialog.isShowing());
        pager.detailFragment.tvSubmit.performClick();
        waitUntil("the sign-up", () -> "提交验证".equals(pager.detailFragment.tvSubmit.getText().toString()));
        assertEquals(1, backend.store.ordersOf(task, "1").size());
        // The picker result goes to the pager activity, since it hosts the detail page whose list
        // is passed.
        pickScreenshot(pager, pager.detailFragment.rvRenwu, "my own screenshot".getBytes(StandardCharsets.UTF_8));
        waitUntil("the upload", () -> pager.detailFragment.adapter.getSteps().get(4).getSjjtContentBack() != null);
    }

    /** J26: my taken tasks, all or one state at a time, each row with the buttons of its state (修改 on a rejected one opens its task). */
    @Test
    public void myTakenTasksAreListedByState() throws Exception {
        order(task("待提交"), "1");
        // yztime is shown in the row followed by 审核.
        order(task("审核中"), "2").addProperty("yztime", "2026-01-02 10:00:00");
        JsonObject rejected = order(task("未通过"), "4");
        rejected.addProperty("content", "截图不清楚");
        order(task("已放弃"), "5");
        OrderReceivingListActivity list = Robolectric.buildActivity(OrderReceivingListActivity.class).setup().get();
        // Four orders; the one created last is listed first.
        MyOrderListAdapter all = waitForRows(list, 4);
        assertEquals("已放弃", all.getData().get(0).getTitle());
        assertEquals("已放弃", rowOf(list, 0).tvGive.getText().toString());

        // Each state tab reloads the list with only the orders of that state.
        list.tvWTJ.performClick();
        assertEquals("待提交", waitForRows(list, 1).getData().get(0).getTitle());
        MyOrderListAdapter.ViewHolder toSubmit = rowOf(list, 0);
        assertEquals(View.VISIBLE, toSubmit.tvCancle.getVisibility());
        assertEquals(View.VISIBLE, toSubmit.tvSubmit.getVisibility());
        // A row waiting for submission offers cancel and submit with a fixed deadline text.
        assertEquals("请在24小时提交", toSubmit.tvTijiaoTime.getText().toString());

        list.tvSHZ.performClick();
        assertEquals("审核中", waitForRows(list, 1).getData().get(0).getTitle());
        MyOrderListAdapter.ViewHolder reviewing = rowOf(list, 0);
        assertEquals("审核中", reviewing.tvGive.getText().toString());
        assertEquals(View.GONE, reviewing.tvCancle.getVisibility());
        assertEquals("2026-01-02 10:00:00审核", reviewing.tvShenheTime.getText().toString());

        list.tvWTG.performClick();
        assertEquals("未通过", waitForRows(list, 1).getData().get(0).getTitle());
        MyOrderListAdapter.ViewHolder failed = rowOf(list, 0);
        // A rejected row shows the report button and the rejection reason.
        assertEquals(View.VISIBLE, failed.tvJubao.getVisibility());
        assertEquals("截图不清楚", failed.tvShibaiContent.getText().toString());
        failed.itemView.performClick();
        // Both the row and its 修改 button open the task by the order's fid.
        assertEquals(rejected.get("fid").getAsString(), shadowOf(list).getNextStartedActivity().getStringExtra("id"));
        assertEquals(View.VISIBLE, failed.tvSubmit.getVisibility());
        assertEquals("修改", failed.tvSubmit.getText().toString());
        failed.tvSubmit.performClick();
        assertEquals(rejected.get("fid").getAsString(), shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    /** J27: abandoning after confirming removes the row and returns the copy; a submitted order stays. */
    @Test
    public void abandoningATakenTaskReturnsItsCopy() throws Exception {
        JsonObject task = task("下载注册");
        JsonObject order = order(task, "1");
        JsonObject submitted = order(task("已提交"), "1");
        OrderReceivingListActivity list = Robolectric.buildActivity(OrderReceivingListActivity.class).setup().get();
        // The task created last, 已提交, is listed first, so the order to abandon sits at position 1.
        MyOrderListAdapter adapter = waitForRows(list, 2);

        rowOf(list, 1).tvCancle.performClick();
        confirm();
        waitUntil("the row to go", () -> adapter.getData().size() == 1);
        // Abandoning sets the order to 5 and returns its copy, so lastnum is back to the full 10.
        assertEquals("5", order.get("state").getAsString());
        assertEquals("10", backend.store.card(task).get("lastnum").getAsString());

        // Changed behind the list, so the row still offers cancel and only the backend refuses.
        submitted.addProperty("state", "2");
        rowOf(list, 0).tvCancle.performClick();
        confirm();
        waitUntil("the refusal", () -> "该任务当前不能放弃".equals(ShadowToast.getTextOfLatestToast()));
        // The refused row stays in the list.
        assertEquals(1, adapter.getData().size());
    }

    private static MyOrderListAdapter waitForRows(OrderReceivingListActivity list, int count) {
        waitUntil(count + " rows", () -> list.rvMsgListList.getAdapter() != null
                && list.rvMsgListList.getAdapter().getItemCount() == count + 1);
        // The orders adapter is the first one in the concatenation.
        return (MyOrderListAdapter) ((androidx.recyclerview.widget.ConcatAdapter) list.rvMsgListList.getAdapter()).getAdapters().get(0);
    }

    private static MyOrderListAdapter.ViewHolder rowOf(OrderReceivingListActivity list, int position) {
        // Virtual time is moved on so the holder is laid out before it is looked up.
        AppDriver.advance(Duration.ofMillis(500));
        RecyclerView.ViewHolder holder = list.rvMsgListList.findViewHolderForAdapterPosition(position);
        return (MyOrderListAdapter.ViewHolder) holder;
    }

    /** Taps the screenshot step's add button and answers the picker with a file of these bytes. */
    private void pickScreenshot(TaskDetailActivity detail, byte[] bytes) throws Exception {
        // The detail activity both owns the steps list and receives the picker result.
        pickScreenshot(detail, detail.rvRenwu, bytes);
    }

    private void pickScreenshot(Activity detail, RecyclerView steps, byte[] bytes) throws Exception {
        AppDriver.advance(Duration.ofMillis(500));
        ((TaskDetailListAdapter.ViewHolder) steps.findViewHolderForAdapterPosition(4)).btnAddScreenShot.performClick();
        // The file is answered back to the given activity, which then uploads it.
        AppDriver.pickPicture(detail, bytes);
    }
}
