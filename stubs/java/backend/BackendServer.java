// Stand-in for the app's backend server, which can't be had here: a small working replacement on
// this machine (JDK HTTP server, Gson). It answers POST index.php/index/app/<name> with form
// parameters and {"code","msg","data"} JSON, keeps its data in memory (Store) and serves the
// pictures it hands out. Tests and the start command run it on 127.0.0.1 and point the app's
// one setting (ApiConfig.BASE_URL, system property youmi.base_url) at it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** The system property that ApiConfig.BASE_URL reads. */
    public static final String BASE_URL_PROPERTY = "youmi.base_url";
    static final String API_PATH = "/index.php/index/app/";
    static final String FILE_PATH = "/files/";
    static final String PAGE_PATH = "/index.php/index/index/";

    private static BackendServer shared;

    public final Store store = new Store();
    /** Reports that other endpoints file (a rejection with a report) go through it. */
    MessageApi messages;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    /** One endpoint: the form parameters in, the data of the answer out (or an ApiError). */
    interface Endpoint {
        Object handle(Map<String, String> params) throws ApiError;
    }

    /** One web page (GET index.php/index/index/<name>): the query parameters in, HTML out. */
    interface Page {
        String html(Map<String, String> params) throws ApiError;
    }

    /** A refusal: the client sees code and msg. */
    static class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * The server of this JVM, started on first use, with the app's setting pointed at it. The app
     * reads the setting once, so every test of a run shares this server; reset() empties it.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer().start(0);
            System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    public BackendServer start(int port) throws IOException {
        new Api(this);
        new AccountApi(this);
        new MoneyApi(this);
        new PlacementApi(this);
        messages = new MessageApi(this);
        new HelpApi(this);
        new SocialApi(this);
        new InviteApi(this);
        new PublishApi(this);
        new TaskApi(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Back to the seeded content only: no users, tasks or anything else created. */
    public void reset() {
        store.reset();
    }

    public void stop() {
        server.stop(0);
    }

    void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    void registerPage(String name, Page page) {
        pages.put(name, page);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(API_PATH)) {
                answerApi(exchange, path.substring(API_PATH.length()));
            } else if (path.startsWith(PAGE_PATH) && pages.containsKey(path.substring(PAGE_PATH.length()))) {
                answerPage(exchange, pages.get(path.substring(PAGE_PATH.length())));
            } else if (path.startsWith(FILE_PATH) && store.file(path.substring(FILE_PATH.length())) != null) {
                send(exchange, 200, "image/png", store.file(path.substring(FILE_PATH.length())));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void answerApi(HttpExchange exchange, String name) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), params);
        } else {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        Endpoint endpoint = endpoints.get(name);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (endpoint == null) {
            answer.put("code", "404");
            answer.put("msg", "接口不存在");
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = endpoint.handle(params);
                }
                answer.put("code", "0");
                answer.put("msg", "成功");
                answer.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void answerPage(HttpExchange exchange, Page page) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String html;
        synchronized (store) {
            try {
                html = page.html(params);
            } catch (ApiError e) {
                send(exchange, 404, "text/html; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /**
     * The parts of a multipart/form-data body: text parts become parameters; a file part is stored
     * (Store.saveFile) and its parameter holds the stored file's name.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                params.put(name.group(1), store.saveFile(bytes));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The absolute URL under which this server serves a stored file. */
    String fileUrl(String name) {
        return baseUrl() + FILE_PATH.substring(1) + name;
    }

    /** Text made safe to stand in a page's HTML. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
