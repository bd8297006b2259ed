/*
 * Robolectric tests for the monthly report (month picking, sections, the student link, stale
 * replies), the unread counts of three message kinds, the message list's paging and per-type
 * navigation, and a student's offers. Most assertions read the app's views directly. The helpers
 * at the end walk the view tree: turnPicker opens the title's dialog and sets its two
 * NumberPickers in tree order (year first, then month), and pickMonth also presses the button
 * labeled 确定. rowTexts and rowOf build each adapter row through getView to search its text.
 * waitForTitle waits for the reply-given title "M月". scrollToRest lays out the list and calls its
 * scroll listener's idle callback directly.
 */
package com.galtalin.renyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.ApplySchoolListActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.MessageAllActivity;
import com.galtalin.renyi.ui.activity.MonthlyReportActivity;
import com.galtalin.renyi.ui.activity.MsgDetailsActivity;
import com.galtalin.renyi.ui.activity.MsgListActivity;
import com.galtalin.renyi.ui.activity.MyAssessActivity;
import com.galtalin.renyi.ui.activity.MyOfferActivity;
import com.galtalin.renyi.ui.activity.StudyResultActivity;
import com.galtalin.renyi.ui.activity.SturdyAssessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The monthly report, the unread counts, a message list and a student's offers. */
public class ReportAndMessagesTest extends AppTestBase {

    /** Personal tab -> monthly report; pick the month of project 204's evaluation; open section 1 and its student. */
    @Test
    public void monthlyReportPickMonthOpenSectionAndStudent() {
        MainActivity main = personalTab();
        main.findViewById(R.id.monthly_report_rel).performClick();
        Intent intent = nextStarted();
        assertEquals(MonthlyReportActivity.class.getName(), intent.getComponent().getClassName());
        MonthlyReportActivity report = launch(MonthlyReportActivity.class, intent);
        // The title becomes the current month only once the report's reply has arrived.
        waitForTitle(report, YearMonth.now());

        // The month of the date two days ago, the date the seeded evaluation is expected to show;
        // on the 1st or 2nd of a month this is the month before.
        YearMonth picked = YearMonth.from(LocalDate.now().minusDays(2));
        pickMonth(report, picked);
        waitForTitle(report, picked);
        // The range line covers the whole month; for month 6 it reads 6月1日-6月30日.
        assertTrue(texts(report).contains(picked.getMonthValue() + "月1日-" + picked.getMonthValue() + "月"
                + picked.lengthOfMonth() + "日"));

        // rel1 toggles section 1; its list appears inside rel01.
        report.findViewById(R.id.rel1).performClick();
        idle();
        ListView list = sectionList(report, R.id.rel01);
        assertNotNull("section 1 opens its list", list);
        int row = rowOf(list, "雅思冲刺项目");
        assertTrue(rowTexts(list).contains("张三"));
        // The row shows the evaluation date in ISO form, two days before today.
        assertTrue(rowTexts(list).contains(LocalDate.now().minusDays(2).toString()));
        // Passes the row index as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent student = nextStarted();
        assertEquals(StudentDetailsActivity.class.getName(), student.getComponent().getClassName());
        assertEquals("1", student.getStringExtra("studentId"));
        waitForText(launch(StudentDetailsActivity.class, student), "张三");

        report.findViewById(R.id.rel1).performClick();
        idle();
        // A closed section holds no list, so sectionList returns null.
        assertNull("a second click closes the section", sectionList(report, R.id.rel01));
    }

