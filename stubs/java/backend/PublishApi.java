// Part of the backend replacement (see BackendServer): the publisher's endpoints (fee rates,
// publishing and editing a task, the publisher's task list and dashboard, pause and resume,
// taking a task down, adding copies or raising the price, the quick-review zone), with the rules
// the app expects of them (../shared/survey/api.md §5). Costs are paid from the reward balance
// "xsmoney": price * copies * (1 + fee rate), additions at the user's rate now; the rate applied at
// publishing is kept on the task ("feilv") for its refund.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

class PublishApi {

    private final Store store;

    PublishApi(BackendServer server) {
        this.store = server.store;
        server.register("fbfeilv", this::fbfeilv);
        server.register("fabu", this::fabu);
        server.register("myfabu", this::myfabu);
        server.register("zanting", this::zanting);
        server.register("fabuquxiao", this::fabuquxiao);
        server.register("fabuinc", this::fabuinc);
        server.register("examinestate", this::examinestate);
    }

    /** The seeded rates, and the one that applies to this user (VIP or not). */
    private Object fbfeilv(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject data = store.section("feilv").deepCopy();
        data.remove("editfee");
        data.addProperty("currentrate", rate(user).toPlainString());
        data.addProperty("currentlevel", Store.str(user, "level"));
        return data;
    }

    /**
     * A new task (no rid): the class's minimum price and copies, the cost taken from the balance,
     * filed for review. With rid: the publisher's rejected or paused task (its edit fee paid, no
     * order open) gets the new content and goes back to review; price and copies stay.
     */
    private Object fabu(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String rid = p.getOrDefault("rid", "");
        JsonObject task = rid.isEmpty() ? null : own(user, rid);
        JsonObject taskClass = taskClass(p.get("classid"));
        BigDecimal price = task == null ? money(p.get("price")) : new BigDecimal(Store.str(task, "price"));
        int num = task == null ? Api.parseInt(p.get("num"), 0) : Integer.parseInt(Store.str(task, "num"));
        if (price.compareTo(new BigDecimal(Store.str(taskClass, "lowprice"))) < 0) {
            throw new ApiError("1", "该分类单价不能低于" + Store.str(taskClass, "lowprice") + "元");
        }
        if (num < Integer.parseInt(Store.str(taskClass, "mincopies"))) {
            throw new ApiError("1", "该分类数量不能少于" + Store.str(taskClass, "mincopies") + "单");
        }
        JsonArray steps = steps(p.get("buzhou"));
        if (task == null) {
            BigDecimal rate = rate(user);
            BigDecimal cost = charge(user, price.multiply(BigDecimal.valueOf(num)), rate, "发布任务：" + p.get("title"));
            task = store.newTask(Store.str(user, "id"), p.get("classid"), p.get("title"), price.toPlainString(), num);
            task.addProperty("amount", cost.toPlainString());
            task.addProperty("feilv", rate.toPlainString());
        } else {
            String state = Store.str(task, "state");
            if (!"2".equals(state) && !"3".equals(state)) {
                throw new ApiError("1", "1".equals(state) ? "请先暂停再修改" : "当前状态不能修改");
            }
            if ("3".equals(state) && !"0".equals(Store.str(task, "editfee"))) {
                throw new ApiError("1", "请先支付修改费用");
            }
            if (!store.ordersOf(task, "1", "2", "4").isEmpty()) {
                throw new ApiError("1", "有待提交、审核中或未通过的接单，暂时不能修改");
            }
        }
        for (String key : new String[] {"classid", "xiangmu", "title", "shuoming", "shebei", "type", "repeatnum", "shenhe"}) {
            task.addProperty(key, p.getOrDefault(key, ""));
        }
        task.addProperty("jiedantime", p.getOrDefault("jiedan", ""));
        task.add("buzhou", steps);
        task.addProperty("editfee", Store.str(store.section("feilv"), "editfee"));
        task.addProperty("detail", "");
        task.addProperty("state", "0");
        return Store.str(task, "id");
    }

    /** With rid: the dashboard of one of the user's tasks; else a page of them in the tab's state. */
    private Object myfabu(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        if (p.containsKey("rid")) {
            JsonObject task = own(user, p.get("rid"));
            JsonObject data = row(task);
            data.addProperty("assisttype", Integer.parseInt(Store.str(task, "assisttype")));
            data.addProperty("is_baozheng", user.get("is_baozheng").getAsInt());
            data.addProperty("needcommit", String.valueOf(store.ordersOf(task, "1", "4").size()));
            data.addProperty("failedcount", String.valueOf(store.ordersOf(task, "4").size()));
            return data;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = store.tasks.size() - 1; i >= 0; i--) {
            JsonObject task = store.tasks.get(i);
            if (Store.str(task, "uid").equals(Store.str(user, "id"))
                    && p.getOrDefault("type", "").equals(Store.str(task, "state"))) {
                rows.add(row(task));
            }
        }
        return Api.page(rows, p);
    }

    /** Type 1 pauses an active task, type 2 puts a paused one back; the answer is the new state. */
    private Object zanting(Map<String, String> p) throws ApiError {
        JsonObject task = own(store.user(p), p.get("rid"));
        boolean pause = "1".equals(p.get("type"));
        if (!Store.str(task, "state").equals(pause ? "1" : "3")) {
            throw new ApiError("1", pause ? "只有悬赏中的任务可以暂停" : "只有已暂停的任务可以上架");
        }
        task.addProperty("state", pause ? "3" : "1");
        return Store.str(task, "state");
    }

