/*
 * Exercises the publisher's dashboard for one task, RewardDetailActivity, against the in-process
 * backend and the logged-in publisher me inherited from PublisherTest, along with task() and
 * confirm(). Each test seeds a task in a given state (used here as 1 active, 0 under review, 3
 * paused, 5 taken down) and opens the dashboard through open(). It taps a button, confirms the
 * dialog where one appears, and checks both the screen and the backend's stored JSON, which the
 * tests read and change directly. Every balance starts at 100.00, so the fee arithmetic in the
 * assertions can be traced from it.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.IssueTaskActivity;
import com.velmevia.youmi.activity.RewardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One published task's dashboard (J32) and what it does: pause, take down, edit, add, quick review. */
@RunWith(RobolectricTestRunner.class)
public class TaskDashboardJobsTest extends PublisherTest {

    // J32: the counts computed from the task's orders.
    @Test
    public void theDashboardShowsTheTasksCounts() {
        JsonObject task = task("1");
        String worker = backend.store.newUser("13900000002", "x").get("id").getAsString();
        // One order per state, so each count below stands for exactly one order.
        for (String state : new String[] {"1", "2", "3", "4"}) {
            backend.store.newOrder(task, worker).addProperty("state", state);
        }
        RewardDetailActivity screen = open(task);

        // The task has ten copies, and all four orders hold one, so 10 - 4 = 6 remain. Only the
        // state 3 order counts as done, and states 2, 1 and 4 give the review, not-submitted and
        // failed counts of one each.
        assertEquals("已完成: 1  剩余数: 6", screen.tvTaskProcessDesc.getText().toString());
        assertEquals("6", screen.tvTaskLastNum.getText().toString());
        assertEquals("1", screen.tvTaskShenheNum.getText().toString());
        assertEquals("1", screen.tvTaskUncommitNum.getText().toString());
        assertEquals("1", screen.tvTaskFailedNum.getText().toString());
        assertEquals("下载注册", screen.tvTaskType.getText().toString());
        // An active task shows the pause button and hides the put-back one.
        assertEquals(View.VISIBLE, screen.btnTaskPause.getVisibility());
        assertEquals(View.GONE, screen.btnTaskShangjia.getVisibility());
    }

    // J33: pause, then put back on the shelf.
    @Test
    public void pausingAndResumingSwapTheButtons() {
        JsonObject task = task("1");
        RewardDetailActivity screen = open(task);
        // Pausing needs a confirmation; the state is then read from the backend's own task object,
        // which the request changed.
        screen.btnTaskPause.performClick();
        confirm();
        waitUntil("paused", () -> screen.btnTaskShangjia.getVisibility() == View.VISIBLE);
        assertEquals("3", task.get("state").getAsString());

        screen.btnTaskShangjia.performClick();
        confirm();
        // Putting it back swaps the buttons the other way and restores state 1.
        waitUntil("resumed", () -> screen.btnTaskPause.getVisibility() == View.VISIBLE);
        assertEquals("1", task.get("state").getAsString());
    }

