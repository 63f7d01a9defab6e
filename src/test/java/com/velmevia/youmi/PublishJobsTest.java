/*
 * Drives the publish form and its preview through Robolectric against the test backend, and checks
 * what the screen shows, what reaches backend.store and what is left in the draft preferences.
 * Tests either fill the form through its views with fillForm, or seed the "RenWu"-prefixed draft
 * keys with draft and reopen the screen through openDrafted. openDrafted waits for the class
 * minimum and the fee rates before anything is submitted. Every test starts from PublisherTest's
 * signed-in publisher, whose xsmoney is 100.00, so each balance figure asserted here is measured
 * from that amount.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.IssueTaskActivity;
import com.velmevia.youmi.activity.TaskPreviewActivity;
import com.velmevia.youmi.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Publishing a task (J29) and previewing it (J30). */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest extends PublisherTest {

    /**
     * A single itemType "6" step, the same one PublisherTest.task gives a stored task. Drafts
     * using it pass the screen's own step check and reach the backend.
     */
    private static final String INFO_STEP = "[{\"itemType\":\"6\",\"sjxxcontent\":\"填写注册手机号\"}]";

    // J29: the whole form through its views, a screenshot step with a sample picture, publish.
    @Test
    public void publishingFilesTheTaskForReviewAndTakesItsCostFromTheRewardBalance() throws Exception {
        ActivityController<IssueTaskActivity> controller = Robolectric.buildActivity(IssueTaskActivity.class).setup();
        IssueTaskActivity screen = controller.get();
        fillForm(screen, "1.50", "10");
        screen.llAddBuzhou.performClick();
        // tv_SJJT adds a screenshot step after the information step that fillForm already added.
        // That is why the stored task has two steps, with the screenshot one at index 1.
        screen.buzhouPopup.findViewById(R.id.tv_SJJT).performClick();
        Dialog step = ShadowDialog.getLatestDialog();
        ((TextView) step.findViewById(R.id.task_step_desc)).setText("上传注册成功截图");
        step.findViewById(R.id.task_step_upload_image).performClick();
        AppDriver.pickPicture(screen, new byte[] {1, 2, 3});
        // The step is submitted only after its sample picture has uploaded, so this polls until
        // the step dialog holds a hash for it.
        waitUntil("the sample picture uploaded", () -> !screen.stepDialog.getTaskImageHash().isEmpty());
        step.findViewById(R.id.task_step_submit).performClick();

        screen.tvSubmit.performClick();

        // A successful publish closes the screen, so isFinishing marks the answer. Destroying the
        // screen afterwards also shows that closing after a publish does not write the form back
        // into the draft, which the empty RenWutitle below checks.
        waitUntil("the publish answer", screen::isFinishing);
        controller.pause().stop().destroy();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = backend.store.tasks.get(0);
        assertEquals("0", task.get("state").getAsString());
        assertEquals("注册领红包", task.get("xiangmu").getAsString());
        assertEquals("1", task.get("classid").getAsString());
        // Comes from position 2 of the time picker that fillForm taps for this field.
        assertEquals("24", task.get("jiedantime").getAsString());
        assertEquals(2, task.getAsJsonArray("buzhou").size());
        JsonObject shot = task.getAsJsonArray("buzhou").get(1).getAsJsonObject();
        assertEquals("5", shot.get("itemType").getAsString());
        assertTrue(shot.get("sjjtPic").getAsString().startsWith(backend.baseUrl()));
        assertFalse(shot.get("hash").getAsString().isEmpty());
        // Worked figures: 10 copies at 1.50 cost 15.00, and the 10% fee of 1.50 brings the amount
        // to 16.50. 100.00 minus 16.50 leaves 83.50.
        assertEquals("83.50", me.get("xsmoney").getAsString());
        assertEquals("16.50", task.get("amount").getAsString());
        // A missing key would return the default "x", so an empty string proves the title key
        // still exists but has been cleared.
        assertEquals("", SpUtil.get(screen, "RenWutitle", "x"));
    }

    // J29: a form whose loads fail (no network) is not left behind its spinner.
    @Test
    public void aFormThatCannotLoadLeavesNoSpinner() throws Exception {
        AppDriver.withBackendDown(() -> {
            IssueTaskActivity screen = Robolectric.buildActivity(IssueTaskActivity.class).setup().get();
            // waitForFailure sees one load fail, and settle then waits for every other queued
            // request to end too. The spinner is therefore checked only after all the loads have
            // failed.
            AppDriver.waitForFailure();
            settle();
            assertFalse(screen.loadingDialog.isShowing());
        });
    }

    // J29: fee hint and live total from fbfeilv; the draft kept when the screen closes.
    @Test
    public void theFormShowsTheFeeAndLiveTotalAndKeepsItsDraft() {
        ActivityController<IssueTaskActivity> controller = Robolectric.buildActivity(IssueTaskActivity.class).setup();
        IssueTaskActivity screen = controller.get();
        // The hint and the total both depend on the fee rates, so nothing is read until feiLvBean
        // has loaded.
        waitUntil("the fee rates", () -> screen.feiLvBean != null);
        assertEquals("服务费、成交额10.0%(会员:5.0%)", screen.tvHeji.getHint().toString());
        screen.etPrice.setText("2");
        screen.etShuliang.setText("20");
        // Moves the clock seven seconds, so any delayed work that recomputes the total has run
        // before the total is read.
        AppDriver.advance(Duration.ofSeconds(7));
        // 2 × 20 = 40, and the 10% rate gives 44. The 5% rate in the hint would give 42.
        assertEquals("44", screen.tvHeji.getText().toString());
        screen.etName.setText("关注公众号");
        // Destroying the screen without publishing leaves the typed name and count in the draft,
        // and the next instance reads them back.
        controller.pause().stop().destroy();

        IssueTaskActivity again = Robolectric.buildActivity(IssueTaskActivity.class).setup().get();
        assertEquals("关注公众号", again.etName.getText().toString());
        assertEquals("20", again.etShuliang.getText().toString());
    }

    // J29: the checks the screen makes before sending anything.
    @Test
    public void theScreenAsksForAClassAndACollectingStep() {
        IssueTaskActivity screen = Robolectric.buildActivity(IssueTaskActivity.class).setup().get();
        // A fresh form has no class chosen, so the screen refuses before sending anything.
        screen.tvSubmit.performClick();
        assertEquals("请选择任务分类", ShadowToast.getTextOfLatestToast());

        // This draft's only step is itemType "4", so it has no collecting step. INFO_STEP's
        // itemType "6" passes this same check in the next test.
        draft("1.00", "10", "[{\"itemType\":\"4\",\"fzsjContent\":\"复制\",\"fzsjShuju\":\"abc\"}]");
        IssueTaskActivity drafted = openDrafted();
        drafted.tvSubmit.performClick();
        assertEquals("至少需要一个「收集截图」任务步骤", ShadowToast.getTextOfLatestToast());
        // Both refusals come from the screen itself, so no task reaches the store.
        assertTrue(backend.store.tasks.isEmpty());
    }

    // J29: the backend's own checks: the class's minimum price, and the balance.
    @Test
    public void theBackendRefusesAPriceUnderTheClassMinimumAndAShortBalance() {
        draft("0.30", "10", INFO_STEP);
        IssueTaskActivity cheap = openDrafted();
        cheap.tvSubmit.performClick();
        // 0.30 is under class 1's minimum of 0.50. The backend makes this check, so the test waits
        // for its toast.
        waitUntil("the refusal", () -> "该分类单价不能低于0.50元".equals(ShadowToast.getTextOfLatestToast()));

        // 100 copies at 5.00 cost 500.00 before any fee, far beyond the balance of 100.00.
        draft("5.00", "100", INFO_STEP);
        IssueTaskActivity dear = openDrafted();
        dear.tvSubmit.performClick();
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("悬赏余额不足"));
        // A refused publish keeps the screen open, stores no task and takes nothing from the
        // balance.
        assertFalse(dear.isFinishing());
        assertTrue(backend.store.tasks.isEmpty());
        assertEquals("100.00", me.get("xsmoney").getAsString());
    }

    // J30: the preview shows the form's task with the extras IssueTask gives it.
    @Test
    public void previewShowsTheTaskBeingComposed() {
        draft("1.50", "10", INFO_STEP);
        IssueTaskActivity screen = openDrafted();
        screen.llYulan.performClick();

        TaskPreviewActivity preview = AppDriver.follow(screen, TaskPreviewActivity.class).get();
        assertEquals("注册并实名", preview.tvTitle.getText().toString());
        // Shows the class name and xiangmu from the draft, joined by " | ".
        assertEquals("下载注册 | 注册领红包", preview.tvType.getText().toString());
        assertEquals("￥1.50", preview.tvPrice.getText().toString());
        assertEquals("支持设备：安卓  苹果", preview.tvShebei.getText().toString());
        // The draft's jiedan of "24" is shown as one day, and its single step becomes one row.
        assertEquals("一天", preview.tvZdsj.getText().toString());
        assertEquals(1, preview.rvRenwu.getAdapter().getItemCount());
    }

    /** The form as a previous session left it in the draft: class 1, all devices, once, one day. */
    private void draft(String price, String num, String steps) {
        // Each pair is a draft key without its "RenWu" prefix, followed by its value. Only price,
        // num and the step JSON vary between tests.
        String[][] values = {{"classid", "1"}, {"classname", "下载注册"}, {"shebei", "1"}, {"xiangmu", "注册领红包"},
                {"title", "注册并实名"}, {"shuoming", "下载后用手机号注册"}, {"jiedan", "24"}, {"shenhe", "24"},
                {"type", "1"}, {"price", price}, {"num", num}, {"Content2", steps}, {"RepeatTimes", ""}};
        for (String[] value : values) {
            SpUtil.putAndApply(App.instance, "RenWu" + value[0], value[1]);
        }
    }

    private static IssueTaskActivity openDrafted() {
        IssueTaskActivity screen = Robolectric.buildActivity(IssueTaskActivity.class).setup().get();
        // The class minimum and the fee rates load asynchronously. Waiting for both keeps a submit
        // from racing their answers.
        waitUntil("the classes", () -> screen.minPrice != null && screen.feiLvBean != null);
        // None of the draft keys sets cbGuize, so it is checked here, as fillForm also does.
        screen.cbGuize.setChecked(true);
        return screen;
    }
}
