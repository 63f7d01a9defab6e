// Part of the backend replacement (see BackendServer): browsing and taking tasks — the
// recommended list, search, a task's detail as its viewer sees it, taking a task, submitting
// proof, my taken tasks, abandoning one — and the public page of a shared task link.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

class TaskApi {

    private final Store store;

    TaskApi(BackendServer server) {
        this.store = server.store;
        server.register("indexdata", this::indexdata);
        server.register("searchkey", this::searchkey);
        server.register("renwu", this::renwu);
        server.register("userjd", this::userjd);
        server.register("myrenwu", this::myrenwu);
        server.register("quxiao", this::quxiao);
        server.registerPage("task", this::taskPage);
    }

    /** The recommended active tasks, newest first, one page; an empty page is refused. */
    private Object indexdata(Map<String, String> p) throws ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : store.tasks) {
            if (active(task) && Store.placed(task, "tuijian", "tjtime")) {
                rows.add(store.card(task));
            }
        }
        Collections.reverse(rows);
        List<JsonObject> page = Api.page(rows, p);
        if (page.isEmpty()) {
            throw new ApiError("1", "没有更多了");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("renwu", page);
        return data;
    }

    /** Active tasks whose title, project, description or class name holds the keywords, newest first. */
    private Object searchkey(Map<String, String> p) {
        String keywords = p.getOrDefault("keywords", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : store.tasks) {
            JsonObject card = store.card(task);
            if (active(task) && (Store.str(card, "title") + Store.str(card, "xiangmu") + Store.str(card, "shuoming")
                    + Store.str(card, "classname")).contains(keywords)) {
                rows.add(card);
            }
        }
        Collections.reverse(rows);
        return Api.page(rows, p);
    }

    /** A task with its steps, and the viewer's relation to it: jdstate, whether an order is open (is_jie) and the order (jiedan). */
    private Object renwu(Map<String, String> p) throws ApiError {
        JsonObject task = store.task(p.get("rid"));
        JsonObject data = store.card(task);
        JsonObject order = latestOrder(task, p.getOrDefault("uid", ""));
        String jdstate = order == null ? "0" : Store.str(order, "state");
        if ("3".equals(jdstate) && refusal(task, p.get("uid")) == null) {
            jdstate = "0";
        }
        data.addProperty("jdstate", jdstate);
        data.addProperty("is_jie", Arrays.asList("1", "2", "4").contains(jdstate) ? "1" : "0");
        if (order != null) {
            JsonObject jiedan = new JsonObject();
            jiedan.addProperty("id", Store.str(order, "id"));
            jiedan.addProperty("detail", Store.str(order, "detail"));
            data.add("jiedan", jiedan);
        }
        return data;
    }

    /** State 1 takes the task (a new order); state 2 submits the answers of the open order for review. */
    private Object userjd(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject task = store.task(p.get("rid"));
        if ("1".equals(p.get("state"))) {
            String refusal = refusal(task, Store.str(user, "id"));
            if (refusal != null) {
                throw new ApiError("1", refusal);
            }
            return Store.str(store.newOrder(task, Store.str(user, "id")), "id");
        }
        JsonObject order = latestOrder(task, Store.str(user, "id"));
        if (order == null || !"1".equals(Store.str(order, "state")) && !"4".equals(Store.str(order, "state"))) {
            throw new ApiError("1", order == null ? "请先报名该任务" : "当前状态不能提交");
        }
        try {
            JsonParser.parseString(p.getOrDefault("detail", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("1", "提交内容有误");
        }
        order.addProperty("detail", p.get("detail"));
        order.addProperty("uniform", "2".equals(p.get("uniform")) ? "2" : "1");
        order.addProperty("state", "2");
        order.addProperty("content", "");
        order.addProperty("yztime", Store.now());
        return Store.str(order, "id");
    }

    /** The signed-in worker's orders, newest first, all or those of one state (type). */
    private Object myrenwu(Map<String, String> p) throws ApiError {
        String uid = Store.str(store.user(p), "id");
        String type = p.getOrDefault("type", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.orders) {
            if (uid.equals(Store.str(order, "uid")) && (type.isEmpty() || type.equals(Store.str(order, "state")))) {
                JsonObject card = store.card(store.task(Store.str(order, "fid")));
                JsonObject row = new JsonObject();
                row.addProperty("jid", Store.str(order, "id"));
                row.addProperty("fid", Store.str(card, "id"));
                row.addProperty("jiedan", Store.str(card, "jiedantime"));
                for (String key : new String[] {"uid", "headpic", "title", "classname", "xiangmu", "price"}) {
                    row.addProperty(key, Store.str(card, key));
                }
                for (String key : new String[] {"addtime", "yztime", "content", "state"}) {
                    row.addProperty(key, Store.str(order, key));
                }
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return Api.page(rows, p);
    }

    /** Abandons the worker's own order that is still to submit or was rejected; its copy returns to the task. */
    private Object quxiao(Map<String, String> p) throws ApiError {
        String uid = Store.str(store.user(p), "id");
        JsonObject order = store.order(p.get("jid"));
        if (!uid.equals(Store.str(order, "uid"))) {
            throw new ApiError("1", "订单不存在");
        } else if (!"1".equals(Store.str(order, "state")) && !"4".equals(Store.str(order, "state"))) {
            throw new ApiError("1", "该任务当前不能放弃");
        }
        order.addProperty("state", "5");
        return null;
    }

    /** The public page of a shared task link: what the task asks and pays, and how many copies are left. */
    private String taskPage(Map<String, String> p) throws ApiError {
        JsonObject card = store.card(store.task(p.get("id")));
        String title = BackendServer.escape(Store.str(card, "title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1><p>" + BackendServer.escape(Store.str(card, "classname") + " | " + Store.str(card, "xiangmu"))
                + "</p><p>赏金 ￥" + BackendServer.escape(Store.str(card, "price")) + "，剩余 " + Store.str(card, "lastnum") + " 份</p>"
                + "<p>" + BackendServer.escape(Store.str(card, "shuoming")) + "</p><p>下载APP，完成任务即可提现！</p></body></html>";
    }

    /**
     * Why the user may not take the task now, or null: it is not active, no copies are left, it is
     * the user's own, an order is still open, or its repeat rule (type 1 once; 2 once a day for
     * repeatnum days; 3 repeatnum times; repeatnum 0 = no limit) is used up.
     */
    private String refusal(JsonObject task, String uid) {
        if (!active(task)) {
            return "该任务不在悬赏中";
        } else if ("0".equals(Store.str(store.card(task), "lastnum"))) {
            return "该任务已被抢完";
        } else if (Store.str(task, "uid").equals(uid)) {
            return "不能领取自己发布的任务";
        }
        List<String> days = new ArrayList<>();
        for (JsonObject order : store.ordersOf(task)) {
            String state = Store.str(order, "state");
            if (Store.str(order, "uid").equals(uid) && Arrays.asList("1", "2", "4").contains(state)) {
                return "您已报名该任务，请先完成";
            } else if (Store.str(order, "uid").equals(uid) && "3".equals(state)) {
                days.add(Store.str(order, "addtime").substring(0, 10));
            }
        }
        int limit = Api.parseInt(Store.str(task, "repeatnum"), 0);
        String type = Store.str(task, "type");
        if ("1".equals(type) && !days.isEmpty() || !"1".equals(type) && limit > 0 && days.size() >= limit) {
            return "该任务您已做满次数";
        } else if ("2".equals(type) && days.contains(LocalDate.now().toString())) {
            return "该任务每天只能做一次，请明天再来";
        }
        return null;
    }

    /** The user's newest order on the task, or null. */
    private JsonObject latestOrder(JsonObject task, String uid) {
        return store.ordersOf(task).stream().filter(o -> Store.str(o, "uid").equals(uid))
                .max(Comparator.comparing(o -> Integer.parseInt(Store.str(o, "id")))).orElse(null);
    }

    private static boolean active(JsonObject task) {
        return "1".equals(Store.str(task, "state"));
    }
}
