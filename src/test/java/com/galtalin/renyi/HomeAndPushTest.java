/*
 * Robolectric tests for the home screen's four tabs, for the upload of the push registration id,
 * and for turning delivered push messages into notifications whose content Intent names a target
 * screen. The push helpers broadcast a JPush message-received Intent to the app's own package, run
 * the main looper, and read the notification back through the NotificationManager shadow. Each
 * push must leave exactly one notification, so a test that pushes several times passes only when
 * each new message takes the place of the one before it. Login, launching, looper running and
 * crash collection all come from the inherited base-class helpers.
 */
package com.galtalin.renyi;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.NewsListActivity;
import com.galtalin.renyi.ui.fragment.CommunionFragment;
import com.galtalin.renyi.ui.fragment.CourseTabFragment;
import com.galtalin.renyi.ui.fragment.PersonalFragment;
import com.galtalin.renyi.ui.fragment.TeacherStruntFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tabs and push registration (MainActivity), push messages (MyReceiver). */
public class HomeAndPushTest extends AppTestBase {

    /** The stand-in's registration id for the seeded teacher (no reply of the stand-in reads it back). */
    private static String storedRegistrationId() throws Exception {
        // Reads the private static db field of the Backend class by reflection, because the
        // registration id can be checked only there.
        Field db = Class.forName("standin.Backend").getDeclaredField("db");
        db.setAccessible(true);
        // Holding the class's monitor orders this read with any code synchronized on the same
        // class, such as its static synchronized methods.
        synchronized (Class.forName("standin.Backend")) {
            return ((JsonObject) db.get(null)).getAsJsonObject("teacher").get("registration_id").getAsString();
        }
    }