    /** The month sent is the one picked (the reply's month titles the screen); a new month replaces the old rows;
     * the year wheel ends at this year, and a month without finished work (a coming one where this year has one) shows
     * every section empty. */
    @Test
    public void monthlyReportDateHandling() {
        loggedIn();
        MonthlyReportActivity report = launch(MonthlyReportActivity.class);
        YearMonth now = YearMonth.now();
        waitForTitle(report, now);

        YearMonth evaluated = YearMonth.from(LocalDate.now().minusDays(2));
        pickMonth(report, evaluated);
        waitForTitle(report, evaluated);
        report.findViewById(R.id.rel1).performClick();
        idle();
        assertTrue(rowTexts(sectionList(report, R.id.rel01)).contains("雅思冲刺项目"));

        report.findViewById(R.id.head_title_tv).performClick();
        idle();
        NumberPicker year = pickers(ShadowDialog.getLatestDialog()).get(0);
        // The year wheel's maximum is the current year.
        assertEquals("no later year can be picked", now.getYear(), year.getMaxValue());
        // A month with no finished work: next month, or in December, June of the same year (six
        // months back).
        YearMonth empty = now.getMonthValue() < 12 ? now.plusMonths(1) : now.minusMonths(6);
        pickMonth(report, empty);
        waitForTitle(report, empty);
        String shown = texts(report);
        // Counts occurrences by splitting with limit -1, which keeps trailing empty pieces, so n
        // occurrences give n+1 pieces; four are expected.
        assertEquals("four sections count none: " + shown, 4, shown.split("共计完成0个", -1).length - 1);
        // The section list still exists after the new month loads, but its adapter is now empty.
        assertEquals("the earlier month's rows are gone", 0, sectionList(report, R.id.rel01).getAdapter().getCount());
        assertTrue(shown.contains(empty.getMonthValue() + "月1日-" + empty.getMonthValue() + "月" + empty.lengthOfMonth()));
    }

    /** A month picked while the month before is still loading: the earlier month's late reply adds no rows. */
    @Test
    public void monthlyReportShowsOnlyTheLastPick() throws Exception {
        loggedIn();
        MonthlyReportActivity report = launch(MonthlyReportActivity.class);
        YearMonth now = YearMonth.now();
        waitForTitle(report, now);
        YearMonth evaluated = YearMonth.from(LocalDate.now().minusDays(2));
        YearMonth empty = now.getMonthValue() < 12 ? now.plusMonths(1) : now.minusMonths(6);
        // A one-element array lets the lambda hand the dialog out.
        Dialog[] picker = new Dialog[1];
        // Both steps run while replies are held: the first month is confirmed, and the second is
        // only turned to, not confirmed.
        withRepliesHeld(() -> {
            pickMonth(report, evaluated);
            picker[0] = turnPicker(report, empty);
        });
        // The sleep is real time, because the held reply returns off the main looper before the
        // second confirm.
        Thread.sleep(500); // the reply for the earlier month comes back while the second pick is being made
        find(picker[0].getWindow().getDecorView(), "确定").performClick();
        waitForTitle(report, empty);
        settle();
        report.findViewById(R.id.rel1).performClick();
        idle();
        // After the new month loads, the earlier month's rows must not appear in section 1.
        assertEquals(0, sectionList(report, R.id.rel01).getAdapter().getCount());
    }

