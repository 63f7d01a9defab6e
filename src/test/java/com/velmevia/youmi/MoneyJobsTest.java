/*
 * Drives the app's money screens under Robolectric against an in-process backend, then checks both
 * what the screens show and what the backend store records. Each test starts with a fresh backend
 * and one signed-in user. The tests give that user's JSON record its balances before a screen
 * loads, and read results back from the same record after an action, so the backend reads and
 * writes this object. Screens load asynchronously, so each assertion on loaded data waits first
 * through waitUntil, and follow opens whatever activity a screen started. Pay screens are
 * collected in payScreens so closePayScreens can tear them down after every test.
 */
package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.follow;
import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmevia.youmi.activity.CashDepositActivity;
import com.velmevia.youmi.activity.GoodPayActivity;
import com.velmevia.youmi.activity.GouMaiHYActivity;
import com.velmevia.youmi.activity.MainActivity;
import com.velmevia.youmi.activity.PayActivity;
import com.velmevia.youmi.activity.RewardActivity;
import com.velmevia.youmi.activity.WithdrawDepositActivity;
import com.velmevia.youmi.activity.WithdrawDepositListActivity;
import com.velmevia.youmi.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;
import backend.MoneyApi;

/** Money jobs J53–J59: balances, withdrawals, statements, payments, VIP, deposit refund. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * Replaced for every test by signIn, so no store state carries from one test to the next.
     */
    private BackendServer backend;
    /**
     * The signed-in user's record in the backend store; changing a property here changes what the
     * next request sees.
     */
    private JsonObject user;
    /** Pay screens opened: destroyed after each test, as Android does once they finish, so that
     * their EventBus subscriptions (static state shared by the tests) end with them. */
    private final List<ActivityController<PayActivity>> payScreens = new ArrayList<>();

    /**
     * The order matters: the user is created in the new backend's store, and it must exist before
     * loggedIn can take it.
     */
    @Before
    public void signIn() throws Exception {
        backend = AppDriver.freshBackend();
        user = backend.store.newUser("13800000001", "secret1");
        AppDriver.loggedIn(user);
    }

    /**
     * setup leaves each pay screen resumed, so it is walked back through pause and stop before
     * destroy, the order Android uses.
     */
    @After
    public void closePayScreens() {
        for (ActivityController<PayActivity> screen : payScreens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * All balances are set before MainActivity is built, so the first userinfo load already
     * returns them.
     */
    @Test
    public void mineAndRewardHeadersShowTheBalancesOfUserinfo() {
        user.addProperty("money", "12.50");
        user.addProperty("txmoney", "3.00");
        user.addProperty("xsmoney", "88.00");
        user.addProperty("baozheng", "1000.00");
        user.addProperty("is_baozheng", 1);
        user.addProperty("level", "1");
        user.addProperty("hyendtime", "2027-01-31");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 4 and the fragment at index 4 of main.fragments are the same page.
        main.selectTab(4);
        MineFragment mine = (MineFragment) main.fragments.get(4);
        // The fragment's views are bound only after the tab is shown, so the wait checks for null
        // before reading the text.
        waitUntil("the Mine header", () -> mine.tvYue != null && "￥12.50".equals(mine.tvYue.getText().toString()));
        assertEquals("￥3.00", mine.tvTxe.getText().toString());
        assertEquals("VIP到期时间：2027-01-31", mine.tvUserVip.getText().toString());
        assertEquals(View.VISIBLE, mine.ivSuperMemberIcon.getVisibility());
        assertEquals(View.VISIBLE, mine.tvIsbao.getVisibility());

        // rewardScreen itself checks the header against xsmoney, here ￥88.00, before the deposit
        // fields are read.
        RewardActivity reward = rewardScreen();
        assertEquals("￥1000.00", reward.tvBzj.getText().toString());
        assertEquals(View.VISIBLE, reward.tvIsbao.getVisibility());
    }

    /**
     * Trace: money is 50.00 and 20 is withdrawn, so money falls to 30.00 and the withdrawn total
     * txmoney goes from absent to 20.00.
     */
    @Test
    public void withdrawTakesTheAmountFromTheIncomeBalanceToWechat() {
        user.addProperty("money", "50.00");
        // The openid marks the WeChat account as bound; without it the backend refuses, as the
        // Alipay case in the next test shows.
        user.addProperty("openid", "wx-openid-1");
        // txtype "1" makes the screen offer the income balance, money, rather than xsmoney.
        WithdrawDepositActivity withdraw = withdrawScreen("1", "可提现金额为50.00元");

        withdraw.llWeixinPay.performClick();
        withdraw.etMoney.setText("20");
        withdraw.btnSubmit.performClick();

        // The screen closes only after the backend accepts, so the waits end once the balances
        // have changed.
        waitUntil("the screen to close", withdraw::isFinishing);
        assertEquals("30.00", user.get("money").getAsString());
        assertEquals("20.00", user.get("txmoney").getAsString());
        JsonObject withdrawal = backend.store.withdrawals.get(0);
        assertEquals("1", withdrawal.get("type").getAsString());
        // The withdrawal row records a 1.00 fee while money still drops by exactly 20.00, so the
        // fee is not taken from the balance here.
        assertEquals("1.00", withdrawal.get("fee").getAsString());
        assertEquals("-20.00", backend.store.moneyLogs.get(0).get("money").getAsString());
    }

    /**
     * Checks on the client (an empty amount, or less than 1.0) toast at once, so no wait is
     * needed. Checks on the backend (the account is bound, the balance covers the amount) toast
     * only after a reply, so they go through submitAndWaitForToast.
     */
    @Test
    public void withdrawChecksTheAmountAndTheBackendItsBalanceAndAccount() {
        user.addProperty("xsmoney", "10.00");
        WithdrawDepositActivity withdraw = withdrawScreen("2", "可提现金额为10.00元");
        withdraw.btnSubmit.performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        withdraw.etMoney.setText("0.5");
        withdraw.btnSubmit.performClick();
        assertEquals("单次提现金额不低于1.0元", ShadowToast.getTextOfLatestToast());

        // Alipay is chosen with no alipay property on the user, so the backend refuses with the
        // unbound-account toast even though 5 is within the 10.00 balance.
        withdraw.llAliPay.performClick();
        withdraw.etMoney.setText("5");
        assertEquals("请先绑定支付宝", submitAndWaitForToast(withdraw.btnSubmit));
        user.addProperty("alipay", "pay@example.com");
        // With the account bound, 20 exceeds the 10.00 xsmoney balance, so the refusal now comes
        // from the balance check.
        withdraw.etMoney.setText("20");
        assertEquals("可提现金额不足", submitAndWaitForToast(withdraw.btnSubmit));
        // A refused request must leave the screen open, the balance untouched and no withdrawal
        // row stored.
        assertFalse(withdraw.isFinishing());
        assertEquals("10.00", user.get("xsmoney").getAsString());
        assertTrue(backend.store.withdrawals.isEmpty());
    }

    @Test
    public void statementsListTheRowsOfTheirKindNewestFirst() {
        // Two credits go to xsmoney with kind 2 and one goes to money with kind 1. The statement
        // of kind 2 should show only the two xsmoney rows.
        backend.store.credit(user, "xsmoney", new BigDecimal("100"), 2, "余额充值");
        backend.store.credit(user, "money", new BigDecimal("5"), 1, "任务收入");
        backend.store.credit(user, "xsmoney", new BigDecimal("-30"), 2, "发布悬赏");

        WithdrawDepositListActivity list = Robolectric.buildActivity(WithdrawDepositListActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        // The wait is on laid-out children, not only on the adapter, because assertRow reads the
        // rows through getChildAt.
        waitUntil("the statement rows", () -> list.adapter != null && list.rvTxjlList.getChildCount() > 2);
        assertEquals(2, list.adapter.getItemCount());

        assertEquals("悬赏账单", list.tvTixianTitle.getText().toString());
        // Newest first: the -30 charge is added last, so it is row 0. Positive amounts are shown
        // with a leading "+", as in "+100.00".
        assertRow(list.rvTxjlList, 0, "发布悬赏", "-30.00");
        assertRow(list.rvTxjlList, 1, "余额充值", "+100.00");
    }

    @Test
    public void depositGoesToAlipayWhichAnswersUnpaidUntilTheOrderIsPaid() {
        // An empty money extra leaves the amount for the user to type. type "2" is the deposit
        // top-up, as the title check shows.
        PayActivity pay = payScreen("2", "");
        assertEquals("保证金充值", pay.tvBusinessTitle.getText().toString());
        pay.tvMoney.setText("1000");
        pay.cbAllowCashArgeement.setChecked(true);
        JsonObject order = payWithAlipay(pay);
        assertEquals("2", order.get("type").getAsString());
        assertEquals("1000.00", order.get("money").getAsString());

        // The pay screen starts the result screen itself after the Alipay call returns, so the
        // wait is for that started activity.
        waitUntil("the Alipay answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        GoodPayActivity result = follow(pay, GoodPayActivity.class).get();
        assertEquals("支付结果确认中", ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        // While the order is unpaid (state "0"), the deposit stays 0.00. Only orderPaid moves it.
        assertEquals("0", order.get("state").getAsString());
        assertEquals("0.00", user.get("baozheng").getAsString());

        // orderPaid settles the order on the backend alone. A new Reward screen is then built so
        // its first load reads the new deposit.
        MoneyApi.orderPaid(backend, order.get("ordernum").getAsString());
        RewardActivity reward = rewardScreen();
        assertEquals("￥1000.00", reward.tvBzj.getText().toString());
        assertEquals(View.VISIBLE, reward.tvIsbao.getVisibility());
    }

    @Test
    public void topUpByWechatMakesAnOrderThatTheAbsentWechatNeverAnswers() {
        PayActivity pay = payScreen("5", "");
        pay.tvMoney.setText("50");
        pay.rlWeixinpay.performClick();
        pay.btnPaynow.performClick();

        // orderNum is filled once addorder answers. That is the only visible sign that the order
        // was made.
        waitUntil("the order", () -> pay.orderNum != null);
        JsonObject order = backend.store.paymentOrders.get(0);
        assertEquals("5", order.get("type").getAsString());
        // paytype "2" is the WeChat choice, against "1" for rl_yuepay in payWithAlipay.
        assertEquals("2", order.get("paytype").getAsString());
        // Two seconds of clock give any delayed reply time to arrive. No result screen is started,
        // and xsmoney stays 0.00.
        AppDriver.advance(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0.00", user.get("xsmoney").getAsString());
    }

    /**
     * Checks run in a fixed order: the amount is present, the agreement box is ticked, the amount
     * is at least 1000. So 999 is first stopped by the agreement and only then by the minimum.
     */
    @Test
    public void depositWantsAnAmountTheAgreementAndAtLeast1000() {
        PayActivity pay = payScreen("2", "");
        pay.rlYuepay.performClick();
        pay.btnPaynow.performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        pay.tvMoney.setText("999");
        pay.btnPaynow.performClick();
        assertEquals("未勾选《保证金服务协议》，请查阅后再操作！", ShadowToast.getTextOfLatestToast());
        pay.cbAllowCashArgeement.setChecked(true);
        pay.btnPaynow.performClick();
        assertEquals("保证金最低为1000元", ShadowToast.getTextOfLatestToast());
        // None of the refusals reaches addorder, so no payment order exists.
        assertTrue(backend.store.paymentOrders.isEmpty());
    }

    @Test
    public void vipPageShowsPricesAndTableAndBuysAYearCard() {
        GouMaiHYActivity vip = Robolectric.buildActivity(GouMaiHYActivity.class).setup().get();
        waitUntil("the packages", () -> vip.hyTaoCan != null);
        // The prices and the comparison table come from the backend's package data, which is
        // loaded once hyTaoCan is set.
        assertEquals("月卡：30.00元", vip.tvYueka.getText().toString());
        assertEquals("年卡：298.00元", vip.tvNianka.getText().toString());
        assertEquals("10.0%", vip.tvPtFwf.getText().toString());
        assertEquals("5", vip.tvPtFbs.getText().toString());
        assertEquals("不限", vip.tvHyFbs.getText().toString());

        // The year card fixes the amount at 298.00 and disables editing, so the pay screen cannot
        // change the price.
        vip.tvKtNianka.performClick();
        ActivityController<PayActivity> payScreen = follow(vip, PayActivity.class);
        payScreens.add(payScreen);
        PayActivity pay = payScreen.get();
        assertEquals("年卡会员", pay.tvMoneyTips.getText().toString());
        assertEquals("298.00", pay.tvMoney.getText().toString());
        assertFalse(pay.tvMoney.isEnabled());
        JsonObject order = payWithAlipay(pay);
        assertEquals("4", order.get("type").getAsString());
        // "9000" makes the handler report success and show the good-pay panel. The backend order
        // stays unpaid until orderPaid.
        answerFromAlipay(pay, "9000");
        GoodPayActivity result = follow(pay, GoodPayActivity.class).get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_goodPay).getVisibility());

        MoneyApi.orderPaid(backend, order.get("ordernum").getAsString());
        // The expected end date is today plus one year in yyyy-MM-dd, the same format the backend
        // writes to hyendtime.
        Calendar inAYear = Calendar.getInstance();
        inAYear.add(Calendar.YEAR, 1);
        assertEquals("1", user.get("level").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(inAYear.getTime()),
                user.get("hyendtime").getAsString());
    }

    @Test
    public void aCancelledPaymentShowsFailureAndCancelsTheOrder() {
        PayActivity pay = payScreen("5", "");
        pay.tvMoney.setText("50");
        JsonObject order = payWithAlipay(pay);
        // "6001" takes the failure path: the result screen shows the bad-pay panel, and the app
        // asks the backend to cancel the order.
        answerFromAlipay(pay, "6001");

        GoodPayActivity result = follow(pay, GoodPayActivity.class).get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_badPay).getVisibility());
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling happens in a separate request, so the test waits for state "2" instead of
        // asserting it at once.
        waitUntil("the order to be cancelled", () -> "2".equals(order.get("state").getAsString()));
    }

    @Test
    public void depositRefundShowsTheDepositTextAndMovesTheDepositBack() {
        // The deposit is set before the Reward screen is built, so the refund button's screen
        // starts with a deposit to return.
        user.addProperty("baozheng", "1000.00");
        user.addProperty("is_baozheng", 1);
        RewardActivity reward = rewardScreen();
        reward.tvBzjTk.performClick();
        CashDepositActivity refund = follow(reward, CashDepositActivity.class).get();
        // The explanatory text comes from the store's baozhengsm content entry, which is loaded
        // asynchronously.
        waitUntil("the deposit text", () -> refund.tvContent.getText().length() > 0);
        assertEquals(backend.store.content.getAsJsonObject("baozhengsm").get("content").getAsString(),
                refund.tvContent.getText().toString());

        // Trace: 1000.00 moves from baozheng to xsmoney, 0 + 1000 = 1000.00, and is_baozheng drops
        // to 0.
        refund.btnSubmit.performClick();
        waitUntil("the screen to close", refund::isFinishing);
        assertEquals("0.00", user.get("baozheng").getAsString());
        assertEquals("1000.00", user.get("xsmoney").getAsString());
        assertEquals(0, user.get("is_baozheng").getAsInt());
    }

    @Test
    public void depositRefundIsRefusedWithoutDepositOrWhileATaskIsOnTheShelf() {
        // The user has no deposit yet, so the first submit is refused for that reason alone.
        CashDepositActivity refund = Robolectric.buildActivity(CashDepositActivity.class).setup().get();
        assertEquals("您没有可退的保证金", submitAndWaitForToast(refund.btnSubmit));
        user.addProperty("baozheng", "1000.00");
        // A task owned by the user, created after the deposit is set, blocks the refund even
        // though a deposit now exists.
        backend.store.newTask(user.get("id").getAsString(), "1", "下载注册", "1.00", 10);
        assertEquals("您还有未下架的悬赏，请下架后再申请退款", submitAndWaitForToast(refund.btnSubmit));
        assertFalse(refund.isFinishing());
        assertEquals("1000.00", user.get("baozheng").getAsString());
    }

    /**
     * Builds a Reward screen and returns it only once its header shows the current xsmoney with ￥
     * in front. This lets callers rely on the loaded state.
     */
    private RewardActivity rewardScreen() {
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        waitUntil("the Reward header", () -> reward.tvYue.getText().length() > 0);
        assertEquals("￥" + user.get("xsmoney").getAsString(), reward.tvYue.getText().toString());
        return reward;
    }

    /**
     * txtype picks the balance the screen offers. shown is the exact text expected in tvYue once
     * that balance has loaded.
     */
    private WithdrawDepositActivity withdrawScreen(String txtype, String shown) {
        WithdrawDepositActivity withdraw = Robolectric.buildActivity(WithdrawDepositActivity.class,
                new Intent().putExtra("txtype", txtype)).setup().get();
        waitUntil("the withdrawable amount", () -> shown.equals(withdraw.tvYue.getText().toString()));
        return withdraw;
    }

    /**
     * The controller is stored before the activity is returned, so closePayScreens destroys it
     * even when an assertion fails later.
     */
    private PayActivity payScreen(String type, String money) {
        payScreens.add(Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("type", type).putExtra("money", money)).setup());
        return payScreens.get(payScreens.size() - 1).get();
    }

    /** Pays with Alipay (rl_yuepay) and returns the order that addorder made. */
    private JsonObject payWithAlipay(PayActivity pay) {
        pay.rlYuepay.performClick();
        pay.btnPaynow.performClick();
        waitUntil("the order", () -> pay.orderNum != null);
        // Takes the first stored order, so it assumes this is the only payment order made in the
        // test.
        JsonObject order = backend.store.paymentOrders.get(0);
        assertEquals(pay.orderNum, order.get("ordernum").getAsString());
        assertEquals("1", order.get("paytype").getAsString());
        return order;
    }

    /** The test's own answer in place of the Alipay SDK's (which, here, answers unpaid). */
    private static void answerFromAlipay(PayActivity pay, String resultStatus) {
        Message message = Message.obtain();
        message.what = PayActivity.MSG_PAY_RESULT;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        message.obj = result;
        pay.handler.handleMessage(message);
    }

    private static String submitAndWaitForToast(View button) {
        // Clears old toasts first. Otherwise a toast from an earlier step would end the wait at
        // once and be returned as the answer.
        ShadowToast.reset();
        button.performClick();
        waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads laid-out children by index, so a position matches an adapter position only while the
     * list is unscrolled and every row is laid out.
     */
    private static void assertRow(RecyclerView list, int position, String title, String money) {
        View row = list.getChildAt(position);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_money_title)).getText().toString());
        assertEquals(money, ((TextView) row.findViewById(R.id.tv_money_amount)).getText().toString());
    }
}
