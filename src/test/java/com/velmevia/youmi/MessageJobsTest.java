/*
 * Exercises the message features against a fresh in-process backend for each test. It covers
 * unread dots in the message centre, consultation and report chats, chat members, reports filed by
 * a worker and their outcome, and the system message list. setUp builds one publisher, one worker,
 * a task of the publisher and an order of the worker on it; the tests then log in as either party,
 * open activities through Robolectric and check screens against the Store's JSON lists. Helpers
 * cover the repeated steps: openChat logs in and waits for the chat, send waits for its list to
 * grow, fileReport rejects the order and submits a report, and row lets layout run before fetching
 * a holder.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.follow;
import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.ChatActivity;
import com.velmevia.youmi.activity.ChatMemberActivity;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.MessageListActivity;
import com.velmevia.youmi.activity.MyMessageCenter;
import com.velmevia.youmi.activity.MyMessageListActivity;
import com.velmevia.youmi.activity.OpinionActivity;
import com.velmevia.youmi.activity.ReportActivity;
import com.velmevia.youmi.activity.SafeguardListActivity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.activity.VerifiedDetailActivity;
import com.velmevia.youmi.adapter.ChatMemberAdapter;
import com.velmevia.youmi.adapter.MessageListAdapter;
import com.velmevia.youmi.adapter.MyMessageListAdapter;
import com.velmevia.youmi.adapter.ReportListAdapter;
import com.velmevia.youmi.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;

import backend.Store;

/** Message jobs: unread dots, conversations and chat, reports and their outcome, system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /** A picked picture's bytes. */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /**
     * Replaced in setUp before every test, so no record carries over from one test to the next.
     */
    private Store store;
    private JsonObject publisher;
    private JsonObject worker;
    private JsonObject task;
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        store = AppDriver.freshBackend().store;
        publisher = store.newUser("13800000001", "123456");
        worker = store.newUser("13800000002", "123456");
        // The task is in state "1", priced 2.00 with 10 copies; the order links the worker to it,
        // the business link a chat needs between two users.
        task = store.newTask(id(publisher), "1", "下载注册", "2.00", 10);
        order = store.newOrder(task, id(worker));
    }

    @Test
    public void unreadDotsLeadToTheConversationAndReadingClearsThem() {
        // The publisher writes in the consultation chat (type "0"), leaving the worker one unread
        // message.
        send(openChat(publisher, "0"), "请按步骤截图");
        AppDriver.loggedIn(worker);
        ActivityController<MyMessageCenter> centre = Robolectric.buildActivity(MyMessageCenter.class).setup();
        waitUntil("the consultation dot", () -> centre.get().tvChatNewFlag.getVisibility() == View.VISIBLE);
        // Only the consultation is unread, so the report dot stays hidden.
        assertEquals(View.GONE, centre.get().tvJubaoNewFlag.getVisibility());

        centre.get().llChatTask.performClick();
        MyMessageListActivity list = follow(centre.get(), MyMessageListActivity.class).get();
        waitUntil("the conversations", () -> list.adapter != null);
        MyMessageListAdapter.ViewHolder row = row(list.rvMsgListList, 0);
        assertEquals(publisher.get("username").getAsString(), row.tvGroupName.getText().toString());
        assertEquals("请按步骤截图", row.tvLastMessage.getText().toString());
        assertEquals(View.VISIBLE, row.tvGroupNewMsgFlag.getVisibility());

        row.itemView.performClick();
        // The conversation opens for a result; handing the chat's result back to the list is what
        // clears that row's dot.
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started.intent).setup().get();
        waitUntil("the chat", () -> chat.adapter != null);
        chat.onBackPressed();
        // The chat was built by the test rather than launched by the list, so its result is passed
        // to the list by hand.
        shadowOf(list).receiveResult(started.intent, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        assertEquals(View.GONE, ((MyMessageListAdapter.ViewHolder) row(list.rvMsgListList, 0)).tvGroupNewMsgFlag.getVisibility());
        centre.pause().resume();
        // The centre's dot clears only once it is resumed and reloads.
        waitUntil("the dot cleared", () -> centre.get().tvChatNewFlag.getVisibility() == View.GONE);
    }

    @Test
    public void chatShowsTipsLoadsOlderPagesAndSendsTextAndPicture() throws Exception {
        ChatActivity publisherChat = openChat(publisher, "0");
        // Eleven messages, one more than the chat loads at first.
        for (int i = 1; i <= 11; i++) {
            send(publisherChat, "消息" + i);
        }
        ChatActivity chat = openChat(worker, "0");
        // The first page holds the newest ten with the oldest at the top: index 9 is 消息11 and 消息1
        // is not loaded yet.
        assertEquals(10, chat.adapter.getItemCount());
        assertEquals("消息11", chat.adapter.getMessages().get(9).getText());
        assertTrue(chat.tipsView.getText().toString().contains("\n"));

        // A pull while the backend is down fails; the next pull must still fetch the older page,
        // putting 消息1 at index 0 and the count at 11.
        AppDriver.withBackendDown(() -> {
            pullDown(chat.refreshLayoutWork);
            AppDriver.waitForFailure();
        });
        pullDown(chat.refreshLayoutWork);
        waitUntil("the older page", () -> chat.adapter.getItemCount() == 11);
        assertEquals("消息1", chat.adapter.getMessages().get(0).getText());
        send(chat, "已经提交了");
        // A sent message is appended: 11 + 1 = 12.
        assertEquals(12, chat.adapter.getItemCount());

        chat.btnChoosePicture.performClick();
        // pickPicture answers the picker the button opened; the upload then sends a picture
        // message, the 13th item.
        AppDriver.pickPicture(chat, JPEG);
        waitUntil("the picture", () -> chat.adapter.getItemCount() == 13);
        String image = chat.adapter.getMessages().get(12).getImage();
        assertTrue(image.endsWith(".jpg"));
        // The last stored message carries the same image path the chat shows, with the worker's id
        // as sender.
        JsonObject stored = store.messages.get(store.messages.size() - 1);
        assertEquals(image, stored.get("image").getAsString());
        assertEquals(id(worker), stored.get("uid").getAsString());
    }

    /** My conversations and my reports load again a page that failed. */
    @Test
    public void conversationsAndReportsLoadAgainAPageThatFailed() throws Exception {
        send(openChat(publisher, "0"), "请按步骤截图");
        fileReport("审核理由不成立");
        // Ten copies each make 11 conversations and 11 reports: a first page of 10 and a second
        // page of 1.
        for (int i = 0; i < 10; i++) {
            for (java.util.List<JsonObject> rows : java.util.Arrays.asList(store.conversations, store.reports)) {
                // deepCopy keeps the copy from sharing nested objects with the original; only its
                // id is changed.
                JsonObject copy = rows.get(0).deepCopy();
                copy.addProperty("id", store.nextId());
                rows.add(copy);
            }
        }
        MyMessageListActivity chats = Robolectric.buildActivity(MyMessageListActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        waitUntil("the first conversations", () -> chats.adapter != null && chats.adapter.getItemCount() == 10);
        SafeguardListActivity reports = Robolectric.buildActivity(SafeguardListActivity.class).setup().get();
        waitUntil("the first reports", () -> reports.adapter != null && reports.adapter.getItemCount() == 10);

        // The clock moves 100 ms before each load-more, which fails once and is then tried again
        // by the list.
        AppDriver.advance(Duration.ofMillis(100));
        AppDriver.loadMoreAfterAFailedTry(chats.rvMsgListList);
        waitUntil("the second page of conversations", () -> chats.adapter.getItemCount() == 11);
        AppDriver.advance(Duration.ofMillis(100));
        AppDriver.loadMoreAfterAFailedTry(reports.rvMsgListList);
        waitUntil("the second page of reports", () -> reports.adapter.getItemCount() == 11);
    }

    @Test
    public void chatMembersShowNamesRolesAndUids() {
        ChatActivity chat = openChat(worker, "0");
        chat.flChatMember.performClick();
        ChatMemberActivity members = follow(chat, ChatMemberActivity.class).get();

        // The members list puts the worker first as 接单人 and the publisher second as 悬赏主.
        ChatMemberAdapter.ViewHolder first = row(members.rvMsgListList, 0);
        ChatMemberAdapter.ViewHolder second = row(members.rvMsgListList, 1);
        assertEquals(worker.get("username").getAsString(), first.tvUserName.getText().toString());
        assertEquals("接单人", first.tvUserType.getText().toString());
        // The UID line shows displayid, not the store id.
        assertEquals("UID：" + worker.get("displayid").getAsString(), first.tvUserUid.getText().toString());
        assertEquals("悬赏主", second.tvUserType.getText().toString());
    }

    @Test
    public void theReporterWithdrawsTheReportFromItsChat() {
        fileReport("审核理由不成立");
        ChatActivity chat = openChat(worker, "1");
        // The reporter's own pending report shows the withdraw button.
        assertEquals(View.VISIBLE, chat.tvJubaoCancel.getVisibility());

        chat.tvJubaoCancel.performClick();
        // The dialog's submit sends the withdrawal; the chat then holds the report plus the
        // withdrawal notice, and the report's state becomes "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
        waitUntil("the withdrawal", () -> chat.adapter.getItemCount() == 2);
        assertEquals("我已撤销举报", chat.adapter.getMessages().get(1).getText());
        assertEquals("2", store.reports.get(0).get("state").getAsString());
    }

    @Test
    public void onlyThePendingReportOfTheReporterCanBeWithdrawn() {
        fileReport("审核理由不成立");
        // The reported publisher, opening the same report as type "2", gets no withdraw button.
        assertEquals(View.GONE, openChat(publisher, "2").tvJubaoCancel.getVisibility());

        // State "1" marks the report handled, so the server refuses the withdrawal the worker's
        // tap asks for.
        store.reports.get(0).addProperty("state", "1");
        ChatActivity chat = openChat(worker, "1");
        chat.tvJubaoCancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
        waitUntil("the refusal", () -> "该举报已处理，无法撤销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void taskDetailOpensTheSubmissionForThePublisherAndTheTaskForTheWorker() {
        // State "2" travels to the submission screen as the "state" extra, with the order id as
        // jid and a flag saying the chat opened it.
        order.addProperty("state", "2");
        ChatActivity chat = openChat(publisher, "0");
        chat.tvTaskDetail.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(VerifiedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("state"));
        assertEquals(id(order), next.getStringExtra("jid"));
        assertTrue(next.getBooleanExtra("fromChatActivity", false));

        // The worker's tap opens the task itself, by task id.
        ChatActivity workerChat = openChat(worker, "0");
        workerChat.tvTaskDetail.performClick();
        next = shadowOf(workerChat).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id(task), next.getStringExtra("id"));
    }

    @Test
    public void reportsListTheirDescriptionAndOpenThePlatformsDecision() {
        fileReport("审核理由不成立");
        SafeguardListActivity list = Robolectric.buildActivity(SafeguardListActivity.class).setup().get();
        waitUntil("my reports", () -> list.adapter != null);
        ReportListAdapter.ViewHolder row = row(list.rvMsgListList, 0);
        assertEquals("审核理由不成立", row.tvContent.getText().toString());
        list.tvWbjb.performClick();
        // Switching to reports against the worker shows none; switching back to the worker's own
        // brings the one report.
        waitUntil("reports against me", () -> list.adapter.getItemCount() == 0);
        list.tvWdjb.performClick();
        waitUntil("my reports again", () -> list.adapter.getItemCount() == 1);

        row = row(list.rvMsgListList, 0);
        row.itemView.performClick();
        ActivityController<OpinionActivity> opinion = follow(list, OpinionActivity.class);
        waitUntil("the report", () -> opinion.get().tvMiaoshu.getText().length() > 0);
        // With no decision yet the waiting text shows, and the picture block is hidden because
        // fileReport sends no picture.
        assertEquals("待官方核实处理！", opinion.get().tvYijian.getText().toString());
        assertEquals(View.GONE, opinion.get().llJubaoPicture.getVisibility());

        // Writing yijian into the stored report and resuming shows that the reload picks up the
        // platform's decision.
        store.reports.get(0).addProperty("yijian", "经核实，审核无误");
        opinion.pause().resume();
        waitUntil("the decision", () -> "经核实，审核无误".equals(opinion.get().tvYijian.getText().toString()));
    }

    @Test
    public void systemMessagesListMoneyAndTaskEventsAndNotices() {
        // Crediting 2.00 records a money event for the worker, who also holds the order from
        // setUp.
        store.credit(worker, "money", new BigDecimal("2.00"), 1, "任务收入");
        AppDriver.loggedIn(worker);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 3 of MainActivity's fragments is the MessageFragment; its views exist only once the
        // tab has been created, hence the wait.
        MessageFragment fragment = (MessageFragment) main.fragments.get(3);
        waitUntil("the discover tab", () -> fragment.llMsgCenter != null);

        fragment.llMsgCenter.performClick();
        MessageListActivity all = follow(main, MessageListActivity.class).get();
        waitUntil("the messages", () -> all.adapter != null);
        // Three rows: two order messages, the first of them multi-line, then the seeded notice
        // with its content and addtime as stored.
        assertEquals(3, all.adapter.getItemCount());
        assertEquals("接单消息", title(all, 0));
        assertTrue(((MessageListAdapter.ViewHolder) row(all.rvMessageList, 0)).tvContent.getText().toString().contains("\n"));
        assertEquals("接单消息", title(all, 1));
        JsonObject notice = store.content.getAsJsonArray("gonggao").get(0).getAsJsonObject();
        assertEquals(notice.get("title").getAsString(), title(all, 2));
        MessageListAdapter.ViewHolder noticeRow = row(all.rvMessageList, 2);
        assertEquals("请遵守发布规则与接单规则，违规账号将被列入平台黑名单。", noticeRow.tvContent.getText().toString());
        assertEquals(notice.get("addtime").getAsString(), noticeRow.tvTime.getText().toString());

        // The board entry opens MessageListActivity again, this time listing only the notice under
        // the title 系统公告.
        fragment.llSystemBoard.performClick();
        MessageListActivity notices = follow(main, MessageListActivity.class).get();
        waitUntil("the notices", () -> notices.adapter != null);
        assertEquals(1, notices.adapter.getItemCount());
        assertEquals("系统公告", notices.tvTitle.getText().toString());
    }

    /** A notice without text shows none, also in a row the list recycles from a notice with text. */
    @Test
    public void aNoticeWithoutTextShowsNoneInARecycledRow() {
        // A notice with a title and a time but no content key.
        JsonObject untold = new JsonObject();
        untold.addProperty("id", "99");
        untold.addProperty("title", "活动预告");
        untold.addProperty("addtime", "2099-01-01 00:00:00");
        store.content.getAsJsonArray("gonggao").add(untold);
        MessageListActivity notices = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", "notice")).setup().get();
        waitUntil("the notices", () -> notices.adapter != null);
        // The row at 1 is the seeded notice with text; the new notice sorts ahead of it at 0.
        MessageListAdapter.ViewHolder told = row(notices.rvMessageList, 1);
        assertTrue(told.tvContent.getText().length() > 0);

        // Binding the text-bearing holder to position 0 mimics recycling; the old content must be
        // cleared, not left behind.
        notices.adapter.onBindViewHolder(told, 0);
        assertEquals("活动预告", told.tvTitle.getText().toString());
        assertEquals("", told.tvContent.getText().toString());
    }

    @Test
    public void theMessageCentreWantsALogIn() {
        // No loggedIn call here, so the message centre entry leads to LoginActivity instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment fragment = (MessageFragment) main.fragments.get(3);
        waitUntil("the discover tab", () -> fragment.llMsgCenter != null);
        fragment.llMsgCenter.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRejectedWorkerReportsThePublisherWithAPicture() throws Exception {
        order.addProperty("state", "4");
        ReportActivity report = reportScreen();
        // The add-picture callback opens the picker; pickPicture answers it, and the upload result
        // lands in uploadBean.
        report.addPicClickListener.onAddPicClick();
        AppDriver.pickPicture(report, JPEG);
        waitUntil("the upload", () -> report.uploadBean != null);
        report.etContent.setText("审核理由不成立");
        report.btnSubmit.performClick();
        waitUntil("the report sent", report::isFinishing);

        JsonObject stored = store.reports.get(0);
        // The stored report names the publisher as buid, the order as jid and the uploaded path as
        // image; the publisher's centre then shows the dot for reports against them.
        assertEquals(id(publisher), stored.get("buid").getAsString());
        assertEquals(id(order), stored.get("jid").getAsString());
        assertEquals(report.uploadBean.getData(), stored.get("image").getAsString());
        AppDriver.loggedIn(publisher);
        MyMessageCenter centre = Robolectric.buildActivity(MyMessageCenter.class).setup().get();
        waitUntil("the report-against-me dot", () -> centre.tvBjubaoNewFlag.getVisibility() == View.VISIBLE);
    }

    @Test
    public void reportsWantADescriptionARejectedOrderAndNoPendingReport() {
        ReportActivity report = reportScreen();
        // An empty description is refused with the field's hint as the toast.
        report.btnSubmit.performClick();
        assertEquals(report.etContent.getHint().toString(), ShadowToast.getTextOfLatestToast());
        report.etContent.setText("审核理由不成立");
        // The order from setUp has not been rejected, so the report is refused.
        report.btnSubmit.performClick();
        waitUntil("the refusal", () -> "只有未通过的订单可以举报".equals(ShadowToast.getTextOfLatestToast()));

        // fileReport rejects the order and files a report from a second screen; the first screen's
        // retry is then refused as a duplicate, and the store still holds one report.
        fileReport("审核理由不成立");
        report.btnSubmit.performClick();
        waitUntil("the second refusal", () -> "您已举报过该订单，请等待平台处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.reports.size());
    }

    @Test
    public void chatsAreOnlyBetweenTheOrdersPartiesAndMessagesWantText() {
        JsonObject stranger = store.newUser("13800000003", "123456");
        AppDriver.loggedIn(stranger);
        Robolectric.buildActivity(ChatActivity.class, chatIntent("0")).setup();
        // A user with no order on the task is refused, and no conversation is stored.
        waitUntil("the refusal", () -> "没有业务往来，无法发起会话".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.conversations.isEmpty());

        ChatActivity chat = openChat(worker, "0");
        // Sending with an empty field is refused with a toast, and nothing reaches the store.
        chat.btnSendMessage.performClick();
        assertEquals("请输入文字消息", ShadowToast.getTextOfLatestToast());
        assertTrue(store.messages.isEmpty());
    }

    private ChatActivity openChat(JsonObject as, String type) {
        // Logs in first, because the chat loads as whoever is logged in; returns only once the
        // adapter exists, so callers can read it at once.
        AppDriver.loggedIn(as);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(type)).setup().get();
        waitUntil("the chat", () -> chat.adapter != null);
        return chat;
    }

    private Intent chatIntent(String type) {
        // Every chat here concerns the one order and task from setUp; only the type extra varies.
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("jid", id(order)).putExtra("fid", id(task)).putExtra("type", type);
    }

    private static void send(ChatActivity chat, String text) {
        // Waits for the count to pass its value before the tap, so the caller sees the sent
        // message in the list.
        int before = chat.adapter.getItemCount();
        chat.etTextMessage.setText(text);
        chat.btnSendMessage.performClick();
        waitUntil("the message sent", () -> chat.adapter.getItemCount() > before);
    }

    /** The report screen as the worker's order list opens it. */
    private ReportActivity reportScreen() {
        // Logs in as the worker, then passes the extras the order list would: the publisher as
        // fuid, the task as rid and the order as jid.
        AppDriver.loggedIn(worker);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("utype", "2").putExtra("fuid", id(publisher)).putExtra("ftype", "1")
                .putExtra("rid", id(task)).putExtra("jid", id(order));
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private void fileReport(String text) {
        // Only rejected orders can be reported, so the order goes to state "4" first; the helper
        // returns once the screen finishes after a successful submit.
        order.addProperty("state", "4");
        ReportActivity report = reportScreen();
        report.etContent.setText(text);
        report.btnSubmit.performClick();
        waitUntil("the report sent", report::isFinishing);
    }

    /** Pulls the list down as a finger would (the layout calls its refresh listener). */
    private static void pullDown(SwipeRefreshLayout layout) {
        try {
            // The refresh listener sits in SwipeRefreshLayout's private mListener field, and
            // calling it runs the same refresh a real pull would. A missing field fails the test
            // with AssertionError; an unset listener throws NullPointerException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row on screen at a position, once the list has laid out. */
    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        // The 100 ms advance lets pending layout run; findViewHolderForAdapterPosition returns
        // null for a position not laid out, and the unchecked cast makes a wrong holder type fail
        // only where the caller uses it.
        AppDriver.advance(Duration.ofMillis(100));
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private static String title(MessageListActivity list, int position) {
        // Reads the title of the laid-out row at that position in the message list.
        TextView title = ((MessageListAdapter.ViewHolder) row(list.rvMessageList, position)).tvTitle;
        return title.getText().toString();
    }

    private static String id(JsonObject item) {
        // Store records keep their id under "id"; a record without one makes get return null and
        // getAsString throw.
        return item.get("id").getAsString();
    }
}
