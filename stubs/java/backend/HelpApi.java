// Part of the backend replacement (see BackendServer): help and content — the FAQ, feedback, the
// platform blacklist and the article pages (../shared/survey/api.md §8-10).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

class HelpApi {

    private final Store store;

    HelpApi(BackendServer server) {
        this.store = server.store;
        server.register("wenti", p -> wenti());
        server.register("yijian", this::yijian);
        server.register("punish", this::punish);
        server.registerPage("getart", this::getart);
    }

    /** The two FAQ lists, every entry collapsed. */
    private Object wenti() {
        JsonObject data = new JsonObject();
        for (String list : new String[] {"changjin", "shenhe"}) {
            JsonArray entries = store.section("faq").getAsJsonArray(list).deepCopy();
            for (JsonElement entry : entries) {
                entry.getAsJsonObject().addProperty("zk", "0");
            }
            data.add(list, entries);
        }
        return data;
    }

    /** Keeps the signed-in user's feedback; its text is required, the picture ({"pic": url}) not. */
    private Object yijian(Map<String, String> p) throws ApiError {
        JsonObject user = store.user(p);
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError("1", "请填写反馈内容");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", store.nextId());
        entry.addProperty("uid", Store.str(user, "id"));
        entry.addProperty("title", p.getOrDefault("title", ""));
        entry.addProperty("content", content);
        entry.addProperty("telphone", p.getOrDefault("telphone", ""));
        entry.addProperty("pic", picture(p.get("pic")));
        entry.addProperty("addtime", Store.now());
        store.feedback.add(entry);
        return null;
    }

    private static String picture(String json) {
        try {
            JsonElement pic = JsonParser.parseString(json).getAsJsonObject().get("pic");
            return pic == null || pic.isJsonNull() ? "" : pic.getAsString();
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            return "";
        }
    }

    /**
     * The blacklist, newest first, one page: the seeded entries and every user flagged by a
     * "punish" reason (with "punishtime" when it was set).
     */
    private Object punish(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement entry : store.list("blacklist")) {
            rows.add(entry.getAsJsonObject());
        }
        for (JsonObject user : store.users.values()) {
            if (!Store.str(user, "punish").isEmpty()) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"headpic", "username", "displayid"}) {
                    row.addProperty(key, Store.str(user, key));
                }
                row.addProperty("reason", Store.str(user, "punish"));
                row.addProperty("addtime", Store.str(user, "punishtime"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Store.str(row, "addtime")).reversed());
        JsonObject data = new JsonObject();
        JsonArray page = new JsonArray();
        Api.page(rows, p).forEach(page::add);
        data.add("punish", page);
        return data;
    }

    /** An article page by type, or with atype=2 the notice whose id is type. */
    private String getart(Map<String, String> p) throws ApiError {
        String type = p.getOrDefault("type", "");
        if ("2".equals(p.get("atype"))) {
            for (JsonElement notice : store.list("gonggao")) {
                if (Store.str(notice.getAsJsonObject(), "id").equals(type)) {
                    JsonElement text = store.section("gonggaodetail").get(type);
                    return html(Store.str(notice.getAsJsonObject(), "title"), text == null ? "" : text.getAsString());
                }
            }
        } else if (store.section("articles").has(type)) {
            JsonObject article = store.section("articles").getAsJsonObject(type);
            return html(Store.str(article, "title"), Store.str(article, "content"));
        }
        throw new ApiError("404", "文章不存在");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
