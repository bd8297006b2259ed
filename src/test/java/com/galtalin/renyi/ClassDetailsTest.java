/*
 * Checks the class screen ClassCourseDetalisActivity against StandInServer's seeded classes. It
 * covers the header, panels and homework grid, the change-history link, how each seeded status
 * sets the label and buttons, and that the grid is not re-notified on layout. It also covers the
 * edu-admin's card, reached from MainActivity's personal tab, and the phone call placed from it,
 * with and without CALL_PHONE. Each test launches activities from Intents it builds or collects
 * with nextStarted. It waits on the main looper through the AppTestBase helpers.
 */
package com.galtalin.renyi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.activity.AlreadyStudyCourseActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.MyChangeCourseActivity;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class, its change history and the edu-admin's card and call, with their rules. */
public class ClassDetailsTest extends AppTestBase {

    /** A class row anywhere opens the class screen with the row's c_id as "cid". */
    private ClassCourseDetalisActivity openClass(String cid) {
        // The cid is passed as a String extra, as the class rows of the app pass it.
        Intent intent = new Intent(app, ClassCourseDetalisActivity.class).putExtra("cid", cid);
        return launch(ClassCourseDetalisActivity.class, intent);
    }

    @Test
    public void classShowsHeaderStudentTeacherPanelHomeworkAndOpensAnImage() {
        ClassCourseDetalisActivity screen = openClass("105");
        waitForText(screen, "托福听力");
        String shown = texts(screen);
        // The expected timestamp is built from today's date minus two days at 20:10, so the check
        // holds on whichever day it runs.
        for (String seed : Arrays.asList("基础课", "10:00-12:00", "待评价", "李四", "托福", "学术讲座笔记法",
                "完成TPO听力两篇", "TPO听力练习", "两篇讲座的笔记和答案", "基础课    托福听力", "未添加评语", "评价作业",
                LocalDate.now().minusDays(2) + " 20:10")) {
            assertTrue(seed + " not in " + shown, shown.contains(seed));
        }
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        // The seeded class 105 has two homework images.
        assertEquals(2, grid.getAdapter().getCount());

        // Clicks the second cell (position 1). The viewer's counter below reads 2/2 only if that
        // position reached the viewer along with the full list.
        grid.performItemClick(null, 1, 1);
        Intent image = nextStarted();
        assertEquals(ImageShowActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.example/hw1.png", "http://img.example/hw2.png"),
                image.getStringArrayListExtra("imageList"));
        Activity viewer = launch(ImageShowActivity.class, image);
        assertTrue(texts(viewer).contains("2/2"));
    }

    @Test
    public void changeHistoryOpensFromTheClass() {
        ClassCourseDetalisActivity screen = openClass("109");
        waitForText(screen, "调课记录");
        ((ViewGroup) screen.findViewById(R.id.change_course_rel)).getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(MyChangeCourseActivity.class.getName(), next.getComponent().getClassName());
        // The class id is forwarded unchanged to the history screen.
        assertEquals("109", next.getStringExtra("cid"));
        Activity history = launch(MyChangeCourseActivity.class, next);
        waitForText(history, "老师调课：改到14:00");
        assertTrue(texts(history).contains("刘晓雯"));
    }