    // J33: the backend pauses only an active task.
    @Test
    public void aTaskUnderReviewCannotBePaused() {
        JsonObject task = task("0");
        RewardDetailActivity screen = open(task);
        // State 0 passes the screen's own check, so the refusal toast comes from the backend and
        // the stored state stays 0.
        screen.btnTaskPause.performClick();
        confirm();
        waitUntil("the refusal", () -> "只有悬赏中的任务可以暂停".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", task.get("state").getAsString());
    }

    // J34: a paused task taken down (a try without network leaves no spinner); the copies not done come back with their fee.
    @Test
    public void takingDownAPausedTaskRefundsWhatIsLeft() throws Exception {
        JsonObject task = task("3");
        String worker = backend.store.newUser("13900000002", "x").get("id").getAsString();
        // This done order keeps its copy, so nine of the ten come back on take-down.
        backend.store.newOrder(task, worker).addProperty("state", "3");
        RewardDetailActivity screen = open(task);
        // The first attempt runs with the backend unreachable. Its failure must close the loading
        // dialog and leave the task paused, and the same button then works once the backend is
        // back.
        AppDriver.withBackendDown(() -> {
            screen.btnTaskXiajia.performClick();
            confirm();
            AppDriver.waitForFailure();
        });
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals("3", task.get("state").getAsString());
        screen.btnTaskXiajia.performClick();
        confirm();

        waitUntil("taken down and shown again", () -> screen.btnTaskShangjia.getVisibility() == View.GONE);
        assertEquals("5", task.get("state").getAsString());
        // Starting from 100.00, the nine copies not done return 9.90, that is 1.10 each: the 1.00
        // price plus its fee.
        assertEquals("109.90", me.get("xsmoney").getAsString());
    }

    // J34: the screen's own checks before a take-down.
    @Test
    public void anActiveTaskOrOneUnderReviewIsNotTakenDown() {
        RewardDetailActivity active = open(task("1"));
        // No confirm is needed here: the screen refuses before any dialog or request.
        active.btnTaskXiajia.performClick();
        assertEquals("下架前请先暂停！", ShadowToast.getTextOfLatestToast());

        JsonObject paused = task("3");
        // A single order in state 2 on a paused task is enough for the screen to refuse.
        backend.store.newOrder(paused, "99").addProperty("state", "2");
        open(paused).btnTaskXiajia.performClick();
        assertEquals("有审核中任务，暂时不能下架！", ShadowToast.getTextOfLatestToast());
        assertEquals("3", paused.get("state").getAsString());
    }

    // J35: pay the edit fee, edit the paused task (shown from renwu, price and copies locked), and it goes back to review.
    @Test
    public void editingAPausedTaskPaysTheFeeAndSendsItBackToReview() {
        JsonObject task = task("3");
        // The fee is set on the stored task, so the dashboard loads it and shows it in the fee
        // popup.
        task.addProperty("editfee", "2.00");
        RewardDetailActivity screen = open(task);
        screen.btnTaskModify.performClick();
        assertEquals("2.00", ((TextView) screen.popup.findViewById(R.id.tv_money_fee)).getText().toString());
        // Paying sets editFee to "0" once the backend answers. After that, the next tap on modify
        // opens the form instead of the popup.
        screen.popup.findViewById(R.id.submit_fee).performClick();
        waitUntil("the fee paid", () -> "0".equals(screen.editFee));
        // 100.00 minus the 2.00 edit fee.
        assertEquals("98.00", me.get("xsmoney").getAsString());

        screen.btnTaskModify.performClick();
        // The form is started for a result, so the dashboard can learn that the edit went through.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("edit", edit.getStringExtra("task_type"));
        // The form is built by hand from the captured intent, since Robolectric does not launch
        // it.
        IssueTaskActivity form = Robolectric.buildActivity(IssueTaskActivity.class, edit).setup().get();
        assertPrefilled(form, "注册领红包");
        assertEquals("10.00", form.tvHeji.getText().toString());
        // Price, copies and total are locked, so only the wording changes in an edit; 10.00 is ten
        // copies at 1.00.
        assertFalse(form.tvHeji.isEnabled() || form.etPrice.isEnabled() || form.etShuliang.isEnabled());
        form.etNameDetail.setText("注册并实名");
        form.cbGuize.setChecked(true);
        form.tvSubmit.performClick();
        waitUntil("the edit sent", form::isFinishing);
        // The form's result is handed back by hand, because the two activities were built
        // separately.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        // The edit sends the task back to review (state 0) on the screen and in the backend, keeps
        // the 1.00 price and charges nothing more.
        assertEquals("0", screen.state);
        assertEquals("0", task.get("state").getAsString());
        assertEquals("注册并实名", task.get("title").getAsString());
        assertEquals("1.00", task.get("price").getAsString());
        assertEquals("98.00", me.get("xsmoney").getAsString());
    }

    // J35: only a paused task is edited.
    @Test
    public void anActiveTaskMustBePausedBeforeEditing() {
        open(task("1")).btnTaskModify.performClick();
        assertEquals("请先暂停再修改！", ShadowToast.getTextOfLatestToast());
    }

    // J36: more copies, then on the same screen a higher price for all of them; each paid as previewed (at the rate now).
    @Test
    public void addingCopiesAndRaisingThePriceArePaidFromTheBalance() {
        JsonObject task = task("1");
        // This stored rate of 0.20 is not what the previews below use.
        task.addProperty("feilv", "0.20");
        RewardDetailActivity screen = open(task);
        // The previews are computed from fee rates fetched after opening, so the popup is used
        // only once they are in.
        waitUntil("the fee rates", () -> screen.feeRates != null);
        screen.tvAddNum.performClick();
        ((EditText) screen.popup.findViewById(R.id.et_total_num)).setText("15");
        // Five more copies at 1.00 are 5.00. Adding a tenth in fee at the current rate gives 5.5,
        // not the 6.00 the task's own 0.20 would give.
        assertEquals("5.5", ((TextView) screen.popup.findViewById(R.id.tv_money_add_num)).getText().toString());
        screen.popup.findViewById(R.id.submit_add_num).performClick();
        waitUntil("the copies added", () -> "15".equals(task.get("num").getAsString()));
        // 100.00 - 5.5 = 94.50.
        assertEquals("94.50", me.get("xsmoney").getAsString());

        // The dashboard reloads after the change. The price popup is opened only after that, so it
        // computes from 15 copies.
        waitUntil("the task shown again", () -> "15".equals(screen.tvTaskLastNum.getText().toString()));
        screen.tvAddPrice.performClick();
        ((EditText) screen.popup.findViewById(R.id.et_final_price)).setText("1.5");
        // Raising 1.00 to 1.5 costs 0.50 on each of 15 copies, 7.50, plus a tenth in fee, 8.25;
        // 94.50 - 8.25 = 86.25.
        assertEquals("8.25", ((TextView) screen.popup.findViewById(R.id.tv_money_add_price)).getText().toString());
        screen.popup.findViewById(R.id.submit_add_price).performClick();
        waitUntil("the price raised", () -> "1.50".equals(task.get("price").getAsString()));
        assertEquals("86.25", me.get("xsmoney").getAsString());
    }

    // J36: the screen wants a larger total; the backend wants the money.
    @Test
    public void addingCopiesWantsALargerTotalAndEnoughBalance() {
        // A balance too small to pay for five more copies.
        me.addProperty("xsmoney", "1.00");
        JsonObject task = task("1");
        RewardDetailActivity screen = open(task);
        screen.tvAddNum.performClick();
        EditText total = screen.popup.findViewById(R.id.et_total_num);
        // 8 is below the current 10 and is refused on the screen without a request.
        total.setText("8");
        screen.popup.findViewById(R.id.submit_add_num).performClick();
        assertEquals("调整后总数量必须大于当前悬赏数量", ShadowToast.getTextOfLatestToast());

        // Twenty digits do not fit in a long, and this input gets the same message as an empty
        // box.
        total.setText("99999999999999999999");
        screen.popup.findViewById(R.id.submit_add_num).performClick();
        assertEquals("请输入调整后的总数量", ShadowToast.getTextOfLatestToast());

        total.setText("15");
        screen.popup.findViewById(R.id.submit_add_num).performClick();
        // The backend refuses on balance, and neither the copies nor the balance change.
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("悬赏余额不足"));
        assertEquals("10", task.get("num").getAsString());
        assertEquals("1.00", me.get("xsmoney").getAsString());
    }

