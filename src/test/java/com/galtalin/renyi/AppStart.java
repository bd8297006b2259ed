/*
 * Drives the app's screens end to end under Robolectric as a walk-through rather than a check. It
 * starts StandInServer and builds the launcher activity. For up to ten screens it then runs the
 * main looper, prints the visible texts, reacts to the screen's type and builds whichever activity
 * the app started next. The walk ends at MainActivity, when no activity starts within about ten
 * seconds, or after ten steps. When the account and password system properties are set, they are
 * typed into the login form. main runs the class through JUnitCore so it can be started as a plain
 * program with an exit code.
 */
package com.galtalin.renyi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalin.renyi.ui.LoginActivity;
import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.SplashActivity;
import com.galtalin.renyi.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (an example, not a test): starts the stand-in server, launches the launcher activity
 * (WelcomeActivity) under Robolectric, lets its timers run and follows each screen the app starts, printing the
 * screen's class name and its visible texts. Given -Daccount=... -Dpassword=..., it types them into LoginActivity.
 * Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so the test runs under the Robolectric runner. The exit code
        // is 0 only when it passed.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String account = System.getProperty("account");
        String password = System.getProperty("password");
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // step caps the walk at ten screens, so screens that start each other in a cycle cannot
        // loop forever.
        for (int step = 0; screen != null && step < 10; step++) {
            settle();
            print(screen);
            if (screen instanceof SplashActivity) {
                // If no view carries this label, nothing is clicked, and waitForNextStarted then
                // times out unless the screen moves on by itself.
                clickText(screen.getWindow().getDecorView(), "进入");
            } else if (screen instanceof LoginActivity && account != null && !account.isEmpty() && password != null) {
                ((EditText) screen.findViewById(R.id.email)).setText(account);
                ((EditText) screen.findViewById(R.id.pwd)).setText(password);
                // Login is only tried with a non-empty account. An empty password is still typed.
                screen.findViewById(R.id.login_view).performClick();
            } else if (screen instanceof MainActivity) {
                // MainActivity ends the walk, and nothing is waited for after it.
                return;
            }
            // Under Robolectric the app's startActivity calls are recorded rather than performed.
            // The Intent is taken from the record and its target is built by hand.
            Intent next = waitForNextStarted();
            // The target class named by the Intent's component is loaded through the application's
            // class loader and built with that same Intent, so the new screen sees its extras.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    RuntimeEnvironment.getApplication().getClassLoader().loadClass(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Runs the main looper's due and delayed tasks for a while, so timers and network replies land. */
    private static void settle() {
        // 30 rounds of 100 ms move the looper clock about 3 s forward while real time also passes.
        // This lets replies from background threads post to the looper and then run.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(100);
        }
    }

    private static Intent waitForNextStarted() {
        // Up to 100 rounds of 100 ms, about 10 s of looper and wall time. It returns null if
        // nothing was started.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(100);
        }
        return null;
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any of its ancestors is hidden, so a hidden subtree
        // is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text prints on a single line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A match whose performClick returns false (no click listener) returns false, so the
            // caller's loop goes on to later siblings.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
