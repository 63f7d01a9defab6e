/*
 * Tests how a publisher buys placement for a task (top, recommendation, refresh) and how
 * auto-refresh schedules are made, listed, run, switched, edited and deleted. The tests drive the
 * task row's popups and the auto-refresh screens, then check the backend store. PublisherTest
 * supplies the backend and the signed-in publisher, me. setUp gives the publisher 20.00 of xsmoney
 * and one task, whose row myTaskRow opens and whose adapter it keeps for the popup checks. lobby
 * asks the backend directly for list order. pickTime, listItem and pressAndHold work the dialogs
 * and gestures the screens open.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.text;
import static com.velmevia.youmi.AppDriver.tap;
import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmevia.youmi.activity.AutoRefreshActivity;
import com.velmevia.youmi.activity.AutoRefreshDetailActivity;
import com.velmevia.youmi.activity.AutoRefreshlogActivity;
import com.velmevia.youmi.activity.RewardActivity;
import com.velmevia.youmi.adapter.MyIssueListAdapter;
import com.velmevia.youmi.fragment.RewardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** A publisher's paid placement of a task: top, recommendation and refresh (J38), and auto refresh (J39). */
@RunWith(RobolectricTestRunner.class)
public class PlacementJobsTest extends PublisherTest {

    /**
     * Full timestamps, the format of zdend and lastrun.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Minute precision, the format of a schedule's begintime and endtime.
     */
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private Store store;
    private JsonObject publisher;
    private JsonObject task;
    /**
     * Set only by myTaskRow, so tests that read quickPopup or loadingDialog call myTaskRow first.
     */
    private MyIssueListAdapter adapter;

    @Before
    public void setUp() {
        store = backend.store;
        publisher = me;
        publisher.addProperty("xsmoney", "20.00");
        task = store.newTask(publisher.get("id").getAsString(), "1", "下载注册领红包", "1.50", 10);
    }

    /**
     * Trace: 3 hours typed in prices the top placement at 6, and paying takes xsmoney from 20.00
     * to 14.00.
     */
    @Test
    public void topPlacementForHoursTypedInIsPaidAndRunsThatLong() {
        MyIssueListAdapter.ViewHolder row = myTaskRow();
        row.tvZD.performClick();
        // The popup is made lazily on the first click and shown after the prices load, so both
        // null and showing are checked.
        waitUntil("the top placement prices", () -> adapter.quickPopup != null && adapter.quickPopup.isShowing());
        adapter.quickPopup.findViewById(R.id.ll_time_zd).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        waitUntil("the hours to type", () -> hours.findViewById(R.id.time_edit) != null);
        ((EditText) hours.findViewById(R.id.time_edit)).setText("3");
        hours.findViewById(R.id.time_edit_submit).performClick();
        assertEquals("6", ((TextView) adapter.quickPopup.findViewById(R.id.tv_money_zd)).getText().toString());

        adapter.quickPopup.findViewById(R.id.submit_zd).performClick();
        waitUntil("the purchase", () -> !adapter.quickPopup.isShowing());

        assertEquals("14.00", publisher.get("xsmoney").getAsString());
        assertEquals("1", task.get("zhiding").getAsString());
        LocalDateTime end = LocalDateTime.parse(task.get("zdend").getAsString(), TIME);
        // zdend must fall within a minute of now plus three hours. The tolerance absorbs the time
        // between purchase and assertion.
        assertTrue(end + " is three hours on", Duration.between(LocalDateTime.now().plusHours(3), end).abs().getSeconds() < 60);
    }

    @Test
    public void recommendationForAPresetTimeAndARefreshBringTheTaskUpTheLists() throws Exception {
        // Fixed add times make the other user's task newer, so before any purchase it leads order
        // "0".
        task.addProperty("addtime", "2026-01-01 09:00:00");
        JsonObject newer = store.newTask(store.newUser("13800000002", "123456").get("id").getAsString(), "1", "关注公众号", "0.50", 20);
        newer.addProperty("addtime", "2026-01-01 10:00:00");
        assertEquals(Arrays.asList(id(newer), id(task)), lobby("0"));
        MyIssueListAdapter.ViewHolder row = myTaskRow();

        row.tvTJ.performClick();
        waitUntil("the recommendation prices", () -> adapter.quickPopup != null && adapter.quickPopup.isShowing());
        adapter.quickPopup.findViewById(R.id.ll_time_tj).performClick();
        // The second preset time is priced at 2, so the balance falls from 20.00 to 18.00.
        listItem(1).performClick();
        assertEquals("2", ((TextView) adapter.quickPopup.findViewById(R.id.tv_money_tj)).getText().toString());
        adapter.quickPopup.findViewById(R.id.submit_tj).performClick();
        waitUntil("the recommendation bought", () -> !adapter.quickPopup.isShowing());
        assertEquals("18.00", publisher.get("xsmoney").getAsString());
        assertEquals("1", task.get("tuijian").getAsString());
        // The recommendation moves the task ahead in order "0" but not in order "1", where the
        // newer task still leads.
        assertEquals(Arrays.asList(id(task), id(newer)), lobby("0"));
        assertEquals(Arrays.asList(id(newer), id(task)), lobby("1"));

        row.tvSX.performClick();
        waitUntil("the refresh price", () -> adapter.quickPopup.isShowing());
        // A refresh costs 0.10, so 18.00 becomes 17.90, and in order "1" the refreshed task now
        // comes before the newer one.
        assertEquals("0.10", ((TextView) adapter.quickPopup.findViewById(R.id.tv_money_sx)).getText().toString());
        adapter.quickPopup.findViewById(R.id.submit_sx).performClick();
        waitUntil("the refresh", () -> !adapter.quickPopup.isShowing());
        assertEquals("17.90", publisher.get("xsmoney").getAsString());
        assertEquals(Arrays.asList(id(task), id(newer)), lobby("1"));
    }