    // J36: a dashboard whose task did not load takes no new total or price.
    @Test
    public void aDashboardThatDidNotLoadTakesNoAdjustment() throws Exception {
        // Built by hand rather than with open(), which would wait for a state that never arrives
        // while the backend is down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class)
                .putExtra("id", task("1").get("id").getAsString());
        AppDriver.withBackendDown(() -> {
            RewardDetailActivity screen = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
            AppDriver.waitForFailure();
            // With no task loaded, the current count and price are unknown. A total or price that
            // would otherwise be valid is answered as if the box were empty.
            screen.tvAddNum.performClick();
            ((EditText) screen.popup.findViewById(R.id.et_total_num)).setText("15");
            screen.popup.findViewById(R.id.submit_add_num).performClick();
            assertEquals("请输入调整后的总数量", ShadowToast.getTextOfLatestToast());
            // Closed before the price popup is opened in its place.
            screen.popup.dismiss();
            screen.tvAddPrice.performClick();
            ((EditText) screen.popup.findViewById(R.id.et_final_price)).setText("1.5");
            screen.popup.findViewById(R.id.submit_add_price).performClick();
            assertEquals("请输入调整后的单价", ShadowToast.getTextOfLatestToast());
        });
    }

    // J37: into the quick-review zone and out again.
    @Test
    public void anActiveTaskGoesInAndOutOfTheQuickReviewZone() {
        JsonObject task = task("1");
        RewardDetailActivity screen = open(task);
        // Entering the zone asks for confirmation; the button's two-line label then flips between
        // 下线 and 上线 as the stored assisttype flips between 1 and 0.
        screen.btnTaskChenck.performClick();
        confirm();
        waitUntil("online", () -> "下线\n秒审专区".equals(screen.btnTaskChenckTv.getText().toString()));
        assertEquals("1", task.get("assisttype").getAsString());

        screen.btnTaskChenck.performClick();
        confirm();
        waitUntil("offline", () -> "上线\n秒审专区".equals(screen.btnTaskChenckTv.getText().toString()));
        assertEquals("0", task.get("assisttype").getAsString());
    }

    // J37: the screen and the backend allow the zone only for an active task.
    @Test
    public void onlyAnActiveTaskEntersTheQuickReviewZone() {
        // A task loaded as paused is refused by the screen itself, with the state in the message,
        // and no dialog appears.
        open(task("3")).btnTaskChenck.performClick();
        assertEquals("非法状态{state:3}，不支持上线！", ShadowToast.getTextOfLatestToast());

        JsonObject task = task("1");
        RewardDetailActivity screen = open(task);
        // The stored task is paused after the screen loaded it as active. The screen's check
        // therefore passes, and only the backend refuses.
        task.addProperty("state", "3");
        screen.btnTaskChenck.performClick();
        confirm();
        waitUntil("the refusal", () -> "只有悬赏中的任务可以上下线秒审专区".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", task.get("assisttype").getAsString());
    }

    /**
     * Every dashboard task here has the same title; only its state varies.
     */
    private JsonObject task(String state) {
        return task(state, "注册领红包");
    }

    /** The dashboard as RewardFragment opens it, once it shows the task. */
    private static RewardDetailActivity open(JsonObject task) {
        // Only the id is passed; the screen loads the task from the backend by it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class)
                .putExtra("id", task.get("id").getAsString());
        RewardDetailActivity screen = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        // state is filled only once the task has loaded, so it marks the dashboard as ready.
        waitUntil("the dashboard", () -> screen.state != null);
        return screen;
    }
}
