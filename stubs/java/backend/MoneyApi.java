// Part of the backend replacement (see BackendServer): money endpoints (withdrawals, statements,
// payment orders, VIP packages, deposit refund), with the rules the app expects of them
// (../shared/survey/api.md §8). No payment provider reaches this server: an order stays unpaid
// until orderPaid is called in its place (as the provider's notification would be).
package backend;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.ApiError;

/**
 * Charges and credits balances held in the shared Store through its credit method, and records
 * withdrawals and payment orders in its lists. An order stays in state 0 until cancelorder moves
 * it to 2 or orderPaid moves it to 1. Only orderPaid, which holds a lock on the store while it
 * works, applies a paid order as a deposit, VIP time or reward balance.
 */
public class MoneyApi {

    /** Order types (addorder type): 2 deposit, 3 month VIP, 4 year VIP, 5 reward balance top-up. */
    private static final List<String> ORDER_TYPES = Arrays.asList("2", "3", "4", "5");
    private static final BigDecimal MIN_DEPOSIT = new BigDecimal("1000");

    private final Store store;

    MoneyApi(BackendServer server) {
        this.store = server.store;
        server.register("tixian", this::tixian);
        server.register("moneylog", this::moneylog);
        server.register("addorder", this::addorder);
        server.register("cancelorder", this::cancelorder);
        server.register("hytaocan", p -> store.section("vip"));
        server.register("baozhengtk", this::baozhengtk);
    }

    /**
     * A withdrawal from the income (txtype 1, "money") or reward balance (txtype 2, "xsmoney") to
     * the bound WeChat (type 1) or Alipay (type 2) account; the fee rate is the user's level's txnum.
     */
    private Object tixian(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String balance = "1".equals(p.get("txtype")) ? "money" : "2".equals(p.get("txtype")) ? "xsmoney" : null;
        String account = "1".equals(p.get("type")) ? "openid" : "2".equals(p.get("type")) ? "alipay" : null;
        BigDecimal amount = amount(p.get("money"));
        if (balance == null || account == null) {
            throw new ApiError("1", "请选择提现方式");
        } else if (amount.compareTo(BigDecimal.ONE) < 0) {
            throw new ApiError("1", "单次提现金额不低于1元");
        } else if (amount.compareTo(new BigDecimal(Store.str(user, balance))) > 0) {
            throw new ApiError("1", "可提现金额不足");
        } else if (Store.str(user, account).isEmpty()) {
            throw new ApiError("1", "openid".equals(account) ? "请先绑定微信" : "请先绑定支付宝");
        }
        BigDecimal rate = new BigDecimal(Store.str(store.section("vip").getAsJsonObject(
                "1".equals(Store.str(user, "level")) ? "vip" : "pt"), "txnum"));
        BigDecimal fee = amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        store.credit(user, balance, amount.negate(), "money".equals(balance) ? 1 : 2, "提现");
        user.addProperty("txmoney", new BigDecimal(Store.str(user, "txmoney")).add(amount).setScale(2).toPlainString());
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("id", store.nextId());
        withdrawal.addProperty("uid", Store.str(user, "id"));
        withdrawal.addProperty("type", p.get("type"));
        withdrawal.addProperty("txtype", p.get("txtype"));
        withdrawal.addProperty("money", amount.setScale(2).toPlainString());
        withdrawal.addProperty("fee", fee.toPlainString());
        withdrawal.addProperty("state", "0");
        withdrawal.addProperty("addtime", Store.now());
        store.withdrawals.add(withdrawal);
        return null;
    }