    /** Each status (seeded classes 101..110) sets its label and which of ok_tv and op_rel show; an unknown id shows nothing. */
    @Test
    public void statusDecidesLabelAndButtons() {
        // Each row holds the cid, the expected status label, the expected ok_tv text (null when
        // hidden) and whether op_rel shows. Only 102, 103 and 105 show ok_tv, and only 105 shows
        // op_rel.
        String[][] cases = {
                {"101", "待上课", null, "gone"}, {"102", "上课中", "完成授课", "gone"},
                {"103", "待确认", "完成授课", "gone"}, {"107", "学生缺席", null, "gone"},
                {"108", "老师缺席", null, "gone"}, {"109", "老师调课", null, "gone"},
                {"110", "学生调课", null, "gone"}, {"104", "待上传作业", null, "gone"},
                {"105", "待评价", "评价作业", "shown"}, {"106", "已完成", null, "gone"}};
        for (String[] c : cases) {
            ClassCourseDetalisActivity screen = openClass(c[0]);
            waitForText(screen, c[1]);
            View ok = screen.findViewById(R.id.ok_tv);
            // The cid is used as the assertion message, so a failure names its row.
            assertEquals(c[0], c[2] != null, ok.getVisibility() == View.VISIBLE);
            if (c[2] != null) {
                assertEquals(c[2], ((TextView) ok).getText().toString());
            }
            assertEquals(c[0], c[3].equals("shown"), screen.findViewById(R.id.op_rel).getVisibility() == View.VISIBLE);
        }

        ClassCourseDetalisActivity unknown = openClass("999");
        // Uses settle rather than waitForText because nothing is expected to appear. For cid 999
        // the name stays empty and no change row is added.
        settle();
        assertEquals("", ((TextView) unknown.findViewById(R.id.course_name)).getText().toString());
        assertEquals(0, ((ViewGroup) unknown.findViewById(R.id.change_course_rel)).getChildCount());
    }

    /** A layout pass of the loaded screen must not re-bind the homework grid and notify it again (without end). */
    @Test
    public void homeworkGridSettles() {
        ClassCourseDetalisActivity screen = openClass("105");
        waitForText(screen, "TPO听力练习");
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        final int[] changes = {0};
        // The observer is registered only after loading, so it counts only notifications caused by
        // the layout passes below.
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Three layout requests, each followed by 100 ms of looper time. A rebind on layout would
        // show up as at least one onChanged.
        for (int pass = 0; pass < 3; pass++) {
            grid.requestLayout();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, changes[0]);
    }

    @Test
    public void eduAdminCardFromPersonalTabAndCall() {
        // The login data must be stored before MainActivity is built, since the personal tab reads
        // it.
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.personal_rel).performClick();
        idle();
        // idle runs the tab switch, and settle lets the tab's replies arrive before edit_rel is
        // clicked.
        settle();
        main.findViewById(R.id.edit_rel).performClick();
        Intent next = nextStarted();
        assertEquals(AlreadyStudyCourseActivity.class.getName(), next.getComponent().getClassName());
        // The card's id is expected to be 501 from the seeded data.
        assertEquals("501", next.getStringExtra("id"));

        // Granted before the launch so the tap goes straight to the confirmation dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        AlreadyStudyCourseActivity card = launch(AlreadyStudyCourseActivity.class, next);
        waitForText(card, "13900000501");
        assertTrue(texts(card).contains("陈静"));
        card.findViewById(R.id.take_phone_layout).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("电话:13900000501"));
        dialog.findViewById(R.id.textView4).performClick();
        // shadowOf(card) records the call Intent instead of dialling.
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000501", call.getDataString());
    }

    /** Without CALL_PHONE the card asks for it: a denial places no call, a grant opens the call dialog. */
    @Test
    public void callAsksForPermission() {
        // Denied before the launch, so the first tap has to ask for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        AlreadyStudyCourseActivity card = launch(AlreadyStudyCourseActivity.class,
                new Intent(app, AlreadyStudyCourseActivity.class).putExtra("id", "501"));
        waitForText(card, "13900000501");
        String[] perms = {Manifest.permission.CALL_PHONE};

        card.findViewById(R.id.take_phone_layout).performClick();
        idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
        // Drains any Intent started so far, so the null check below sees only what the denial
        // causes.
        shadowOf(card).getNextStartedActivity();
        // The permission result is delivered by hand with request code 1. A denial must show no
        // dialog and start no call.
        card.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(card).getNextStartedActivity());

        // Granted in the shadow as well as in the result, so the callback's grant and any later
        // permission check agree.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        card.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The dialog opened by the grant is the latest one, and its confirm view places the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(card).getNextStartedActivity().getAction());
    }
}
