/*
 * Drives the app's help, content and update screens under Robolectric against a fresh local
 * backend, and asserts both what each screen shows and what the backend keeps. Each test builds
 * `MainActivity` or a single screen, performs the user's taps, then polls with `waitUntil` until
 * the asynchronous answer has arrived. A Volley listener registered in `setUp` records the URL of
 * every finished request, so a test can prove that a call was made or never made. The private
 * helpers open a given tab of Main, click rows of the Mine tab, pick and upload a picture, search
 * the view tree for a text, and fetch a page over plain HTTP.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.follow;
import static com.velmevia.youmi.AppDriver.text;
import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.AboutUsActivity;
import com.velmevia.youmi.activity.BlacklistActivity;
import com.velmevia.youmi.activity.FAQListActivity;
import com.velmevia.youmi.activity.FeedBackActivity;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.HDImageViewActivity;
import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.VideoPlayActivity;
import com.velmevia.youmi.fragment.HomeFragment;
import com.velmevia.youmi.fragment.MessageFragment;
import com.velmevia.youmi.fragment.MineFragment;
import com.velmevia.youmi.view.ImgDiaLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.HttpURLConnection;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.ApiConfig;
import backend.BackendServer;
import lib.update.core.manager.DownloadManager;

/** Help and content: FAQ, feedback, articles, service contacts, blacklist, offers, update, about, video, images. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    /**
     * Fresh for every test; its `store` is both seeded content the app reads and the record the
     * tests inspect after a submit.
     */
    private BackendServer backend;
    /**
     * URLs of the Volley requests that reached `REQUEST_FINISHED`; tests search it by suffix to
     * tell whether an endpoint such as `getadvs` or `versioncontrol` was called.
     */
    private final List<String> finished = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counts only finished requests, so a URL appears here once its answer (or failure) was
     * handled, not when it was queued.
     */
    private final RequestQueue.RequestEventListener requests = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            finished.add(request.getUrl());
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.freshBackend();
        // Releases the shared download manager so a download begun by an earlier test does not
        // carry its state into this one.
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).release();
        // The request queue comes from a static accessor and outlives one test, so the listener is
        // added per test and removed in `tearDown`.
        App.getRequestQueue().addRequestEventListener(requests);
    }

    @After
    public void tearDown() {
        // Without this, listeners from earlier tests would pile up on the shared queue and keep
        // filling their own lists.
        App.getRequestQueue().removeRequestEventListener(requests);
    }

    @Test
    public void faqShowsBothListsFromTheBackendAndATapExpandsAnEntry() {
        // The click happens on Main's activity, which is why `clickInMine` returns that activity
        // for `follow` to look up what it started.
        FAQListActivity faq = follow(clickInMine(R.id.tv_cjwt), FAQListActivity.class).get();
        // The second list's adapter is set last, so waiting for it means both lists have loaded.
        waitUntil("the FAQ", () -> faq.rvShwtList.getAdapter() != null);
        assertEquals(3, faq.rvCjwtList.getAdapter().getItemCount());
        assertEquals(2, faq.rvShwtList.getAdapter().getItemCount());

        View first = faq.rvCjwtList.getChildAt(0);
        TextView answer = first.findViewById(R.id.tv_content);
        assertEquals("如何接单赚钱？", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // A collapsed entry shows one line of its answer; a tap expands it to 99 lines, which the
        // assertion below reads from the re-bound child.
        assertEquals(1, answer.getMaxLines());
        first.findViewById(R.id.fl_item).performClick();
        // Lets the click handler and the list's re-layout run before the row is read again.
        AppDriver.advance(Duration.ofMillis(100));
        assertEquals(99, ((TextView) faq.rvCjwtList.getChildAt(0).findViewById(R.id.tv_content)).getMaxLines());
    }

    @Test
    public void feedbackWithAPictureIsKeptByTheBackend() throws Exception {
        // A logged-in user is needed because the stored feedback is checked for that user's id as
        // `uid`.
        JsonObject user = backend.store.newUser("13800000001", "secret1");
        AppDriver.loggedIn(user);
        FeedBackActivity feedback = follow(clickInMine(R.id.tv_yjfk), FeedBackActivity.class).get();

        // The picture is uploaded before submit, and the returned URL must come back unchanged as
        // the stored `pic`.
        String picture = pickPicture(feedback);
        feedback.etTitle.setText("建议");
        feedback.etContent.setText("希望增加夜间模式");
        feedback.etTel.setText("13800000001");
        feedback.btnSubmit.performClick();
        // The screen finishes only after a successful answer, so finishing marks the end of the
        // round trip.
        waitUntil("the feedback answer", feedback::isFinishing);

        assertEquals(1, backend.store.feedback.size());
        JsonObject kept = backend.store.feedback.get(0);
        assertEquals(user.get("id").getAsString(), kept.get("uid").getAsString());
        assertEquals("希望增加夜间模式", kept.get("content").getAsString());
        assertEquals("13800000001", kept.get("telphone").getAsString());
        assertEquals(picture, kept.get("pic").getAsString());
    }

    @Test
    public void feedbackWithoutContentIsNotSent() {
        // Content is left empty on purpose: only the title is filled in.
        AppDriver.loggedIn(backend.store.newUser("13800000002", "secret1"));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.etTitle.setText("只有标题");
        feedback.btnSubmit.performClick();
        // One second is long enough for a request to have been sent if the screen sent one, so the
        // empty store below is meaningful.
        AppDriver.advance(Duration.ofSeconds(1));

        assertEquals("请留下您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(backend.store.feedback.isEmpty());
    }

    @Test
    public void theUserAgreementOpensAsTheBackendsArticlePage() throws Exception {
        H5Activity page = follow(clickInMine(R.id.tv_user_declare), H5Activity.class).get();

        assertEquals("用户协议", page.tvTitle.getText().toString());
        // `forumContext` is the WebView; its shadow reports the last URL passed to it, which is
        // then fetched for real.
        String url = shadowOf(page.forumContext).getLastLoadedUrl();
        assertEquals(ApiConfig.BASE_URL + "index.php/index/index/getart?type=10", url);
        // Checks the page the backend actually serves for `type=10`, not just the URL the app
        // builds.
        String html = get(url);
        assertTrue(html, html.contains("<title>用户协议</title>") && html.contains("注册即表示您同意遵守平台规则"));
    }

    @Test
    public void mineShowsTheCustomerServiceContacts() {
        MineFragment mine = mine();
        // The contacts fill in asynchronously, and the phone field is used as the signal that the
        // answer has been applied.
        waitUntil("the service contacts", () -> mine.tvKfdh.getText().length() > 0);

        assertEquals("工作时间：9:00-18:00", mine.tvGzsj.getText().toString());
        assertEquals("客服电话：400-000-0000", mine.tvKfdh.getText().toString());
        assertEquals("有米 版权所有", mine.tvBanquan.getText().toString());
        // The two contacts arrive joined by a newline into one text view.
        assertEquals("客服一：10001\n客服二：10002", mine.tvKfcontent.getText().toString());
    }

    @Test
    public void theBlacklistShowsFlaggedUsersAndSeededEntriesNewestFirst() {
        JsonObject cheat = backend.store.newUser("13800000003", "secret1");
        // Setting `punish` flags the user, so the backend's blacklist includes them next to its
        // seeded entries.
        cheat.addProperty("punish", "冒用他人截图");
        cheat.addProperty("punishtime", "2026-12-02 09:00:00");
        BlacklistActivity blacklist = follow(clickInMine(R.id.tv_black), BlacklistActivity.class).get();
        RecyclerView rows = blacklist.findViewById(R.id.rv_msg_list);
        // At least three rows: this flagged user plus two seeded entries.
        waitUntil("the blacklist", () -> rows.getChildCount() >= 3);

        View first = rows.getChildAt(0);
        // The new user comes first, which is what "newest first" means here; the row after it is a
        // seeded entry.
        assertEquals(cheat.get("username").getAsString(), text(first, R.id.tv_row_name));
        assertEquals("UID：" + cheat.get("displayid").getAsString(), text(first, R.id.tv_row_uid));
        assertEquals("原因：冒用他人截图", text(first, R.id.tv_row_reason));
        assertEquals("刷单小号", text(rows.getChildAt(1), R.id.tv_row_name));
    }

    @Test
    public void theBlacklistLoadsAgainAPageThatFailed() throws Exception {
        // Nine flagged users plus the two seeded entries give eleven rows, so a page of ten leaves
        // exactly one for the second page.
        for (int i = 0; i < 9; i++) {
            backend.store.newUser("1380000010" + i, "secret1").addProperty("punish", "冒用他人截图");
        }
        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView rows = blacklist.findViewById(R.id.rv_msg_list);
        waitUntil("the first page", () -> SocialJobsTest.rows(rows) == 10);

        // The first load-more attempt fails and the list must try again; the eleventh row arriving
        // proves that the retry loaded it.
        AppDriver.loadMoreAfterAFailedTry(rows);
        waitUntil("the second page", () -> SocialJobsTest.rows(rows) == 11);
    }

    @Test
    public void theDiscoverTabListsPartnerOffersThatOpenForTheSignedInUser() {
        JsonObject user = backend.store.newUser("13800000004", "secret1");
        AppDriver.loggedIn(user);
        // Index 3 is the Discover tab, backed by `MessageFragment`.
        MessageFragment discover = (MessageFragment) tab(3);
        waitUntil("the offers", () -> discover.rvMsgListList.getChildCount() >= 2);
        assertEquals(View.VISIBLE, discover.rvMsgListList.getVisibility());

        View first = discover.rvMsgListList.getChildAt(0);
        assertEquals("淘金任务", text(first, R.id.tv_discover_name));
        first.performClick();
        // Tapping an offer starts `H5Activity`; the intent is taken from the shadow because
        // Robolectric does not launch it.
        Intent opened = shadowOf(discover.getActivity()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("淘金任务", opened.getStringExtra("title"));
        // The device id differs between environments, so everything after `device_id=` is cut away
        // before comparing; the uid must be the signed-in user's id.
        assertEquals(ApiConfig.BASE_URL + "index.php/index/index/getart?type=9&uid=" + user.get("id").getAsString()
                + "&device_id=", opened.getStringExtra("url").replaceAll("device_id=.*", "device_id="));
    }

    @Test
    public void aVisitorSeesNoOffers() {
        MessageFragment discover = (MessageFragment) tab(3);
        // No user is logged in here; the wait gives a request time to finish if one were sent, so
        // `noneMatch` below shows none was.
        AppDriver.advance(Duration.ofSeconds(1));

        assertEquals(View.GONE, discover.rvMsgListList.getVisibility());
        assertTrue(finished.stream().noneMatch(url -> url.endsWith("getadvs")));
    }

    @Test
    public void aNewerVersionOnTheBackendIsShownAndDownloadedAfterUpdate() throws Exception {
        JsonObject version = backend.store.content.getAsJsonObject("version");
        // The backend now offers version code 2, higher than the app's own, so Main must show the
        // update dialog on startup.
        version.addProperty("app_version_code", "2");
        version.addProperty("app_version_name", "1.4.0");
        version.addProperty("app_size", "12");
        version.addProperty("detail", "修复提现问题");
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = updateDialog();
        assertEquals("1.4.0", shadowOf(dialog).getTitle().toString());
        // The message joins the size plus "M" and the detail with a newline: "12" and the detail
        // give "12M\n" followed by the detail.
        assertEquals("12M\n修复提现问题", shadowOf(dialog).getMessage().toString());
        // The download is named after the version code, so code 2 gives `youmijz_2.apk` in the
        // app's downloads folder.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "youmijz_2.apk");
        // Checked first, so the existence check after the tap shows that this download made the
        // file.
        assertFalse(apk.exists());

        AppDriver.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the new version's file", apk::exists);

        // The saved file must match byte for byte what the backend serves as its apk resource.
        try (InputStream served = BackendServer.class.getResourceAsStream("/backend/files/youmi.apk")) {
            assertEquals(new String(served.readAllBytes(), StandardCharsets.UTF_8),
                    new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aRequiredUpdateCannotBeDismissed() {
        backend.store.content.getAsJsonObject("version").addProperty("app_version_code", "2");
        // `is_required` 1 turns the dialog into one with no way out.
        backend.store.content.getAsJsonObject("version").addProperty("is_required", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = updateDialog();

        // The cancel button is hidden, and neither Back nor a touch outside closes the dialog.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theSameVersionDownloadsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The backend's seeded version is left unchanged, so once the version answer is in,
        // nothing may be updating or downloaded.
        waitUntil("the version answer", () -> finished.stream().anyMatch(url -> url.endsWith("versioncontrol")));

        assertFalse(main.isUpdating);
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The downloads folder may not exist at all, which is why a null listing counts as empty.
        assertTrue(downloads.list() == null || downloads.list().length == 0);
    }

    @Test
    public void aboutUsShowsTheAppsNameAndVersion() {
        AboutUsActivity about = follow(clickInMine(R.id.tv_about), AboutUsActivity.class).get();

        assertEquals("版本 1.0", about.tvVersion.getText().toString());
        // Searches the whole window, since the name is asserted only as some text on the screen.
        assertNotNull(findText(about.getWindow().getDecorView(), "有米"));
    }

    @Test
    public void aVideoIconOfHomePlaysItsVideo() {
        JsonObject icon = new JsonObject();
        // Type 4 marks an icon whose `detail` is a video path relative to the backend's base URL.
        icon.addProperty("type", 4);
        icon.addProperty("detail", "files/intro.mp4");
        icon.addProperty("name", "新手视频");
        icon.addProperty("icon", "files/icon_guide.png");
        backend.store.content.getAsJsonArray("bannericon").add(icon);
        HomeFragment home = (HomeFragment) tab(0);
        // The seeded content has three icons, so the added one becomes the fourth, at index 3.
        waitUntil("the home icons", () -> home.headerGameRv.getChildCount() == 4);

        home.headerGameRv.getChildAt(3).performClick();
        VideoPlayActivity video = follow(home.getActivity(), VideoPlayActivity.class).get();
        ShadowVideoView player = shadowOf(video.videoView);
        // The player gets the base URL with the icon's relative path appended.
        assertEquals(ApiConfig.BASE_URL + "files/intro.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void aFullScreenImageIsFetchedAndZoomable() {
        HDImageViewActivity image = Robolectric.buildActivity(HDImageViewActivity.class,
                new Intent().putExtra("url", ApiConfig.BASE_URL + "files/banner1.png")).setup().get();
        // `attacher` is set once the image has loaded into the view, so it marks the end of the
        // fetch.
        waitUntil("the image", () -> image.attacher != null);

        assertNotNull(image.image.getDrawable());
        assertTrue(image.attacher.canZoom());
    }

    @Test
    public void aMissingImageClosesTheFullScreenView() {
        HDImageViewActivity image = Robolectric.buildActivity(HDImageViewActivity.class,
                new Intent().putExtra("url", ApiConfig.BASE_URL + "files/none.png")).setup().get();
        // The backend has no such file; the screen reports the failure with a toast and closes
        // itself.
        waitUntil("the failure", image::isFinishing);

        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImageShownInTheDialogIsSavedToStorage() throws Exception {
        String url = ApiConfig.BASE_URL + "files/banner2.png";
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The dialog is shown from a screen that has its own save method, so the test can call the
        // save path directly.
        screen.showImageDialog(url);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImgDiaLog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Robolectric leaves windows invisible to Fresco, so its views fetch nothing: fetch the
        // picture into Fresco's cache as the dialog's view does on a device.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
        waitUntil("the picture in the cache", () -> Fresco.getImagePipelineFactory().getMainFileCache()
                .hasKey(new SimpleCacheKey(url)));
        // Reads the picture from Fresco's disk cache and writes it into the `youmi` folder on
        // external storage.
        screen.saveImageFromCache(url);

        // The folder holds only the one file this test saved, since each test starts with its own
        // storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "youmi").listFiles();
        assertEquals(1, saved.length);
        try (InputStream served = BackendServer.class.getResourceAsStream("/backend/files/banner2.png")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
    }

    @Test
    public void aPictureNotLoadedYetIsNotSaved() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Nothing was prefetched, so the cache lookup misses and the save stops with a toast
        // before creating the folder.
        screen.saveImageFromCache(ApiConfig.BASE_URL + "files/banner1.png");

        assertEquals("保存失败：图片没有找到", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "youmi").exists());
    }

    /** The dialog the version answer shows. */
    private static AlertDialog updateDialog() {
        // Polls because the dialog appears only after the version request has been answered.
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Main with the given tab shown (0 Home, 3 Discover, 4 Mine). */
    private static Object tab(int index) {
        // Each call builds a new `MainActivity`, so two calls in one test give two separate
        // activities.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(index);
        // Gives the tab switch and the fragment's first load time to run before the fragment is
        // returned.
        AppDriver.advance(Duration.ofMillis(100));
        return main.fragments.get(index);
    }

    private static MineFragment mine() {
        return (MineFragment) tab(4);
    }

    /** Clicks a row of the Mine tab; returns the activity that starts what it opens. */
    private static Activity clickInMine(int id) {
        MineFragment mine = mine();
        // Clicks through the fragment's own view, so the click handler runs as it would on a
        // device.
        mine.getView().findViewById(id).performClick();
        return mine.getActivity();
    }

    /** Picks a picture in the feedback screen's gallery; returns its URL once uploaded. */
    private String pickPicture(FeedBackActivity feedback) throws Exception {
        // The first cell of the picture grid is the add button that opens the picker.
        feedback.recyclerView.getChildAt(0).findViewById(R.id.sdv_grid_image).performClick();
        try (InputStream png = BackendServer.class.getResourceAsStream("/backend/files/banner1.png")) {
            AppDriver.pickPicture(feedback, png.readAllBytes());
        }
        // `uploadBean` is set when the upload answer arrives; code "0" marks success, and
        // `getData` holds the URL of the stored picture.
        waitUntil("the upload", () -> feedback.uploadBean != null);
        assertEquals("0", feedback.uploadBean.getCode());
        return feedback.uploadBean.getData();
    }

    /**
     * Depth first, in child order; returns the first `TextView` whose text equals `text`, or null
     * if none does. `contentEquals` also compares styled text by its characters.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String get(String url) throws Exception {
        // A plain GET outside the app, to see the HTML the backend serves for the article URL.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Sends an `appname` header set to the app's package name along with the request.
        page.setRequestProperty("appname", "com.velmevia.youmi");
        try (InputStream in = page.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
