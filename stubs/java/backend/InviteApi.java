// Part of the backend replacement (see BackendServer): invitations (overview, invited friends,
// commissions, the invite link's registration page) and the home page ad slots, with the rules
// the app expects of them (../shared/survey/api.md §8, §10).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.ApiError;

class InviteApi {

    private final BackendServer server;
    private final Store store;

    InviteApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        server.register("tuiguang", this::tuiguang);
        server.register("xiaji", this::xiaji);
        server.register("ticheng", this::ticheng);
        server.register("getorderedadvs", p -> getorderedadvs());
        server.register("purchaseadvs", this::purchaseadvs);
        server.registerPage("register", this::registerPage);
    }

    /**
     * This month's commissions, the friends invited, the invite code and link, and the seeded
     * terms (the top rate is the highest profit, the number of rates the levels paid).
     */
    private Object tuiguang(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        BigDecimal money = BigDecimal.ZERO.setScale(2);
        for (JsonObject log : commissions(Store.str(user, "id"))) {
            if (Store.str(log, "addtime").startsWith(month)) {
                money = money.add(new BigDecimal(Store.str(log, "money")));
            }
        }
        JsonObject terms = store.section("invite");
        JsonArray rates = terms.getAsJsonArray("rates");
        JsonObject data = new JsonObject();
        data.addProperty("money", money.toPlainString());
        data.addProperty("sonnum", String.valueOf(store.invitees(Store.str(user, "id")).size()));
        data.addProperty("invite", Store.str(user, "invite"));
        data.addProperty("href", server.baseUrl() + BackendServer.PAGE_PATH.substring(1) + "register?uid=" + Store.str(user, "id"));
        data.addProperty("maxaward", Store.str(terms, "maxaward"));
        data.addProperty("maxprofit", rates.get(0).getAsBigDecimal().movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        data.addProperty("invitelevel", rates.size() + "级");
        data.addProperty("zhuyi", Store.str(terms, "zhuyi"));
        return data;
    }

    /** Invited friends: type 1 the user's own, type 2 theirs; newest first, one page. */
    private Object xiaji(Map<String, String> p) throws ApiError {
        List<JsonObject> level = store.invitees(Store.str(store.user(p), "id"));
        if ("2".equals(p.get("type"))) {
            List<JsonObject> second = new ArrayList<>();
            for (JsonObject friend : level) {
                second.addAll(store.invitees(Store.str(friend, "id")));
            }
            level = second;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject friend : level) {
            JsonObject row = new JsonObject();
            for (String key : new String[] {"headpic", "username", "displayid", "txmoney", "addtime"}) {
                row.addProperty(key, Store.str(friend, key));
            }
            String tel = Store.str(friend, "telphone");
            row.addProperty("telphone", tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
            rows.add(0, row);
        }
        return Api.page(rows, p);
    }

    /** The commissions paid to the user, newest first: from which friend, how much, when. */
    private Object ticheng(Map<String, String> p) throws ApiError {
        JsonArray rows = new JsonArray();
        for (JsonObject log : commissions(Store.str(store.user(p), "id"))) {
            JsonObject friend = store.users.get(Store.str(log, "fromuid"));
            JsonObject row = new JsonObject();
            row.addProperty("username", friend == null ? "" : Store.str(friend, "username"));
            row.addProperty("money", Store.str(log, "money"));
            row.addProperty("addtime", Store.str(log, "addtime"));
            rows.add(row);
        }
        if (rows.size() == 0) {
            throw new ApiError("1", "暂无提成记录");
        }
        return rows;
    }

    private List<JsonObject> commissions(String uid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject log : store.moneyLogs) {
            if (Store.str(log, "uid").equals(uid) && "4".equals(Store.str(log, "type"))) {
                found.add(0, log);
            }
        }
        return found;
    }

    /** The rules, the effect text and each seeded slot: free, or taken by a task until its end. */
    private Object getorderedadvs() {
        JsonObject advs = store.section("advs");
        JsonArray schedule = new JsonArray();
        for (JsonElement s : advs.getAsJsonArray("slots")) {
            JsonObject slot = s.getAsJsonObject().deepCopy();
            JsonObject bought = purchase(Store.str(slot, "postion"));
            slot.addProperty("content", Store.str(advs, "buyrule"));
            slot.addProperty("state", bought == null ? "0" : "1");
            slot.addProperty("title", bought == null ? "" : Store.str(bought, "title"));
            slot.addProperty("endtime", bought == null ? "" : Store.str(bought, "endtime"));
            schedule.add(slot);
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", Store.str(advs, "content"));
        data.addProperty("effect", Store.str(advs, "effect"));
        data.add("schedule", schedule);
        return data;
    }

    /**
     * Buys a free slot at its price for one of the user's active tasks, paid from the reward
     * balance, for the seeded number of days.
     */
    private Object purchaseadvs(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject slot = null;
        for (JsonElement s : store.section("advs").getAsJsonArray("slots")) {
            if (Store.str(s.getAsJsonObject(), "postion").equals(p.get("adsite"))) {
                slot = s.getAsJsonObject();
            }
        }
        if (slot == null) {
            throw new ApiError("1", "广告位不存在");
        }
        BigDecimal price = new BigDecimal(Store.str(slot, "price"));
        if (p.get("price") == null || !p.get("price").matches("\\d+(\\.\\d+)?") || price.compareTo(new BigDecimal(p.get("price"))) != 0) {
            throw new ApiError("1", "价格已变动，请刷新后重试");
        }
        if (purchase(Store.str(slot, "postion")) != null) {
            throw new ApiError("1", "该广告位已被预订");
        }
        JsonObject task = store.task(p.getOrDefault("fid", ""));
        if (!Store.str(task, "uid").equals(Store.str(user, "id")) || !"1".equals(Store.str(task, "state"))) {
            throw new ApiError("1", "只能推广自己进行中的任务");
        }
        store.spend(user, price, "购买首页广告位" + Store.str(slot, "postion"), "悬赏余额不足，请先充值");
        long days = store.section("advs").get("days").getAsLong();
        JsonObject bought = new JsonObject();
        bought.addProperty("id", store.nextId());
        bought.addProperty("uid", Store.str(user, "id"));
        bought.addProperty("adsite", Store.str(slot, "postion"));
        bought.addProperty("fid", Store.str(task, "id"));
        bought.addProperty("title", Store.str(task, "title"));
        bought.addProperty("price", price.toPlainString());
        bought.addProperty("addtime", Store.now());
        bought.addProperty("endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + days * 24 * 3600 * 1000)));
        store.adPurchases.add(bought);
        return null;
    }

    /** The purchase that holds the slot now, or null. */
    private JsonObject purchase(String postion) {
        for (JsonObject bought : store.adPurchases) {
            if (Store.str(bought, "adsite").equals(postion) && Store.running(bought)) {
                return bought;
            }
        }
        return null;
    }

    /**
     * The invite link's page: who invites, and a sign-up form (phone, the SMS code that duanxin
     * sent for registration, password). A filled form makes the account with the inviter as its
     * parent.
     */
    private String registerPage(Map<String, String> p) throws ApiError {
        JsonObject inviter = store.users.get(p.getOrDefault("uid", ""));
        if (inviter == null) {
            throw new ApiError("1", "邀请链接无效");
        }
        String result = "";
        if (p.containsKey("telphone")) {
            result = signUp(inviter, p.get("telphone"), p.getOrDefault("code", ""), p.getOrDefault("password", ""));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册</title></head><body>"
                + "<h3>" + BackendServer.escape(Store.str(inviter, "username")) + " 邀请你加入，邀请码 " + BackendServer.escape(Store.str(inviter, "invite")) + "</h3>"
                + "<p id=\"result\">" + BackendServer.escape(result) + "</p>"
                + "<form method=\"get\"><input type=\"hidden\" name=\"uid\" value=\"" + BackendServer.escape(Store.str(inviter, "id")) + "\">"
                + "<input name=\"telphone\" id=\"telphone\" placeholder=\"手机号\">"
                + "<input name=\"code\" placeholder=\"验证码\"><button type=\"button\" onclick=\"fetch('../app/duanxin',"
                + "{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:'type=1&phone='+encodeURIComponent(document.getElementById('telphone').value)})\">获取验证码</button>"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><button type=\"submit\">注册</button>"
                + "</form></body></html>";
    }

    private String signUp(JsonObject inviter, String telphone, String code, String password) {
        if (password.isEmpty()) {
            return "请输入密码";
        }
        for (JsonObject user : store.users.values()) {
            if (Store.str(user, "telphone").equals(telphone)) {
                return "该手机号已注册";
            }
        }
        for (Iterator<JsonObject> it = store.smsCodes.iterator(); it.hasNext(); ) {
            JsonObject sms = it.next();
            if (Store.str(sms, "telphone").equals(telphone) && Store.str(sms, "code").equals(code)
                    && "1".equals(Store.str(sms, "type")) && sms.get("expires").getAsLong() > System.currentTimeMillis()) {
                it.remove();
                store.newUser(telphone, password).addProperty("parent", Store.str(inviter, "id"));
                return "注册成功，请下载App登录";
            }
        }
        return "验证码错误";
    }
}