    /**
     * Keeps only fragments that extend BaseFragment, so the counts and visibility checks below see
     * the tab fragments and nothing else the manager holds.
     */
    private static List<Fragment> tabFragments(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                tabs.add(f);
            }
        }
        return tabs;
    }

    /** Delivers a custom push message as the push service does and returns the notification's Intent. */
    private Intent push(String type, String typeid) {
        // Builds the extras JSON from the two values; push("2", "101") sends
        // {"type":"2","typeid":"101"}.
        return push(type, typeid, "{\"type\":\"" + type + "\",\"typeid\":\"" + typeid + "\"}");
    }

    /**
     * Takes the raw extras string, so a test can send partial extras or null ones.
     */
    private Intent push(String type, String typeid, String extras) {
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // Uses the app's package name as the category, as the push service does, so a receiver
        // filter that lists that category matches this broadcast.
        message.addCategory(app.getPackageName());
        // Sets the message text to the prefix, then type, a dash and typeid, so push("2", "101")
        // yields 消息2-101; the content-text check below expects exactly this.
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "消息" + type + "-" + typeid);
        message.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(message);
        // Runs the looper so the broadcast reaches its receiver and the notification is posted
        // before it is read.
        idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("消息" + type + "-" + typeid, shadowOf(n).getContentText().toString());
        // Returns the Intent saved in the notification's PendingIntent, so the target can be
        // checked without launching anything.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void tabsSwitchTheirFragmentsAndThePushIdIsPosted() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        // Waiting for text from the first tab means the initial class list has loaded before any
        // tab is switched.
        waitForText(main, "雅思口语"); // today's first class, on the first tab
        // Four parallel arrays, one entry per tab in click order: the row to tap, its highlight
        // image, the fragment class that must then be visible, and one seeded text that tab shows.
        int[] rows = {R.id.msg_rel, R.id.group_rel, R.id.personal_rel, R.id.comm_rel};
        int[] lit = {R.id.msg_image_hl, R.id.group_image_hl, R.id.personal_image_hl, R.id.comm_image_hl};
        Class<?>[] tabs = {CourseTabFragment.class, TeacherStruntFragment.class, PersonalFragment.class,
                CommunionFragment.class};
        String[] seeded = {"周八", "张三", "19", "托福阅读"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            idle();
            for (Fragment f : tabFragments(main)) {
                // A tab fragment must be visible exactly when it is the clicked tab's class; the
                // assertion message names the fragment's class.
                assertEquals(f.getClass().getSimpleName(), tabs[i].isInstance(f), !f.isHidden());
            }
            assertTrue(main.findViewById(lit[i]).isShown());
            waitForText(main, seeded[i]);
        }
        // Visiting all four tabs creates exactly four tab fragments, none of them twice.
        assertEquals(4, tabFragments(main).size());

        // The id is posted asynchronously, so the loop polls for up to 100 settle rounds and stops
        // as soon as the stored id matches.
        String id = JPushInterface.getRegistrationID(app);
        for (int i = 0; i < 100 && !id.equals(storedRegistrationId()); i++) {
            settle();
        }
        assertEquals(id, storedRegistrationId());
    }

    @Test
    public void aClassMessageOpensThatClass() {
        // The push arrives before login; the Intent is checked first, and only then does the test
        // log in and launch the screen from it.
        Intent open = push("2", "101");
        assertEquals(ClassCourseDetalisActivity.class.getName(), open.getComponent().getClassName());
        loggedIn();
        ClassCourseDetalisActivity screen = launch(ClassCourseDetalisActivity.class, open);
        waitForText(screen, "雅思口语");
        waitForText(screen, "张三");
    }

    @Test
    public void eachMessageTypeOpensTheScreenItNames() {
        // Type 1 opens MainActivity. Type 2 opens the class detail with typeid as cid. Type 3
        // opens the news list with typeid as studentId. Type 4 opens the student's details with
        // typeid as studentId.
        Intent open = push("1", "0");
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        open = push("2", "105");
        assertEquals(ClassCourseDetalisActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("105", open.getStringExtra("cid"));
        open = push("3", "2");
        assertEquals(NewsListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("studentId"));
        open = push("4", "4");
        assertEquals(StudentDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("studentId"));
        // Only the last Intent's flags are checked: it must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A message without a type, or without its extras, is still shown; it opens no screen. */
    @Test
    public void aMessageWithoutATypeIsStillShown() {
        // One push has extras without a type and the other has null extras; both still post a
        // notification, but its Intent has no component.
        assertNull(push("", "5", "{\"typeid\":\"5\"}").getComponent());
        assertNull(push("", "", null).getComponent());
    }

    /** A recreated home screen shows the tab restored under its tag, once, and no other tab over it. */
    @Test
    public void aRecreatedHomeScreenShowsOneTab() {
        loggedIn();
        // Built through a controller so that recreate() can be called on it later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.personal_rel).performClick();
        idle();
        // Recreation rebuilds the activity from its saved state, and the fragment manager restores
        // the fragments it held.
        MainActivity main = home.recreate().get();
        idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : tabFragments(main)) {
            if (!f.isHidden()) {
                shown.add(f);
            }
        }
        // Setup creates the first tab and the click adds a second, so after recreation exactly two
        // tab fragments exist and only one of them is shown.
        assertEquals(2, tabFragments(main).size());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof CommunionFragment);
    }

    /** Leaving the home screen before its tabs are answered: the filter menu and the profile rows wait for their
     * data, and the late replies crash nothing. */
    @Test
    public void leavingHomeBeforeTheRepliesCrashesNothing() throws Exception {
        loggedIn();
        // Inside this block the tabs' requests stay unanswered, so every tap below happens before
        // any data arrives.
        withRepliesHeld(() -> {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = home.get();
            main.findViewById(R.id.group_rel).performClick();
            idle();
            // Taps the group tab's filter menu (rel01) before its data has arrived.
            main.getSupportFragmentManager().findFragmentByTag(MainActivity.GROUP).getView().findViewById(R.id.rel01).performClick();
            main.findViewById(R.id.personal_rel).performClick();
            idle();
            View personal = main.getSupportFragmentManager().findFragmentByTag(MainActivity.PERSONAL).getView();
            personal.findViewById(R.id.edit_rel).performClick();
            personal.findViewById(R.id.head_image).performClick();
            // Without data, none of the taps on the filter menu, the edit row or the head image
            // may start a screen.
            assertNull(shadowOf(app).getNextStartedActivity());
            // The activity is destroyed while its replies are still pending.
            home.pause().stop().destroy();
        });
        // Lets the held replies arrive after the screen is gone; any exception they cause is
        // collected in crashes, which the message prints.
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** A second message of the same kind must open its own class, not the first one's. */
    @Test
    public void aSecondMessageOfTheSameKindOpensItsOwnClass() {
        // Two pushes of one type in a row must each return their own id: cid 101 then 103, and
        // studentId 4 then 1.
        assertEquals("101", push("2", "101").getStringExtra("cid"));
        assertEquals("103", push("2", "103").getStringExtra("cid"));
        assertEquals("4", push("4", "4").getStringExtra("studentId"));
        assertEquals("1", push("4", "1").getStringExtra("studentId"));
    }
}
