/*
 * Tests profiles, follows, the fans and following lists, and the leaderboards by seeding
 * backend.Store directly and reading the activities' views. setUp creates two users but signs in
 * neither, so each test decides whether to log in; the follow-without-login test depends on this.
 * Rows are read through row, which forces the list to measure and lay out before returning a
 * holder. rows counts an adapter's items without the footer that SakuraRecycleView adds.
 * assertAFailedRefreshEnds pulls a list with the backend down, then checks that the refresh layout
 * has gone back to its idle state.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velmevia.youmi.activity.FriendListActivity;
import com.velmevia.youmi.activity.RankingActivity;
import com.velmevia.youmi.activity.UserDetailActivity;
import com.velmevia.youmi.fragment.FriendListFragment;
import com.velmevia.youmi.fragment.RankingListFragment;
import com.velmevia.youmi.fragment.UserDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import backend.Store;

/** J49–J52: profiles, follows, fans and following, leaderboards, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private Store store;
    private JsonObject me;
    private JsonObject publisher;

    @Before
    public void setUp() throws Exception {
        store = AppDriver.freshBackend().store;
        // Neither user is signed in here; tests that need a session call loggedIn themselves.
        me = store.newUser("13800000001", "secret1");
        publisher = store.newUser("13800000002", "secret2");
    }

    @Test
    public void aProfileShowsTheFiguresTasksAndFansTheBackendComputes() {
        // is_baozheng and the baozheng sum make the profile show tvIsbao and put 1000.00 in tvBzj.
        publisher.addProperty("is_baozheng", 1);
        publisher.addProperty("baozheng", "1000.00");
        JsonObject task = store.newTask(id(publisher), "1", "下载注册送礼", "2.00", 10);
        // A second task in state "0" lets the test check that the profile leaves it out: the task
        // list below holds only the first task.
        store.newTask(id(publisher), "1", "待审核的任务", "1.00", 10).addProperty("state", "0");
        JsonObject fan = store.newUser("13800000003", "secret3");
        // The fan's one passed order uses a copy of the listed task, so 10 copies leave 9 in the
        // row's 剩余数.
        store.newOrder(task, id(fan)).addProperty("state", "3");
        // The fan follows the publisher, which gives the fans tab its single row.
        follow(fan, publisher);
        AppDriver.loggedIn(me);

        UserDetailActivity profile = profileOf(publisher);

        assertEquals("UID:" + publisher.get("displayid").getAsString(), profile.tvUserId.getText().toString());
        assertEquals("1000.00", profile.tvBzj.getText().toString());
        assertEquals("1", profile.tvFrw.getText().toString());
        assertEquals("1", profile.tvCjs.getText().toString());
        assertEquals("0", profile.tvJdrw.getText().toString());
        assertEquals(View.VISIBLE, profile.tvIsbao.getVisibility());
        assertEquals("关注我", profile.tvGaunzhuMe.getText().toString());
        RecyclerView tasks = ((UserDetailFragment) profile.fragments.get(0)).rvMsgListList;
        waitUntil("the publisher's tasks", () -> rows(tasks) == 1);
        assertEquals("下载注册送礼", text(tasks, 0, R.id.tv_title));
        assertEquals("剩余数：9", text(tasks, 0, R.id.tv_renwu_sy));

        // Tab 1 is the fans list; tab 0 held the tasks.
        tab(profile.commontab_layout, 1);
        RecyclerView fans = ((UserDetailFragment) profile.fragments.get(1)).rvMsgListList;
        waitUntil("the publisher's fans", () -> rows(fans) == 1);
        assertEquals(fan.get("username").getAsString(), text(fans, 0, R.id.tv_name));
        assertEquals("关注", text(fans, 0, R.id.btn_guanzhu));
    }

    /** Follow and unfollow; a profile that has not loaded is not followed. */
    @Test
    public void followAndUnfollowFromTheProfile() throws Exception {
        AppDriver.loggedIn(me);
        // This profile is opened while the backend is down and never loads, so its follow tap must
        // send nothing. The single follow counted below shows that nothing was sent.
        AppDriver.withBackendDown(() -> {
            UserDetailActivity offline = Robolectric.buildActivity(UserDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("id", id(publisher))).setup().get();
            AppDriver.waitForFailure();
            offline.tvGaunzhuMe.performClick();
        });
        UserDetailActivity profile = profileOf(publisher);

        profile.tvGaunzhuMe.performClick();
        // The label changes to 已关注 only after the backend answers, so the test waits for it before
        // checking the store.
        waitUntil("followed", () -> "已关注".contentEquals(profile.tvGaunzhuMe.getText()));
        assertEquals(1, store.follows.size());
        assertEquals(id(publisher), store.follows.get(0).get("fid").getAsString());

        profile.tvGaunzhuMe.performClick();
        waitUntil("unfollowed", () -> "关注我".contentEquals(profile.tvGaunzhuMe.getText()));
        // Tapping again unfollows, which deletes the stored record.
        assertTrue(store.follows.isEmpty());
    }

    @Test
    public void followingWantsALoginAndSomeoneElse() {
        UserDetailActivity visitor = profileOf(publisher);
        // With nobody signed in, the screen refuses at once without sending a request, so the
        // toast is read without waiting.
        visitor.tvGaunzhuMe.performClick();
        assertEquals("未登录，不允许关注", ShadowToast.getTextOfLatestToast());

        AppDriver.loggedIn(me);
        UserDetailActivity myself = profileOf(me);
        myself.tvGaunzhuMe.performClick();
        // The backend refuses a follow of oneself, hence the wait. The store and the label stay
        // unchanged.
        waitUntil("the refusal", () -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.follows.isEmpty());
        assertEquals("关注我", myself.tvGaunzhuMe.getText().toString());
    }

    @Test
    public void myFansAndWhomIFollowWithTheirFollowButtons() {
        JsonObject fan = store.newUser("13800000003", "secret3");
        follow(fan, me);
        follow(me, publisher);
        AppDriver.loggedIn(me);
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();

        RecyclerView fans = ((FriendListFragment) friends.fragments.get(0)).rvMsgListList;
        waitUntil("my fans", () -> rows(fans) == 1);
        assertEquals(fan.get("username").getAsString(), text(fans, 0, R.id.tv_name));
        // Following the fan back adds a third record and changes the row's button to 取消关注.
        button(fans, 0).performClick();
        waitUntil("following my fan back", () -> "取消关注".equals(text(fans, 0, R.id.btn_guanzhu)));
        assertEquals(3, store.follows.size());

        tab(friends.commontab_layout, 1);
        RecyclerView following = ((FriendListFragment) friends.fragments.get(1)).rvMsgListList;
        waitUntil("whom I follow", () -> rows(following) == 2);
        assertEquals(fan.get("username").getAsString(), text(following, 0, R.id.tv_name));
        assertEquals(publisher.get("username").getAsString(), text(following, 1, R.id.tv_name));
        button(following, 1).performClick();
        // Unfollowing the publisher leaves two records, and none of them points at the publisher.
        waitUntil("unfollowed", () -> "关注".equals(text(following, 1, R.id.btn_guanzhu)));
        assertEquals(2, store.follows.size());
        assertTrue(store.follows.stream().noneMatch(f -> id(publisher).equals(f.get("fid").getAsString())));
    }

    @Test
    public void aProfilesFansAndFollowsEndTheirSpinnerWhenARefreshFails() throws Exception {
        AppDriver.loggedIn(me);
        UserDetailActivity profile = profileOf(publisher);
        // Tabs 1 and 2 are the profile's two user lists; each must end its spinner after a failed
        // refresh.
        for (int index : new int[] {1, 2}) {
            tab(profile.commontab_layout, index);
            UserDetailFragment list = (UserDetailFragment) profile.fragments.get(index);
            // Waiting for the adapter ensures the tab's first load has been handled before the
            // failing refresh starts.
            waitUntil("the list", () -> list.rvMsgListList.getAdapter() != null);
            assertAFailedRefreshEnds(list.refreshLayout);
        }
    }

    @Test
    public void myFansListEndsAFailedRefreshAndLoadsAgainAPageThatFailed() throws Exception {
        // 31 fans is one more than the first page of 30, so a second page has to be loaded.
        for (int i = 0; i < 31; i++) {
            follow(store.newUser(String.format("139%08d", i), "secret"), me);
        }
        AppDriver.loggedIn(me);
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        FriendListFragment fans = (FriendListFragment) friends.fragments.get(0);
        waitUntil("the first page", () -> rows(fans.rvMsgListList) == 30);
        assertAFailedRefreshEnds(fans.refreshLayout);

        // The failed attempt must not stop the list from loading that page again; the 31st fan
        // appears only once the second page has loaded.
        AppDriver.loadMoreAfterAFailedTry(fans.rvMsgListList);
        waitUntil("the second page", () -> rows(fans.rvMsgListList) == 31);
    }

    @Test
    public void theTakersBoardRanksWorkersByTheirPassedOrders() {
        JsonObject task = store.newTask(id(publisher), "1", "关注点赞", "1.00", 100);
        // Worker i gets i passed orders plus one more in state "2". Only passed orders count, so
        // the board reads 4, 3, 2, 1 and never 5.
        for (int i = 1; i <= 4; i++) {
            JsonObject worker = store.newUser("1390000000" + i, "pw");
            for (int n = 0; n < i; n++) {
                store.newOrder(task, id(worker)).addProperty("state", "3");
            }
            store.newOrder(task, id(worker)).addProperty("state", "2");
        }
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();

        RankingListFragment takers = (RankingListFragment) ranking.pagerAdapter.getItem(0);
        waitUntil("the takers board", () -> takers.name2.getText().length() > 0);
        // The top taker fills the middle slot, name2; second place goes in name1 and third in
        // name3. The fourth falls into the list below.
        assertEquals("用户0004", takers.name2.getText().toString());
        assertEquals("4单", takers.desc2.getText().toString());
        assertEquals("奖100元", takers.reward2.getText().toString());
        assertEquals("用户0003", takers.name1.getText().toString());
        assertEquals("用户0002", takers.name3.getText().toString());
        // Only rank 4 goes into the list, so it has exactly one row.
        waitUntil("rank 4 in the list", () -> rows(takers.rankRecycleView) == 1);
        assertEquals("4", text(takers.rankRecycleView, 0, R.id.tv_Cartnum));
        assertEquals("用户0001", text(takers.rankRecycleView, 0, R.id.tv_user));
        assertEquals("1单", text(takers.rankRecycleView, 0, R.id.tv_ds));
    }

    @Test
    public void thePublishersAndInvitersBoardsCountTasksAndFriends() {
        store.newTask(id(publisher), "1", "上线的任务", "1.00", 10);
        // The publisher's two tasks, one in the default state and one in state "3", both count,
        // giving 2单. My task in state "2" does not count, so the board has a single entry.
        store.newTask(id(publisher), "1", "暂停的任务", "1.00", 10).addProperty("state", "3");
        store.newTask(id(me), "1", "被拒的任务", "1.00", 10).addProperty("state", "2");
        // A user whose parent is me makes me the only inviter, with 1人.
        store.newUser("13900000001", "pw").addProperty("parent", id(me));
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        RankingListFragment takers = (RankingListFragment) ranking.pagerAdapter.getItem(0);
        // No orders exist, so the takers board shows its empty layout.
        waitUntil("the empty takers board", () -> takers.emptyLayout.getVisibility() == View.VISIBLE);

        // Each board's fragment is taken from the pager adapter after switching to its page, then
        // polled until its first name arrives.
        ranking.VpNewsContext.setCurrentItem(1);
        RankingListFragment publishers = (RankingListFragment) ranking.pagerAdapter.getItem(1);
        waitUntil("the publishers board", () -> publishers.name2.getText().length() > 0);
        assertEquals(publisher.get("username").getAsString(), publishers.name2.getText().toString());
        assertEquals("2单", publishers.desc2.getText().toString());
        // With only one entry, the other slots stay blank and the empty layout shows.
        assertEquals("", publishers.name1.getText().toString());
        assertEquals(View.VISIBLE, publishers.emptyLayout.getVisibility());

        ranking.VpNewsContext.setCurrentItem(2);
        RankingListFragment inviters = (RankingListFragment) ranking.pagerAdapter.getItem(2);
        waitUntil("the inviters board", () -> inviters.name2.getText().length() > 0);
        assertEquals(me.get("username").getAsString(), inviters.name2.getText().toString());
        assertEquals("1人", inviters.desc2.getText().toString());
    }

    private UserDetailActivity profileOf(JsonObject user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("id", id(user));
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // userInfo is set once the profile has loaded, and the username check confirms that the
        // requested user's profile is shown.
        waitUntil("the profile", () -> profile.userInfo != null);
        assertEquals(user.get("username").getAsString(), profile.tvUsername.getText().toString());
        return profile;
    }

    /** Pulls the list to refresh with the backend down: once the failure is shown, the spinner ends. */
    private static void assertAFailedRefreshEnds(SmartRefreshLayout layout) throws IOException {
        AppDriver.withBackendDown(() -> {
            // autoRefresh starts the pull. Advancing a second lets its request go out and fail
            // while the backend is still down.
            layout.autoRefresh();
            AppDriver.advance(Duration.ofSeconds(1));
            AppDriver.waitForFailure();
        });
        // After the failure, two more seconds let the layout finish closing, so its state is back
        // to None.
        AppDriver.advance(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, layout.getState());
    }

    private void follow(JsonObject who, JsonObject whom) {
        // Writes a follow record directly into the store: uid follows fid.
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", id(who));
        follow.addProperty("fid", id(whom));
        follow.addProperty("addtime", Store.now());
        store.follows.add(follow);
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** Taps a tab of a tab bar. */
    static void tab(ViewGroup tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    /** The rows a list shows (a load-more footer left out). */
    static int rows(RecyclerView list) {
        // SakuraRecycleView counts one footer item, which is subtracted here; other lists are
        // counted as they are, and a list without an adapter counts 0.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount() - (list instanceof com.velmevia.youmi.view.SakuraRecycleView ? 1 : 0);
    }

    /** A row as the list draws it (laid out afresh, so that it shows the adapter's latest data). */
    static View row(RecyclerView list, int position) {
        // Measuring at 1080 by 8000 px and laying out forces the list to bind its rows afresh, so
        // a row shows the adapter's latest data even when no frame has run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        // Goes through row, so the text read is the freshly bound one.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static View button(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.btn_guanzhu);
    }
}
