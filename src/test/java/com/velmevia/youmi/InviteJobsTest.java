/*
 * Runs the invitation, commission, ad-slot and refresh-package screens under Robolectric against a
 * fresh backend, logged in as a user with one directly invited friend. Setup data is written
 * straight into the backend's `Store`, the screen is built, and the tests poll until the shown
 * rows, texts or store records match the expected figures. Several tests use the list helpers of
 * `SocialJobsTest` and the paging retry of `AppDriver`. The private helpers reproduce the result
 * round trip between the buy screen and the task picker, which Robolectric does not run on its
 * own. They also confirm the purchase popup and decode a saved QR image.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.tap;
import static com.velmevia.youmi.AppDriver.waitUntil;
import static com.velmevia.youmi.SocialJobsTest.id;
import static com.velmevia.youmi.SocialJobsTest.row;
import static com.velmevia.youmi.SocialJobsTest.rows;
import static com.velmevia.youmi.SocialJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velmevia.youmi.activity.BuyRecommendTaskActivity;
import com.velmevia.youmi.activity.BuyRecommendTopActivity;
import com.velmevia.youmi.activity.InviteActivity;
import com.velmevia.youmi.activity.InviteImageActivity;
import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.MeTopActivity;
import com.velmevia.youmi.activity.RefreshPackageActivity;
import com.velmevia.youmi.activity.RoyaltiesListActivity;
import com.velmevia.youmi.activity.SumFriendListActivity;
import com.velmevia.youmi.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;

import backend.Store;

/** J60–J66: invitations, commissions, home page ad slots (a bought one shows on Home), refresh packages. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    /**
     * The fresh backend's store; tests change balances, parents and tasks on it, and the server
     * answers from the same objects.
     */
    private Store store;
    private JsonObject me;
    private JsonObject friend;

    @Before
    public void setUp() throws Exception {
        store = AppDriver.freshBackend().store;
        me = store.newUser("13800000001", "secret1");
        friend = store.newUser("13800000002", "secret2");
        // Makes `friend` a first-level invitee of `me`; tests add second-level users by pointing
        // `parent` at `friend`.
        friend.addProperty("parent", id(me));
        AppDriver.loggedIn(me);
    }

    @Test
    public void theInvitePageShowsMyFiguresAndSharesMyLink() {
        store.newUser("13800000003", "secret3").addProperty("parent", id(me));
        // The friend earns 12.00 from a task; the page shows 1.20 as my earnings, which is 10%,
        // the same figure as the max profit.
        store.credit(friend, "money", new BigDecimal("12.00"), 1, "任务收入");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();

        // `shareUrl` is set when the invite data arrives, so it marks the moment every figure is
        // filled in.
        waitUntil("the figures", () -> invite.shareUrl != null);
        assertEquals("1.20", invite.tvBytc.getText().toString());
        // Two friends: the one from `setUp` and the one added above, both with `me` as parent.
        assertEquals("2", invite.tvLjhy.getText().toString());
        assertEquals("10%", invite.tvMaxProfit.getText().toString());
        assertEquals("2级", invite.tvInviteLevel.getText().toString());
        assertTrue(invite.tvInviteRules.getText().toString().startsWith("1. 好友通过你的邀请链接注册"));

        invite.tvInviteShareButton.performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent; its text must end with the register link
        // carrying my uid.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("index.php/index/index/register?uid=" + id(me)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePosterCarriesTheLinkAsAQrCodeAndIsSavedAndShared() throws Exception {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        waitUntil("the invite link", () -> invite.shareUrl != null);
        invite.tvInviteImageButton.performClick();
        InviteImageActivity poster = AppDriver.follow(invite, InviteImageActivity.class).get();

        assertEquals(me.get("invite").getAsString(), poster.tvInviteCode.getText().toString());
        assertEquals(me.get("username").getAsString(), poster.tvUserName.getText().toString());
        File dir = new File(Environment.getExternalStorageDirectory(), "youmi");
        // The QR images start with `qr_` in the `youmi` folder; the last one listed is decoded and
        // must hold the invite link.
        File[] qr = dir.listFiles((d, name) -> name.startsWith("qr_"));
        assertEquals(invite.shareUrl, decodeQr(qr[qr.length - 1]));

        poster.tvSaveImageButton.performClick();
        AppDriver.advance(Duration.ofMillis(100));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(poster.imagePath.endsWith(".png"));
        assertTrue(new File(poster.imagePath).length() > 0);
        // A second save of the same poster is refused with a different toast instead of writing
        // another file.
        poster.tvSaveImageButton.performClick();
        AppDriver.advance(Duration.ofMillis(100));
        assertEquals("请不要重复保存", ShadowToast.getTextOfLatestToast());

        poster.tvShareImageButton.performClick();
        AppDriver.advance(Duration.ofMillis(100));
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        // Sharing the poster attaches the image as a stream in the wrapped intent.
        assertNotNull(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void invitedFriendsOfTheFirstAndSecondLevel() {
        JsonObject second = store.newUser("13900001234", "pw");
        second.addProperty("parent", id(friend));
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.llLjhy.performClick();
        SumFriendListActivity friends = AppDriver.follow(invite, SumFriendListActivity.class).get();

        // First level only: `friend` is listed, but the second-level user is not.
        waitUntil("my friends", () -> rows(friends.rvMsgListList) == 1);
        assertEquals(friend.get("username").getAsString() + "(UID:" + friend.get("displayid").getAsString() + ")",
                text(friends.rvMsgListList, 0, R.id.tv_user_name));
        friends.tvTwoFriend.performClick();
        // The expected name ends in the last four digits of the second-level user's phone number,
        // and the phone row below shows that number masked in the middle.
        String name = "用户1234(UID:" + second.get("displayid").getAsString() + ")";
        waitUntil("their friends", () -> name.equals(text(friends.rvMsgListList, 0, R.id.tv_user_name)));
        assertEquals("手机号码：139****1234", text(friends.rvMsgListList, 0, R.id.tv_user_tel));
        assertEquals(1, rows(friends.rvMsgListList));
    }

    /** The next page is added at the end, also after a try that failed; coming back shows the first page afresh. */
    @Test
    public void theNextPageOfFriendsIsAddedAtTheEndOfTheList() throws Exception {
        // Eleven new friends plus `friend` from `setUp` make twelve rows, which a ten-row page
        // splits into ten and two.
        for (int i = 10; i < 21; i++) {
            store.newUser("139000000" + i, "pw").addProperty("parent", id(me));
        }
        ActivityController<SumFriendListActivity> screen = Robolectric.buildActivity(SumFriendListActivity.class).setup();
        SumFriendListActivity friends = screen.get();
        waitUntil("the first page", () -> rows(friends.rvMsgListList) == 10);

        AppDriver.loadMoreAfterAFailedTry(friends.rvMsgListList);
        waitUntil("the second page", () -> rows(friends.rvMsgListList) == 12);
        // `friend` is the oldest, so it lands last, at index 11, once the second page is added.
        assertEquals(friend.get("username").getAsString() + "(UID:" + friend.get("displayid").getAsString() + ")",
                text(friends.rvMsgListList, 11, R.id.tv_user_name));
        // Pausing and resuming reloads the list from the first page, so it shrinks back to ten
        // rows.
        screen.pause().resume();
        waitUntil("the first page again", () -> rows(friends.rvMsgListList) == 10);
    }

    @Test
    public void taskIncomePaysTheInvitersTheirCommissions() {
        JsonObject second = store.newUser("13900000001", "pw");
        second.addProperty("parent", id(friend));
        // The second-level user earns 10.00: the friend gets 1.00 (10%) and `me` gets 0.50 (5%) as
        // a second-level commission.
        store.credit(second, "money", new BigDecimal("10.00"), 1, "任务收入");
        // My own 10.00 task income plus the 0.50 commission gives the 10.50 checked below; my own
        // income adds no row to the commission list.
        store.credit(me, "money", new BigDecimal("10.00"), 1, "任务收入");

        RoyaltiesListActivity royalties = Robolectric.buildActivity(RoyaltiesListActivity.class).setup().get();

        waitUntil("my commissions", () -> rows(royalties.rvMsgListList) == 1);
        assertEquals(second.get("username").getAsString(), text(royalties.rvMsgListList, 0, R.id.tv_money_title));
        assertEquals("+0.50", text(royalties.rvMsgListList, 0, R.id.tv_money_amount));
        assertEquals("1.00", friend.get("money").getAsString());
        assertEquals("10.50", me.get("money").getAsString());
    }

    @Test
    public void noCommissionsYet() {
        RoyaltiesListActivity royalties = Robolectric.buildActivity(RoyaltiesListActivity.class).setup().get();

        // An empty answer shows the empty view and a "no more" toast.
        waitUntil("the answer", () -> royalties.LLEmpty.getVisibility() == View.VISIBLE);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeAdSlotIsBoughtForMyTaskAndThenShowsTaken() {
        // `xsmoney` is the reward balance the slot is paid from; 100.00 minus one day at 30.00
        // leaves the 70.00 checked later.
        me.addProperty("xsmoney", "100.00");
        JsonObject task = store.newTask(id(me), "1", "下载注册送礼", "2.00", 10);
        // State "3" here stands for a paused task; it must not be offered for promotion, nor must
        // the friend's task, which leaves one row in the picker.
        store.newTask(id(me), "1", "已暂停的任务", "2.00", 10).addProperty("state", "3");
        store.newTask(id(friend), "1", "别人的任务", "2.00", 10);
        MeTopActivity slots = Robolectric.buildActivity(MeTopActivity.class).setup().get();
        waitUntil("the schedule", () -> slots.adapter.getItemCount() == 4);
        assertEquals("首页广告位 1", text(slots.recyclerView, 0, R.id.tv_top_postion));
        assertEquals("30.00元/天", text(slots.recyclerView, 0, R.id.tv_top_price));
        assertTrue(slots.tv_advert_effect.getText().length() > 0);

        row(slots.recyclerView, 0).performClick();
        BuyRecommendTopActivity buy = AppDriver.follow(slots, BuyRecommendTopActivity.class).get();
        assertEquals("30.00元/天", buy.buyPrice.getText().toString());
        // Confirming with no task chosen is refused with a toast before any popup or request.
        tap(buy.buyConfirm);
        assertEquals("请选择要推广的任务！", ShadowToast.getTextOfLatestToast());
        BuyRecommendTaskActivity tasks = openTasks(buy);
        assertEquals(1, rows(tasks.rvMsgList));
        pick(buy, tasks, 0);
        assertEquals("下载注册送礼", buy.buyTask.getText().toString());
        confirm(buy);

        waitUntil("the purchase", () -> "购买成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(buy.isFinishing());
        assertEquals("70.00", me.get("xsmoney").getAsString());
        // The purchase record's `fid` points to the promoted task.
        assertEquals(id(task), store.adPurchases.get(0).get("fid").getAsString());
        MeTopActivity again = Robolectric.buildActivity(MeTopActivity.class).setup().get();
        // A new screen reloads the schedule; the first slot now shows as booked with the task's
        // title, and tapping it is refused.
        waitUntil("the slot taken", () -> again.adapter.getItemCount() == 4
                && text(again.recyclerView, 0, R.id.tv_top_state).startsWith("已预订：下载注册送礼"));
        row(again.recyclerView, 0).performClick();
        assertEquals("该广告位已被预订", ShadowToast.getTextOfLatestToast());

        HomeFragment home = (HomeFragment) Robolectric.buildActivity(MainActivity.class).setup().get().fragments.get(0);
        waitUntil("the bought task on Home", () -> home.recommendListAdapter.getItemCount() > 0);
        assertEquals("下载注册送礼", home.recommendListAdapter.getList().get(0).getTitle());
        // Setting the end time to now ends the purchase, so the next refresh of Home drops the
        // task.
        store.adPurchases.get(0).addProperty("endtime", Store.now());
        home.refreshLayout.autoRefresh();
        waitUntil("its day over", () -> home.recommendListAdapter.getItemCount() == 0);
    }

    @Test
    public void anAdSlotWantsTheBalanceAndAnActiveTaskOfMine() {
        // 10.00 is below the 20.00 slot price passed in the intent, so the first confirm is
        // refused for balance.
        me.addProperty("xsmoney", "10.00");
        JsonObject mine = store.newTask(id(me), "1", "我的任务", "2.00", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyRecommendTopActivity.class)
                .putExtra("postion", "2").putExtra("price", "20.00").putExtra("content", "");
        BuyRecommendTopActivity buy = Robolectric.buildActivity(BuyRecommendTopActivity.class, intent).setup().get();

        pick(buy, openTasks(buy), 0);
        confirm(buy);
        waitUntil("the refusal", () -> "悬赏余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // With the balance raised, the task is paused at the same time, so the second refusal
        // comes from the task check; neither attempt records a purchase or takes money.
        me.addProperty("xsmoney", "50.00");
        mine.addProperty("state", "3");
        confirm(buy);
        waitUntil("the refusal", () -> "只能推广自己进行中的任务".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.adPurchases.isEmpty());
        assertEquals("50.00", me.get("xsmoney").getAsString());
    }

    @Test
    public void myTasksToPromoteLoadAgainAPageThatFailed() throws Exception {
        // Eleven tasks: a page of ten, then one more once the failed load-more is retried.
        for (int i = 0; i < 11; i++) {
            store.newTask(id(me), "1", "我的任务" + i, "2.00", 10);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyRecommendTopActivity.class)
                .putExtra("postion", "2").putExtra("price", "20.00").putExtra("content", "");
        BuyRecommendTaskActivity tasks = openTasks(Robolectric.buildActivity(BuyRecommendTopActivity.class, intent).setup().get());
        assertEquals(10, rows(tasks.rvMsgList));

        AppDriver.loadMoreAfterAFailedTry(tasks.rvMsgList);
        waitUntil("the second page", () -> rows(tasks.rvMsgList) == 11);
    }

    @Test
    public void choosingARefreshPackageHighlightsItAlone() {
        RefreshPackageActivity packages = Robolectric.buildActivity(RefreshPackageActivity.class).setup().get();
        assertEquals(4, rows(packages.rvMsgList));
        assertEquals("20次", text(packages.rvMsgList, 2, R.id.tv_package_num));

        // Tapping 2, then 0, then 2 again checks that choosing moves the highlight, and that
        // re-choosing does not leave the other row active.
        row(packages.rvMsgList, 2).performClick();
        row(packages.rvMsgList, 0).performClick();
        row(packages.rvMsgList, 2).performClick();

        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2, packages.adapter.getDataList().get(i).isActive());
        }
        // The chosen row's count is drawn in the accent color.
        int accent = packages.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, ((TextView) row(packages.rvMsgList, 2).findViewById(R.id.tv_package_num)).getCurrentTextColor());
    }

    /** Opens the list of my tasks as the buy screen does, once it has loaded. */
    private static BuyRecommendTaskActivity openTasks(BuyRecommendTopActivity buy) {
        tap(buy.findViewById(R.id.buy_task_ll));
        // The buy screen starts the picker for a result; Robolectric only records that intent, so
        // the picker is built from it by hand.
        Intent request = shadowOf(buy).getNextStartedActivityForResult().intent;
        BuyRecommendTaskActivity tasks = Robolectric.buildActivity(BuyRecommendTaskActivity.class, request).setup().get();
        // The picker shows a loading dialog while its first page loads; once it is hidden, the
        // rows are ready.
        waitUntil("my tasks", () -> !tasks.loadingDialog.isShowing());
        return tasks;
    }

    /** Taps a row of the list; what it hands back reaches the buy screen. */
    private static void pick(BuyRecommendTopActivity buy, BuyRecommendTaskActivity tasks, int position) {
        row(tasks.rvMsgList, position).performClick();
        // Tapping a row sets the picker's result and finishes it.
        assertTrue(tasks.isFinishing());
        // Hands the picker's result code and intent to the buy screen, as the system would when
        // the picker closes.
        shadowOf(buy).receiveResult(new Intent(buy, BuyRecommendTaskActivity.class),
                shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
    }

    private static void confirm(BuyRecommendTopActivity buy) {
        tap(buy.buyConfirm);
        // The confirm popup must show the same price as the buy screen before the submit is
        // tapped.
        assertEquals(buy.price, ((TextView) buy.popup.findViewById(R.id.tv_money_sx)).getText().toString());
        buy.popup.findViewById(R.id.submit_sx).performClick();
    }

    private static String decodeQr(File file) throws Exception {
        // Reads the saved PNG back and turns its ARGB pixels into luminance for ZXing; `decode`
        // throws when no QR code is found, which fails the test.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
