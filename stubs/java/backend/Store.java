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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** The seeded content; tests may change it (e.g. preferences.limitchannel). */
    public JsonObject content;
    /** Users by uid. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Published tasks, newest last. */
    public final List<JsonObject> tasks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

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
        tasks.clear();
        files.clear();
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

    private static InputStream resource(String name) {
        return Store.class.getResourceAsStream("/backend/" + name);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
