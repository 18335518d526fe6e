package app.util;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatManagerTest {
    private final HeartbeatManager manager = new HeartbeatManager();
    private String reported;
    private long seconds = -1;

    @Before
    public void setUp() {
        manager.init(RuntimeEnvironment.getApplication());
        manager.setListener((log, time, diff) -> { reported = log; seconds = diff; });
    }

    @Test
    public void startedHeartbeatIsSavedOnlyInTheMainProcess() {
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
        assertNull(reported);

        manager.start();
        manager.stop();
        long now = manager.getHeartbeatTime(); // the app's clock, which the test does not share
        manager.saveHeartbeatTime(now - 45_000);
        manager.reportHeartbeat();
        assertEquals(45, seconds);
        assertTrue(reported.endsWith("---45s"));
    }
}
