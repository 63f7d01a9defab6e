// Part of the backend replacement (see BackendServer): its data, held in memory. The content
// (task classes, banners, notices, discover links, help contacts, app version, preferences) is
// seeded from stubs/resources/backend/seed.json; everything else is created through the
// endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.ApiError;

public class Store {

    /** The seeded content; tests may change it (e.g. preferences.limitchannel). */
    public JsonObject content;
    /** Users by uid. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Published tasks (renwu), newest last. */
    public final List<JsonObject> tasks = new ArrayList<>();
    /** Orders (jiedan): a worker taking a task, newest last. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** SMS codes sent: telphone, code, type (1 register, 2 reset), expires (epoch ms). */
    public final List<JsonObject> smsCodes = new ArrayList<>();
    /** Chat conversations (consultations and reports) and their messages. */
    public final List<JsonObject> conversations = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    /** Reports (jubao). */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Follows: uid follows fid. */
    public final List<JsonObject> follows = new ArrayList<>();
    /** Money statements, withdrawals and payment orders. */
    public final List<JsonObject> moneyLogs = new ArrayList<>();
    public final List<JsonObject> withdrawals = new ArrayList<>();
    public final List<JsonObject> paymentOrders = new ArrayList<>();
    /** Paid placement bought (top / recommend / refresh), auto-refresh schedules and their logs. */
    public final List<JsonObject> promotions = new ArrayList<>();
    public final List<JsonObject> refreshSchedules = new ArrayList<>();
    public final List<JsonObject> refreshLogs = new ArrayList<>();
    /** Ad slots bought, and feedback sent. */
    public final List<JsonObject> adPurchases = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastId;

    Store() {
        reset();
    }

    public void reset() {
        try (InputStream in = resource("seed.json")) {
            content = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users.clear();
        for (List<JsonObject> list : Arrays.asList(tasks, orders, smsCodes, conversations, messages, reports,
                follows, moneyLogs, withdrawals, paymentOrders, promotions, refreshSchedules, refreshLogs,
                adPurchases, feedback)) {
            list.clear();
        }
        files.clear();
        lastId = 0;
    }

    /** A new id, unique across everything stored. */
    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** Now, as the server writes times ("yyyy-MM-dd HH:mm:ss"). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A new account with empty balances, as register creates it. */
    public JsonObject newUser(String telphone, String password) {
        JsonObject user = new JsonObject();
        String id = nextId();
        user.addProperty("id", id);
        user.addProperty("displayid", String.valueOf(100000 + Integer.parseInt(id)));
        user.addProperty("telphone", telphone);
        user.addProperty("password", password);
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("username", telphone.length() > 4 ? "用户" + telphone.substring(telphone.length() - 4) : "用户" + id);
        for (String key : new String[] {"headpic", "openid", "unionid", "wxname", "wxheadimg", "truename", "alipay",
                "hyendtime", "parent", "punish"}) {
            user.addProperty(key, "");
        }
        user.addProperty("level", "0");
        user.addProperty("is_baozheng", 0);
        for (String key : new String[] {"baozheng", "money", "xsmoney", "txmoney"}) {
            user.addProperty(key, "0.00");
        }
        user.addProperty("invite", "YM" + user.get("displayid").getAsString());
        user.addProperty("addtime", now());
        users.put(id, user);
        return user;
    }

    /** The signed-in user of a request: its uid, and its token when the app sends one; else 900. */
    public JsonObject user(Map<String, String> params) throws ApiError {
        JsonObject user = users.get(params.getOrDefault("uid", ""));
        String token = params.getOrDefault("token", "");
        if (user == null || (!token.isEmpty() && !token.equals(str(user, "token")))) {
            throw new ApiError("900", "登录已过期，请重新登录");
        }
        return user;
    }

    /** A new active task of the given publisher, with the defaults of the publish form. */
    public JsonObject newTask(String uid, String classid, String title, String price, int num) {
        JsonObject task = new JsonObject();
        task.addProperty("id", nextId());
        task.addProperty("uid", uid);
        task.addProperty("classid", classid);
        task.addProperty("xiangmu", title);
        task.addProperty("title", title);
        task.addProperty("shuoming", "");
        task.addProperty("shebei", "1");
        task.addProperty("type", "1");
        task.addProperty("repeatnum", "0");
        task.addProperty("jiedantime", "24");
        task.addProperty("shenhe", "24");
        task.addProperty("price", price);
        task.addProperty("num", String.valueOf(num));
        task.addProperty("amount", new BigDecimal(price).multiply(BigDecimal.valueOf(num)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        task.add("buzhou", new JsonArray());
        task.addProperty("state", "1");
        task.addProperty("detail", "");
        task.addProperty("assisttype", "0");
        task.addProperty("zhiding", "0");
        task.addProperty("zdend", "");
        task.addProperty("tuijian", "0");
        task.addProperty("tjtime", "");
        task.addProperty("editfee", "0");
        task.addProperty("browsenum", "0");
        task.addProperty("channeltype", 0);
        task.addProperty("href", "");
        task.addProperty("addtime", now());
        tasks.add(task);
        return task;
    }

    public JsonObject task(String id) throws ApiError {
        for (JsonObject task : tasks) {
            if (str(task, "id").equals(id)) {
                return task;
            }
        }
        throw new ApiError("1", "任务不存在");
    }

    public JsonObject order(String id) throws ApiError {
        for (JsonObject order : orders) {
            if (str(order, "id").equals(id)) {
                return order;
            }
        }
        throw new ApiError("1", "订单不存在");
    }

    /** A worker's new order on a task: signed up (state 1). */
    public JsonObject newOrder(JsonObject task, String workerUid) {
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId());
        order.addProperty("fid", str(task, "id"));
        order.addProperty("uid", workerUid);
        order.addProperty("state", "1");
        order.addProperty("detail", "");
        order.addProperty("uniform", "1");
        order.addProperty("content", "");
        order.addProperty("addtime", now());
        order.addProperty("yztime", "");
        orders.add(order);
        return order;
    }

    /** Orders of a task with one of the given states (none given: all). */
    public List<JsonObject> ordersOf(JsonObject task, String... states) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders) {
            if (str(order, "fid").equals(str(task, "id"))
                    && (states.length == 0 || Arrays.asList(states).contains(str(order, "state")))) {
                found.add(order);
            }
        }
        return found;
    }

