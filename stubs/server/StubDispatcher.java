package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

/**
 * Stand-in backend (see StubServer): routes each request by its endpoint path (the last path
 * segment, as declared in app/api) to a handler, and wraps the handler's result in the
 * BaseResponse shape {"code":"OK","message":...,"data":...}.
 */
public class StubDispatcher extends Dispatcher {

    /** One endpoint: returns the reply's data (null for none), or throws Fail for an error reply. */
    public interface Route {
        Object handle(Req r) throws StubState.Fail;
    }

    /** An uploaded file part. */
    public static class Upload {
        public String field;
        public String filename;
        public String type;
        public byte[] bytes;
    }

    /** A request's parameters: query, form fields, text parts and JSON body fields together. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? null : value;
        }

        public String need(String key) throws StubState.Fail {
            String value = get(key);
            if (value == null) throw new StubState.Fail("缺少参数 " + key);
            return value;
        }

        public int num(String key, int def) {
            try {
                return get(key) == null ? def : (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dec(String key) {
            try {
                return get(key) == null ? 0 : Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern DISPOSITION = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    private final StubServer server;
    private final Map<String, Route> routes = new HashMap<>();

    public StubDispatcher(StubServer server) {
        this.server = server;
        DriverRoutes.register(routes, server.state);
        OrderRoutes.register(routes, server.state);
        RecordRoutes.register(routes, server.state);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String path = segments.get(segments.size() - 1);

        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            StubServer.log("ws connect " + url.encodedPath());
            return new MockResponse().withWebSocketUpgrade(socketListener);
        }
        if (segments.size() >= 2 && segments.get(segments.size() - 2).equals("files")) {
            StubState.StoredFile file = server.state.file(path);
            if (file == null) return new MockResponse().setResponseCode(404);
            StubServer.log(request.getMethod() + " files/" + path + " -> " + file.bytes.length + " bytes");
            return new MockResponse().setHeader("Content-Type", file.type).setBody(new Buffer().write(file.bytes));
        }

        Req r = new Req(path);
        JsonObject reply = new JsonObject();
        try {
            readParams(request, r);
            Route route = routes.get(path);
            if (route == null) throw new StubState.Fail("接口不存在: " + path);
            Object data;
            synchronized (server.state) {
                data = route.handle(r);
            }
            reply.addProperty("code", "OK");
            reply.addProperty("message", "成功");
            if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (StubState.Fail e) {
            reply.addProperty("code", "ERROR");
            reply.addProperty("message", e.getMessage());
        } catch (IOException | RuntimeException e) {
            reply.addProperty("code", "ERROR");
            reply.addProperty("message", "服务器错误: " + e);
        }
        String body = GSON.toJson(reply);
        StubServer.log(request.getMethod() + " " + path + " " + r.params + (r.files.isEmpty() ? "" : " +" + r.files.size() + " file(s)")
                + " -> " + StubServer.shorten(body));
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private void readParams(RecordedRequest request, Req r) throws IOException {
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) r.params.put(name, url.queryParameter(name));
        String contentType = request.getHeader("Content-Type");
        if (contentType == null || request.getBodySize() <= 0) return;
        MediaType type = MediaType.parse(contentType);
        Buffer body = request.getBody().clone();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://form/?" + body.readUtf8());
            for (String name : form.queryParameterNames()) r.params.put(name, form.queryParameter(name));
        } else if (type != null && type.type().equals("multipart")) {
            try (MultipartReader reader = new MultipartReader(body, type.parameter("boundary"))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String name = null;
                    String filename = null;
                    Matcher m = DISPOSITION.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                    while (m.find()) {
                        if (m.group(1).equals("name")) name = m.group(2);
                        else filename = m.group(2);
                    }
                    byte[] bytes = part.body().readByteArray();
                    if (filename != null) {
                        Upload upload = new Upload();
                        upload.field = name;
                        upload.filename = filename;
                        upload.type = part.headers().get("Content-Type") == null ? "application/octet-stream" : part.headers().get("Content-Type");
                        upload.bytes = bytes;
                        r.files.add(upload);
                    } else if (name != null) {
                        r.params.put(name, textOf(new String(bytes, "UTF-8")));
                    }
                }
            }
        } else if (contentType.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(body.readUtf8());
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
    }

    // Retrofit's gson converter sends a String @Part as a JSON string, quotes included
    private static String textOf(String raw) {
        if (raw.length() >= 2 && raw.startsWith("\"") && raw.endsWith("\"")) {
            try {
                return JsonParser.parseString(raw).getAsString();
            } catch (RuntimeException ignored) {
            }
        }
        return raw;
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            StubServer.log("ws open");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // WSService sends the stored uid as a text frame every 50 s
            String uid = text.trim();
            if (!uid.isEmpty()) server.register(uid, webSocket);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            server.unregister(webSocket);
            StubServer.log("ws closed " + code + " " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            server.unregister(webSocket);
            StubServer.log("ws failure " + t);
        }
    };
}
