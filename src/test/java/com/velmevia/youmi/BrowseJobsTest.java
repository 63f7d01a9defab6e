/*
 * Robolectric tests of the screens where a user browses tasks, each run against a fresh shared
 * backend that the test fills before opening a screen. A test builds an activity and waits with
 * waitUntil until a backend answer has filled an adapter. It then checks adapter data, shown
 * texts, started intents and saved preferences. task and recommend shape the stored tasks, and
 * steps builds step lists for a detail screen. Screens opened inside withBackendDown take the
 * failure path, loadMoreAfterAFailedTry checks that a failed page is requested again, and fetch
 * reads the pages the backend serves for links the app builds.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.OtherTaskActivity;
import com.velmevia.youmi.activity.RecommendTaskListActivity;
import com.velmevia.youmi.activity.SearchRenWuLisActivity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.activity.TaskPagerDetailActivity;
import com.velmevia.youmi.fragment.HomeFragment;
import com.velmevia.youmi.fragment.LobbyFragment;
import com.velmevia.youmi.fragment.LobbyListFragment;
import com.velmevia.youmi.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.net.ApiConfig;
import backend.BackendServer;

/** Browsing jobs: home, notices, lobby, special category, search, web pages, task detail, sharing. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private BackendServer backend;
    /**
     * Owner of every task that task() creates; it is logged in only by the tests that call
     * loggedIn with it.
     */
    private JsonObject publisher;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.freshBackend();
        publisher = backend.store.newUser("13800000001", "secret");
        // classId is static, so a class chosen in one test would filter the lobby of the next; the
        // empty string means no class filter.
        LobbyListFragment.classId = "";
    }

    /** An answer still on its way (the search a test started last) is not delivered into the next test. */
    @After
    public void tearDown() {
        App.getRequestQueue().cancelAll(request -> true);
    }

    /** A new active task of the publisher in class 1, published a minute after the one before. */
    private JsonObject task(String title, String price) {
        // The last argument, 10, is the task's count, which the detail shows as remaining ("10")
        // and the shared page as "剩余 10 份".
        JsonObject task = backend.store.newTask(publisher.get("id").getAsString(), "1", title, price, 10);
        // The minute is the store's task count modulo 60. It grows with every task, so later tasks
        // sort as newer in newest-first lists, and with at most 51 tasks per test it never wraps.
        task.addProperty("addtime", String.format("2026-01-01 10:%02d:00", backend.store.tasks.size() % 60));
        return task;
    }

    /** Recommended until far ahead, as a recommendation bought for the task. */
    private static void recommend(JsonObject task) {
        task.addProperty("tuijian", "1");
        // tjtime is when the recommendation ends. It is set far ahead so it never lapses, unlike
        // the already-expired one in recommendedListShowsRecommendedTasks.
        task.addProperty("tjtime", "2099-01-01 00:00:00");
    }

    private static void settle() {
        // Half a second of looper time lets the lists lay out their rows; view holders exist only
        // for rows that were laid out.
        AppDriver.advance(Duration.ofMillis(500));
    }

    private static void clickRow(RecyclerView list, int position) {
        settle();
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // throws if the position is not on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The title and price that a task row of the list shows. */
    private static String shownTask(RecyclerView list, int position) {
        settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Joined with a space, for example "关注点赞 ￥5.00".
        return AppDriver.text(row, R.id.tv_task_title) + " " + AppDriver.text(row, R.id.tv_task_price);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component, so the caller's intent only supplies the action, data
        // and extras.
        return Robolectric.buildActivity(screen, intent.setClass(App.instance, screen)).setup().get();
    }

    /** J13: the recommended grid (padded to an even count from the list), the list, icons (the tutorial's page), notices. */
    @Test
    public void homeShowsTheRecommendedGridTheListAndTheNotices() throws Exception {
        AppDriver.loggedIn(publisher);
        recommend(task("关注公众号", "1.00"));
        task("下载注册", "2.00");
        task("填写问卷", "3.00");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        // The single notice filling its adapter is taken as the sign that home's requests have
        // answered.
        waitUntil("the home lists", () -> home.gonggaoAdapter.getCount() == 1);

        // One task is recommended, yet the grid holds 2: it is padded to an even count with the
        // newest listed task ("填写问卷", made last), which leaves the list with 1.
        assertEquals(2, home.recommendListAdapter.getItemCount());
        assertEquals("关注公众号", home.recommendListAdapter.getList().get(0).getTitle());
        assertEquals("填写问卷", home.recommendListAdapter.getList().get(1).getTitle());
        assertEquals(1, home.homeListAdapter.getData().size());
        assertEquals("下载注册", home.homeListAdapter.getData().get(0).getTitle());
        // The banner stays hidden while recommended tasks fill the grid.
        assertEquals(View.GONE, home.rollPagerView.getVisibility());
        assertEquals(3, home.homeGameAdapter.getData().size());
        // The first icon opens the tutorial's web page, which the next lines follow and fetch.
        clickRow(home.headerGameRv, 0);
        H5Activity guide = AppDriver.follow(main, H5Activity.class).get();
        String url = shadowOf(guide.forumContext).getLastLoadedUrl();
        assertEquals(ApiConfig.BASE_URL + "index.php/index/index/getart?type=9", url);
        assertTrue(fetch(url).contains("<title>接单规则</title>"));
        TextView footer = home.classics_footer.findViewById(R.id.srl_classics_title);
        assertEquals("查看更多悬赏", footer.getText().toString());
        home.classics_footer.performClick();
        // The footer moves the main pager to tab 1, the lobby.
        assertEquals(1, main.viewpager.getCurrentItem());
    }

    /** J13: without recommended tasks the banner shows; a full page of 50 lets the next one load, also after a failed try. */
    @Test
    public void homeShowsTheBannerWithoutRecommendedTasksAndLoadsTheNextPage() throws Exception {
        // 51 tasks make a full first page of 50 and a second page of 1.
        for (int i = 0; i < 51; i++) {
            task("任务" + i, "1.00");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        waitUntil("the first page", () -> home.homeListAdapter.getData().size() == 50);
        waitUntil("the banner", () -> home.rollPagerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.rvRecommend.getVisibility());

        // The first load-more runs with the backend down, so that page fails and must be asked for
        // again.
        AppDriver.withBackendDown(() -> {
            home.refreshLayout.autoLoadMore();
            AppDriver.waitForFailure();
        });
        // One second of looper time lets the failed load-more finish before the next one starts.
        AppDriver.advance(Duration.ofSeconds(1));
        home.refreshLayout.autoLoadMore();
        waitUntil("the second page", () -> home.homeListAdapter.getData().size() == 51);
        // Position 50 holds "任务0", the oldest task, because the list is newest first.
        assertEquals("任务0", home.homeListAdapter.getData().get(50).getTitle());

        // Recommending the oldest task and refreshing leaves 50 other tasks for the first page;
        // one of them pads the grid to 2, leaving 49 in the list.
        recommend(backend.store.tasks.get(0));
        home.refreshLayout.autoRefresh();
        waitUntil("the refreshed first page", () -> home.recommendListAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, home.rvRecommend.getVisibility());
        assertEquals(49, home.homeListAdapter.getData().size());
    }

    /** J14: a notice opens its article page in the web view. */
    @Test
    public void aNoticeOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        waitUntil("the notices", () -> home.gonggaoAdapter.getCount() == 1);
        // Lets the flipper lay out its current notice, whose first child is the row that takes the
        // click.
        settle();

        ((android.view.ViewGroup) home.gonggaoFlipper.getCurrentView()).getChildAt(0).performClick();

        H5Activity page = AppDriver.follow(main, H5Activity.class).get();
        assertEquals("公告详情", page.tvTitle.getText().toString());
        assertEquals(ApiConfig.BASE_URL + "index.php/index/index/getart?atype=2&type=1",
                shadowOf(page.forumContext).getLastLoadedUrl());
        // The appname header carries the app's package name.
        assertEquals("com.velmevia.youmi", shadowOf(page.forumContext).getLastAdditionalHttpHeaders().get("appname"));
    }

    /** J15: the lobby sorts by price and filters by the class chosen in its panel. */
    @Test
    public void lobbySortsByPriceAndFiltersByClass() {
        task("下载注册", "1.00");
        // Only this task is in class 2, which the class filter below picks.
        task("关注点赞", "5.00").addProperty("classid", "2");
        task("问卷", "3.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        LobbyFragment lobby = (LobbyFragment) main.fragments.get(1);
        // The lobby builds its pages only after an answer arrives, so pageAdapter starts out null.
        waitUntil("the lobby page", () -> lobby.pageAdapter != null);
        LobbyListFragment list = (LobbyListFragment) lobby.pageAdapter.getItem(0);
        waitUntil("the tasks", () -> list.adapter.getData().size() == 3);

        list.jgTab.performClick();
        // Sorting by price puts 5.00 first and 3.00 second.
        waitUntil("the price order", () -> "关注点赞".equals(list.adapter.getData().get(0).getTitle()));
        assertEquals("问卷", list.adapter.getData().get(1).getTitle());
        assertEquals("关注点赞 ￥5.00", shownTask(list.listView, 0));

        list.classIdLayout.performClick();
        waitUntil("the classes", () -> list.classIdRecycler.getAdapter() != null);
        // The second class row is the class of "关注点赞", as the filter result and the label below
        // show.
        clickRow(list.classIdRecycler, 1);
        list.checkView.performClick();
        waitUntil("the class filter", () -> list.adapter.getData().size() == 1);
        assertEquals("关注点赞", list.adapter.getData().get(0).getTitle());
        assertEquals("关注点赞", list.classIdView.getText().toString());

        list.classIdLayout.performClick();
        // The third class row's class has no tasks here, so the list empties.
        clickRow(list.classIdRecycler, 2);
        list.checkView.performClick();
        waitUntil("the empty class", () -> list.adapter.getData().isEmpty());

        // Resetting clears the static classId and puts the "类型" label back.
        list.reCheckView.performClick();
        assertEquals("", LobbyListFragment.classId);
        assertEquals("类型", list.classIdView.getText().toString());
    }

    /** J15: a page that failed to load (no network) is asked for again by the next load-more. */
    @Test
    public void lobbyLoadsAgainThePageThatFailed() throws Exception {
        for (int i = 0; i < 51; i++) {
            task("任务" + i, "1.00");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        LobbyFragment lobby = (LobbyFragment) main.fragments.get(1);
        waitUntil("the lobby page", () -> lobby.pageAdapter != null);
        LobbyListFragment list = (LobbyListFragment) lobby.pageAdapter.getItem(0);
        waitUntil("the first page", () -> list.adapter.getData().size() == 50);

        settle();
        AppDriver.loadMoreAfterAFailedTry(list.listView);
        waitUntil("the second page", () -> list.adapter.getData().size() == 51);
    }

    /** J15 shielded mode: two tabs of H5 items, no filter bar; a news item opens with its share bar (J18). */
    @Test
    public void shieldedLobbyListsNewsThatOpenInTheWebView() {
        SpUtil.putAndApply(App.instance, "shield", true);
        JsonObject news = task("今日资讯", "0.00");
        // channeltype 1 with an href makes the task a news item, listed in the second tab of the
        // shielded lobby.
        news.addProperty("channeltype", 1);
        news.addProperty("href", "https://news.example/1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1);
        LobbyFragment lobby = (LobbyFragment) main.fragments.get(1);
        waitUntil("the lobby pages", () -> lobby.pageAdapter != null);
        assertEquals(Arrays.asList("优惠券", "资讯"), lobby.titles);
        // Moves to the second page so that its fragment loads its items.
        lobby.VpNewsContext.setCurrentItem(1);
        LobbyListFragment list = (LobbyListFragment) lobby.pageAdapter.getItem(1);
        waitUntil("the news", () -> list.adapter.getData().size() == 1);
        assertEquals(View.GONE, list.classTabLayout.getVisibility());

        clickRow(list.listView, 0);

        H5Activity page = AppDriver.follow(main, H5Activity.class).get();
        assertEquals("热点资讯", page.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, page.shareLl.getVisibility());
        assertEquals("https://news.example/1", shadowOf(page.forumContext).getLastLoadedUrl());
        page.shareWx.performClick();
        // Sharing starts a chooser, and the send intent is wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                ApiConfig.BASE_URL + "index.php/index/index/task?id=" + news.get("id").getAsString()));
    }

    /** J16: a home icon of type 2 lists the tasks of its assist type. */
    @Test
    public void aCategoryIconListsItsTasks() {
        task("普通任务", "1.00");
        JsonObject quick = task("高价任务", "9.00");
        // Only this task has assisttype "1", the type listed by the second icon, so the category
        // shows a single row.
        quick.addProperty("assisttype", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        waitUntil("the icons", () -> home.homeGameAdapter.getData().size() == 3);

        clickRow(home.headerGameRv, 1);

        OtherTaskActivity category = AppDriver.follow(main, OtherTaskActivity.class).get();
        assertEquals("高价悬赏", category.tvTitle.getText().toString());
        waitUntil("the category's tasks", () -> category.adapter.getData().size() == 1);
        clickRow(category.mRecyclerView, 0);
        // A row click starts the detail with the task's id as the "id" extra.
        assertEquals(quick.get("id").getAsString(),
                shadowOf(category).getNextStartedActivity().getStringExtra("id"));
    }

    /** J16: a page of the category that failed to load is asked for again by the next load-more. */
    @Test
    public void categoryLoadsAgainThePageThatFailed() throws Exception {
        for (int i = 0; i < 51; i++) {
            task("任务" + i, "9.00").addProperty("assisttype", "1");
        }
        // Opened directly with the same "type" and "name" extras the icon would pass.
        OtherTaskActivity category = open(OtherTaskActivity.class, new Intent().putExtra("type", "1").putExtra("name", "高价悬赏"));
        waitUntil("the first page", () -> category.adapter.getData().size() == 50);

        settle();
        AppDriver.loadMoreAfterAFailedTry(category.mRecyclerView);
        waitUntil("the second page", () -> category.adapter.getData().size() == 51);
    }

    /** J17: a search lists matching tasks and keeps its keyword; the clear button brings the history back. */
    @Test
    public void searchListsMatchesAndKeepsItsHistory() {
        task("关注公众号", "1.00");
        task("下载注册", "2.00");
        SearchRenWuLisActivity search = open(SearchRenWuLisActivity.class, new Intent());

        search.etSearch.setText("关注");
        // The IME search action starts the search with the field's text.
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the results", () -> search.adapter.getData().size() == 1);
        assertEquals("关注公众号 ￥1.00", shownTask(search.rvRenwu, 0));
        assertEquals(View.GONE, search.llSearchHistory.getVisibility());

        settle();
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; an ACTION_UP
        // at x width-1, y 5 lands at the field's right end, where the clear button is.
        search.etSearch.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.etSearch.getWidth() - 1, 5, 0));
        assertEquals(View.VISIBLE, search.llSearchHistory.getVisibility());
        assertEquals(View.GONE, search.rvRenwu.getVisibility());
        // Tapping the first history entry runs that keyword's search again, putting the results
        // back.
        search.lvKeywordData.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, search.rvRenwu.getVisibility());
        assertEquals("关注", search.etSearch.getText().toString());
        // The history is saved in the preferences as a JSON array of keywords.
        assertEquals("[\"关注\"]", SpUtil.get(App.instance, "SearchRenwuKeywords", ""));
    }

    /** J17: the next page of results loads, also after a try that failed. */
    @Test
    public void searchLoadsAgainThePageThatFailed() throws Exception {
        // 21 matches make a search page of 20 followed by a page of 1.
        for (int i = 0; i < 21; i++) {
            task("关注公众号" + i, "1.00");
        }
        SearchRenWuLisActivity search = open(SearchRenWuLisActivity.class, new Intent());
        search.etSearch.setText("关注");
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the first page", () -> search.adapter.getData().size() == 20);

        settle();
        AppDriver.loadMoreAfterAFailedTry(search.rvRenwu);
        waitUntil("the second page", () -> search.adapter.getData().size() == 21);
    }

    /** J17: a blank keyword is asked for; a search without matches empties the list. */
    @Test
    public void searchWantsAKeywordAndShowsNoStaleResults() {
        task("关注公众号", "1.00");
        SearchRenWuLisActivity search = open(SearchRenWuLisActivity.class, new Intent());
        // With the field empty, the search asks for a keyword and sends nothing.
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        search.etSearch.setText("关注");
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the results", () -> search.adapter.getData().size() == 1);
        search.etSearch.setText("没有的任务");
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The old result must be replaced by an empty list, not left in place when nothing
        // matches.
        waitUntil("no results", () -> search.adapter.getData().isEmpty());
    }

    /** J17: the history is read back on the next visit, and deleting it after confirming empties it. */
    @Test
    public void searchHistoryIsKeptUntilDeleted() {
        // History written before the screen opens must be read back on creation, one row per
        // keyword.
        SpUtil.putAndApply(App.instance, "SearchRenwuKeywords", "[\"关注\",\"下载\"]");
        SearchRenWuLisActivity search = open(SearchRenWuLisActivity.class, new Intent());
        assertEquals(2, search.lvKeywordData.getChildCount());

        search.ivDeleteHistory.performClick();
        // Deleting asks for confirmation in a dialog; its submit button is what empties the
        // history.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();

        assertEquals(0, search.lvKeywordData.getChildCount());
        assertEquals("[]", SpUtil.get(App.instance, "SearchRenwuKeywords", ""));
    }

    /** J18: a web page gets the appname header, the page title, and the JavaScript bridges answer the page opened, not a page of another host reached from it. */
    @Test
    public void webViewLoadsWithTheAppHeaderAndAnswersItsBridges() throws Exception {
        H5Activity page = open(H5Activity.class, new Intent().putExtra("url", "https://partner.example/")
                .putExtra("title", "合作"));
        assertEquals("https://partner.example/", shadowOf(page.forumContext).getLastLoadedUrl());
        assertEquals("com.velmevia.youmi", shadowOf(page.forumContext).getLastAdditionalHttpHeaders().get("appname"));

        // The page's own title replaces the title passed in the extra.
        shadowOf(page.forumContext).getWebChromeClient().onReceivedTitle(page.forumContext, "合作伙伴");
        assertEquals("合作伙伴", page.tvTitle.getText().toString());
        Object bridge = shadowOf(page.forumContext).getJavascriptInterface("android");
        // The bridge's class may not be public, so setAccessible is needed for reflection to call
        // its public methods.
        java.lang.reflect.Method checkInstall = bridge.getClass().getMethod("CheckInstall", String.class);
        checkInstall.setAccessible(true);
        checkInstall.invoke(bridge, "com.example.none");
        // The bridge answers by loading a javascript: URL; settle lets that posted load run. The
        // result is 0 because the package is not installed.
        settle();
        assertEquals("javascript:CheckInstall_Return(0)", shadowOf(page.forumContext).getLastLoadedUrl());

        java.lang.reflect.Method browser = bridge.getClass().getMethod("Browser", String.class);
        browser.setAccessible(true);
        browser.invoke(bridge, "https://partner.example/app.apk");
        // Browser opens the URL outside the web view, with the URL as the started intent's data.
        assertEquals("https://partner.example/app.apk", shadowOf(page).getNextStartedActivity().getDataString());
        // After navigating to another host the bridge must ignore calls, so nothing is started.
        shadowOf(page.forumContext).getWebViewClient().onPageStarted(page.forumContext, "https://elsewhere.example/", null);
        browser.invoke(bridge, "https://elsewhere.example/app.apk");
        assertNull(shadowOf(page).getNextStartedActivity());

        // With checkActivities(true), starting an activity that nothing resolves throws
        // ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A minimal main-frame request with a gesture, for a link with a non-web scheme.
        android.webkit.WebResourceRequest link = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("weixin://dl/none"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // true means the web view does not load the link itself, and no exception escapes even
        // though no app handles the scheme.
        assertTrue(shadowOf(page.forumContext).getWebViewClient().shouldOverrideUrlLoading(page.forumContext, link));
    }

    /** J18: without a URL the page says so and closes. */
    @Test
    public void webViewWithoutUrlCloses() {
        H5Activity page = open(H5Activity.class, new Intent().putExtra("title", "空"));
        // A missing "url" extra finishes the screen with the hasError toast.
        assertTrue(page.isFinishing());
        assertEquals(App.instance.getString(R.string.hasError), ShadowToast.getTextOfLatestToast());
    }

    /** J19: the detail shows the task, its counts, time limits and steps; the steps reminder shows once. */
    @Test
    public void taskDetailShowsTheTaskAndItsSteps() {
        // A publisher of level "1" shows the super-member icon on the detail.
        publisher.addProperty("level", "1");
        JsonObject task = task("下载注册", "2.00");
        task.addProperty("type", "3");
        task.addProperty("repeatnum", "5");
        // shebei "2" is shown as "支持设备：安卓", and shenhe "48" as "两天" below.
        task.addProperty("shebei", "2");
        task.addProperty("shenhe", "48");
        task.addProperty("shuoming", "注册后截图");
        task.add("buzhou", steps("1", "2", "3", "4", "5", "6"));
        // Another user is logged in, so the detail offers sign-up ("立即报名") and not the publisher's
        // view.
        AppDriver.loggedIn(backend.store.newUser("13900000002", "secret"));

        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent().putExtra("id", task.get("id").getAsString()));
        // The detail creates its steps adapter only once the task has answered.
        waitUntil("the task", () -> detail.adapter != null);

        assertEquals("下载注册", detail.tvTitle.getText().toString());
        assertEquals("下载注册 | 下载注册", detail.tvType.getText().toString());
        assertEquals("￥2.00", detail.tvPrice.getText().toString());
        assertEquals("支持设备：安卓", detail.tvShebei.getText().toString());
        assertEquals(" 可做5次，不限天数", detail.tvRepeatNum.getText().toString());
        // tvSysl shows the count of 10 from task(), and tvWcsl shows 0 completions.
        assertEquals("10", detail.tvSysl.getText().toString());
        assertEquals("0", detail.tvWcsl.getText().toString());
        assertEquals("一天", detail.tvZdsj.getText().toString());
        assertEquals("两天", detail.tvShsj.getText().toString());
        assertEquals(View.VISIBLE, detail.ivSuperMemberIcon.getVisibility());
        assertEquals("立即报名", detail.tvSubmit.getText().toString());
        assertEquals(6, detail.adapter.getItemCount());
        // A long click on the description copies shuoming to the clipboard.
        detail.tvMiaoshu.performLongClick();
        assertEquals("注册后截图", ((android.content.ClipboardManager) App.instance.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // The steps reminder shows on the first detail because "bztx" is unset; ticking its box
        // and submitting stores "1", which the sharing tests preset to skip it.
        assertTrue(detail.popup.isShowing());
        ((android.widget.CheckBox) detail.popup.findViewById(R.id.cb_bztx)).setChecked(true);
        detail.popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("1", SpUtil.get(App.instance, "bztx", ""));
    }

    /** J19: opened by a task link; the publisher sees the task's state instead of signing up. */
    @Test
    public void taskLinkOpensTheDetailAndThePublisherSeesTheState() {
        JsonObject task = task("关注点赞", "0.50");
        task.addProperty("state", "3");
        task.addProperty("assisttype", "1");
        AppDriver.loggedIn(publisher);

        // Opened like a link with ACTION_VIEW, so the task id comes from the URL's query, not from
        // an extra.
        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(ApiConfig.BASE_URL + "index.php/index/index/task?id=" + task.get("id").getAsString())));
        waitUntil("the task", () -> detail.adapter != null);

        assertEquals("关注点赞", detail.tvTitle.getText().toString());
        // With assisttype "1" the review time is shown as "30分钟", not derived from shenhe.
        assertEquals("30分钟", detail.tvShsj.getText().toString());
        // state "3" is shown to the publisher as "已暂停".
        assertEquals("已暂停", detail.tvSubmit.getText().toString());
    }

    /** J20: sharing a task sends the link of its public page, which shows the task. */
    @Test
    public void sharingATaskSendsTheLinkOfItsPage() throws Exception {
        SpUtil.putAndApply(App.instance, "bztx", "1");
        JsonObject task = task("下载注册", "2.00");
        task.addProperty("shuoming", "注册后截图");
        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent().putExtra("id", task.get("id").getAsString()));
        waitUntil("the task", () -> detail.adapter != null);

        detail.rlMore.performClick();
        detail.popup.findViewById(R.id.tv_FXWX).performClick();

        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link is everything from BASE_URL to the end of the shared text.
        String link = text.substring(text.indexOf(ApiConfig.BASE_URL));
        assertEquals(ApiConfig.BASE_URL + "index.php/index/index/task?id=" + task.get("id").getAsString()
                + "&amount=2.00&title=%E4%B8%8B%E8%BD%BD%E6%B3%A8%E5%86%8C&count=10&appname=com.velmevia.youmi", link);
        String page = fetch(link);
        // The page is passed as the failure message so a mismatch shows what was served.
        assertTrue(page, page.contains("<title>下载注册</title>") && page.contains("剩余 10 份") && page.contains("注册后截图"));
    }

    /** J21: the recommended list shows the tasks recommended now, newest first; none shows the empty view; a failed load leaves no spinner. */
    @Test
    public void recommendedListShowsRecommendedTasks() throws Exception {
        AppDriver.withBackendDown(() -> {
            RecommendTaskListActivity offline = open(RecommendTaskListActivity.class, new Intent());
            AppDriver.waitForFailure();
            // Opening offline must still close the loading dialog after the failure.
            assertFalse(offline.loadingDialog.isShowing());
        });
        RecommendTaskListActivity empty = open(RecommendTaskListActivity.class, new Intent());
        waitUntil("the empty view", () -> empty.LLEmpty.getVisibility() == View.VISIBLE);

        recommend(task("关注公众号", "1.00"));
        JsonObject expired = task("下载注册", "2.00");
        expired.addProperty("tuijian", "1");
        // A tjtime already past makes this recommendation expired, so the list leaves it out.
        expired.addProperty("tjtime", "2020-01-01 00:00:00");
        recommend(task("填写问卷", "3.00"));
        RecommendTaskListActivity list = open(RecommendTaskListActivity.class, new Intent());
        waitUntil("the recommended tasks", () -> list.adapter.getData().size() == 2);
        // Newest first: "填写问卷" was made last.
        assertEquals("填写问卷 ￥3.00", shownTask(list.rvMsgListList, 0));
        assertEquals(View.GONE, list.LLEmpty.getVisibility());
    }

    /** J21: the next page loads, also after a try that failed; coming back shows the first page afresh. */
    @Test
    public void recommendedListLoadsAgainThePageThatFailed() throws Exception {
        // Eleven recommended tasks make a page of 10 followed by a page of 1.
        for (int i = 0; i < 11; i++) {
            recommend(task("任务" + i, "1.00"));
        }
        // The controller is kept so that the screen can be paused and resumed below.
        org.robolectric.android.controller.ActivityController<RecommendTaskListActivity> screen =
                Robolectric.buildActivity(RecommendTaskListActivity.class, new Intent(App.instance, RecommendTaskListActivity.class)).setup();
        RecommendTaskListActivity list = screen.get();
        waitUntil("the first page", () -> list.adapter.getData().size() == 10);

        settle();
        AppDriver.loadMoreAfterAFailedTry(list.rvMsgListList);
        waitUntil("the second page", () -> list.adapter.getData().size() == 11);
        // Resuming reloads from the first page, so the list drops back to 10.
        screen.pause().resume();
        waitUntil("the first page again", () -> list.adapter.getData().size() == 10);
    }

    /** J22: the pager shows one task per page, starting at the given one; sharing shares the page shown; a page that can't load leaves no spinner. */
    @Test
    public void pagerShowsOneTaskPerPage() throws Exception {
        SpUtil.putAndApply(App.instance, "bztx", "1");
        JsonObject first = task("关注公众号", "1.00");
        JsonObject second = task("下载注册", "2.00");
        AppDriver.withBackendDown(() -> {
            TaskPagerDetailActivity offline = open(TaskPagerDetailActivity.class, new Intent()
                    .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(first.get("id").getAsString()))));
            AppDriver.waitForFailure();
            // The pager's page must also close its loading dialog when its load fails.
            assertFalse(offline.detailFragment.loadingDialog.isShowing());
        });
        TaskPagerDetailActivity pager = open(TaskPagerDetailActivity.class, new Intent()
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(first.get("id").getAsString(), second.get("id").getAsString())))
                .putExtra("index", 1));
        // detailFragment follows the page shown, so it changes when the pager moves.
        waitUntil("the second page", () -> pager.detailFragment != null && pager.detailFragment.adapter != null);
        assertEquals("下载注册", pager.detailFragment.tvTitle.getText().toString());

        pager.viewpager.setCurrentItem(0, false);
        waitUntil("the first page", () -> "关注公众号".equals(pager.detailFragment.taskTitle));
        assertEquals("关注公众号", pager.detailFragment.tvTitle.getText().toString());

        pager.rlMore.performClick();
        pager.popup.findViewById(R.id.tv_FXWX).performClick();
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The "&" after the id keeps, for example, id 1 from matching inside id 10.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("task?id=" + first.get("id").getAsString() + "&"));
    }

    /** Steps of the given item types, each with its publisher's content. */
    static JsonArray steps(String... types) {
        JsonArray steps = new JsonArray();
        for (String type : types) {
            JsonObject step = new JsonObject();
            step.addProperty("itemType", type);
            // Every content key is filled for every step, so each item type finds its text as
            // "第N步".
            for (String key : new String[] {"srwzContent", "twsmContent", "cewmContent", "fzsjContent", "sjjtContent", "sjxxcontent"}) {
                step.addProperty(key, "第" + type + "步");
            }
            step.addProperty("srwzUrl", "https://app.example/download");
            step.addProperty("fzsjShuju", "ABC123");
            steps.add(step);
        }
        return steps;
    }

    private static String fetch(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            // readAllBytes reads the whole page, which is decoded as UTF-8 so the Chinese titles
            // compare.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
