package server;

import net.ApiClient;

import org.junit.rules.ExternalResource;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: a fresh stand-in backend from the seed for each test, with the app's settings pointed
 * at it. ApiClient keeps one Retrofit per process, so it is dropped to be rebuilt on the new URL.
 */
public class Backend extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer("stubs/server/seed.json");
        server.start(0);
        System.setProperty("cyvetix.api.url", server.apiUrl());
        System.setProperty("cyvetix.ws.url", server.wsUrl());
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife's click debouncer is re-enabled by a main-looper post; a test that ends right
        // after a click leaves it off, and the looper reset drops that post, so reset it here
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // so does the app's own fast-click guard, whose last click time outlives the test's clock
        Field lastClick = Class.forName("app.util.ClickUtils").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1000L);
        // screens a test left undestroyed stay subscribed to the app-wide bus: start each test on a new one
        Field bus = Class.forName("app.util.EventBus").getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper, as the app's io-to-main calls need, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The URLs of the requests the app has sent since the last call. */
    public String sentUrls() throws Exception {
        Field web = StubServer.class.getDeclaredField("web");
        web.setAccessible(true);
        MockWebServer recorded = (MockWebServer) web.get(server);
        StringBuilder urls = new StringBuilder();
        for (RecordedRequest r; (r = recorded.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            urls.append(r.getRequestUrl()).append('\n');
        }
        return urls.toString();
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