    @Test
    public void aShortBalanceBuysNothing() {
        // 1.00 does not cover the default top placement price, so the purchase is refused.
        publisher.addProperty("xsmoney", "1.00");
        MyIssueListAdapter.ViewHolder row = myTaskRow();
        row.tvZD.performClick();
        waitUntil("the top placement prices", () -> adapter.quickPopup != null && adapter.quickPopup.isShowing());
        adapter.quickPopup.findViewById(R.id.submit_zd).performClick();
        waitUntil("the refusal", () -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the popup stays open, nothing is charged and zhiding stays "0".
        assertTrue(adapter.quickPopup.isShowing());
        assertEquals("1.00", publisher.get("xsmoney").getAsString());
        assertEquals("0", task.get("zhiding").getAsString());
    }

    /**
     * Both network steps are tried with the backend down: loading the prices and buying. Each
     * failure must still hide the loading dialog.
     */
    @Test
    public void placementTriesWithoutNetworkLeaveNoSpinner() throws Exception {
        MyIssueListAdapter.ViewHolder row = myTaskRow();
        AppDriver.withBackendDown(() -> {
            row.tvZD.performClick();
            AppDriver.waitForFailure();
        });
        assertFalse(adapter.loadingDialog.isShowing());

        row.tvZD.performClick();
        waitUntil("the top placement prices", () -> adapter.quickPopup != null && adapter.quickPopup.isShowing());
        AppDriver.withBackendDown(() -> {
            adapter.quickPopup.findViewById(R.id.submit_zd).performClick();
            AppDriver.waitForFailure();
        });
        assertFalse(adapter.loadingDialog.isShowing());
        assertEquals("0", task.get("zhiding").getAsString());
    }

    @Test
    public void aDailyScheduleIsSetThroughThePickersAndSwitchedOn() {
        ActivityController<AutoRefreshActivity> list = autoRefresh();
        tap(list.get().rlAdd);
        AutoRefreshDetailActivity detail = AppDriver.follow(list.get(), AutoRefreshDetailActivity.class).get();
        detail.etRefreshName.setText("早晚刷新");
        // rbRefresh is the daily kind, whose picker has two wheels (hour and minute). The one-time
        // kind below has five.
        tap(detail.rbRefresh);
        tap(detail.llRefreshStart);
        pickTime(8, 0);
        tap(detail.llRefreshEnd);
        pickTime(20, 30);
        tap(detail.llRefreshFrequency);
        // The fifth interval in the list is stored as 3600.
        tap(listItem(4));
        tap(detail.tvConfirm);
        waitUntil("the schedule saved", detail::isFinishing);

        JsonObject schedule = store.refreshSchedules.get(0);
        // Only the endings are checked, because the daily times are stored with a date part in
        // front.
        assertTrue(schedule.get("begintime").getAsString().endsWith(" 08:00"));
        assertTrue(schedule.get("endtime").getAsString().endsWith(" 20:30"));
        assertEquals("3600", schedule.get("interval").getAsString());
        // Pausing and resuming makes the list reload, which shows the saved schedule.
        list.pause().resume();
        waitUntil("the schedule listed", () -> list.get().adapter.getData().size() == 1);
        View row = row(list.get().recyclerView, 0);
        assertEquals("每天 08:00 - 20:30", text(row, R.id.tv_refresh_time));
        // A new schedule starts switched off. Switching it on asks for confirmation first, so the
        // dialog's submit is tapped.
        assertEquals("已关闭", text(row, R.id.tv_refresh_switch));
        tap(row.findViewById(R.id.tv_refresh_switch));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit));
        waitUntil("the schedule on", () -> "已开启".equals(text(row(list.get().recyclerView, 0), R.id.tv_refresh_switch)));
        assertEquals("1", schedule.get("state").getAsString());
    }

    @Test
    public void theLogShowsEachRefreshDueAndWhyItFailed() {
        // Trace: the schedule began an hour ago with a 20-minute interval and lastrun just before
        // it began, so runs fall due at 0, 20, 40 and 60 minutes, which makes four. At the 0.10
        // refresh price, 0.25 pays for two and leaves 0.05, so the later runs fail.
        publisher.addProperty("xsmoney", "0.25");
        LocalDateTime begin = LocalDateTime.now().minusHours(1);
        JsonObject schedule = schedule(begin, begin.plusHours(2));
        schedule.addProperty("lastrun", begin.minusMinutes(1).format(TIME));
        ActivityController<AutoRefreshActivity> list = autoRefresh();
        waitUntil("the schedule listed", () -> list.get().adapter.getData().size() == 1);
        tap(row(list.get().recyclerView, 0));
        AutoRefreshDetailActivity detail = AppDriver.follow(list.get(), AutoRefreshDetailActivity.class).get();
        // interval 1200 seconds is shown as 20 minutes.
        assertEquals("20分钟", detail.tvRefreshFrequency.getText().toString());
        tap(detail.llRefreshRecord);
        AutoRefreshlogActivity log = AppDriver.follow(detail, AutoRefreshlogActivity.class).get();

        RecyclerView runs = log.findViewById(R.id.recyclerView);
        waitUntil("the four runs due", () -> runs.getAdapter().getItemCount() == 4);
        // The log lists newest first, so row 0 is a failed run and row 3 is the first, successful
        // one.
        assertEquals("刷新失败", text(row(runs, 0), R.id.tv_log_state));
        assertEquals("刷新成功", text(row(runs, 3), R.id.tv_log_state));
        assertEquals("0.05", publisher.get("xsmoney").getAsString());
        tap(row(runs, 0).findViewById(R.id.ll_log_item));
        // Tapping a failed run opens a dialog with the reason recorded for it.
        assertEquals("余额不足，请先充值", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_content));
    }

    @Test
    public void aScheduleIsSwitchedOffChangedAndDeleted() {
        // Beginning an hour from now, the schedule has no run due during the test.
        LocalDateTime begin = LocalDateTime.now().plusHours(1);
        JsonObject schedule = schedule(begin, begin.plusHours(2));
        ActivityController<AutoRefreshActivity> list = autoRefresh();
        waitUntil("the schedule listed", () -> list.get().adapter.getData().size() == 1);
        // Switching off happens without the confirmation dialog that switching on needs.
        tap(row(list.get().recyclerView, 0).findViewById(R.id.tv_refresh_switch));
        waitUntil("the schedule off", () -> "已关闭".equals(text(row(list.get().recyclerView, 0), R.id.tv_refresh_switch)));
        assertEquals("0", schedule.get("state").getAsString());

        tap(row(list.get().recyclerView, 0));
        AutoRefreshDetailActivity detail = AppDriver.follow(list.get(), AutoRefreshDetailActivity.class).get();
        detail.etRefreshName.setText("午间刷新");
        tap(detail.tvConfirm);
        waitUntil("the change saved", detail::isFinishing);
        assertEquals("午间刷新", schedule.get("name").getAsString());
        // Saving only a new name keeps the begin time the schedule already had.
        assertEquals(begin.format(MINUTE), schedule.get("begintime").getAsString());

        list.pause().resume();
        waitUntil("the new name", () -> "午间刷新".equals(text(row(list.get().recyclerView, 0), R.id.tv_refresh_name)));
        // A long press opens the delete dialog instead of the detail screen, so no activity has
        // been started.
        pressAndHold(row(list.get().recyclerView, 0));
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit));
        waitUntil("the schedule gone", () -> list.get().adapter.getData().isEmpty());
        assertTrue(store.refreshSchedules.isEmpty());
    }

    @Test
    public void aOneTimeRefreshMayBeginOnADayWithinTheComingYear() {
        ActivityController<AutoRefreshActivity> list = autoRefresh();
        tap(list.get().rlAdd);
        AutoRefreshDetailActivity detail = AppDriver.follow(list.get(), AutoRefreshDetailActivity.class).get();
        tap(detail.rbRefresh1);
        tap(detail.llRefreshStart);
        // Forty days ahead falls within the coming year. The picker's wheels are year, month, day,
        // hour and minute in that order.
        LocalDateTime day = LocalDateTime.now().plusDays(40).withHour(9).withMinute(30);
        pickTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 9, 30);
        assertEquals(day.format(MINUTE), detail.tvRefreshStart.getText().toString());
    }

    @Test
    public void aScheduleWantsItsNameAndAnEndAfterItsBeginning() {
        ActivityController<AutoRefreshActivity> list = autoRefresh();
        // tvRefresh opens an empty detail screen, like rlAdd.
        tap(list.get().tvRefresh);
        AutoRefreshDetailActivity detail = AppDriver.follow(list.get(), AutoRefreshDetailActivity.class).get();
        tap(detail.tvConfirm);
        // The name is checked before anything else, so confirming an empty form stops there.
        assertEquals("请输入自动刷新的名称！", ShadowToast.getTextOfLatestToast());
        tap(detail.rbRefresh);
        tap(detail.llRefreshStart);
        pickTime(20, 0);
        tap(detail.llRefreshEnd);
        pickTime(8, 0);
        // An end before the begin is refused at once and the end field is left empty.
        assertEquals("结束时间不能早于开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("", detail.tvRefreshEnd.getText().toString());
    }

    /** The active task as RewardActivity's 悬赏中 tab lists it, once both loads its selection sends (myfabu) have answered. */
    private MyIssueListAdapter.ViewHolder myTaskRow() {
        // viewpager page 1 and fragments index 1 are the same tab.
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        reward.viewpager.setCurrentItem(1);
        RewardFragment active = (RewardFragment) reward.fragments.get(1);
        settle();
        adapter = active.issueAdapter;
        // Returns the holder of the first laid-out row, which is the only task the publisher has.
        return (MyIssueListAdapter.ViewHolder) active.rvMsgListList.getChildViewHolder(row(active.rvMsgListList, 0));
    }

    /** The task ids of the lobby's list in the given order, as the backend answers index2data. */
    private static List<String> lobby(String order) throws Exception {
        // Posts the form straight to the backend, so the order checked is the backend's, not any
        // the app applies. pagesize 50 covers every task a test creates.
        HttpURLConnection post = (HttpURLConnection) new URL(BackendServer.shared().baseUrl() + "index.php/index/app/index2data").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("pageindex=0&pagesize=50&type=0&classid=&order=" + order).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> ids = new ArrayList<>();
        // Task ids are taken from data.renwu in the order the backend returned them.
        for (JsonElement row : answer.getAsJsonObject("data").getAsJsonArray("renwu")) {
            ids.add(row.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private static String id(JsonObject object) {
        return object.get("id").getAsString();
    }

    /** A row of the list dialog shown last (hours, refresh interval). */
    private static View listItem(int position) {
        // Reads the dialog's recycler_time list through row, so position counts laid-out rows.
        return row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_time), position);
    }

    private ActivityController<AutoRefreshActivity> autoRefresh() {
        // rid is the task's id, so the screen lists and creates schedules for that task.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoRefreshActivity.class).putExtra("rid", id(task));
        return Robolectric.buildActivity(AutoRefreshActivity.class, intent).setup();
    }

    /** A switched-on schedule of the task, refreshing it every 20 minutes once between the times. */
    private JsonObject schedule(LocalDateTime begin, LocalDateTime end) {
        JsonObject schedule = new JsonObject();
        // Written straight into the store without the app, with the fields the list and detail
        // screens read.
        schedule.addProperty("id", store.nextId());
        schedule.addProperty("uid", id(publisher));
        schedule.addProperty("rid", id(task));
        schedule.addProperty("name", "整点刷新");
        schedule.addProperty("isrepeat", "0");
        schedule.addProperty("begintime", begin.format(MINUTE));
        schedule.addProperty("endtime", end.format(MINUTE));
        // 1200 seconds makes the 20-minute interval named in the comment above.
        schedule.addProperty("interval", "1200");
        schedule.addProperty("state", "1");
        // lastrun is now, so no run is due unless a test moves it back, as the log test does.
        schedule.addProperty("lastrun", LocalDateTime.now().format(TIME));
        store.refreshSchedules.add(schedule);
        return schedule;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void pressAndHold(View view) {
        // Both events share the same down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second passes the long-press timeout before the finger lifts. The later 100 ms let
        // the queued callbacks run.
        AppDriver.advance(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.advance(Duration.ofMillis(100));
    }

    /** Turns the wheels of the time picker shown last to these values, from the first wheel on, and confirms. */
    private static void pickTime(int... values) {
        // Wheels take values in the order collect finds them, which is depth-first. Passing fewer
        // values than there are wheels throws ArrayIndexOutOfBoundsException.
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) view;
                int value = values[wheel++];
                int old = picker.getValue();
                picker.setValue(value);
                // setValue does not call the change listener, so the listener the dialog set is
                // called by hand with the old and new values, as a user's scroll would.
                shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
            }
        }
        for (View view : views) {
            // Taps every TextView whose text is 确定, which confirms the picker dialog.
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        // Does not descend into a NumberPicker, so each wheel is collected once and its inner
        // views are not.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
