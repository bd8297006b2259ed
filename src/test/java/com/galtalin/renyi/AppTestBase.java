package com.galtalin.renyi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalin.renyi.utils.SPNewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup for the tests: the stand-in server reset to its seed, the teacher's login as LoginActivity
 * stores it, and waits for replies that reach the main looper from OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    /** What threw on OkHttp's threads (a crash of the app) during the test. */
    protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void startStandIn() {
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    /** Runs the steps while the stand-in holds back its replies; they go out once the steps are done. */
    protected static void withRepliesHeld(Runnable steps) throws Exception {
        synchronized (Class.forName("standin.Backend")) {
            steps.run();
        }
    }

    /** How many requests reached the stand-in's https (TLS) side so far. */
    protected static int httpsRequests() throws Exception {
        Field https = StandInServer.class.getDeclaredField("https");
        https.setAccessible(true);
        return ((MockWebServer) https.get(StandInServer.start())).getRequestCount();
    }

    /** Stores what LoginActivity stores after the seeded teacher logs in. */
    protected void loggedIn() {
        SPNewUtils sp = new SPNewUtils(app, "USER_SP_NAME");
        sp.putString("teach_id", "1");
        sp.putString("region_id", "1");
        sp.putString("member_id", "1001");
        sp.putString("name", "王老师");
        sp.putString("telNum", "13800000001");
        sp.putString("pwd", "teach123");
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper (clock included) until the activity shows the text; fails after ten seconds. */
    protected static void waitForText(Activity activity, String text) {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (texts(activity).contains(text)) {
                return;
            }
            sleep(50);
        }
        assertTrue("'" + text + "' not shown in " + texts(activity), texts(activity).contains(text));
    }

    /** Lets replies that are on their way land (for asserting that something is not shown). */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            tick();
        }
    }

    /** Lets 50 ms pass, on the looper's clock and for the replies on their way. */
    protected static void tick() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        sleep(50);
    }

    /** Runs the main looper (clock included) until done holds; fails after ten seconds. */
    protected static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            tick();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next activity the app started, waiting for it up to ten seconds. */
    protected static Intent nextStarted() {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(50);
        }
        return null;
    }

    /** The visible texts of the activity's window, one per line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
