// Part of the backend replacement (see BackendServer): the message endpoints, with the rules the
// app expects of them (../shared/survey/api.md §6). A conversation is about one order: a
// consultation (type "0") between the worker and the task's publisher, created when either first
// opens it, or a report (type "1") between the reporter (uid) and the reported user (buid),
// created with the report; the reporter lists it under "my reports" (1), the reported user under
// "reports against me" (2). Each conversation keeps the uids with unread messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

class MessageApi {

    private final Store store;

    MessageApi(BackendServer server) {
        this.store = server.store;
        server.register("getchatmsg", this::getchatmsg);
        server.register("sendchatmsg", this::sendchatmsg);
        server.register("jubaocancel", this::jubaocancel);
        server.register("getchatgroup", this::getchatgroup);
        server.register("hasnewmsg", this::hasnewmsg);
        server.register("getjubao", this::getjubao);
        server.register("weiquan", this::weiquan);
        server.register("chuliyijian", this::chuliyijian);
        server.register("xiaoxi", this::xiaoxi);
    }

    /** One page of the conversation's messages (newest first), its members and tips; read now. */
    private Object getchatmsg(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject chat = conversation(p, user);
        read(chat, user);
        List<JsonObject> messages = messagesAfter(chat, 0);
        JsonObject data = messagesData(chat, Api.page(messages, p));
        JsonArray members = new JsonArray();
        for (String uid : new String[] {Store.str(chat, "uid"), Store.str(chat, "buid")}) {
            JsonObject member = new JsonObject();
            JsonObject who = store.users.get(uid);
            member.addProperty("headpic", Store.str(who, "headpic"));
            member.addProperty("username", Store.str(who, "username"));
            member.addProperty("aliasname", role(chat, uid));
            member.addProperty("displayid", Store.str(who, "displayid"));
            members.add(member);
        }
        data.add("member", members);
        data.addProperty("buid", other(chat, Store.str(user, "id")));
        data.addProperty("jdstate", Store.str(store.order(Store.str(chat, "jid")), "state"));
        data.addProperty("fuid", Store.str(store.task(Store.str(chat, "fid")), "uid"));
        data.addProperty("uid", Store.str(chat, "uid"));
        data.addProperty("tips", Store.str(store.section("chattips"), Store.str(chat, "type")));
        return data;
    }

    /** Adds a text or picture message; answers the messages after the client's lastmsgid. */
    private Object sendchatmsg(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject chat = conversation(p, user);
        String text = p.getOrDefault("text", "").trim();
        String image = p.getOrDefault("image", "");
        if (text.isEmpty() && image.isEmpty()) {
            throw new ApiError("1", "请输入文字消息");
        }
        say(chat, Store.str(user, "id"), text, image);
        return messagesData(chat, messagesAfter(chat, Api.parseInt(p.get("lastmsgid"), 0)));
    }

    /** The reporter withdraws a report still waiting for the platform: it ends, and says so. */
    private Object jubaocancel(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject chat = conversation(p, user);
        JsonObject report = find(store.reports, "id", Store.str(chat, "rid"));
        if (report == null || !Store.str(user, "id").equals(Store.str(report, "uid"))) {
            throw new ApiError("1", "只有举报人可以撤销举报");
        } else if (!"0".equals(Store.str(report, "state"))) {
            throw new ApiError("1", "该举报已处理，无法撤销");
        }
        report.addProperty("state", "2");
        report.addProperty("yijian", "举报人已撤销举报");
        chat.addProperty("state", "1");
        say(chat, Store.str(user, "id"), "我已撤销举报", "");
        return messagesData(chat, messagesAfter(chat, Api.parseInt(p.get("lastmsgid"), 0)));
    }

