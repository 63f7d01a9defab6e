/*
 * Drives the task-management screen through Robolectric, one test per job, against the backend and
 * user record that the PublisherTest base provides. Each test seeds tasks with task(state, title),
 * opens RewardActivity, selects a ViewPager page and reads rows of that page's RewardFragment
 * list. The pages used here map state "0" to page 0, "1" to page 1, "2" to page 3 and "5" to page
 * 4. Results are checked both on screen and in the JsonObjects the test holds, which the backend
 * updates in place, so a task's state or the user's xsmoney can be read right after an action. A
 * return to a screen is simulated with pause().resume() on its controller, after which the tests
 * wait for the reloaded list.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.text;
import static com.velmevia.youmi.AppDriver.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.IssueTaskActivity;
import com.velmevia.youmi.activity.RewardActivity;
import com.velmevia.youmi.activity.RewardDetailActivity;
import com.velmevia.youmi.adapter.MyIssueListAdapter;
import com.velmevia.youmi.fragment.RewardFragment;
import com.velmevia.youmi.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Managing my published tasks (J31–J37): the list by state, the dashboard and its operations. */
@RunWith(RobolectricTestRunner.class)
public class ManageTasksJobsTest extends PublisherTest {

    // J31: header from userinfo, tabs by state from myfabu, rows and buttons by state.
    @Test
    public void rewardManagementListsMyTasksByState() {
        task("0", "待审的任务");
        JsonObject active = task("1", "进行中的任务");
        // addProperty on the returned JsonObject changes the stored task itself, so this rejection
        // reason is what the rejected row later shows in tv_yijian_content.
        task("2", "被驳回的任务").addProperty("detail", "截图要求不清楚");
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // The header fills in asynchronously from userinfo, so the balance is polled rather than
        // read right after setup; the user's 100.00 balance shows with the currency sign and two
        // decimals.
        waitUntil("the header", () -> "￥100.00".equals(screen.tvYue.getText().toString()));
        assertEquals("UID：" + me.get("displayid").getAsString(), screen.tvUserId.getText().toString());

        View pending = row(tab(screen, 0).rvMsgListList, 0);
        assertEquals("待审的任务", text(pending, R.id.tv_title));
        // A pending task has no operation bar at all, unlike the rejected and active rows checked
        // below.
        assertEquals(View.GONE, pending.findViewById(R.id.ll_caozuo).getVisibility());

        // Page 3 holds state "2" tasks; a rejected row must offer both resubmit (tv_CXTJ) and
        // take-down (tv_XJ).
        screen.viewpager.setCurrentItem(3);
        View rejected = row(tab(screen, 3).rvMsgListList, 0);
        assertEquals("截图要求不清楚", text(rejected, R.id.tv_yijian_content));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.tv_CXTJ).getVisibility());
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.tv_XJ).getVisibility());

        screen.viewpager.setCurrentItem(1);
        View running = row(tab(screen, 1).rvMsgListList, 0);
        assertEquals(View.VISIBLE, running.findViewById(R.id.tv_ZD).getVisibility());
        assertEquals(1, tab(screen, 1).issueAdapter.getItemCount());
        // Tapping the whole row, not one of its buttons, opens the dashboard, and the task id
        // travels as the string extra "id".
        running.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(active.get("id").getAsString(), detail.getStringExtra("id"));
    }

    // J31/J33: under its rows the active tab says the list has ended; once its last task is paused
    // on the dashboard, coming back shows no row and the empty message.
    @Test
    public void theActiveTabEmptiesOnReturnWhenItsLastTaskIsPaused() {
        task("1", "进行中的任务");
        ActivityController<RewardActivity> controller = Robolectric.buildActivity(RewardActivity.class).setup();
        RewardActivity screen = controller.get();
        screen.viewpager.setCurrentItem(1);
        RecyclerView list = tab(screen, 1).rvMsgListList;
        row(list, 0).performClick();
        // With its one row on screen the footer shows the end-of-list text.
        assertEquals("没有更多了", endText(list));

        // follow picks up the dashboard that the row tap above started.
        RewardDetailActivity dashboard = AppDriver.follow(screen, RewardDetailActivity.class).get();
        settle();
        dashboard.btnTaskPause.performClick();
        // Pausing goes through a confirmation; the shelve button btnTaskShangjia becoming visible
        // is the sign the pause took effect.
        confirm();
        waitUntil("paused", () -> dashboard.btnTaskShangjia.getVisibility() == View.VISIBLE);
        // Leaving and coming back reloads the active page, which no longer holds the paused task,
        // so the footer must switch to the empty text.
        controller.pause().resume();

        waitUntil("the empty tab", () -> tab(screen, 1).issueAdapter.getItemCount() == 0);
        assertEquals("暂无相关任务", endText(list));
    }

    // J29/J31: a task published from 发布 shows in the tab shown at the start on return.
    @Test
    public void theFirstTabShowsATaskPublishedMeanwhile() {
        task("0", "待审的任务");
        ActivityController<RewardActivity> controller = Robolectric.buildActivity(RewardActivity.class).setup();
        RewardActivity screen = controller.get();
        // Reading the first row makes the first page load its one task before the form opens, so
        // the later count of 2 can only come from the reload on return.
        row(tab(screen, 0).rvMsgListList, 0);
        screen.llFabu.performClick();
        IssueTaskActivity form = AppDriver.follow(screen, IssueTaskActivity.class).get();
        fillForm(form, "1.50", "10");
        form.tvSubmit.performClick();
        waitUntil("the task published", form::isFinishing);

        controller.pause().resume();
        // Two rows: the pending task seeded above plus the one just published, which also lands in
        // the state "0" page.
        waitUntil("the new task in the list", () -> tab(screen, 0).issueAdapter.getItemCount() == 2);
    }

    // J31: a row taken for another task shows the buttons of that task's state, not the look of the 复制发布 link it showed.
    @Test
    public void aRecycledRowShowsTheButtonsOfItsNewTask() {
        task("0", "待审的任务");
        task("1", "进行中的任务");
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
        RecyclerView list = tab(screen, 0).rvMsgListList;
        // The same View object is checked after rebinding, so the asserts see exactly what the
        // adapter left on a reused row.
        View row = row(list, 0);
        screen.viewpager.setCurrentItem(1);
        // The active page's adapter is null until that page has loaded, so the test waits before
        // borrowing its data.
        waitUntil("the active tab", () -> tab(screen, 1).issueAdapter != null);
        MyIssueListAdapter adapter = tab(screen, 0).issueAdapter;

        // Puts the active task's data under position 0 and rebinds the existing holder directly,
        // as a recycled row would be, with no notify call in between.
        adapter.getData().set(0, tab(screen, 1).issueAdapter.getData().get(0));
        adapter.bindViewHolder((MyIssueListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0), 0);

        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_caozuo).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_SH).getVisibility());
        // The parent of tv_jiedan_info holds the row's order information; it must be shown again
        // once the row carries an active task.
        assertEquals(View.VISIBLE, ((View) row.findViewById(R.id.tv_jiedan_info).getParent()).getVisibility());

        // The taken-down task is added only now; page 4 is selected after this and its row shows
        // it.
        task("5", "已下架的任务");
        screen.viewpager.setCurrentItem(4);
        RecyclerView ended = tab(screen, 4).rvMsgListList;
        View copyRow = row(ended, 0);
        // On page 4 tv_jiedan_info is styled as the copy-publish link and has a background;
        // rebinding it to an active task must drop both the background and the left padding.
        assertNotNull(copyRow.findViewById(R.id.tv_jiedan_info).getBackground());
        tab(screen, 4).issueAdapter.getData().set(0, tab(screen, 1).issueAdapter.getData().get(0));
        tab(screen, 4).issueAdapter.bindViewHolder((MyIssueListAdapter.ViewHolder) ended.findViewHolderForAdapterPosition(0), 0);
        assertNull(copyRow.findViewById(R.id.tv_jiedan_info).getBackground());
        assertEquals(0, copyRow.findViewById(R.id.tv_jiedan_info).getPaddingLeft());
    }

    // J31: the screen whose loads fail (no network) is not left behind its spinner.
    @Test
    public void rewardManagementThatCannotLoadLeavesNoSpinner() throws Exception {
        AppDriver.withBackendDown(() -> {
            RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
            // waitForFailure lets the failed loads come back before the spinner is checked, inside
            // the window where the backend is down.
            AppDriver.waitForFailure();
            settle();
            assertFalse(screen.loadingDialog.isShowing());
        });
    }

    // J34 from the list: refused while a submission waits for review, the row stays (also when the
    // try fails for want of network, with no spinner left); then the rejected task taken down
    // leaves the list and the copies not done come back with their fee.
    @Test
    public void takingDownARejectedTaskFromTheListRefundsIt() throws Exception {
        JsonObject rejected = task("2", "被驳回的任务");
        // An order taken by a second user and set to state "2" is the submission awaiting review
        // that blocks the take-down.
        JsonObject order = backend.store.newOrder(rejected, backend.store.newUser("13900000002", "x").get("id").getAsString());
        order.addProperty("state", "2");
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
        screen.viewpager.setCurrentItem(3);
        settle();
        row(tab(screen, 3).rvMsgListList, 0).findViewById(R.id.tv_XJ).performClick();
        confirm();
        settle();
        assertEquals("有待提交、审核中或未通过的接单，暂时不能下架", ShadowToast.getTextOfLatestToast());
        // The refused take-down leaves the row in place.
        assertEquals(1, tab(screen, 3).issueAdapter.getItemCount());

        // State "3" is not one the refusal names, so from here on only the network stands in the
        // way of the take-down.
        order.addProperty("state", "3");
        AppDriver.advance(Duration.ofSeconds(1));
        // The first allowed try runs with the backend down: the spinner the adapter opened must
        // close and the row must stay.
        AppDriver.withBackendDown(() -> {
            row(tab(screen, 3).rvMsgListList, 0).findViewById(R.id.tv_XJ).performClick();
            confirm();
            AppDriver.waitForFailure();
        });
        assertFalse(tab(screen, 3).issueAdapter.loadingDialog.isShowing());
        assertEquals(1, tab(screen, 3).issueAdapter.getItemCount());
        // The clock moves a second on before each new tap on the same button.
        AppDriver.advance(Duration.ofSeconds(1));
        row(tab(screen, 3).rvMsgListList, 0).findViewById(R.id.tv_XJ).performClick();
        confirm();
        waitUntil("the row removed", () -> tab(screen, 3).issueAdapter.getItemCount() == 0);
        // State "5" is the taken-down state listed on page 4. The balance rises from 100.00 to
        // 109.90, so 9.90 came back for the copies not done.
        assertEquals("5", rejected.get("state").getAsString());
        assertEquals("109.90", me.get("xsmoney").getAsString());
    }

    // J35: resubmitting a rejected task from the list: the form shows it from renwu, and it goes back to review.
    @Test
    public void resubmittingARejectedTaskSendsItBackToReview() {
        JsonObject rejected = task("2", "被驳回的任务");
        rejected.addProperty("detail", "截图要求不清楚");
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
        screen.viewpager.setCurrentItem(3);
        // Resubmit opens the publish form for the rejected task.
        row(tab(screen, 3).rvMsgListList, 0).findViewById(R.id.tv_CXTJ).performClick();

        IssueTaskActivity form = AppDriver.follow(screen, IssueTaskActivity.class).get();
        assertPrefilled(form, "被驳回的任务");
        form.etNameDetail.setText("注册并实名");
        form.cbGuize.setChecked(true);
        form.tvSubmit.performClick();

        waitUntil("the resubmission", form::isFinishing);
        // Still one task: resubmission edits the rejected record instead of adding one. It moves
        // the record to state "0", clears the rejection reason, keeps the description and the
        // single step, and charges nothing, so the balance stays at 100.00.
        assertEquals(1, backend.store.tasks.size());
        assertEquals("0", rejected.get("state").getAsString());
        assertEquals("", rejected.get("detail").getAsString());
        assertEquals("注册并实名", rejected.get("title").getAsString());
        assertEquals("下载后用手机号注册", rejected.get("shuoming").getAsString());
        assertEquals(1, rejected.getAsJsonArray("buzhou").size());
        assertEquals("100.00", me.get("xsmoney").getAsString());
    }

    // J35: copy-publishing a taken-down task: the form shows it from renwu, price and copies open; a new task, paid, no draft.
    @Test
    public void copyPublishingATakenDownTaskPublishesANewOne() {
        JsonObject down = task("5", "已下架的任务");
        RewardActivity screen = Robolectric.buildActivity(RewardActivity.class).setup().get();
        screen.viewpager.setCurrentItem(4);
        row(tab(screen, 4).rvMsgListList, 0).findViewById(R.id.tv_jiedan_info).performClick();

        IssueTaskActivity form = AppDriver.follow(screen, IssueTaskActivity.class).get();
        // taskType "copy" marks the form as publishing a new task from this one; price and copy
        // count must stay editable.
        assertEquals("copy", form.taskType);
        assertPrefilled(form, "已下架的任务");
        assertTrue(form.etPrice.isEnabled() && form.etShuliang.isEnabled());
        form.etPrice.setText("1.50");
        form.cbGuize.setChecked(true);
        form.tvSubmit.performClick();

        waitUntil("the copy published", form::isFinishing);
        // The original keeps state "5" while a second record, appended last, carries its title and
        // steps in state "0".
        assertEquals(2, backend.store.tasks.size());
        assertEquals("5", down.get("state").getAsString());
        JsonObject copy = backend.store.tasks.get(1);
        assertEquals("0", copy.get("state").getAsString());
        assertEquals("已下架的任务", copy.get("title").getAsString());
        assertEquals(down.get("buzhou"), copy.get("buzhou"));
        // The balance falls from 100.00 to 83.50, so publishing the copy at 1.50 a copy took
        // 16.50; RenWutitle still returns the default, so no draft was saved.
        assertEquals("83.50", me.get("xsmoney").getAsString());
        assertEquals("none", SpUtil.get(form, "RenWutitle", "none"));
    }

    /** The text under the list once it is scrolled to its end. */
    private String endText(RecyclerView list) {
        // Settles pending work so the list holds its latest data, scrolls to the last adapter
        // position and lets 100 ms of clock pass for layout before the footer text is read.
        settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.advance(Duration.ofMillis(100));
        return text(list, R.id.tv_end_text);
    }

    private static RewardFragment tab(RewardActivity screen, int position) {
        // Indexes fragments the same way as the ViewPager pages; the cast fails if a page is not a
        // RewardFragment.
        return (RewardFragment) screen.fragments.get(position);
    }
}
