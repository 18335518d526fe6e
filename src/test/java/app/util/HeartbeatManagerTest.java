/*
 * Robolectric tests of HeartbeatManager: start saves a beat time only in the main process,
 * reportHeartbeat hands the listener the last beat text and the seconds since it, and relaunching
 * the App after a login sends the fake Backend a restart log carrying that time and the uid. Each
 * test uses a fresh manager initialised with the application and a listener that records the text
 * and seconds.
 */
package app.util;

import android.app.Application;

import com.cyvetix.app.app.App;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.text.SimpleDateFormat;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatManagerTest {
    @Rule
    public Backend backend = new Backend();
    private final HeartbeatManager manager = new HeartbeatManager();
    private String reported;
    /**
     * Starts at -1 so that a reported 0 can be told apart from no report.
     */
    private long seconds = -1;

    @Before
    public void setUp() {
        manager.init(RuntimeEnvironment.getApplication());
        manager.setListener((log, time, diff) -> { reported = log; seconds = diff; });
    }

    @Test
    public void startedHeartbeatIsSavedOnlyInTheMainProcess() {
        // A process name with a suffix stands for a secondary process, where start leaves the
        // saved time at 0.
        ShadowApplication.setProcessName("com.cyvetix.app:push");
        manager.start();
        assertEquals(0, manager.getHeartbeatTime());

        ShadowApplication.setProcessName("com.cyvetix.app");
        manager.start();
        assertTrue(manager.getHeartbeatTime() > 0);
        manager.stop();
    }

    @Test
    public void reportHandsOnTheLastBeatAndTheSecondsSince() {
        manager.reportHeartbeat();
        // Before any beat has been saved, nothing is reported.
        assertNull(reported);

        manager.start();
        manager.stop();
        long now = manager.getHeartbeatTime(); // the app's clock, which the test does not share
        // Backdating the saved beat by 45000 ms makes the reported gap 45 seconds.
        manager.saveHeartbeatTime(now - 45_000);
        manager.reportHeartbeat();
        assertEquals(45, seconds);
        assertTrue(reported.endsWith("---45s"));
    }

    @Test
    @Config(application = App.class)
    public void relaunchAfterALoginReportsTheLastBeat() {
        AppPrefs.setUid("101");
        HeartbeatManager.getInstance().start(); // MainActivity at the last launch
        HeartbeatManager.getInstance().stop();
        // Formatted the way the log text starts, so the restart log's content must begin with it
        // followed by "---".
        String last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(HeartbeatManager.getInstance().getHeartbeatTime());

        // Calling onCreate again on the same application stands for a new launch.
        RuntimeEnvironment.getApplication().onCreate(); // the app starts again

        // The upload is asynchronous, so the test waits for a log to appear before reading it.
        assertTrue(Backend.waitFor(() -> !backend.server.state.list("restart_logs").isEmpty()));
        JsonObject log = backend.server.state.list("restart_logs").get(0);
        assertTrue(log.get("content").getAsString().startsWith(last + "---"));
        assertEquals("101", log.get("uid").getAsString());
    }
}