    /** The user's conversations of a kind (0 consultations, 1 my reports, 2 reports against me). */
    private Object getchatgroup(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String me = Store.str(user, "id");
        String type = p.getOrDefault("type", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject chat : store.conversations) {
            if (type.equals(kind(chat, me))) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"id", "jid", "fid", "uid", "buid", "state", "lasttime", "lastmsg", "addtime"}) {
                    row.addProperty(key, Store.str(chat, key));
                }
                row.addProperty("type", type);
                for (String prefix : new String[] {"", "b"}) {
                    JsonObject who = store.users.get(Store.str(chat, prefix + "uid"));
                    row.addProperty(prefix + "username", Store.str(who, "username"));
                    row.addProperty(prefix + "displayid", Store.str(who, "displayid"));
                    row.addProperty(prefix + "headpic", Store.str(who, "headpic"));
                }
                row.addProperty("hasnewmsg", unread(chat, me));
                rows.add(row);
            }
        }
        rows.sort(newest("lasttime"));
        return Api.page(rows, p);
    }

    /** Whether the user has unread messages among consultations, own reports, reports against them. */
    private Object hasnewmsg(Map<String, String> p) throws ApiError {
        String me = Store.str(store.user(p), "id");
        Map<String, Object> data = new LinkedHashMap<>();
        String[] flags = {"chat", "jubao", "bjubao"};
        for (String flag : flags) {
            data.put(flag, false);
        }
        for (JsonObject chat : store.conversations) {
            if (unread(chat, me)) {
                data.put(flags[Integer.parseInt(kind(chat, me))], true);
            }
        }
        return data;
    }

    /**
     * A worker reports the publisher of a task that rejected their submission (fileReport).
     */
    private Object getjubao(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String me = Store.str(user, "id");
        String text = p.getOrDefault("text", "").trim();
        if (text.isEmpty()) {
            throw new ApiError("1", "请输入举报内容");
        }
        JsonObject order = store.order(p.get("jid"));
        if (!me.equals(Store.str(order, "uid")) || !Store.str(order, "fid").equals(p.get("fid"))
                || !Store.str(store.task(p.get("fid")), "uid").equals(p.get("buid"))) {
            throw new ApiError("1", "订单信息有误");
        } else if (!"4".equals(Store.str(order, "state"))) {
            throw new ApiError("1", "只有未通过的订单可以举报");
        }
        for (JsonObject report : store.reports) {
            if (me.equals(Store.str(report, "uid")) && p.get("jid").equals(Store.str(report, "jid"))
                    && "0".equals(Store.str(report, "state"))) {
                throw new ApiError("1", "您已举报过该订单，请等待平台处理");
            }
        }
        fileReport(order, me, p.get("buid"), text, p.getOrDefault("image", ""));
        return null;
    }

    /**
     * Files a report of the reporter against the other party of the order: the report, and its
     * conversation opened with the description (and the picture) for both sides.
     */
    void fileReport(JsonObject order, String reporter, String reported, String text, String image) {
        JsonObject report = new JsonObject();
        report.addProperty("id", store.nextId());
        report.addProperty("uid", reporter);
        report.addProperty("buid", reported);
        report.addProperty("jid", Store.str(order, "id"));
        report.addProperty("fid", Store.str(order, "fid"));
        report.addProperty("text", text);
        report.addProperty("image", image);
        report.addProperty("yijian", "");
        report.addProperty("state", "0");
        report.addProperty("addtime", Store.now());
        store.reports.add(report);
        JsonObject chat = newConversation("1", order, reporter, reported);
        chat.addProperty("rid", Store.str(report, "id"));
        say(chat, reporter, text, "");
        if (!image.isEmpty()) {
            say(chat, reporter, "", image);
        }
    }

    /** The user's reports (type 1) or the reports against them (type 2), newest first. */
    private Object weiquan(Map<String, String> p) throws ApiError {
        String me = Store.str(store.user(p), "id");
        String side = "2".equals(p.get("type")) ? "buid" : "uid";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject report : store.reports) {
            if (me.equals(Store.str(report, side))) {
                JsonObject row = report.deepCopy();
                row.addProperty("miaoshu", Store.str(report, "text"));
                rows.add(row);
            }
        }
        rows.sort(newest("addtime"));
        return Api.page(rows, p);
    }

    /** A report on the order that concerns the user: its description, picture and the decision. */
    private Object chuliyijian(Map<String, String> p) throws ApiError {
        String me = Store.str(store.user(p), "id");
        JsonObject found = null;
        for (JsonObject report : store.reports) {
            if (Store.str(report, "jid").equals(p.get("jid"))
                    && (me.equals(Store.str(report, "uid")) || me.equals(Store.str(report, "buid")))) {
                found = report;
            }
        }
        if (found == null) {
            throw new ApiError("1", "举报不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("addtime", Store.str(found, "addtime"));
        data.addProperty("miaoshu", Store.str(found, "text"));
        JsonObject pic = new JsonObject();
        pic.addProperty("pic", Store.str(found, "image"));
        data.add("pic", pic);
        data.addProperty("yijian", Store.str(found, "yijian"));
        return data;
    }

    /**
     * System messages, newest first: the notices (their page's text, plain), and for "all" also the
     * signed-in user's money statements and orders (type 1 top-up, 2 withdrawal, 3 publishing, 4
     * taking tasks, 5 a submission to review on the user's task).
     */
    private Object xiaoxi(Map<String, String> p) throws ApiError {
        List<JsonObject> rows = new ArrayList<>();
        if ("all".equals(p.get("type"))) {
            String me = Store.str(store.user(p), "id");
            for (JsonObject log : store.moneyLogs) {
                if (me.equals(Store.str(log, "uid"))) {
                    rows.add(moneyMessage(log));
                }
            }
            for (JsonObject order : store.orders) {
                JsonObject task = store.task(Store.str(order, "fid"));
                if (me.equals(Store.str(order, "uid"))) {
                    rows.add(orderMessage(order, task));
                } else if (me.equals(Store.str(task, "uid")) && "2".equals(Store.str(order, "state"))) {
                    rows.add(message(order, "5", "有用户提交了任务《" + Store.str(task, "title") + "》，请及时审核",
                            Store.str(order, "yztime")));
                }
            }
        }
        for (JsonElement notice : store.list("gonggao")) {
            String text = Store.str(store.section("gonggaodetail"), Store.str(notice.getAsJsonObject(), "id"));
            JsonObject row = message(notice.getAsJsonObject(), "", text.replaceAll("<[^>]*>", ""),
                    Store.str(notice.getAsJsonObject(), "addtime"));
            row.addProperty("title", Store.str(notice.getAsJsonObject(), "title"));
            rows.add(row);
        }
        rows.sort(newest("addtime"));
        JsonObject data = new JsonObject();
        JsonArray page = new JsonArray();
        Api.page(rows, p).forEach(page::add);
        data.add("xiaoxi", page);
        return data;
    }

    private JsonObject moneyMessage(JsonObject log) {
        boolean in = new BigDecimal(Store.str(log, "money")).signum() >= 0;
        String type;
        switch (Store.str(log, "type")) {
            case "1":
                type = in ? "4" : "2";
                break;
            case "2":
                type = in ? "1" : "3";
                break;
            case "3":
                type = in ? "1" : "2";
                break;
            default:
                type = "4";
        }
        return message(log, type, Store.str(log, "remark") + "\\n金额：" + Store.str(log, "money") + "元",
                Store.str(log, "addtime"));
    }

    private JsonObject orderMessage(JsonObject order, JsonObject task) {
        String title = "《" + Store.str(task, "title") + "》";
        String[] texts = {"", "您已报名任务" + title + "，请在" + Store.str(task, "jiedantime") + "小时内提交",
            "您已提交任务" + title + "，等待审核", "任务" + title + "审核通过", "任务" + title + "未通过："
                + Store.str(order, "content"), "您已放弃任务" + title, "任务" + title + "已超时"};
        String time = Store.str(order, "yztime").isEmpty() ? Store.str(order, "addtime") : Store.str(order, "yztime");
        return message(order, "4", texts[Api.parseInt(Store.str(order, "state"), 0)], time);
    }

    private static JsonObject message(JsonObject source, String type, String msg, String addtime) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Store.str(source, "id"));
        row.addProperty("title", "");
        row.addProperty("type", type);
        row.addProperty("msg", msg);
        row.addProperty("addtime", addtime);
        return row;
    }

    /**
     * The conversation a chat screen asks for (jid, fid, type as the list gave it); a consultation
     * is created on its first opening by the worker or the publisher of the order.
     */
    private JsonObject conversation(Map<String, String> p, JsonObject user) throws ApiError {
        String me = Store.str(user, "id");
        String type = p.getOrDefault("type", "0");
        JsonObject found = null;
        for (JsonObject chat : store.conversations) {
            if (Store.str(chat, "jid").equals(p.get("jid")) && Store.str(chat, "fid").equals(p.get("fid"))
                    && type.equals(kind(chat, me))) {
                found = chat;
            }
        }
        if (found != null || !"0".equals(type)) {
            if (found == null) {
                throw new ApiError("1", "会话不存在");
            }
            return found;
        }
        JsonObject order = store.order(p.get("jid"));
        String publisher = Store.str(store.task(Store.str(order, "fid")), "uid");
        if (!Store.str(order, "fid").equals(p.get("fid"))
                || !(me.equals(Store.str(order, "uid")) || me.equals(publisher))) {
            throw new ApiError("1", "没有业务往来，无法发起会话");
        }
        return newConversation("0", order, me, me.equals(publisher) ? Store.str(order, "uid") : publisher);
    }

    private JsonObject newConversation(String type, JsonObject order, String uid, String buid) {
        JsonObject chat = new JsonObject();
        chat.addProperty("id", store.nextId());
        chat.addProperty("type", type);
        chat.addProperty("jid", Store.str(order, "id"));
        chat.addProperty("fid", Store.str(order, "fid"));
        chat.addProperty("uid", uid);
        chat.addProperty("buid", buid);
        chat.addProperty("state", "0");
        chat.addProperty("lasttime", Store.now());
        chat.addProperty("lastmsg", "");
        chat.addProperty("addtime", Store.now());
        chat.add("unread", new JsonArray());
        store.conversations.add(chat);
        return chat;
    }

    /** How the user lists the conversation: "0" consultation, "1" my report, "2" against me; else null. */
    private static String kind(JsonObject chat, String me) {
        boolean creator = me.equals(Store.str(chat, "uid"));
        if (!creator && !me.equals(Store.str(chat, "buid"))) {
            return null;
        } else if ("0".equals(Store.str(chat, "type"))) {
            return "0";
        }
        return creator ? "1" : "2";
    }

    private static String other(JsonObject chat, String me) {
        return me.equals(Store.str(chat, "uid")) ? Store.str(chat, "buid") : Store.str(chat, "uid");
    }

    /** A member's role label: publisher / worker in a consultation, reporter / reported in a report. */
    private String role(JsonObject chat, String uid) throws ApiError {
        if ("0".equals(Store.str(chat, "type"))) {
            return uid.equals(Store.str(store.task(Store.str(chat, "fid")), "uid")) ? "悬赏主" : "接单人";
        }
        return uid.equals(Store.str(chat, "uid")) ? "举报人" : "被举报人";
    }

    /** Stores a message; it is unread for the other member. */
    private void say(JsonObject chat, String uid, String text, String image) {
        JsonObject message = new JsonObject();
        message.addProperty("id", store.nextId());
        message.addProperty("cid", Store.str(chat, "id"));
        message.addProperty("uid", uid);
        message.addProperty("text", text);
        message.addProperty("image", image);
        message.addProperty("addtime", Store.now());
        store.messages.add(message);
        chat.addProperty("lasttime", Store.str(message, "addtime"));
        chat.addProperty("lastmsg", text.isEmpty() ? "[图片]" : text);
        JsonArray unread = new JsonArray();
        unread.add(other(chat, uid));
        chat.add("unread", unread);
    }

    private static void read(JsonObject chat, JsonObject user) {
        chat.getAsJsonArray("unread").remove(new JsonPrimitive(Store.str(user, "id")));
    }

    private static boolean unread(JsonObject chat, String me) {
        return chat.getAsJsonArray("unread").contains(new JsonPrimitive(me));
    }

    /** The conversation's messages with an id above the given one, newest first. */
    private List<JsonObject> messagesAfter(JsonObject chat, int lastId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : store.messages) {
            if (Store.str(message, "cid").equals(Store.str(chat, "id"))
                    && Integer.parseInt(Store.str(message, "id")) > lastId) {
                found.add(0, message);
            }
        }
        return found;
    }

    /** {msg: [...]} with each message's sender picture and role. */
    private JsonObject messagesData(JsonObject chat, List<JsonObject> messages) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) {
            JsonObject row = message.deepCopy();
            row.addProperty("headpic", Store.str(store.users.get(Store.str(message, "uid")), "headpic"));
            row.addProperty("aliasname", role(chat, Store.str(message, "uid")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("msg", list);
        return data;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (Store.str(item, key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Newest first by the given time, then by the later id. */
    private static Comparator<JsonObject> newest(String timeKey) {
        return Comparator.comparing((JsonObject row) -> Store.str(row, timeKey))
                .thenComparing(row -> Api.parseInt(Store.str(row, "id"), 0)).reversed();
    }
}