    /** Takes a task down (not while active or with open orders); the copies not done are refunded. */
    private Object fabuquxiao(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject task = own(user, p.get("rid"));
        String state = Store.str(task, "state");
        if ("1".equals(state) || "5".equals(state)) {
            throw new ApiError("1", "1".equals(state) ? "下架前请先暂停" : "任务已下架");
        }
        if (!store.ordersOf(task, "1", "2", "4").isEmpty()) {
            throw new ApiError("1", "有待提交、审核中或未通过的接单，暂时不能下架");
        }
        int left = Integer.parseInt(Store.str(task, "num")) - store.ordersOf(task, "3").size();
        BigDecimal refund = withFee(new BigDecimal(Store.str(task, "price")).multiply(BigDecimal.valueOf(left)),
                taskRate(task, user));
        if (refund.signum() > 0) {
            store.credit(user, "xsmoney", refund, 2, "任务下架退款：" + Store.str(task, "title"));
        }
        task.addProperty("state", "5");
        return "5";
    }

    /** num: a larger total of copies; price: a higher price for the copies not done; edit: the edit fee. */
    private Object fabuinc(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonObject task = own(user, p.get("rid"));
        String title = Store.str(task, "title");
        if (p.containsKey("edit")) {
            BigDecimal fee = new BigDecimal(Store.str(task, "editfee"));
            if (fee.signum() == 0) {
                throw new ApiError("1", "无需支付修改费用");
            }
            charge(user, fee, BigDecimal.ZERO, "修改任务：" + title);
            task.addProperty("editfee", "0");
            return null;
        }
        if (!Arrays.asList("1", "3").contains(Store.str(task, "state"))) {
            throw new ApiError("1", "当前状态不能追加");
        }
        BigDecimal price = new BigDecimal(Store.str(task, "price"));
        int num = Integer.parseInt(Store.str(task, "num"));
        BigDecimal cost;
        if (p.containsKey("num")) {
            int total = Api.parseInt(p.get("num"), 0);
            if (total <= num) {
                throw new ApiError("1", "调整后总数量必须大于当前悬赏数量");
            }
            cost = charge(user, price.multiply(BigDecimal.valueOf(total - num)), rate(user), "追加数量：" + title);
            task.addProperty("num", String.valueOf(total));
        } else {
            BigDecimal raised = money(p.get("price"));
            if (raised.compareTo(price) <= 0) {
                throw new ApiError("1", "调整后的价格必须大于原来价格");
            }
            int left = num - store.ordersOf(task, "3").size();
            cost = charge(user, raised.subtract(price).multiply(BigDecimal.valueOf(left)), rate(user), "提高单价：" + title);
            task.addProperty("price", raised.toPlainString());
        }
        task.addProperty("amount", new BigDecimal(Store.str(task, "amount")).add(cost).toPlainString());
        return null;
    }

    /** Type 0 puts an active task into the quick-review zone (assisttype 1), type 1 takes it out. */
    private Object examinestate(Map<String, String> p) throws ApiError {
        JsonObject task = own(store.user(p), p.get("rid"));
        if (!"1".equals(Store.str(task, "state"))) {
            throw new ApiError("1", "只有悬赏中的任务可以上下线秒审专区");
        }
        task.addProperty("assisttype", "0".equals(p.get("type")) ? "1" : "0");
        return null;
    }

    /** A task as the publisher's list shows it: the card plus its open orders by state. */
    private JsonObject row(JsonObject task) {
        JsonObject row = store.card(task);
        row.addProperty("needaudit", String.valueOf(store.ordersOf(task, "2").size()));
        row.addProperty("uncommitcount", String.valueOf(store.ordersOf(task, "1").size()));
        return row;
    }

    private JsonObject own(JsonObject user, String rid) throws ApiError {
        JsonObject task = store.task(rid == null ? "" : rid);
        if (!Store.str(task, "uid").equals(Store.str(user, "id"))) {
            throw new ApiError("1", "任务不存在");
        }
        return task;
    }

    private JsonObject taskClass(String classid) throws ApiError {
        for (int i = 0; i < store.list("classes").size(); i++) {
            JsonObject c = store.list("classes").get(i).getAsJsonObject();
            if (Store.str(c, "id").equals(classid)) {
                return c;
            }
        }
        throw new ApiError("1", "请选择任务分类");
    }

    private BigDecimal rate(JsonObject user) {
        return new BigDecimal(Store.str(store.section("feilv"), "1".equals(Store.str(user, "level")) ? "vipfl" : "userfl"));
    }

    private BigDecimal taskRate(JsonObject task, JsonObject user) {
        return task.has("feilv") ? new BigDecimal(Store.str(task, "feilv")) : rate(user);
    }

    private static BigDecimal withFee(BigDecimal base, BigDecimal rate) {
        return base.multiply(BigDecimal.ONE.add(rate)).setScale(2, RoundingMode.HALF_UP);
    }

    /** Takes base * (1 + rate) from the reward balance, or refuses when it is short; the cost. */
    private BigDecimal charge(JsonObject user, BigDecimal base, BigDecimal rate, String remark) throws ApiError {
        BigDecimal cost = withFee(base, rate);
        store.spend(user, cost, remark, "悬赏余额不足，需要" + cost.toPlainString() + "元，请先充值");
        return cost;
    }

    private static BigDecimal money(String value) throws ApiError {
        try {
            return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new ApiError("1", "请输入正确的金额");
        }
    }

    private static JsonArray steps(String buzhou) throws ApiError {
        try {
            return JsonParser.parseString(buzhou).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("1", "任务步骤有误");
        }
    }
}
