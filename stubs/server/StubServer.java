package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Stand-in for the app's backend (the endpoints of app/api and the push WebSocket), served by
 * OkHttp's MockWebServer on this machine. State lives in memory, seeded from stubs/server/seed.json.
 * The app is pointed at it with -Dcyvetix.api.url=http://127.0.0.1:PORT/ and
 * -Dcyvetix.ws.url=ws://127.0.0.1:PORT/drive.
 */
public class StubServer {

    public final StubState state;
    private final MockWebServer web = new MockWebServer();
    // 已连接的 WebSocket，按 uid（app 发来的 uid 消息）
    private final Map<String, WebSocket> sockets = new HashMap<>();
    // 尚未送达的推送，按 uid
    private final Map<String, List<String>> queued = new HashMap<>();

    public StubServer(String seedPath) throws IOException {
        state = new StubState(this, seedPath);
    }

    public void start(int port) throws IOException {
        web.setDispatcher(new StubDispatcher(this));
        web.start(InetAddress.getByName("127.0.0.1"), port);
        log("listening on " + apiUrl() + "  (WebSocket " + wsUrl() + ")");
    }

    public void shutdown() throws IOException {
        synchronized (sockets) {
            for (WebSocket socket : sockets.values()) socket.close(1001, "server shutdown");
            sockets.clear();
        }
        web.shutdown();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/drive";
    }

    /** Sends text to the driver's socket now, or keeps it until that driver connects. */
    public void push(String uid, String text) {
        WebSocket socket;
        synchronized (sockets) {
            socket = sockets.get(uid);
            if (socket == null) {
                queued.computeIfAbsent(uid, k -> new ArrayList<>()).add(text);
                log("push queued for uid=" + uid + ": " + shorten(text));
                return;
            }
        }
        socket.send(text);
        log("push sent to uid=" + uid + ": " + shorten(text));
    }

    /** The app's socket sent its uid: remember the socket and deliver what is queued. */
    void register(String uid, WebSocket socket) {
        List<String> pending;
        synchronized (sockets) {
            if (sockets.get(uid) == socket) return;
            sockets.put(uid, socket);
            pending = queued.remove(uid);
        }
        log("ws uid=" + uid + " registered");
        if (pending != null) for (String text : pending) push(uid, text);
    }

    void unregister(WebSocket socket) {
        synchronized (sockets) {
            sockets.values().removeIf(s -> s == socket);
        }
    }

    public boolean isConnected(String uid) {
        synchronized (sockets) {
            return sockets.containsKey(uid);
        }
    }

    static String shorten(String text) {
        return text.length() > 300 ? text.substring(0, 300) + "..." : text;
    }

    static void log(String line) {
        System.out.println("[stub " + LocalTime.now().withNano(0) + "] " + line);
    }

    /**
     * Starts the server: args [port [seed]], default 8080 and stubs/server/seed.json. Lines typed on
     * stdin: "push UID ORDER_ID" pushes a pooled order to a driver; "quit" stops.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        StubServer server = new StubServer(seed);
        server.start(port);
        log("app flags: -Dcyvetix.api.url=" + server.apiUrl() + " -Dcyvetix.ws.url=" + server.wsUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("quit")) break;
            if (words[0].equals("push") && words.length == 3) {
                try {
                    server.state.pushOrder(words[1], words[2]);
                } catch (StubState.Fail e) {
                    log("push failed: " + e.getMessage());
                }
            }
        }
        if (line == null) {
            // stdin closed (started in the background): keep serving until the process is stopped
            try {
                Thread.currentThread().join();
            } catch (InterruptedException ignored) {
            }
        }
        server.shutdown();
    }
}
