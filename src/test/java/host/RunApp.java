/*
 * Runs the real app in a loop against a StubServer and records what it shows. Because Robolectric
 * only queues activity and service starts, run() keeps its own stack of activity controllers and
 * its own map of service controllers. Each turn it advances the main looper 100 ms, sleeps 100 ms,
 * pops finished activities, pushes newly started ones and routes service start and stop requests
 * to those controllers. screen() builds a text snapshot of the visible windows and recent toasts.
 * Both the stability count and capture(), which writes a .txt and a .png, are driven by that
 * snapshot.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The host's start command (not part of `mvn test`): starts the stand-in server, points the app at it,
 * launches the manifest's launcher through the manifest's application and lets the app go on by itself
 * for run.seconds (default 20), running the services it starts. Each screen it shows is written to
 * target/screens/NN_Activity.txt (visible texts) and .png. Run: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RunApp {
    private static StubServer server;
    private final File dir = new File("target/screens");
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>(); // top last
    /**
     * Every activity ever built. It is never pruned, so windows() can tell which windows belong to
     * an activity other than the top.
     */
    private final List<Activity> seen = new ArrayList<>();
    private final List<Shown> toasts = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>(); // running, by class
    /**
     * shots numbers the file names, toastsSeen is how many ShadowToast toasts are already
     * recorded, and startIds supplies increasing start ids for startCommand.
     */
    private int shots, toastsSeen, startIds;
    /**
     * captured is the last text written to disk, and last is the previous turn's text, used for
     * the stability count.
     */
    private String captured = "", last = "";

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer("stubs/server/seed.json");
        server.start(0);
        // The app is launched only in run(), after these properties are set.
        System.setProperty("cyvetix.api.url", server.apiUrl());
        System.setProperty("cyvetix.ws.url", server.wsUrl());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        // Removes an earlier run's screens. After mkdirs, listFiles returns a list.
        for (File f : dir.listFiles()) f.delete();
        Application app = RuntimeEnvironment.getApplication();
        // as on a device, every sound the app plays is there to play: 1 s long, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With the default of 20 the loop ends 20000 ms after this point. stable counts
        // consecutive turns with an unchanged screen.
        long end = System.currentTimeMillis() + Long.getLong("run.seconds", 20) * 1000, stable = 0;
        while (System.currentTimeMillis() < end) {
            // On the first turn this is the launch intent, and later it is whatever the app
            // started during the previous turn.
            if (next != null) start(next);
            for (int i = stack.size() - 2; i >= 0; i--) { // finished ones under the top
                if (stack.get(i).get().isFinishing()) stack.remove(i).destroy(); // already paused and stopped
            }
            if (top().isFinishing()) { // back to the one below
                // Captured before the pop, so the finishing screen's last state is saved.
                capture();
                stack.remove(stack.size() - 1).pause().stop().destroy();
                next = shadowOf(app).getNextStartedActivity(); // one it started as it finished
                // Loops back so the new activity is pushed before the one below is resumed.
                if (next != null) continue;
                // An empty stack means the app has closed itself, so the run ends early.
                if (stack.isEmpty()) break;
                stack.get(stack.size() - 1).restart().resume();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100); // the app's own threads and timers run in real time
            String now = screen(top());
            // Uses == 15 rather than >= so that a still screen is captured once until it changes.
            stable = now.equals(last) ? stable + 1 : 0;
            last = now;
            if (stable == 15) capture(); // unchanged for 1.5 s
            // Handled at the top of the next turn.
            next = shadowOf(app).getNextStartedActivity();
            runServices(app);
        }
        if (!stack.isEmpty()) capture();
    }

    /** Stops the services the app stopped or that stopped themselves, then creates and starts those it started. */
    private void runServices(Application app) throws Exception {
        // Drains the stop requests. A request with no component or for a service not running is
        // ignored.
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = s.getComponent() == null ? null : services.remove(s.getComponent().getClassName());
            if (c != null) stopService(c);
        }
        // The keys are copied because matching entries are removed from the map inside the loop.
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) stopService(services.remove(name));
        }
        // A service that is already running gets another startCommand on the same instance. A new
        // one is built and created once before its first command.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (s.getComponent() == null) continue;
            String name = s.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                System.out.println("[host] service start " + name);
                services.put(name, c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), s).create());
            }
            // Start ids increase across all services and begin at 1.
            c.withIntent(s).startCommand(0, ++startIds);
        }
    }

    private static void stopService(ServiceController<? extends Service> c) {
        System.out.println("[host] service stop " + c.get().getClass().getName());
        c.destroy();
    }

    /**
     * Needs a non-empty stack.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Needs an explicit component in the intent. The order is: capture and pause the old top,
     * fully set up the new one, then stop the old one, matching Android's order of lifecycle
     * calls.
     */
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            capture();
            below.pause();
        }
        System.out.println("[host] start " + type.getSimpleName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        seen.add(c.get());
        c.setup();
        if (below != null) below.stop();
    }

    /** Windows on screen now: the top activity's, its dialogs', and any not owned by another activity. */
    private List<View> windows(Activity top) {
        List<View> out = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Object token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
            boolean other = false;
            // A window belongs to another activity if it is that activity's decor view or shares
            // its window token, as that activity's dialogs do.
            for (Activity a : seen) other |= a != top && (a.getWindow().getDecorView() == v || a.getWindow().getAttributes().token == token);
            // Hidden windows and windows never laid out (zero width) are left out.
            if (!other && v.getVisibility() == View.VISIBLE && v.getWidth() > 0) out.add(v);
        }
        // bottom to top: the activity's own window, then dialogs and others in the order added
        out.sort(Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
        // List.sort is stable, so windows of equal type keep the window manager's order.
        return out;
    }

    /**
     * Records any toast shown since the last call, keeps the toast's own view when it has one, and
     * returns the top activity's simple name on the first line followed by the texts.
     */
    private String screen(Activity top) {
        long now = System.currentTimeMillis();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            Toast t = ShadowToast.getLatestToast();
            TextView plain = new TextView(top); // Robolectric keeps only a plain toast's text: drawn as a dark label
            plain.setText(ShadowToast.getTextOfLatestToast());
            plain.setTextColor(Color.WHITE);
            plain.setBackgroundColor(0xCC333333);
            plain.setPadding(40, 24, 40, 24);
            toasts.add(new Shown(t, t.getView() != null ? t.getView() : plain, now));
        }
        toasts.removeIf(t -> now - t.at > 2000); // a short toast stays about 2 s
        StringBuilder out = new StringBuilder();
        for (View v : windows(top)) texts(v, out);
        for (Shown t : toasts) texts(t.view, out.append("[toast]\n"));
        return top.getClass().getSimpleName() + "\n" + out;
    }

    /**
     * Depth-first over visible views only. Line breaks inside a text are flattened to spaces, and
     * an empty field contributes its hint marked "(hint)".
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) out.append(t.getText().toString().replace('\n', ' ')).append('\n');
            else if (t.getHint() != null && t.getHint().length() > 0) out.append("(hint) ").append(t.getHint()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Writes the top screen's texts and picture, unless unchanged since the last ones written. */
    private void capture() throws Exception {
        Activity top = top();
        String text = screen(top);
        if (text.equals(captured)) return;
        captured = text;
        // For example, the third shot taken while MainActivity is on top is named 03_MainActivity.
        String name = String.format("%02d_%s", ++shots, top.getClass().getSimpleName());
        // The activity name on the first line is dropped from the .txt, because the file name
        // already carries it.
        Files.writeString(new File(dir, name + ".txt").toPath(), text.substring(text.indexOf('\n') + 1));
        int w = top.getResources().getDisplayMetrics().widthPixels, h = top.getResources().getDisplayMetrics().heightPixels;
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        List<View> shown = windows(top);
        int dim = -1; // as on a device, one dim layer: behind the topmost window that asks for it
        for (int i = 0; i < shown.size(); i++) {
            // The last match wins, and the list runs bottom to top, so the dim goes behind the
            // topmost window that asks for it.
            if ((((WindowManager.LayoutParams) shown.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) dim = i;
        }
        for (int i = 0; i < shown.size(); i++) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) shown.get(i).getLayoutParams();
            // A dimAmount of 0.6 gives alpha 153. It is painted before that window, so everything
            // beneath it is darkened.
            if (i == dim) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            draw(canvas, shown.get(i), lp.gravity, lp.x, lp.y, w, h);
        }
        for (Shown t : toasts) {
            // A toast is measured at most screen size and laid out at its own measured size before
            // being placed by its gravity.
            t.view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            t.view.layout(0, 0, t.view.getMeasuredWidth(), t.view.getMeasuredHeight());
            draw(canvas, t.view, t.toast.getGravity(), t.toast.getXOffset(), t.toast.getYOffset(), w, h);
        }
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("[host] screen " + name);
    }

    /**
     * A toast, the view drawn for it, and the time in ms when it was first seen, used for the
     * roughly 2 s expiry.
     */
    private record Shown(Toast toast, View view, long at) {}

    private static void draw(Canvas canvas, View v, int gravity, int x, int y, int w, int h) {
        Rect at = new Rect();
        // Places the view's size inside the screen. For example, a 200×100 centred view with no
        // offsets on a 1080×1920 screen lands at left 440, top 910.
        Gravity.apply(gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, w, h), x, y, at);
        canvas.save();
        canvas.translate(at.left, at.top);
        v.draw(canvas);
        canvas.restore();
    }
}
