// Part of the backend replacement (see BackendServer): the endpoints, with the rules the app
// expects of them (../shared/survey/api.md).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

class Api {

    private final BackendServer server;
    private final Store store;

    Api(BackendServer server) {
        this.server = server;
        this.store = server.store;
        server.register("getpreferences", p -> store.section("preferences"));
        server.register("versioncontrol", this::versioncontrol);
        server.register("index2data", this::index2data);
        server.register("banner", p -> banner());
        server.register("classall", p -> classall());
        server.register("getadvs", this::discover);
        server.register("userinfo", this::userinfo);
        server.register("kefu", p -> store.section("kefu"));
        server.register("baozhengsm", p -> store.section("baozhengsm"));
        server.register("appupload", this::appupload);
        server.register("picupload", this::picupload);
    }

    /** An uploaded picture's URL; type 2 is the signed-in user's new avatar. */
    private Object appupload(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String url = upload(p);
        if ("2".equals(p.get("type"))) {
            user.addProperty("headpic", url);
        }
        return url;
    }

    /** A step picture (type 3 a publisher's sample, 4 a worker's proof): its URL and content hash. */
    private Object picupload(Map<String, String> p) throws ApiError {
        store.user(p);
        JsonObject data = new JsonObject();
        data.addProperty("pic", upload(p));
        data.addProperty("hash", p.get("pic").replace(".jpg", ""));
        return data;
    }

    private String upload(Map<String, String> p) throws ApiError {
        if (p.get("pic") == null || store.file(p.get("pic")) == null) {
            throw new ApiError("1", "上传失败");
        }
        return server.fileUrl(p.get("pic"));
    }

    private Object versioncontrol(Map<String, String> p) {
        JsonObject version = store.section("version").deepCopy();
        int newest = version.get("app_version_code").getAsInt();
        version.addProperty("isupdate", newest > parseInt(p.get("version"), newest) ? 1 : 0);
        String link = Store.str(version, "app_link");
        version.addProperty("app_link", link.startsWith("http") ? link : server.baseUrl() + link);
        return version;
    }

    /**
     * Task lists: the active tasks, filtered by the caller's tab, class and order, one page; with
     * tuijian 1 (Home), the tasks of the ad slots bought (by slot) and the recommended ones go to
     * the grid (advert) of the first page instead.
     */
    private Object index2data(Map<String, String> p) {
        String type = p.containsKey("type") ? p.get("type") : "0";
        Map<String, String> slots = new HashMap<>();
        for (JsonObject bought : store.adPurchases) {
            if (Store.running(bought)) {
                slots.put(Store.str(bought, "fid"), Store.str(bought, "adsite"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> advert = new ArrayList<>();
        for (JsonObject task : store.tasks) {
            if ("1".equals(Store.str(task, "state"))
                    && type.equals(Store.str(task, "channeltype"))
                    && matches(p.get("classid"), task, "classid")
                    && matches(p.get("assisttype"), task, "assisttype")) {
                if (!"1".equals(p.get("tuijian"))
                        || !slots.containsKey(Store.str(task, "id")) && !Store.placed(task, "tuijian", "tjtime")) {
                    rows.add(store.card(task));
                } else if (parseInt(p.get("pageindex"), 0) == 0) {
                    advert.add(0, store.card(task));
                }
            }
        }
        advert.sort(Comparator.comparing(card -> parseInt(slots.get(Store.str(card, "id")), Integer.MAX_VALUE)));
        rows.sort(order(p.get("order")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("renwu", page(rows, p));
        data.put("advert", advert);
        return data;
    }

    private static boolean matches(String wanted, JsonObject task, String key) {
        return wanted == null || wanted.isEmpty() || wanted.equals(Store.str(task, key));
    }

    /**
     * "1" latest first (by when a task was published or last refreshed), "2" highest price, "3" most
     * taken; otherwise the tasks on top first, then the recommended ones, then latest first.
     */
    private static Comparator<JsonObject> order(String order) {
        Comparator<JsonObject> newest = Comparator.comparing(PlacementApi::refreshTime).reversed();
        if ("1".equals(order)) {
            return newest;
        } else if ("2".equals(order)) {
            return Comparator.comparing((JsonObject t) -> Double.parseDouble(Store.str(t, "price"))).reversed();
        } else if ("3".equals(order)) {
            return Comparator.comparing((JsonObject t) -> parseInt(Store.str(t, "getnum"), 0)).reversed();
        }
        return Comparator.comparing((JsonObject t) -> !Store.placed(t, "zhiding", "zdend"))
                .thenComparing(t -> !Store.placed(t, "tuijian", "tjtime")).thenComparing(newest);
    }

    static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        int size = parseInt(p.get("pagesize"), 10);
        int from = Math.min(rows.size(), parseInt(p.get("pageindex"), 0) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private Object banner() {
        JsonObject data = new JsonObject();
        data.add("banner", absolute(store.list("banner"), "pic"));
        JsonArray icons = absolute(store.list("bannericon"), "icon");
        for (JsonElement icon : icons) {
            if ("1".equals(Store.str(icon.getAsJsonObject(), "type"))) {
                absolute(icon.getAsJsonObject(), "detail");
            }
        }
        data.add("bannericon", icons);
        data.add("gonggao", store.list("gonggao"));
        return data;
    }

    private Object classall() {
        JsonArray classes = store.list("classes").deepCopy();
        for (JsonElement c : classes) {
            c.getAsJsonObject().addProperty("check", "0");
        }
        return classes;
    }

    /** The partner offers, each link naming the signed-in user and device the offer credits. */
    private Object discover(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        JsonArray offers = absolute(absolute(store.list("discover"), "pic"), "url");
        for (JsonElement offer : offers) {
            String url = Store.str(offer.getAsJsonObject(), "url");
            offer.getAsJsonObject().addProperty("url", url + (url.contains("?") ? "&" : "?") + "uid="
                    + Store.str(user, "id") + "&device_id=" + p.getOrDefault("device_id", ""));
        }
        JsonObject data = new JsonObject();
        data.add("discover", offers);
        return data;
    }

    /** A visitor (no uid) gets an empty user; an unknown uid is a lapsed session. No password or token. */
    private Object userinfo(Map<String, String> p) throws ApiError {
        JsonObject data = new JsonObject();
        String uid = p.get("uid");
        if (uid == null || uid.isEmpty()) {
            JsonObject visitor = new JsonObject();
            visitor.addProperty("username", "");
            visitor.addProperty("is_baozheng", 0);
            data.add("user", visitor);
        } else {
            JsonObject user = store.user(p).deepCopy();
            user.remove("password");
            user.remove("token");
            data.add("user", user);
        }
        return data;
    }

    /** A copy of the list with each item's key made an absolute URL on this server. */
    JsonArray absolute(JsonArray items, String key) {
        JsonArray copy = items.deepCopy();
        for (JsonElement item : copy) {
            absolute(item.getAsJsonObject(), key);
        }
        return copy;
    }

    /** Makes the item's key (a path on this server) an absolute URL. */
    private void absolute(JsonObject item, String key) {
        String value = Store.str(item, key);
        if (!value.isEmpty() && !value.startsWith("http")) {
            item.addProperty(key, server.baseUrl() + value);
        }
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
