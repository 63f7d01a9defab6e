// Part of the backend replacement (see BackendServer): a publisher's paid placement of a task (top,
// recommendation, refresh), its auto-refresh schedules and their logs, and the review of the
// workers' submissions (../shared/survey/api.md, publisher section).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

/**
 * Charges placements and schedule refreshes to the reward balance through Store.spend. Bought
 * hours extend a task's top or recommendation end time from its current end, or from now if it has
 * none. Auto-refresh schedules do not run on a timer: their due runs are worked out only when
 * refreshlist, refreshedit or refreshlog touches them, and each run is charged and logged. The
 * review step moves a submitted order to passed, paying the worker, or to rejected, optionally
 * filing a report.
 */
class PlacementApi {

    /** How the server writes times, and how schedules give theirs. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The refusal when the reward balance can't pay for a placement or a refresh. */
    private static final String SHORT = "余额不足，请先充值";

    private final BackendServer server;
    private final Store store;

    PlacementApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        server.register("getzdsxtj", this::getzdsxtj);
        server.register("addzhiding", this::addzhiding);
        server.register("refreshlist", this::refreshlist);
        server.register("refreshadd", this::refreshadd);
        server.register("refreshedit", this::refreshedit);
        server.register("refreshlog", this::refreshlog);
        server.register("getjiedan", this::getjiedan);
        server.register("shenhetong", this::shenhetong);
    }

    /** When the task last came up in the lists: its last refresh ("sxtime"), else its publication. */
    static String refreshTime(JsonObject task) {
        String refreshed = Store.str(task, "sxtime");
        return refreshed.isEmpty() ? Store.str(task, "addtime") : refreshed;
    }

    /** The prices: per hour on top and recommended, one refresh, and what a refresh does. */
    private Object getzdsxtj(Map<String, String> p) throws ApiError {
        store.user(p);
        return store.section("placement");
    }

    /**
     * Buys hours on top (type 1) or recommended (type 3), or one refresh (type 2), for one of the
     * user's active tasks, paid from the reward balance at the server's prices.
     */
    private Object addzhiding(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject task = ownTask(user, p.get("rid"));
        if (!"1".equals(Store.str(task, "state"))) {
            throw new ApiError("1", "只有悬赏中的任务可以推广");
        }
        String type = p.getOrDefault("type", "");
        JsonObject prices = store.section("placement");
        int hours = Api.parseInt(p.get("hours"), 0);
        BigDecimal cost;
        if ("2".equals(type)) {
            cost = new BigDecimal(Store.str(prices, "shuaxin"));
        } else if ("1".equals(type) || "3".equals(type)) {
            if (hours < 1 || hours > 48) {
                throw new ApiError("1", "时长须为1-48小时");
            }
            cost = new BigDecimal(Store.str(prices, "1".equals(type) ? "zhiding" : "tuijian")).multiply(BigDecimal.valueOf(hours));
        } else {
            throw new ApiError("1", "推广类型错误");
        }
        store.spend(user, cost, "任务推广：" + Store.str(task, "title"), SHORT);
        String now = Store.now();
        if ("2".equals(type)) {
            task.addProperty("sxtime", now);
        } else {
            String flag = "1".equals(type) ? "zhiding" : "tuijian";
            String end = "1".equals(type) ? "zdend" : "tjtime";
            String from = Store.placed(task, flag, end) ? Store.str(task, end) : now;
            task.addProperty(flag, "1");
            task.addProperty(end, LocalDateTime.parse(from, TIME).plusHours(hours).format(TIME));
        }
        JsonObject bought = new JsonObject();
        bought.addProperty("id", store.nextId());
        bought.addProperty("uid", Store.str(user, "id"));
        bought.addProperty("rid", Store.str(task, "id"));
        bought.addProperty("type", type);
        bought.addProperty("hours", String.valueOf("2".equals(type) ? 0 : hours));
        bought.addProperty("money", cost.toPlainString());
        bought.addProperty("addtime", now);
        store.promotions.add(bought);
        return null;
    }

    private JsonObject ownTask(JsonObject user, String rid) throws ApiError {
        JsonObject task = store.task(rid == null ? "" : rid);
        if (!Store.str(task, "uid").equals(Store.str(user, "id"))) {
            throw new ApiError("1", "这不是您发布的任务");
        }
        return task;
    }

    /** The auto-refresh schedules of one of the user's tasks, after the refreshes now due have run. */
    private Object refreshlist(Map<String, String> p) throws ApiError {
        JsonObject task = ownTask(store.user(p), p.get("rid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject schedule : store.refreshSchedules) {
            if (Store.str(schedule, "rid").equals(Store.str(task, "id"))) {
                runDue(schedule);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Integer.parseInt(Store.str(schedule, "id")));
                for (String key : new String[] {"name", "begintime", "endtime"}) {
                    row.put(key, Store.str(schedule, key));
                }
                for (String key : new String[] {"isrepeat", "interval", "state"}) {
                    row.put(key, Integer.parseInt(Store.str(schedule, key)));
                }
                row.put("msg", "1".equals(Store.str(schedule, "state")) ? "" : "开启后每次刷新将从余额扣除"
                        + Store.str(store.section("placement"), "shuaxin") + "元，确定开启吗？");
                rows.add(row);
            }
        }
        return rows;
    }

    /** A new schedule for one of the user's tasks, switched off until the user switches it on. */
    private Object refreshadd(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject task = ownTask(user, p.get("rid"));
        JsonObject schedule = new JsonObject();
        schedule.addProperty("id", store.nextId());
        schedule.addProperty("uid", Store.str(user, "id"));
        schedule.addProperty("rid", Store.str(task, "id"));
        schedule.addProperty("addtime", Store.now());
        fill(schedule, p);
        store.refreshSchedules.add(schedule);
        return null;
    }

    /** Type "" switches a schedule on ("1") or off ("0"), type "2" changes it, type "3" deletes it. */
    private Object refreshedit(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject schedule = null;
        for (JsonObject s : store.refreshSchedules) {
            if (Store.str(s, "id").equals(p.get("id")) && Store.str(s, "uid").equals(Store.str(user, "id"))) {
                schedule = s;
            }
        }
        if (schedule == null) {
            throw new ApiError("1", "刷新任务不存在");
        }
        String type = p.getOrDefault("type", "");
        if ("3".equals(type)) {
            store.refreshSchedules.remove(schedule);
            return null;
        } else if ("2".equals(type)) {
            fill(schedule, p);
            return null;
        }
        runDue(schedule);
        boolean on = "1".equals(p.get("state"));
        schedule.addProperty("state", on ? "1" : "0");
        schedule.addProperty("lastrun", Store.now());
        return null;
    }

    /** Name, daily or once, begin and end ("yyyy-MM-dd HH:mm"), interval in seconds, state. */
    private static void fill(JsonObject schedule, Map<String, String> p) throws ApiError {
        String name = p.getOrDefault("name", "").trim();
        String repeat = p.getOrDefault("isrepeat", "");
        int interval = Api.parseInt(p.get("interval"), 0);
        if (name.isEmpty()) {
            throw new ApiError("1", "请输入自动刷新的名称");
        } else if (!"0".equals(repeat) && !"1".equals(repeat)) {
            throw new ApiError("1", "请选择是否每天重复");
        } else if (interval < 300) {
            throw new ApiError("1", "刷新间隔不能少于5分钟");
        }
        LocalDateTime begin = minute(p.get("begintime"));
        LocalDateTime end = minute(p.get("endtime"));
        boolean backwards = "1".equals(repeat) ? end.toLocalTime().isBefore(begin.toLocalTime()) : end.isBefore(begin);
        if (backwards) {
            throw new ApiError("1", "结束时间不能早于开始时间");
        }
        schedule.addProperty("name", name);
        schedule.addProperty("isrepeat", repeat);
        schedule.addProperty("begintime", begin.format(MINUTE));
        schedule.addProperty("endtime", end.format(MINUTE));
        schedule.addProperty("interval", String.valueOf(interval));
        schedule.addProperty("state", "1".equals(p.get("state")) ? "1" : "0");
        schedule.addProperty("lastrun", Store.now());
    }

    private static LocalDateTime minute(String time) throws ApiError {
        try {
            return LocalDateTime.parse(time == null ? "" : time, MINUTE);
        } catch (DateTimeParseException e) {
            throw new ApiError("1", "请选择开始和结束时间");
        }
    }

    /** The runs of one of the user's schedules, newest first. */
    private Object refreshlog(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject schedule : store.refreshSchedules) {
            if (Store.str(schedule, "id").equals(p.get("id")) && Store.str(schedule, "uid").equals(Store.str(user, "id"))) {
                runDue(schedule);
            }
        }
        for (JsonObject log : store.refreshLogs) {
            if (Store.str(log, "sid").equals(p.get("id")) && Store.str(log, "uid").equals(Store.str(user, "id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("state", Integer.parseInt(Store.str(log, "state")));
                row.put("msg", Store.str(log, "msg"));
                row.put("addtime", Store.str(log, "addtime"));
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /**
     * Runs the refreshes of a switched-on schedule that have fallen due since its last run: every
     * interval from the begin time to the end time (a daily schedule: within those hours of each
     * day). Each run is paid at the refresh price and brings the task up; it fails, and says why
     * in the log, when the task is not active or the balance is short.
     */
    private void runDue(JsonObject schedule) {
        if (!"1".equals(Store.str(schedule, "state"))) {
            return;
        }
        LocalDateTime last = LocalDateTime.parse(Store.str(schedule, "lastrun"), TIME);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime begin = LocalDateTime.parse(Store.str(schedule, "begintime"), MINUTE);
        LocalDateTime end = LocalDateTime.parse(Store.str(schedule, "endtime"), MINUTE);
        long interval = Long.parseLong(Store.str(schedule, "interval"));
        boolean daily = "1".equals(Store.str(schedule, "isrepeat"));
        for (LocalDate day = begin.toLocalDate(); !day.isAfter(daily ? now.toLocalDate() : begin.toLocalDate()); day = day.plusDays(1)) {
            LocalDateTime from = day.atTime(begin.toLocalTime());
            LocalDateTime to = daily ? day.atTime(end.toLocalTime()) : end;
            for (LocalDateTime run = from; !run.isAfter(to) && !run.isAfter(now); run = run.plusSeconds(interval)) {
                if (run.isAfter(last)) {
                    refreshOnce(schedule, run.format(TIME));
                }
            }
        }
        schedule.addProperty("lastrun", now.format(TIME));
    }

    private void refreshOnce(JsonObject schedule, String time) {
        JsonObject log = new JsonObject();
        log.addProperty("id", store.nextId());
        log.addProperty("sid", Store.str(schedule, "id"));
        log.addProperty("uid", Store.str(schedule, "uid"));
        log.addProperty("state", "0");
        log.addProperty("msg", "");
        log.addProperty("addtime", time);
        try {
            JsonObject task = store.task(Store.str(schedule, "rid"));
            if (!"1".equals(Store.str(task, "state"))) {
                throw new ApiError("1", "任务不在悬赏中，刷新失败");
            }
            store.spend(store.users.get(Store.str(schedule, "uid")), new BigDecimal(Store.str(store.section("placement"), "shuaxin")),
                    "自动刷新：" + Store.str(task, "title"), SHORT);
            task.addProperty("sxtime", time);
            log.addProperty("state", "1");
        } catch (ApiError e) {
            log.addProperty("msg", e.getMessage());
        }
        store.refreshLogs.add(log);
    }

    /**
     * The orders of one of the user's tasks in one state (1 signed up, 2 submitted, 3 passed, 4
     * rejected), one page, from the order jid on when it is among them; with how many have passed
     * and how many wait for review.
     */
    private Object getjiedan(Map<String, String> p) throws ApiError {
        JsonObject task = ownTask(store.user(p), p.get("rid"));
        List<JsonObject> orders = store.ordersOf(task, p.getOrDefault("state", ""));
        int from = 0;
        for (int i = 0; i < orders.size(); i++) {
            if (Store.str(orders.get(i), "id").equals(p.get("jid"))) {
                from = i;
            }
        }
        JsonArray jiedan = new JsonArray();
        for (JsonObject order : Api.page(orders.subList(from, orders.size()), p)) {
            JsonObject worker = store.users.get(Store.str(order, "uid"));
            JsonObject row = new JsonObject();
            for (String key : new String[] {"id", "uid", "addtime", "yztime", "content"}) {
                row.addProperty(key, Store.str(order, key));
            }
            row.addProperty("nickname", worker == null ? "" : Store.str(worker, "username"));
            row.addProperty("displayid", worker == null ? "" : Store.str(worker, "displayid"));
            row.addProperty("headpic", worker == null ? "" : Store.str(worker, "headpic"));
            row.addProperty("state", Integer.parseInt(Store.str(order, "state")));
            String detail = Store.str(order, "detail");
            JsonElement steps = detail.isEmpty() ? new JsonArray() : JsonParser.parseString(detail);
            row.add("detail", steps.isJsonArray() ? steps : new JsonArray());
            jiedan.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("finishcount", String.valueOf(store.ordersOf(task, "3").size()));
        data.addProperty("auditcount", String.valueOf(store.ordersOf(task, "2").size()));
        data.add("jiedan", jiedan);
        return data;
    }

    /**
     * Reviews a submitted order of one of the user's tasks: type 1 passes it and pays the worker
     * the task's price as income; type 2 rejects it with the reason, and with icon_jubao=yes also
     * reports the worker.
     */
    private Object shenhetong(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject task = ownTask(user, p.get("fid"));
        JsonObject order = store.order(p.get("jid"));
        if (!Store.str(order, "fid").equals(Store.str(task, "id"))) {
            throw new ApiError("1", "订单不存在");
        } else if (!"2".equals(Store.str(order, "state"))) {
            throw new ApiError("1", "该提交已审核过了");
        }
        String reason = p.getOrDefault("content", "").trim();
        if ("1".equals(p.get("type"))) {
            order.addProperty("state", "3");
            store.credit(store.users.get(Store.str(order, "uid")), "money", new BigDecimal(Store.str(task, "price")), 1,
                    "任务收入：" + Store.str(task, "title"));
            return null;
        } else if (!"2".equals(p.get("type"))) {
            throw new ApiError("1", "审核类型错误");
        } else if (reason.isEmpty()) {
            throw new ApiError("1", "请填写驳回理由");
        }
        order.addProperty("state", "4");
        order.addProperty("content", reason);
        if ("yes".equals(p.get("icon_jubao"))) {
            server.messages.fileReport(order, Store.str(user, "id"), Store.str(order, "uid"), reason, "");
        }
        return null;
    }
}
