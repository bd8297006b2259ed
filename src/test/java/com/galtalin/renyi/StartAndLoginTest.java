/*
 * Checks where the app goes on launch and how the login screen behaves, under Robolectric.
 * routedTo launches the welcome screen, moves the main looper past its timers and reads which
 * activity it started; that choice depends on whether this is the first launch and on the password
 * stored in the USER_SP_NAME preferences. typeLogin fills in and submits the login form. The tests
 * then read the toasts, dialogs, started intents and stored preferences.
 */
package com.galtalin.renyi;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.galtalin.renyi.ui.LoginActivity;
import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.SplashActivity;
import com.galtalin.renyi.ui.WelcomeActivity;
import com.galtalin.renyi.utils.SPNewUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch routing (WelcomeActivity, SplashActivity) and logging in (LoginActivity). */
public class StartAndLoginTest extends AppTestBase {

    /** Launches WelcomeActivity, lets its 2 s + 0.6 s timers run and returns the screen it started. */
    private static String routedTo() {
        launch(WelcomeActivity.class);
        // 2700 ms covers the 2 s and 0.6 s timers with 100 ms to spare.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2700));
        return nextStarted().getComponent().getClassName();
    }

    private static LoginActivity typeLogin(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText(account);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        login.findViewById(R.id.login_view).performClick();
        idle();
        return login;
    }

    @Test
    public void firstLaunchShowsSplashThenItsButtonOpensLogin() {
        assertEquals(SplashActivity.class.getName(), routedTo());
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(texts(splash).contains("进入"));
        splash.findViewById(R.id.enter_btn).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesAreRoutedByTheStoredPassword() {
        // The first launch takes the splash route, so the launches after it take the
        // stored-password path.
        routedTo(); // the first launch
        assertEquals("no password stored", LoginActivity.class.getName(), routedTo());
        loggedIn();
        assertEquals("password stored", MainActivity.class.getName(), routedTo());
        // A stored pwd of 000 is routed the same way as no password.
        new SPNewUtils(app, "USER_SP_NAME").putString("pwd", "000"); // what logging out stores
        assertEquals("logged out", LoginActivity.class.getName(), routedTo());
    }

    @Test
    public void seededAccountLogsInToHome() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.forget_pwd).performClick();
        idle();
        Dialog forgot = ShadowDialog.getLatestDialog();
        assertTrue(forgot.isShowing());
        assertTrue(texts(forgot.getWindow().getDecorView()).contains("请联系教务老师重置密码"));
        forgot.dismiss();

        // Counts the HTTPS requests made before logging in, so the later check shows that the
        // login itself went over TLS.
        int tls = httpsRequests();
        typeLogin("13800000001", "teach123");
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the account and password go over TLS", httpsRequests() > tls);
        SPNewUtils sp = new SPNewUtils(app, "USER_SP_NAME");
        assertEquals("1", sp.getString("teach_id"));
        assertEquals("1001", sp.getString("member_id"));
        assertEquals("刘晓雯", sp.getString("name"));
        assertEquals("teach123", sp.getString("pwd"));
        // The account is offered again on the next login screen.
        assertEquals("13800000001", ((EditText) launch(LoginActivity.class).findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyAccountBadPasswordFormAndWrongPassword() {
        typeLogin("", "teach123");
        assertEquals("输入的手机号不合法", ShadowToast.getTextOfLatestToast());
        // A two-character password fails the form check.
        typeLogin("13800000001", "te");
        assertEquals("输入的密码不合法", ShadowToast.getTextOfLatestToast());
        typeLogin("13800000001", "teach124");
        // The wrong-password answer comes back from the server, so pending work is settled before
        // the toast is read.
        settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // After all three refusals no screen has been started and pwd is still stored as empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", new SPNewUtils(app, "USER_SP_NAME").getString("pwd"));
    }
}
