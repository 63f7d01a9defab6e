/*
 * Drives the app's account screens under Robolectric against a backend whose Store the tests read
 * and change directly: users, SMS codes and tokens. Each test builds real activities, types into
 * their public fields and presses buttons. Answers do not arrive at once, so the test polls for
 * them with waitUntil instead of asserting straight away. A WeChat sign-in is a test user handed
 * to ShareSDK, and tearDown resets it after every test. The private helpers at the end hold the
 * shared steps: logging in, filling SMS forms, returning results and opening the Mine tab and the
 * profile.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.ForgetActivity;
import com.velmevia.youmi.activity.GatheringActivity;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.MyMessageActivity;
import com.velmevia.youmi.activity.RegisterActivity;
import com.velmevia.youmi.activity.RegisterBindActivity;
import com.velmevia.youmi.fragment.MineFragment;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.view.UserPrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import app.net.ApiConfig;
import backend.Store;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The account jobs J1–J12: privacy, log in, register, reset password, log out, profile, payout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every SMS helper and store lookup uses this number, so codes and users match it.
     */
    private static final String PHONE = "13800138000";
    /**
     * Tests add users and SMS codes here and read the saved results back from the same
     * JsonObjects.
     */
    private Store store;

    /** No answer to an earlier test's requests reaches this test (a late 900 would log it out), and back. */
    @Before
    public void setUp() throws Exception {
        // Replaced before every test, so users and codes from one test are not seen by the next.
        store = AppDriver.freshBackend().store;
    }

    @After
    public void tearDown() {
        // Runs after every test, whether or not it set a WeChat user.
        ShareSDK.setTestUser(Wechat.NAME, null, null);
    }

    // J1
    @Test
    public void firstStartShowsThePrivacyDialogWhoseAgreementIsStoredBeforePermissionsAreAsked() {
        // Nothing is stored under firstStartApp yet, as the empty-string check below confirms.
        // Main is expected to show the privacy dialog during setup().
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserPrivacyDialog dialog = (UserPrivacyDialog) ShadowDialog.getLatestDialog();

        dialog.tvUserPrivacyStatement.performClick();
        // Each statement link opens an H5Activity, and its url extra must match exactly, type
        // parameter included.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConfig.BASE_URL + "index.php/index/index/getart?type=3", page.getStringExtra("url"));
        dialog.tvUserServiceStatement.performClick();
        assertEquals(ApiConfig.BASE_URL + "index.php/index/index/getart?type=10",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Disagreeing must leave the dialog open and store nothing. The dialog it raises is then
        // confirmed through its submit view.
        dialog.btnDisagreePrivacy.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", SpUtil.get(main, "firstStartApp", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();

        dialog.btnAgreePrivacy.performClick();
        // The request comes later, so it is polled for. The agreement must be stored by then, and
        // CAMERA must be among the permissions asked.
        waitUntil("the permission request", () -> shadowOf(main).getLastRequestedPermission() != null);
        assertFalse(dialog.isShowing());
        assertEquals("false", SpUtil.get(main, "firstStartApp", ""));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    // J2
    @Test
    public void phoneLogInKeepsTheUserAndGoesBackToMain() {
        // newUser returns the stored JsonObject; the app must end up holding its id and token.
        JsonObject user = store.newUser(PHONE, "secret1");

        LoginActivity login = logIn(PHONE, "secret1");

        waitUntil("the log-in", () -> App.instance.isLoggedIn());
        assertEquals(user.get("id").getAsString(), App.instance.getUserId());
        assertEquals(user.get("token").getAsString(), App.instance.getToken());
        // A phone log-in stores type "mobile". Login starts Main and finishes itself.
        assertEquals("mobile", SpUtil.get(login, "type", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInIsRefusedForABadCaptchaAShortPasswordOrAWrongPassword() {
        store.newUser(PHONE, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etAccount.setText(PHONE);
        login.etPassword.setText("secret1");
        // A wrong captcha is refused without a request, so the toast is read at once.
        login.etCode.setText("wrong");
        login.btnLogin.performClick();
        assertEquals("请输入正确图形验证码", ShadowToast.getTextOfLatestToast());

        // etCode still holds the wrong captcha, yet the length toast is expected, so the password
        // length is checked first.
        login.etPassword.setText("12345");
        login.btnLogin.performClick();
        assertEquals("密码长度最小六位", ShadowToast.getTextOfLatestToast());

        // Correct captcha, wrong password: the refusal comes back later, so its toast is waited
        // for.
        logIn(PHONE, "secret2");
        waitForToast("手机号或密码错误");
        assertFalse(App.instance.isLoggedIn());
    }

    // J3
    @Test
    public void wechatLogInOfAnUnboundUserOpensTheBindScreenWithItsProfile() {
        // The test user's openid is its unionid with "open-" in front; the bind screen's extras
        // are compared with these.
        signInToWechat("union-1");

        // No stored user has union-1, so Login opens the bind screen instead of Main.
        Intent bind = clickWechat(Robolectric.buildActivity(LoginActivity.class).setup().get(), RegisterBindActivity.class);

        assertEquals("open-union-1", bind.getStringExtra("open_id"));
        assertEquals("union-1", bind.getStringExtra("union_id"));
        assertEquals("微信用户", bind.getStringExtra("user_name"));
    }

    @Test
    public void wechatLogInOfABoundUserLogsInAndACancelledOneOnlySaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat user is set yet, and the press must end in the cancel toast.
        login.imgWeixin.performClick();
        waitForToast("授权取消");

        JsonObject user = store.newUser(PHONE, "secret1");
        // Setting unionid on the stored user binds it to the WeChat user set next.
        user.addProperty("unionid", "union-1");
        signInToWechat("union-1");
        clickWechat(login, MainActivity.class);
        assertEquals(user.get("id").getAsString(), App.instance.getUserId());
        assertEquals("weixin", SpUtil.get(login, "type", ""));
        // A WeChat log-in stores type "weixin" and the unionid.
        assertEquals("union-1", SpUtil.get(login, "unionid", ""));
    }

    // J4
    @Test
    public void registeringWithAnSmsCodeCreatesTheAccountWhichThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tvRegister.performClick();
        // Returns a controller for the screen Login started, so the test can close it at the end.
        ActivityController<RegisterActivity> screen = AppDriver.follow(login, RegisterActivity.class);
        RegisterActivity register = screen.get();

        fillSmsForm(register.etAccount, register.etCode, register.code, register.btnGetSMScode, register.etPhonecode,
                register.etPassword, register.etPasswordagain, "secret1");
        // Without the tick, registration is refused (see the next test).
        register.cbCheck.setChecked(true);
        register.btnRegister.performClick();

        waitUntil("the registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The store was empty, so its only user is the new one.
        JsonObject user = store.users.values().iterator().next();
        assertEquals("secret1", user.get("password").getAsString());
        // Login logs the new account in and stores tel when it receives the register screen's
        // result.
        returnResult(login, register);
        assertEquals(user.get("id").getAsString(), App.instance.getUserId());
        assertEquals(PHONE, SpUtil.get(login, "tel", ""));
        close(screen);
    }

    @Test
    public void registeringIsRefusedWithoutTheAgreementOrWithAWrongOrExpiredCode() {
        // Another number is already registered, so asking for a code for it is refused.
        store.newUser("13900139000", "secret1");
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = screen.get();
        register.etAccount.setText("13900139000");
        // register.code is the captcha the screen made, so the captcha check passes.
        register.etCode.setText(register.code);
        register.btnGetSMScode.performClick();
        waitForToast("该手机号已注册");
        // Waits for the code button to show its initial label again before going on.
        waitUntil("the countdown to end", () -> "获取验证码".equals(register.btnGetSMScode.getText().toString()));

        // A valid code of type 1 for PHONE goes straight into the store, while 654321, which
        // differs from it, is typed.
        JsonObject sms = smsCode(PHONE, "1");
        register.etAccount.setText(PHONE);
        register.etPhonecode.setText("654321");
        register.etPassword.setText("secret1");
        register.etPasswordagain.setText("secret1");
        register.btnRegister.performClick();
        // The agreement is checked without a request, so the toast is read at once.
        assertEquals("请先勾选同意注册协议和隐私政策", ShadowToast.getTextOfLatestToast());

        register.cbCheck.setChecked(true);
        register.btnRegister.performClick();
        waitForToast("验证码错误");
        // The expiry moves 1 ms into the past. Typing the stored code now must give the expiry
        // toast, not the wrong-code one.
        sms.addProperty("expires", System.currentTimeMillis() - 1);
        register.etPhonecode.setText(sms.get("code").getAsString());
        register.btnRegister.performClick();
        waitForToast("验证码已过期");
        // Only the user from the start exists; no attempt created an account.
        assertEquals(1, store.users.size());
        close(screen);
    }

    // J5
    @Test
    public void bindingAPhoneToANewWechatUserCreatesItsAccountAndLogsIn() {
        signInToWechat("union-1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Built from the intent Login started, so the screen gets the open_id, union_id and
        // user_name extras.
        ActivityController<RegisterBindActivity> screen = Robolectric.buildActivity(RegisterBindActivity.class,
                clickWechat(login, RegisterBindActivity.class)).setup();
        RegisterBindActivity bind = screen.get();

        bind.etMobileNumber.setText(PHONE);
        bind.btnGetSMSCode.performClick();
        // The code is read only after the request's success toast shows, once the store holds it.
        waitForToast("成功");
        bind.etPhoneCode.setText(sentCode(PHONE));
        bind.cbCheck.setChecked(true);
        bind.btnSubmit.performClick();

        waitUntil("the registration", bind::isFinishing);
        JsonObject user = store.users.values().iterator().next();
        // The new account carries the WeChat identity and nickname.
        assertEquals("union-1", user.get("unionid").getAsString());
        assertEquals("open-union-1", user.get("openid").getAsString());
        assertEquals("微信用户", user.get("username").getAsString());
        returnResult(login, bind);
        assertEquals(user.get("id").getAsString(), App.instance.getUserId());
        assertEquals("weixin", SpUtil.get(login, "type", ""));
        close(screen);
    }

    // J6
    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        JsonObject user = store.newUser(PHONE, "secret1");
        ActivityController<ForgetActivity> screen = Robolectric.buildActivity(ForgetActivity.class).setup();
        ForgetActivity forget = screen.get();
        // secret2 is the new password, typed twice.
        fillSmsForm(forget.etAccount, forget.etCode, forget.code, forget.btnGetSMScode, forget.etPhonecode,
                forget.etPassword, forget.etPasswordagain, "secret2");
        forget.btnForGet.performClick();

        waitUntil("the reset", forget::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        // The store changes the user's JsonObject in place, so the earlier reference shows the new
        // password.
        assertEquals("secret2", user.get("password").getAsString());
        close(screen);
        // Logging in with the new password shows the reset took effect.
        logIn(PHONE, "secret2");
        waitUntil("the log-in", () -> App.instance.isLoggedIn());
    }

    @Test
    public void aNewCodeMayBeAskedForOnComingBackToTheResetScreen() {
        store.newUser(PHONE, "secret1");
        ActivityController<ForgetActivity> screen = Robolectric.buildActivity(ForgetActivity.class).setup();
        ForgetActivity forget = screen.get();
        forget.etAccount.setText(PHONE);
        forget.etCode.setText(forget.code);
        forget.btnGetSMScode.performClick();
        // A label of 99 shows the code was requested and the countdown is running.
        waitUntil("the countdown", () -> "99".equals(forget.btnGetSMScode.getText().toString()));

        // Leaving the screen and coming back must reset the code button, so a second request can
        // follow at once.
        screen.pause().stop().restart().start().resume();
        assertEquals("获取验证码", forget.btnGetSMScode.getText().toString());
        forget.btnGetSMScode.performClick();
        // The store started empty, so two codes are the one from before the pause and the new one.
        waitUntil("the second code", () -> store.smsCodes.size() == 2);
        close(screen);
    }

    @Test
    public void resettingIsRefusedForAnUnknownPhoneOrAWrongCode() {
        ActivityController<ForgetActivity> screen = Robolectric.buildActivity(ForgetActivity.class).setup();
        ForgetActivity forget = screen.get();
        forget.etAccount.setText(PHONE);
        forget.etCode.setText(forget.code);
        forget.btnGetSMScode.performClick();
        // No user has PHONE yet, so the code request is refused.
        waitForToast("该手机号未注册");

        JsonObject user = store.newUser(PHONE, "secret1");
        // Type 1 is the type registration accepts (see the expired case above). Here the same code
        // is refused for a reset as a wrong code, and the password stays as it was.
        JsonObject sms = smsCode(PHONE, "1");
        forget.etPhonecode.setText(sms.get("code").getAsString());
        forget.etPassword.setText("secret2");
        forget.etPasswordagain.setText("secret2");
        forget.btnForGet.performClick();
        waitForToast("验证码错误");
        assertEquals("secret1", user.get("password").getAsString());
        close(screen);
    }

    // J7
    @Test
    public void loggingOutFromMineForgetsTheUser() {
        JsonObject user = store.newUser(PHONE, "secret1");
        // Starts from a logged-in user, so no log-in screen is needed.
        AppDriver.loggedIn(user);
        MineFragment mine = mineTab();
        // The name comes from the backend, so the header is polled until it shows.
        waitUntil("the user's name", () -> user.get("username").getAsString().equals(mine.tvUsername.getText().toString()));

        mine.tv_exit.performClick();
        // The exit button raises a confirmation dialog; its submit view confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();

        // After logging out the header shows the visitor text, and the stored password is cleared.
        waitUntil("the visitor's header", () -> "点击登录".equals(mine.tvUsername.getText().toString()));
        assertFalse(App.instance.isLoggedIn());
        assertEquals("", SpUtil.get(App.instance, "password", ""));
    }

    // J8
    @Test
    public void mainLogsInAgainFromTheStoredPhoneAndPassword() {
        JsonObject user = store.newUser(PHONE, "secret1");
        // Stored credentials with no session: Main is expected to log in with them without any
        // screen.
        SpUtil.putAndApply(App.instance, "tel", PHONE);
        SpUtil.putAndApply(App.instance, "password", "secret1");
        SpUtil.putAndApply(App.instance, "type", "mobile");

        mineTab();

        waitUntil("the silent log-in", () -> App.instance.isLoggedIn());
        assertEquals(user.get("id").getAsString(), App.instance.getUserId());
    }

    /**
     * Changing the token in the store leaves the app holding an old one. The next request must end
     * in the expiry toast, a log-out and LoginActivity.
     */
    @Test
    public void aLapsedSessionLogsOutAndOpensLogin() {
        JsonObject user = store.newUser(PHONE, "secret1");
        AppDriver.loggedIn(user);
        user.addProperty("token", "issued-after-a-password-reset");

        MainActivity main = (MainActivity) mineTab().getActivity();

        waitForToast("登录已过期，请重新登录");
        assertFalse(App.instance.isLoggedIn());
        Intent next = shadowOf(main).getNextStartedActivity();
        // Main may start other screens first, and the loop skips them. If Login never starts, next
        // becomes null and the test fails with NullPointerException.
        while (!LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
    }

    // J9
    @Test
    public void theProfileShowsTheUserAndSavesItsNewNameAndAlipayAccount() {
        JsonObject user = store.newUser(PHONE, "secret1");
        MyMessageActivity profile = profile(user);
        assertEquals(PHONE, profile.tvMobile.getText().toString());

        // Each change goes through a ChangeNameDialog; tvSubmit below makes the save.
        edit(profile.rChangeName, "小米");
        edit(profile.tvAlipayName, "张三");
        edit(profile.tvAlipayAccount, "zs@example.com");
        profile.tvSubmit.performClick();

        // The backend updates the stored JsonObject later, so the test polls it.
        waitUntil("the saved profile", () -> "小米".equals(user.get("username").getAsString()));
        assertEquals("张三", user.get("truename").getAsString());
        assertEquals("zs@example.com", user.get("alipay").getAsString());
    }

    @Test
    public void aTooLongNameIsRefusedAndUnsavedChangesAreSavedOnBack() {
        JsonObject user = store.newUser(PHONE, "secret1");
        MyMessageActivity profile = profile(user);
        // The name is 13 characters; it is refused at once with a toast. The latest dialog is then
        // used to type a shorter name.
        edit(profile.rChangeName, "一二三四五六七八九十一二三");
        assertEquals("用户名过长", ShadowToast.getTextOfLatestToast());
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        field.setText("小米");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();

        // Going back with unsaved changes raises a dialog. Confirming it saves and then finishes
        // the screen.
        profile.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();

        waitUntil("the save on leaving", profile::isFinishing);
        assertEquals("小米", user.get("username").getAsString());
    }

    // J10: a second pick uploads that picture alone.
    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        JsonObject user = store.newUser(PHONE, "secret1");
        MyMessageActivity profile = profile(user);
        profile.rlChangeTouxiang.performClick();
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // Hands the profile a picked file holding these bytes.
        AppDriver.pickPicture(profile, picture);

        waitUntil("the new avatar", () -> !user.get("headpic").getAsString().isEmpty());
        // The headpic URL must serve exactly the bytes picked.
        try (InputStream served = new URL(user.get("headpic").getAsString()).openStream()) {
            assertArrayEquals(picture, served.readAllBytes());
        }

        String first = user.get("headpic").getAsString();
        AppDriver.resetTapGuards();
        profile.rlChangeTouxiang.performClick();
        AppDriver.pickPicture(profile, new byte[] {(byte) 0xFF, (byte) 0xD8, 4, 5, (byte) 0xFF, (byte) 0xD9});
        // Checked right after the pick, before the upload finishes.
        assertEquals(1, profile.fileList.size());
        waitUntil("the second avatar", () -> !first.equals(user.get("headpic").getAsString()));
    }

    // J11
    @Test
    public void aWechatUserIsBoundToMyAccountWhenTheProfileIsSaved() {
        JsonObject user = store.newUser(PHONE, "secret1");
        MyMessageActivity profile = profile(user);
        signInToWechat("union-1");

        profile.tvBangding.performClick();
        // The WeChat row shows once the WeChat user is fetched. The test saves next and only then
        // checks the store.
        waitUntil("the bound WeChat", () -> profile.llWexinInfo.getVisibility() == View.VISIBLE);
        assertEquals("微信用户", profile.tvWxName.getText().toString());
        profile.tvSubmit.performClick();

        waitUntil("the saved binding", () -> "union-1".equals(user.get("unionid").getAsString()));
        assertEquals("open-union-1", user.get("openid").getAsString());
    }

    @Test
    public void aWechatUserBoundToAnotherAccountIsRefused() {
        // Another account already holds union-1, so binding is refused and the WeChat row stays
        // hidden.
        store.newUser("13900139000", "secret1").addProperty("unionid", "union-1");
        MyMessageActivity profile = profile(store.newUser(PHONE, "secret1"));
        signInToWechat("union-1");

        profile.tvBangding.performClick();

        waitForToast("该微信已与其他账户绑定");
        assertEquals(View.GONE, profile.llWexinInfo.getVisibility());
    }

    /** J9, J11: a profile that cannot load leaves no spinner; a save the backend refuses leaves the changes to be saved. */
    @Test
    public void aProfileThatFailsToLoadOrSaveLeavesNoSpinnerAndKeepsTheChanges() throws Exception {
        JsonObject user = store.newUser(PHONE, "secret1");
        AppDriver.loggedIn(user);
        // Requests fail inside this block. After the failure the loading dialog must be gone.
        AppDriver.withBackendDown(() -> {
            MyMessageActivity offline = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
            AppDriver.waitForFailure();
            assertFalse(offline.loadingDialog.isShowing());
        });
        MyMessageActivity profile = profile(user);
        signInToWechat("union-1");
        profile.tvBangding.performClick();
        waitUntil("the bound WeChat", () -> profile.llWexinInfo.getVisibility() == View.VISIBLE);
        // Another account takes union-1 after the profile showed it but before the save, so the
        // save is refused.
        store.newUser("13900139000", "secret1").addProperty("unionid", "union-1");
        profile.tvSubmit.performClick();

        waitForToast("该微信已与其他账户绑定");
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
    }

    // J12
    @Test
    public void thePayoutAccountIsSavedWithItsWechatUser() {
        JsonObject user = store.newUser(PHONE, "secret1");
        AppDriver.loggedIn(user);
        GatheringActivity gathering = Robolectric.buildActivity(GatheringActivity.class).setup().get();
        TextView bind = gathering.findViewById(R.id.tv_bangding);
        signInToWechat("union-1");
        bind.performClick();
        // The bind button hides once the WeChat user is fetched.
        waitUntil("the WeChat user", () -> bind.getVisibility() == View.GONE);

        ((EditText) gathering.findViewById(R.id.et_name)).setText("张三");
        ((EditText) gathering.findViewById(R.id.et_zfb)).setText("zs@example.com");
        gathering.findViewById(R.id.btn_submit).performClick();

        waitForToast("保存成功");
        assertEquals("张三", user.get("truename").getAsString());
        assertEquals("zs@example.com", user.get("alipay").getAsString());
        // The payout save stores the WeChat openid with the name and account.
        assertEquals("open-union-1", user.get("openid").getAsString());
    }

    @Test
    public void thePayoutScreenThatCannotLoadLeavesNoSpinner() throws Exception {
        AppDriver.loggedIn(store.newUser(PHONE, "secret1"));
        AppDriver.withBackendDown(() -> {
            Robolectric.buildActivity(GatheringActivity.class).setup();
            // Caught right after setup, so the dialog checked is the one shown while loading, not
            // a later one.
            Dialog loading = ShadowDialog.getLatestDialog();
            AppDriver.waitForFailure();
            assertFalse(loading.isShowing());
        });
    }

    @Test
    public void thePayoutAccountNeedsAWechatUser() {
        JsonObject user = store.newUser(PHONE, "secret1");
        AppDriver.loggedIn(user);
        GatheringActivity gathering = Robolectric.buildActivity(GatheringActivity.class).setup().get();
        ((EditText) gathering.findViewById(R.id.et_name)).setText("张三");
        ((EditText) gathering.findViewById(R.id.et_zfb)).setText("zs@example.com");

        gathering.findViewById(R.id.btn_submit).performClick();

        // Refused without a request, so the toast is read at once. alipay keeps its initial empty
        // value.
        assertEquals("请绑定微信账户", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.get("alipay").getAsString());
    }

    /** A LoginActivity with the phone, password and its own captcha typed, log-in pressed. */
    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etAccount.setText(phone);
        login.etPassword.setText(password);
        // captchaCode is the captcha this screen made, so the captcha check always passes.
        login.etCode.setText(login.captchaCode);
        login.btnLogin.performClick();
        return login;
    }

    private static void signInToWechat(String unionid) {
        // A profile in the form the WeChat platform returns: openid is "open-" plus the unionid,
        // with a fixed nickname and icon.
        JsonObject db = new JsonObject();
        db.addProperty("openid", "open-" + unionid);
        db.addProperty("unionid", unionid);
        db.addProperty("nickname", "微信用户");
        db.addProperty("icon", "http://127.0.0.1/wx.png");
        ShareSDK.setTestUser(Wechat.NAME, new HashMap<>(), db.toString());
    }

    /** Presses the WeChat button and waits until Login opens the expected screen. */
    private static Intent clickWechat(LoginActivity login, Class<? extends Activity> expected) {
        login.imgWeixin.performClick();
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so polling walks the queue.
        waitUntil(expected.getSimpleName(), () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Hands the finished screen's result back to Login, which started it for one. */
    private static void returnResult(LoginActivity login, Activity finished) {
        // Robolectric does not deliver results itself; receiveResult passes the finished screen's
        // code and intent to Login.
        shadowOf(login).receiveResult(new Intent(login, finished.getClass()), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        assertTrue(login.isFinishing());
    }

    /** Types PHONE and the captcha, asks for an SMS code, then types the code sent and the password twice. */
    private void fillSmsForm(EditText phone, EditText captcha, String captchaCode, View getCode, EditText code,
                             EditText password, EditText again, String newPassword) {
        phone.setText(PHONE);
        captcha.setText(captchaCode);
        getCode.performClick();
        // The code is read only after the request succeeded, when the store holds it.
        waitForToast("成功");
        code.setText(sentCode(PHONE));
        password.setText(newPassword);
        again.setText(newPassword);
    }

    /** The code the backend "sent" to the phone (it logs it; tests read it from the store). */
    private String sentCode(String phone) {
        String code = null;
        // The last matching entry wins, so after two requests the newer code is returned. It is
        // null if there is none.
        for (JsonObject sms : store.smsCodes) {
            if (phone.equals(sms.get("telphone").getAsString())) {
                code = sms.get("code").getAsString();
            }
        }
        return code;
    }

    /** A code as duanxin stores it, valid for five minutes. */
    private JsonObject smsCode(String phone, String type) {
        JsonObject sms = new JsonObject();
        sms.addProperty("telphone", phone);
        sms.addProperty("code", "123456");
        sms.addProperty("type", type);
        // Expires 300_000 ms after now.
        sms.addProperty("expires", System.currentTimeMillis() + 300_000);
        store.smsCodes.add(sms);
        return sms;
    }

    /** Closes a screen as finishing it does (its SMS countdown stops). */
    private static void close(ActivityController<?> screen) {
        screen.pause().stop().destroy();
    }

    private static void waitForToast(String text) {
        // showedToast checks every toast shown, not only the latest, so an earlier one can satisfy
        // it.
        waitUntil("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Main after the privacy dialog was agreed to, with its Mine tab. */
    private static MineFragment mineTab() {
        // Marks the privacy dialog as agreed before Main starts.
        SpUtil.putAndApply(App.instance, "firstStartApp", "false");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 4 in fragments is the Mine tab.
        main.selectTab(4);
        return (MineFragment) main.fragments.get(4);
    }

    /** MyMessageActivity of the logged-in user, its profile loaded. */
    private static MyMessageActivity profile(JsonObject user) {
        AppDriver.loggedIn(user);
        MyMessageActivity profile = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The user's name appearing in tvName shows the profile has loaded.
        waitUntil("the profile", () -> user.get("username").getAsString().equals(profile.tvName.getText().toString()));
        return profile;
    }

    /** Clicks the view that opens a ChangeNameDialog, types the text and confirms. */
    private static void edit(View opener, String text) {
        opener.performClick();
        // The click has just opened it, so it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText(text);
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
    }
}