    /** Personal tab -> the three unread counts; opening a kind's list reads it, so the next counts drop it. */
    @Test
    public void unreadCountsOfThreeKinds() {
        MainActivity main = personalTab();
        main.findViewById(R.id.ard_cour_rel).performClick();
        Intent intent = nextStarted();
        assertEquals(MessageAllActivity.class.getName(), intent.getComponent().getClassName());
        MessageAllActivity counts = launch(MessageAllActivity.class, intent);
        // Waiting for 6 shows that the counts have loaded.
        waitForText(counts, "6");
        assertEquals("6", text(counts, R.id.sys_num));
        assertEquals("2", text(counts, R.id.course_num));
        assertEquals("1", text(counts, R.id.all_num));

        counts.findViewById(R.id.course_rel).performClick();
        // The course counter hides as soon as its row is tapped, before the list loads.
        assertEquals(View.INVISIBLE, counts.findViewById(R.id.course_layout).getVisibility());
        Intent list = nextStarted();
        assertEquals("course", list.getStringExtra("where"));
        waitForText(launch(MsgListActivity.class, list), "明日课程提醒");

        // Relaunching with the same Intent fetches the counts again; the course kind now has
        // nothing unread.
        MessageAllActivity again = launch(MessageAllActivity.class, intent);
        waitForText(again, "6");
        assertEquals(View.INVISIBLE, again.findViewById(R.id.course_layout).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.sys_layout).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.all_layout).getVisibility());
    }

    /** The system list from MessageAllActivity, paged at the list's end; a notice opens its detail (GET). */
    @Test
    public void messageListPagesAndOpensDetail() throws Exception {
        loggedIn();
        MessageAllActivity counts = launch(MessageAllActivity.class);
        counts.findViewById(R.id.system_rel).performClick();
        Intent next = nextStarted();
        MsgListActivity[] screen = new MsgListActivity[1];
        // A scroll that rests before the first page has come asks for nothing.
        withRepliesHeld(() -> scrollToRest((screen[0] = launch(MsgListActivity.class, next)).findViewById(R.id.msg_list_view)));
        MsgListActivity msgs = screen[0];
        waitForText(msgs, "系统消息");
        ListView list = (ListView) msgs.findViewById(R.id.msg_list_view);
        // The first page holds 10 rows.
        waitForCount(list, 10);
        assertTrue(rowTexts(list).contains("课程待确认"));
        assertFalse(rowTexts(list).contains("请完成学前评估"));

        // The next resting scroll loads the second page, 12 rows in all; a further one finds no
        // later page and the count stays 12.
        scrollToRest(list);
        waitForCount(list, 12);
        assertTrue(rowTexts(list).contains("请完成学前评估"));
        scrollToRest(list);
        settle();
        assertEquals("no page asked twice, none past the last", 12, list.getAdapter().getCount());

        int row = rowOf(list, "系统升级通知");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent detail = nextStarted();
        assertEquals(MsgDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The notice's detail is opened by its id, 2.
        assertEquals("2", detail.getStringExtra("id"));
        MsgDetailsActivity shown = launch(MsgDetailsActivity.class, detail);
        waitForText(shown, "本周六晚系统升级，期间暂停服务");
        assertTrue(texts(shown).contains("系统升级通知"));
    }

    /** Each url_type opens its screen with its extras; 4 and 11 open nothing; course rows open nothing; a notice
     * opens its detail. */
    @Test
    public void messageTypesOpenTheirScreens() {
        loggedIn();
        MsgListActivity msgs = launch(MsgListActivity.class, where("system"));
        ListView list = (ListView) msgs.findViewById(R.id.msg_list_view);
        waitForCount(list, 10);
        scrollToRest(list);
        waitForCount(list, 12);
        // Each entry is a row title, then the expected screen class or null, then pairs of extra
        // key and expected string value.
        Object[][] expected = {
                {"课程待确认", ClassCourseDetalisActivity.class, "cid", "116"},
                {"系统升级通知", MsgDetailsActivity.class, "id", "2"},
                {"新的录取结果", MyOfferActivity.class, "studentId", "4"},
                {"账号安全提醒", null},
                {"评估已更新", MyAssessActivity.class, "studentId", "1"},
                {"阶段评估", MyAssessActivity.class, "studentId", "2"},
                {"评估提醒", MyAssessActivity.class, "studentId", "4"},
                {"学习成果更新", StudyResultActivity.class, "studentId", "1"},
                {"评估报告", MyAssessActivity.class, "studentId", "1"},
                {"目标院校更新", ApplySchoolListActivity.class, "studentId", "4"},
                {"活动通知", null},
                {"请完成学前评估", SturdyAssessActivity.class, "studentId", "5", "info_id", "12"},
        };
        for (Object[] e : expected) {
            Intent started = clickRow(list, (String) e[0]);
            if (e[1] == null) {
                assertNull(e[0] + " opens nothing", started);
            } else {
                assertNotNull(e[0] + " opens a screen", started);
                assertEquals(e[0].toString(), ((Class<?>) e[1]).getName(), started.getComponent().getClassName());
                // Steps two at a time over the key and value pairs after the class.
                for (int i = 2; i < e.length; i += 2) {
                    assertEquals(e[0] + " " + e[i], e[i + 1], started.getStringExtra((String) e[i]));
                }
            }
        }

        ListView course = (ListView) launch(MsgListActivity.class, where("course")).findViewById(R.id.msg_list_view);
        waitForCount(course, 3);
        // Course messages open nothing.
        assertNull("course rows open nothing", clickRow(course, "课程调整"));

        ListView notices = (ListView) launch(MsgListActivity.class, where("all")).findViewById(R.id.msg_list_view);
        waitForCount(notices, 3);
        Intent notice = clickRow(notices, "假期安排");
        assertEquals(MsgDetailsActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("16", notice.getStringExtra("id"));
        // Notices from the all kind add the where extra gonggao.
        assertEquals("gonggao", notice.getStringExtra("where"));
    }

    /** A url_type 3 message opens MyOfferActivity for the message's student (url_param),
     * which shows that student's offers with each admission status's label; a student without offers sees the
     * empty text. */
    @Test
    public void offerMessageShowsThatStudentsOffers() {
        loggedIn();
        MsgListActivity msgs = launch(MsgListActivity.class, where("system"));
        ListView list = (ListView) msgs.findViewById(R.id.msg_list_view);
        waitForCount(list, 10);
        Intent intent = clickRow(list, "新的录取结果");
        assertEquals(MyOfferActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("the message's student", "4", intent.getStringExtra("studentId"));
        MyOfferActivity offers = launch(MyOfferActivity.class, intent);
        ListView rows = (ListView) offers.findViewById(R.id.online_list_view);
        waitForCount(rows, 3);
        String shown = rowTexts(rows);
        for (String s : new String[]{"加州大学洛杉矶分校", "纽约大学", "哥伦比亚大学", "奖学金\n每年5000美元",
                "说明原因\n需补交语言成绩", "拒录原因\n名额已满"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // With offers present, the empty text is not visible.
        assertTrue(offers.findViewById(R.id.status_tv).getVisibility() != View.VISIBLE);

        // Student 7 has no offers.
        Intent none = new Intent(app, MyOfferActivity.class).putExtra("studentId", "7");
        MyOfferActivity empty = launch(MyOfferActivity.class, none);
        settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.status_tv).getVisibility());
        // With no offers, the list's adapter is never set.
        assertNull(((ListView) empty.findViewById(R.id.online_list_view)).getAdapter());
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity personalTab() {
        // Unlike the personal-tab tests, this does not wait for the tab's data.
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.personal_rel).performClick();
        idle();
        return main;
    }

    private Intent where(String kind) {
        // The where extra picks the message kind: system, course or all.
        return new Intent(app, MsgListActivity.class).putExtra("where", kind);
    }

    /** Opens the report's picker from its title, turns the wheels to the month and confirms. */
    private static void pickMonth(Activity report, YearMonth month) {
        // The confirm button is found by its label text.
        find(turnPicker(report, month).getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    /** Opens the report's picker from its title and turns the wheels to the month. */
    private static Dialog turnPicker(Activity report, YearMonth month) {
        report.findViewById(R.id.head_title_tv).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = pickers(dialog);
        // Index 0 is the year wheel and index 1 the month wheel, in the depth-first order of the
        // tree walk.
        wheels.get(0).setValue(month.getYear());
        wheels.get(1).setValue(month.getMonthValue());
        return dialog;
    }

    private static List<NumberPicker> pickers(Dialog dialog) {
        List<NumberPicker> out = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first walk; it does not search inside a NumberPicker.
     */
    private static void collectPickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String text) {
        // contentEquals compares against any CharSequence, including spanned text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of an open report section, null while the section is closed. */
    private static ListView sectionList(Activity report, int container) {
        // Returns null when the container does not currently hold a list.
        return (ListView) report.findViewById(container).findViewById(R.id.list_view);
    }

    /** The texts of every row the list's adapter holds, as its rows show them. */
    private static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time.
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        // Fails with every row's text, to show what was there.
        throw new AssertionError("no row shows " + text + " in " + rowTexts(list));
    }

    /** Taps the row showing text; returns what the app started then (null when nothing). */
    private Intent clickRow(ListView list, String text) {
        int row = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        // Null when the tap started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The title the reply gives the month (the picker's own title is "yyyy-M月" until the reply lands). */
    private static void waitForTitle(Activity report, YearMonth month) {
        final TextView title = (TextView) report.findViewById(R.id.head_title_tv);
        waitUntil(() -> title.getText().toString().equals(month.getMonthValue() + "月"));
    }

    private static void waitForCount(ListView list, int count) {
        // Waits until the adapter holds at least count rows, then asserts exactly count, so extra
        // rows fail.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        assertEquals(count, list.getAdapter().getCount());
    }

    /** The list is shown at its end and its scroll comes to rest, as after a fling to the bottom. */
    private static void scrollToRest(ListView list) {
        // A 1000 by 20000 pixel layout fits every row, so the last one counts as visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // ListView has no getter for its scroll listener, so the private field is read.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Calling the idle state directly mirrors the end of a fling; then the looper runs any
        // request it sends.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }
}
