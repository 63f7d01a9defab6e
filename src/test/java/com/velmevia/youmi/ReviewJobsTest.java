/*
 * Exercises the publisher's review screens against the test backend. VerifiedDetailActivity shows
 * one worker's submission of a task at a time and approves or rejects it; VerifiedListActivity
 * lists the task's orders by state. setUp signs in a publisher whose task pays 2.50 for each of 10
 * copies and has two orders in state "2", both carrying the ANSWERS steps. Tests change those
 * orders or add more directly in the store, then open a screen through review or list with the
 * extras the app uses. The backend updates the store's objects in place, so first and firstWorker
 * show a review's effect without a fresh lookup.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.text;
import static com.velmevia.youmi.AppDriver.tap;
import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.ChatActivity;
import com.velmevia.youmi.activity.VerifiedDetailActivity;
import com.velmevia.youmi.activity.VerifiedListActivity;
import com.velmevia.youmi.adapter.VerifiedDetailAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** A publisher reviews the workers' submissions of a task (J40) and lists its orders by state (J41). */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    /** A submission: the task's steps with the worker's answers (a screenshot and a phone number). */
    private static final String ANSWERS = "[{\"itemType\":\"1\",\"srwzContent\":\"打开链接\",\"srwzUrl\":\"http://example.com\"},"
            + "{\"itemType\":\"5\",\"sjjtContent\":\"上传注册成功截图\",\"sjjtContentBack\":\"files/proof.jpg\"},"
            + "{\"itemType\":\"6\",\"sjxxcontent\":\"填写注册手机号\",\"sjxxcontentBack\":\"13900000000\"}]";

    private Store store;
    private JsonObject task;
    private JsonObject first;
    private JsonObject second;
    private JsonObject firstWorker;

    @Before
    public void setUp() throws Exception {
        store = AppDriver.freshBackend().store;
        JsonObject publisher = store.newUser("13800000001", "123456");
        task = store.newTask(publisher.get("id").getAsString(), "1", "下载注册领红包", "2.50", 10);
        firstWorker = store.newUser("13900000001", "123456");
        // Both orders start in state "2", the state the review screen is opened for. The names
        // checked later, 用户0001 and 用户0002, belong to these two workers, in this order.
        first = order(firstWorker, "2");
        second = order(store.newUser("13900000002", "123456"), "2");
        AppDriver.loggedIn(publisher);
    }

    @Test
    public void approvingPaysTheWorkerAndShowsTheNextSubmission() {
        VerifiedDetailActivity review = review();
        waitUntil("the first submission", () -> review.tvUserNickName.getText().toString().startsWith("用户0001"));
        assertEquals("0个", review.tvTaskFinishNum.getText().toString());
        assertEquals("2个", review.tvTaskAuditNum.getText().toString());
        // The three answered steps appear as two rows: the screenshot at position 0 and the
        // phone-number answer at position 1. The recycled-row test relies on this layout.
        assertEquals(2, review.rvMsgListList.getAdapter().getItemCount());

        tap(review.tvSubmit);
        // Approving first asks for confirmation in a dialog; nothing is sent until it is
        // confirmed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit));
        waitUntil("the second submission", () -> review.tvUserNickName.getText().toString().startsWith("用户0002"));
        assertEquals("3", first.get("state").getAsString());
        // The worker is paid the task price of 2.50 for the one approved copy. The counters move
        // from 0 done and 2 pending to 1 and 1.
        assertEquals("2.50", firstWorker.get("money").getAsString());
        assertEquals("1个", review.tvTaskFinishNum.getText().toString());
        assertEquals("1个", review.tvTaskAuditNum.getText().toString());
    }

    @Test
    public void rejectingWantsAReasonAndMayReportTheWorker() {
        // Lowering num to 2 sets the copy count that the lastnum check below is measured against.
        task.addProperty("num", "2");
        VerifiedDetailActivity review = review();
        waitUntil("the first submission", () -> review.tvUserNickName.getText().toString().startsWith("用户0001"));
        tap(review.tvCancle);
        // A rejection without a reason is refused on the screen, so no request is sent and the
        // first submission stays shown.
        tap(review.submitSh);
        assertEquals("请输入驳回理由", ShadowToast.getTextOfLatestToast());

        tap(review.cbJubao);
        // Choosing a preset reason fills the reason box with its text, which becomes the order's
        // content.
        tap(review.rbReason1);
        assertEquals("提交虚假截图", review.etContentSh.getText().toString());
        tap(review.submitSh);
        waitUntil("the second submission", () -> review.tvUserNickName.getText().toString().startsWith("用户0002"));
        assertEquals("4", first.get("state").getAsString());
        assertEquals("提交虚假截图", first.get("content").getAsString());
        // A rejected worker is not paid.
        assertEquals("0.00", firstWorker.get("money").getAsString());
        assertEquals("0", store.card(task).get("lastnum").getAsString());
        // Because cbJubao was ticked, the rejection also files a report that names the worker in
        // buid and the order in jid.
        JsonObject report = store.reports.get(0);
        assertEquals(firstWorker.get("id"), report.get("buid"));
        assertEquals(first.get("id"), report.get("jid"));
    }

    @Test
    public void aScreenshotShowsNoAnswerBoxInARowRecycledFromAnAnswer() {
        VerifiedDetailActivity review = review();
        // Waiting for the adapter ensures the submission's rows exist before a row is fetched.
        waitUntil("the submission", () -> review.adapter != null);
        VerifiedDetailAdapter.ViewHolder answer = (VerifiedDetailAdapter.ViewHolder)
                review.rvMsgListList.getChildViewHolder(SocialJobsTest.row(review.rvMsgListList, 1));
        assertEquals(View.VISIBLE, answer.etEdit.getVisibility());

        // Rebinding the answer row's holder with the screenshot at position 0 repeats what a
        // recycled row goes through. The answer box must be hidden and the image shown.
        review.adapter.onBindViewHolder(answer, 0);
        assertEquals(View.GONE, answer.etEdit.getVisibility());
        assertEquals(View.VISIBLE, answer.SimpleDraweeView.getVisibility());
    }

    @Test
    public void aSubmissionReviewedMeanwhileIsRefused() {
        VerifiedDetailActivity review = review();
        waitUntil("the first submission", () -> review.tvUserNickName.getText().toString().startsWith("用户0001"));
        // Marking the order approved in the store after the screen has loaded it means the
        // approval below reaches an order that was already reviewed.
        first.addProperty("state", "3");
        tap(review.tvSubmit);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit));
        // The backend refuses the second approval, so no money moves and the screen keeps the same
        // submission.
        waitUntil("the refusal", () -> "该提交已审核过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00", firstWorker.get("money").getAsString());
        assertTrue(review.tvUserNickName.getText().toString().startsWith("用户0001"));
    }

    @Test
    public void aRejectedRowOpensThatSubmissionWithItsReason() {
        // Both orders are rejected with the same reason, so the list for state "4" has two rows.
        for (JsonObject order : new JsonObject[] {first, second}) {
            order.addProperty("state", "4");
            order.addProperty("content", "截图不清晰");
        }
        VerifiedListActivity list = list("4");
        waitUntil("the rejected orders", () -> list.adapter != null && list.adapter.getItemCount() == 2);
        // Row 1 is the second order, which is why the detail opened from it shows 用户0002.
        View row = row(list, 1);
        assertEquals("未通过", text(row, R.id.tv_row_state));
        assertEquals("原因：截图不清晰", text(row, R.id.tv_row_reason));

        tap(row);
        VerifiedDetailActivity review = AppDriver.follow(list, VerifiedDetailActivity.class).get();
        waitUntil("that submission", () -> review.tvUserNickName.getText().toString().startsWith("用户0002"));
        // A rejected submission opened from the list shows its stored reason.
        assertEquals("截图不清晰", review.tvTaskRefusedText.getText().toString());
    }

    @Test
    public void aSignedUpRowOpensTheChatWithThatWorker() {
        // A state "1" order gets no answers or yztime, because order adds those only to later
        // states. Its row offers 联系TA instead of opening the detail screen.
        JsonObject signedUp = order(firstWorker, "1");
        VerifiedListActivity list = list("1");
        waitUntil("the signed-up order", () -> list.adapter != null && list.adapter.getItemCount() == 1);
        assertEquals("联系TA", text(row(list, 0), R.id.tv_row_state));

        tap(row(list, 0));
        // Only the started intent's target and extras are checked, so it is read from the shadow
        // and no chat activity is built.
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // jid carries the order's id and fid carries the task's id.
        assertEquals(signedUp.get("id").getAsString(), chat.getStringExtra("jid"));
        assertEquals(task.get("id").getAsString(), chat.getStringExtra("fid"));
    }

    /** J41: after a next page that could not load, 下一个 shows the submission after the one still shown. */
    @Test
    public void theNextSubmissionFollowsTheOneShownWhenAPageFailedToLoad() throws Exception {
        // Eleven state "3" orders. Nine taps of next from the first reach the tenth, and the
        // eleventh needs the page that the next tap fails to load while the backend is down.
        String[] names = new String[11];
        for (int i = 0; i < 11; i++) {
            // A two-digit suffix from 10 to 20 keeps all eleven phone numbers distinct and of the
            // same length.
            JsonObject worker = store.newUser("139000001" + (10 + i), "123456");
            order(worker, "3");
            // The nickname text shows the username followed by "（", so including the bracket stops
            // a prefix check from passing on a longer name.
            names[i] = worker.get("username").getAsString() + "（";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifiedDetailActivity.class)
                .putExtra("id", task.get("id").getAsString()).putExtra("state", "3");
        VerifiedDetailActivity review = Robolectric.buildActivity(VerifiedDetailActivity.class, intent).setup().get();
        waitUntil("the first", () -> review.tvUserNickName.getText().toString().startsWith(names[0]));
        // Nine taps of next from the first submission reach the tenth, names[9].
        for (int i = 1; i < 10; i++) {
            tap(review.tvNext);
        }
        assertTrue(review.tvUserNickName.getText().toString().startsWith(names[9]));

        // With the backend down, the next tap's page load fails and the tenth submission stays
        // shown.
        AppDriver.withBackendDown(() -> {
            tap(review.tvNext);
            AppDriver.waitForFailure();
        });
        // Once the backend is back, next must continue from the submission still shown and reach
        // the eleventh, without skipping or repeating one.
        tap(review.tvNext);
        waitUntil("the eleventh", () -> review.tvUserNickName.getText().toString().startsWith(names[10]));
    }

    private JsonObject order(JsonObject worker, String state) {
        JsonObject order = store.newOrder(task, worker.get("id").getAsString());
        order.addProperty("state", state);
        // Orders past sign-up carry the submitted answers and a yztime; a signed-up order in state
        // "1" has neither.
        if (!"1".equals(state)) {
            order.addProperty("detail", ANSWERS);
            order.addProperty("yztime", Store.now());
        }
        return order;
    }

    /** VerifiedDetail as the task's 审核 button opens it. */
    private VerifiedDetailActivity review() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifiedDetailActivity.class)
                .putExtra("id", task.get("id").getAsString()).putExtra("state", "2");
        return Robolectric.buildActivity(VerifiedDetailActivity.class, intent).setup().get();
    }

    /** VerifiedList as RewardDetail's counters open it. */
    private VerifiedListActivity list(String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifiedListActivity.class)
                .putExtra("id", task.get("id").getAsString()).putExtra("state", state);
        return Robolectric.buildActivity(VerifiedListActivity.class, intent).setup().get();
    }

    private static View row(VerifiedListActivity list, int position) {
        // Polls without forcing a layout, so it waits until the list has laid the row out by
        // itself.
        waitUntil("row " + position, () -> list.rvMsgListList.findViewHolderForAdapterPosition(position) != null);
        return list.rvMsgListList.findViewHolderForAdapterPosition(position).itemView;
    }
}