    /** The user's statements of one kind (1 income, 2 reward, 3 deposit, 4 invite commission), newest first. */
    private Object moneylog(Map<String, String> p) throws ApiError {
        String uid = Store.str(store.user(p), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : store.moneyLogs) {
            if (Store.str(log, "uid").equals(uid) && Store.str(log, "type").equals(p.get("type"))) {
                JsonObject row = log.deepCopy();
                row.addProperty("title", Store.str(log, "remark"));
                String money = Store.str(log, "money");
                row.addProperty("money", money.startsWith("-") ? money : "+" + money);
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mlist", Api.page(rows, p));
        return data;
    }

    /** An unpaid payment order, with what the chosen provider's SDK needs (paytype 1 Alipay, 2 WeChat). */
    private Object addorder(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String type = p.getOrDefault("type", "");
        BigDecimal money = amount(p.get("money"));
        if (!ORDER_TYPES.contains(type)) {
            throw new ApiError("1", "订单类型错误");
        } else if ("3".equals(type) || "4".equals(type)) {
            money = new BigDecimal(Store.str(store.section("vip"), "3".equals(type) ? "month" : "year"));
        } else if ("2".equals(type) && money.compareTo(MIN_DEPOSIT) < 0) {
            throw new ApiError("1", "保证金最低为1000元");
        } else if (money.signum() <= 0) {
            throw new ApiError("1", "请输入金额");
        }
        if (!"1".equals(p.get("paytype")) && !"2".equals(p.get("paytype"))) {
            throw new ApiError("1", "请选择支付方式");
        }
        String ordernum = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("ordernum", ordernum);
        order.addProperty("uid", Store.str(user, "id"));
        order.addProperty("type", type);
        order.addProperty("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("paytype", p.get("paytype"));
        order.addProperty("state", "0");
        order.addProperty("addtime", Store.now());
        store.paymentOrders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("ordernum", ordernum);
        if ("1".equals(p.get("paytype"))) {
            try {
                data.addProperty("text", alipayOrder(order));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            // WeChat's app payment needs a prepay id issued by WeChat's own ordering API and a
            // signed request, which this code does not produce. Instead it gives a fixed partner
            // id, a prepay id built from the order number, and no sign or package field.
            data.addProperty("partnerid", "1900000109");
            data.addProperty("prepayid", "wx" + ordernum);
            data.addProperty("noncestr", Store.md5(ordernum.getBytes(StandardCharsets.UTF_8)));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return data;
    }

    /** The order string of Alipay's app payment (unsigned: this server holds no merchant key). */
    private static String alipayOrder(JsonObject order) throws UnsupportedEncodingException {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", Store.str(order, "ordernum"));
        biz.addProperty("total_amount", Store.str(order, "money"));
        biz.addProperty("subject", "有米订单" + Store.str(order, "ordernum"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // The app_id is a fixed value. The string also carries no sign parameter, although
        // sign_type names RSA2, and Alipay's SDK needs a signed string from the merchant's
        // registered app before it will start a real payment.
        return "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(Store.now(), "UTF-8") + "&version=1.0";
    }

    /** An unpaid order of the user, given up (state 2). */
    private Object cancelorder(Map<String, String> p) throws ApiError {
        JsonObject order = unpaidOrder(store, p.get("ordernum"));
        if (order == null || !Store.str(order, "uid").equals(Store.str(store.user(p), "id"))) {
            throw new ApiError("1", "订单不存在或已处理");
        }
        order.addProperty("state", "2");
        return null;
    }

    /** The whole deposit back to the reward balance, once the user has no task pending, active or paused. */
    private Object baozhengtk(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        BigDecimal deposit = new BigDecimal(Store.str(user, "baozheng"));
        if (deposit.signum() <= 0) {
            throw new ApiError("1", "您没有可退的保证金");
        }
        for (JsonObject task : store.tasks) {
            if (Store.str(task, "uid").equals(Store.str(user, "id")) && Arrays.asList("0", "1", "3").contains(Store.str(task, "state"))) {
                throw new ApiError("1", "您还有未下架的悬赏，请下架后再申请退款");
            }
        }
        store.credit(user, "baozheng", deposit.negate(), 3, "保证金退款");
        store.credit(user, "xsmoney", deposit, 2, "保证金退款");
        user.addProperty("is_baozheng", 0);
        return null;
    }

    /**
     * What the payment provider's notification does, called in its place (by a test): the order is
     * paid (state 1) and takes effect — deposit, VIP months or reward balance.
     */
    public static void orderPaid(BackendServer server, String ordernum) {
        Store store = server.store;
        synchronized (store) {
            JsonObject order = unpaidOrder(store, ordernum);
            if (order == null) {
                throw new IllegalArgumentException("no unpaid order " + ordernum);
            }
            order.addProperty("state", "1");
            JsonObject user = store.users.get(Store.str(order, "uid"));
            BigDecimal money = new BigDecimal(Store.str(order, "money"));
            String type = Store.str(order, "type");
            if ("2".equals(type)) {
                store.credit(user, "baozheng", money, 3, "缴纳保证金");
                user.addProperty("is_baozheng", 1);
            } else if ("5".equals(type)) {
                store.credit(user, "xsmoney", money, 2, "余额充值");
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar end = Calendar.getInstance();
                Date current = format.parse(Store.str(user, "hyendtime"), new ParsePosition(0));
                if ("1".equals(Store.str(user, "level")) && current != null && current.after(end.getTime())) {
                    end.setTime(current);
                }
                end.add("3".equals(type) ? Calendar.MONTH : Calendar.YEAR, 1);
                user.addProperty("level", "1");
                user.addProperty("hyendtime", format.format(end.getTime()));
            }
        }
    }

    /** The unpaid order of that number, or null. */
    private static JsonObject unpaidOrder(Store store, String ordernum) {
        for (JsonObject order : store.paymentOrders) {
            if (Store.str(order, "ordernum").equals(ordernum) && "0".equals(Store.str(order, "state"))) {
                return order;
            }
        }
        return null;
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