    /**
     * A task as lists show it: its fields plus the publisher's picture and deposit badge, the class
     * name, and the counts computed from its orders (getnum passed, lastnum copies left; a rejected
     * order holds its copy until it is abandoned or resubmitted and decided).
     */
    public JsonObject card(JsonObject task) {
        JsonObject card = task.deepCopy();
        JsonObject publisher = users.get(str(task, "uid"));
        card.addProperty("headpic", publisher == null ? "" : str(publisher, "headpic"));
        card.addProperty("baozheng", publisher == null ? "0" : str(publisher, "baozheng"));
        card.addProperty("level", publisher == null ? "0" : str(publisher, "level"));
        card.addProperty("classname", "");
        for (JsonElement c : list("classes")) {
            if (str(c.getAsJsonObject(), "id").equals(str(task, "classid"))) {
                card.addProperty("classname", str(c.getAsJsonObject(), "name"));
            }
        }
        int taken = ordersOf(task, "1", "2", "3", "4").size();
        card.addProperty("getnum", String.valueOf(ordersOf(task, "3").size()));
        card.addProperty("lastnum", String.valueOf(Math.max(0, Integer.parseInt(str(task, "num")) - taken)));
        card.addProperty("zhiding", placed(task, "zhiding", "zdend") ? "1" : "0");
        card.addProperty("tuijian", placed(task, "tuijian", "tjtime") ? "1" : "0");
        card.addProperty("is_ding", str(card, "zhiding"));
        return card;
    }

    /** Takes the cost from the user's reward balance (statement type 2), or refuses with the given text when it is short. */
    public void spend(JsonObject user, BigDecimal cost, String remark, String refusal) throws ApiError {
        if (new BigDecimal(str(user, "xsmoney")).compareTo(cost) < 0) {
            throw new ApiError("1", refusal);
        }
        credit(user, "xsmoney", cost.negate(), 2, remark);
    }

    /** Whether a task's top placement ("zhiding", "zdend") or recommendation ("tuijian", "tjtime") runs now. */
    static boolean placed(JsonObject task, String flag, String end) {
        return "1".equals(str(task, flag)) && str(task, end).compareTo(now()) > 0;
    }

    /** Whether a bought ad slot runs now (until its "endtime"). */
    static boolean running(JsonObject purchase) {
        return str(purchase, "endtime").compareTo(now()) > 0;
    }

    /**
     * Adds to a balance of the user ("money", "xsmoney", "baozheng"...) and writes the statement;
     * task income (type 1) also pays the inviters their commissions.
     */
    public void credit(JsonObject user, String balance, BigDecimal amount, int type, String remark) {
        BigDecimal now = new BigDecimal(str(user, balance)).add(amount).setScale(2, RoundingMode.HALF_UP);
        user.addProperty(balance, now.toPlainString());
        JsonObject log = new JsonObject();
        log.addProperty("id", nextId());
        log.addProperty("uid", str(user, "id"));
        log.addProperty("type", String.valueOf(type));
        log.addProperty("money", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        log.addProperty("remark", remark);
        log.addProperty("addtime", now());
        moneyLogs.add(log);
        if (type == 1 && amount.signum() > 0) {
            payCommissions(user, amount);
        }
    }

    JsonObject section(String name) {
        return content.getAsJsonObject(name);
    }

    JsonArray list(String name) {
        return content.getAsJsonArray(name);
    }

    /** A stored file (uploaded, or seeded under stubs/resources/backend/files), or null. */
    byte[] file(String name) {
        if (!files.containsKey(name) && !name.contains("/")) {
            try (InputStream in = resource("files/" + name)) {
                files.put(name, in == null ? null : BackendServer.readAll(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return files.get(name);
    }

    /** Stores an uploaded file; its name (the MD5 of its bytes, which the app compares as a hash). */
    String saveFile(byte[] data) {
        String name = md5(data) + ".jpg";
        files.put(name, data);
        return name;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InputStream resource(String name) {
        return Store.class.getResourceAsStream("/backend/" + name);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The users whose inviter (property "parent") is the given user, in order of joining. */
    public List<JsonObject> invitees(String uid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (str(user, "parent").equals(uid)) {
                found.add(user);
            }
        }
        return found;
    }

    /**
     * Task income pays the earner's inviter, and that inviter's inviter, a commission (type 4, to
     * "money") at the seeded rate of each level; the statement names the earner ("fromuid").
     */
    private void payCommissions(JsonObject earner, BigDecimal income) {
        JsonObject inviter = users.get(str(earner, "parent"));
        for (JsonElement rate : section("invite").getAsJsonArray("rates")) {
            if (inviter == null) {
                return;
            }
            BigDecimal commission = income.multiply(rate.getAsBigDecimal()).setScale(2, RoundingMode.DOWN);
            if (commission.signum() > 0) {
                credit(inviter, "money", commission, 4, "好友" + str(earner, "username") + "完成任务提成");
                moneyLogs.get(moneyLogs.size() - 1).addProperty("fromuid", str(earner, "id"));
            }
            inviter = users.get(str(inviter, "parent"));
        }
    }
}
