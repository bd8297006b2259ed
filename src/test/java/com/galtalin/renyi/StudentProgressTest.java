/*
 * Tests StudentProcessActivity's four sections (rel01 to rel04, each holding a list_view) and the
 * screens reached from their row menus. Each test opens the progress screen through the hub with
 * openProgress. clickRow taps a section row, and the dialog that tap opens is then searched by
 * clickMenu. clickMenu reads the latest dialog, so it must follow clickRow. Progress changes go
 * through ChangeProjectProcessActivity, and confirmAndReturn hands that screen's result back to
 * the progress screen by hand.
 */
package com.galtalin.renyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.ChangeProjectProcessActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.CourseRecordActivity;
import com.galtalin.renyi.ui.activity.MessageHestoryActivity;
import com.galtalin.renyi.ui.activity.StudentProcessActivity;
import com.galtalin.renyi.view.seekbarprocess.SignSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student's progress in four sections, submitting a project for review, a project's records,
 * and setting a project's progress.
 */
public class StudentProgressTest extends AppTestBase {

    /** The hub's progress row opens the four sections for the student; a submit is read back in review. */
    @Test
    public void progressSectionsAndSubmitForReview() {
        loggedIn();
        StudentProcessActivity process = openProgress("3");
        waitForText(process, "作品集项目A");
        // For student 3, the totals are "0/2" in the first section and "0/1" in the fourth. The
        // second and third sections show their empty labels.
        assertEquals("0/2个已完成", text(process, R.id.total01));
        assertEquals("暂无课时项目", text(process, R.id.total02));
        assertEquals("暂无基础项目", text(process, R.id.total03));
        assertEquals("0/1个已完成", text(process, R.id.total04));
        String rows = texts(process);
        assertTrue(rows, rows.contains("40%") && rows.contains("进行中") && rows.contains("60%")
                && rows.contains("未通过") && rows.contains("交互设计小项目") && rows.contains("作品集排版"));
        // The expected finish date is today+30, and the remaining-days text must agree with that
        // same 30-day offset.
        assertTrue(rows, rows.contains("预计完成时间" + LocalDate.now().plusDays(30)) && rows.contains("剩余30天"));

        clickRow(process, R.id.rel01, 0);
        clickMenu("提交审核");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvdialog)).getText().toString().contains("提交审核"));
        // tvdel is the confirming button of the dialog whose tvdialog text names "提交审核". The toast
        // is read only after settle() lets the reply arrive.
        confirm.findViewById(R.id.tvdel).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh launch with the same Intent must show "审核中". This proves the submit was stored,
        // not just displayed.
        StudentProcessActivity again = launch(StudentProcessActivity.class, process.getIntent());
        waitForText(again, "审核中");
    }

    /** The row menu opens the project's classes and its records; the basic section the student's classes. */
    @Test
    public void projectAndBasicRecordsOpenFromTheRowMenu() {
        loggedIn();
        StudentProcessActivity process = openProgress("3");
        waitForText(process, "作品集项目A");
        clickRow(process, R.id.rel01, 0);
        clickMenu("上课记录");
        Intent courses = nextStarted();
        // The first row of rel01 is project "201", the same id openChange checks.
        assertEquals("201", courses.getStringExtra("p_id"));
        CourseRecordActivity record = launch(CourseRecordActivity.class, courses);
        waitForText(record, "作品集辅导");
        RecyclerView list = record.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        String shown = texts(record);
        assertTrue(shown, shown.contains("待上传作业") && shown.contains("老师缺席") && shown.contains("待上课")
                && shown.contains(LocalDate.now().minusDays(4) + " 15:00-17:00") && shown.contains("王五"));
        // measure(0, 0) uses unspecified specs. The layout then gives position 0 a holder to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent classScreen = nextStarted();
        assertEquals(ClassCourseDetalisActivity.class.getName(), classScreen.getComponent().getClassName());
        // The first record must open the class detail with cid "108".
        assertEquals("108", classScreen.getStringExtra("cid"));

        clickRow(process, R.id.rel01, 0);
        clickMenu("信息记录");
        MessageHestoryActivity history = launch(MessageHestoryActivity.class, nextStarted());
        waitForText(history, "提交阶段成果");
        assertTrue(texts(history).contains("项目立项") && texts(history).contains("陈静"));

        StudentProcessActivity basic = openProgress("1");
        waitForText(basic, "基础课");
        assertEquals("1/1个已完成", text(basic, R.id.total01));
        // For student 1, the basic section (rel03) holds one unfinished project. Its records list
        // the student's four classes and none of student 3's project classes.
        assertEquals("0/1个已完成", text(basic, R.id.total03));
        assertTrue(texts(basic).contains("8%"));
        clickRow(basic, R.id.rel03, 0);
        clickMenu("上课记录");
        CourseRecordActivity base = launch(CourseRecordActivity.class, nextStarted());
        waitForText(base, "雅思口语");
        assertEquals(4, ((RecyclerView) base.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(texts(base).contains("作品集辅导"));
    }

    /** The menu hands the bar the current progress; a moved bar is sent and the reloaded section shows it. */
    @Test
    public void setProgressFromTheRowMenu() throws Exception {
        loggedIn();
        StudentProcessActivity process = openProgress("3");
        waitForText(process, "作品集项目A");
        ChangeProjectProcessActivity change = openChange(process);
        SignSeekBar bar = change.findViewById(R.id.seek_bar);
        // The bar starts at the 40% shown for project "201".
        assertEquals(40, bar.getProgress());
        bar.setProgress(75);
        confirmAndReturn(process, change);
        waitForText(process, "75%");
        // After the reload, 75% replaces 40%. Finding no "40%" shows the old row is gone.
        assertFalse(texts(process).contains("40%"));
    }

    /** Confirming without moving the bar keeps the project's progress instead of sending "0". */
    @Test
    public void confirmWithoutMovingKeepsTheProgress() throws Exception {
        loggedIn();
        StudentProcessActivity process = openProgress("3");
        waitForText(process, "作品集项目A");
        // Row 0 of rel04 is the project shown at 60%.
        clickRow(process, R.id.rel04, 0);
        clickMenu("项目进度调整");
        ChangeProjectProcessActivity change = launch(ChangeProjectProcessActivity.class, nextStarted());
        confirmAndReturn(process, change);
        settle();
        // The newlines around "60%" and "0%" keep "0%" from matching inside "60%".
        assertTrue(texts(process).contains("\n60%\n"));
        assertFalse(texts(process).contains("\n0%\n"));
    }

    /** Unknown ids: the progress screen keeps its labels, the records show nothing, a refused progress stays open. */
    @Test
    public void unknownIdsShowNothing() {
        loggedIn();
        // For the unknown student "99" nothing arrives to wait for, so settle() is used and the
        // screen must show neither totals nor empty text.
        StudentProcessActivity process = openProgress("99");
        settle();
        assertFalse(texts(process).contains("个已完成") || texts(process).contains("暂无普通项目"));

        Intent records = new Intent(app, MessageHestoryActivity.class).putExtra("p_id", "999");
        MessageHestoryActivity history = launch(MessageHestoryActivity.class, records);
        settle();
        assertFalse(texts(history).contains("暂无消息记录"));

        // "processLong" is an int extra of 10. The confirm click must leave the screen open.
        Intent change = new Intent(app, ChangeProjectProcessActivity.class).putExtra("p_id", "999").putExtra("processLong", 10);
        ChangeProjectProcessActivity screen = launch(ChangeProjectProcessActivity.class, change);
        screen.findViewById(R.id.ok_tv).performClick();
        settle();
        assertFalse(screen.isFinishing());

        StudentProcessActivity empty = openProgress("7");
        // Student 7 has projects in no section, so each section shows its own empty text.
        waitForText(empty, "暂无普通项目");
        assertTrue(texts(empty).contains("暂无排版项目"));
    }

    private StudentProcessActivity openProgress(String studentId) {
        // This goes through the hub so the progress screen receives the Intent the hub builds, not
        // one built here.
        Intent hub = new Intent(app, StudentDetailsActivity.class).putExtra("studentId", studentId);
        StudentDetailsActivity details = launch(StudentDetailsActivity.class, hub);
        details.findViewById(R.id.stu_process_rel).performClick();
        return launch(StudentProcessActivity.class, nextStarted());
    }

    private ChangeProjectProcessActivity openChange(StudentProcessActivity process) {
        clickRow(process, R.id.rel01, 0);
        clickMenu("项目进度调整");
        Intent next = nextStarted();
        // The progress-change screen must be opened for project "201", the first row of rel01.
        assertEquals("201", next.getStringExtra("p_id"));
        return launch(ChangeProjectProcessActivity.class, next);
    }

    /** Confirms, waits for the screen to close and hands its result back as the platform would; while the reload
     * is on its way the emptied section shows no stale row to tap. */
    private void confirmAndReturn(StudentProcessActivity process, ChangeProjectProcessActivity change) throws Exception {
        change.findViewById(R.id.ok_tv).performClick();
        waitUntil(change::isFinishing);
        // Result code 1 is what the progress screen receives and reloads on.
        assertEquals(1, shadowOf(change).getResultCode());
        // This takes the for-result request the progress screen made, so the result can be
        // delivered against that Intent.
        Intent started = shadowOf(process).getNextStartedActivityForResult().intent;
        withRepliesHeld(() -> {
            shadowOf(process).receiveResult(started, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
            idle();
            // While the reload's reply is held, the section's list must already be empty, so no
            // stale row can be tapped.
            assertEquals(0, ((ListView) process.findViewById(R.id.rel01).findViewById(R.id.list_view)).getChildCount());
        });
    }

    /** Clicks a row of the section list that the screen puts into the container. */
    private static void clickRow(Activity activity, int container, int position) {
        ListView list = activity.findViewById(container).findViewById(R.id.list_view);
        // Measuring and laying out the list is what gives getChildAt a view at the position. The
        // position also stands in as the row id.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static void clickMenu(String label) {
        // Entries are compared with getItem by equals, and the click passes a null view, so only
        // the position matters. An absent label throws an AssertionError.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }
}
