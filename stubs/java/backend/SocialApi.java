// Part of the backend replacement (see BackendServer): the social endpoints (profiles, follows,
// fans and following, a user's tasks, leaderboards), with the rules the app expects of them
// (../shared/survey/api.md §7).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import backend.BackendServer.ApiError;

class SocialApi {

    private final Store store;

    SocialApi(BackendServer server) {
        this.store = server.store;
        server.register("userguanzhu", this::userguanzhu);
        server.register("gzuser", this::gzuser);
        server.register("qxgzuser", this::qxgzuser);
        server.register("friends", this::friends);
        server.register("userrenwu", this::userrenwu);
        server.register("paihang", this::paihang);
    }

    /** Someone's profile, counts computed from the data, and whether the viewer (if any) follows them. */
    private Object userguanzhu(Map<String, String> p) throws ApiError {
        String viewer = p.getOrDefault("uid", "").isEmpty() ? "" : Store.str(store.user(p), "id");
        JsonObject user = someone(p.get("fuid"));
        String id = Store.str(user, "id");
        int passed = 0;
        for (JsonObject task : published(id)) {
            passed += store.ordersOf(task, "3").size();
        }
        int taken = 0;
        for (JsonObject order : store.orders) {
            taken += Store.str(order, "uid").equals(id) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        for (String key : new String[] {"username", "headpic", "displayid", "baozheng", "level", "hyendtime"}) {
            data.addProperty(key, Store.str(user, key));
        }
        data.addProperty("is_baozheng", user.get("is_baozheng").getAsInt());
        data.addProperty("fabu", String.valueOf(published(id).size()));
        data.addProperty("getnum", String.valueOf(passed));
        data.addProperty("jiedan", String.valueOf(taken));
        data.addProperty("tousu", String.valueOf(reports("buid", id)));
        data.addProperty("shensu", String.valueOf(reports("uid", id)));
        data.addProperty("guanzhu", follows(viewer, id) ? "1" : "0");
        return data;
    }

    private Object gzuser(Map<String, String> p) throws ApiError {
        JsonObject me = store.user(p);
        JsonObject other = someone(p.get("fuid"));
        if (Store.str(me, "id").equals(Store.str(other, "id"))) {
            throw new ApiError("1", "不能关注自己");
        }
        if (follows(Store.str(me, "id"), Store.str(other, "id"))) {
            throw new ApiError("1", "已关注该用户");
        }
        JsonObject follow = new JsonObject();
        follow.addProperty("id", store.nextId());
        follow.addProperty("uid", Store.str(me, "id"));
        follow.addProperty("fid", Store.str(other, "id"));
        follow.addProperty("addtime", Store.now());
        store.follows.add(follow);
        return null;
    }

    private Object qxgzuser(Map<String, String> p) throws ApiError {
        String me = Store.str(store.user(p), "id");
        for (Iterator<JsonObject> it = store.follows.iterator(); it.hasNext(); ) {
            JsonObject follow = it.next();
            if (Store.str(follow, "uid").equals(me) && Store.str(follow, "fid").equals(p.get("fuid"))) {
                it.remove();
                return null;
            }
        }
        throw new ApiError("1", "尚未关注该用户");
    }

    /**
     * Type 1: the fans of fuid, each with whether the viewer (uid) follows them back; type 2: the
     * users fuid follows. Newest first, one page.
     */
    private Object friends(Map<String, String> p) {
        String fuid = p.getOrDefault("fuid", "");
        boolean fans = "1".equals(p.get("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : store.follows) {
            JsonObject other = store.users.get(Store.str(follow, fans ? "uid" : "fid"));
            if (other == null || !Store.str(follow, fans ? "fid" : "uid").equals(fuid)) {
                continue;
            }
            JsonObject row = new JsonObject();
            if (fans) {
                row.addProperty("uid", Store.str(other, "id"));
                row.addProperty("nickname", Store.str(other, "username"));
                row.addProperty("headpic", Store.str(other, "headpic"));
                row.addProperty("guanzhu", follows(p.getOrDefault("uid", ""), Store.str(other, "id")) ? "1" : "0");
            } else {
                row.addProperty("fid", Store.str(other, "id"));
                row.addProperty("fname", Store.str(other, "username"));
                row.addProperty("fheadpic", Store.str(other, "headpic"));
            }
            row.addProperty("addtime", Store.str(follow, "addtime"));
            rows.add(0, row);
        }
        return Api.page(rows, p);
    }

    /** The active tasks a user has published, newest first, with their badges. */
    private Object userrenwu(Map<String, String> p) throws ApiError {
        JsonObject user = someone(p.get("uid"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : store.tasks) {
            if (Store.str(task, "uid").equals(Store.str(user, "id")) && "1".equals(Store.str(task, "state"))) {
                JsonObject card = store.card(task);
                card.addProperty("baozheng", user.get("is_baozheng").getAsInt() == 0 ? "0" : "1");
                rows.add(0, card);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("renwu", Api.page(rows, p));
        return data;
    }

    /**
     * Leaderboards: type 1 takers by orders passed, 2 publishers by tasks published, 3 inviters by
     * friends invited. The seeded reward of each rank; the first three apart from the rest.
     */
    private Object paihang(Map<String, String> p) throws ApiError {
        Function<JsonObject, Integer> count;
        if ("1".equals(p.get("type"))) {
            count = u -> (int) store.orders.stream().filter(o -> "3".equals(Store.str(o, "state"))
                    && Store.str(o, "uid").equals(Store.str(u, "id"))).count();
        } else if ("2".equals(p.get("type"))) {
            count = u -> published(Store.str(u, "id")).size();
        } else if ("3".equals(p.get("type"))) {
            count = u -> store.invitees(Store.str(u, "id")).size();
        } else {
            throw new ApiError("1", "排行类型错误");
        }
        JsonObject rules = store.section("paihang");
        JsonArray rewards = rules.getAsJsonArray("jiangjin");
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            int n = count.apply(user);
            if (n > 0) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"headpic", "username", "displayid"}) {
                    row.addProperty(key, Store.str(user, key));
                }
                row.addProperty("getnum", String.valueOf(n));
                ranked.add(row);
            }
        }
        ranked.sort(Comparator.comparing((JsonObject row) -> Integer.parseInt(Store.str(row, "getnum"))).reversed());
        ranked = ranked.subList(0, Math.min(ranked.size(), rules.get("size").getAsInt()));
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).addProperty("jiangjin", rewards.get(Math.min(i, rewards.size() - 1)).getAsString());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("top", new ArrayList<>(ranked.subList(0, Math.min(3, ranked.size()))));
        data.put("list", new ArrayList<>(ranked.subList(Math.min(3, ranked.size()), ranked.size())));
        return data;
    }

    private JsonObject someone(String uid) throws ApiError {
        JsonObject user = store.users.get(uid == null ? "" : uid);
        if (user == null) {
            throw new ApiError("1", "用户不存在");
        }
        return user;
    }

    private boolean follows(String uid, String fid) {
        for (JsonObject follow : store.follows) {
            if (Store.str(follow, "uid").equals(uid) && Store.str(follow, "fid").equals(fid)) {
                return true;
            }
        }
        return false;
    }

    /** A user's tasks that passed review (not pending, not rejected). */
    private List<JsonObject> published(String uid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : store.tasks) {
            if (Store.str(task, "uid").equals(uid) && !Arrays.asList("0", "2").contains(Store.str(task, "state"))) {
                found.add(task);
            }
        }
        return found;
    }

    /** How many reports have the user as reporter (key "uid") or as the one reported ("buid"). */
    private int reports(String key, String uid) {
        int n = 0;
        for (JsonObject report : store.reports) {
            n += Store.str(report, key).equals(uid) ? 1 : 0;
        }
        return n;
    }
}
