/*
 * Drives the main screen's day-schedule tab, its course tab, the course search screen and the
 * calendar screen under Robolectric, and compares what each list or grid shows with the server's
 * seeded classes. Expected rows are built by row with dates counted from today, so the checks hold
 * on any run date. Each test logs in with loggedIn, launches an activity, waits with idle or
 * waitRows, then clicks and checks the started intents through nextStarted. The calendar checks
 * find the pager's current month page, build each grid cell through its adapter, and read the
 * cell's text and background colour.
 */
package com.galtalin.renyi;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.activity.CalendarActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.SearchCourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import static com.galtalin.renyi.StudentsTabTest.click;
import static com.galtalin.renyi.StudentsTabTest.rows;
import static com.galtalin.renyi.StudentsTabTest.search;
import static com.galtalin.renyi.StudentsTabTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The day schedule tab (CommunionFragment, CalendarActivity) and the course tab (CourseTabFragment,
 * SearchCourseActivity), against the stand-in's seeded classes (dates relative to today).
 */
public class ScheduleAndCoursesTest extends AppTestBase {

    /**
     * Weekday labels from Monday to Sunday, in the order the day strip shows them; index i pairs
     * with monday.plusDays(i).
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** This week's days, the chosen day's classes, another day, week back/forward, a class, the calendar. */
    @Test
    public void dayScheduleTab() {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.COMMUNION).getView();
        RecyclerView days = (RecyclerView) tab.findViewById(R.id.tab_recyelerview);
        RecyclerView classes = (RecyclerView) tab.findViewById(R.id.recyelerview);
        TextView week = (TextView) tab.findViewById(R.id.timetv);
        LocalDate today = LocalDate.now();
        // DayOfWeek numbers Monday as 1 and Sunday as 7, so subtracting one gives the strip index;
        // on a Wednesday todayAt is 2.
        int todayAt = today.getDayOfWeek().getValue() - 1;
        // with(MONDAY) stays inside the ISO week, so on a Sunday it goes six days back rather than
        // one day ahead.
        LocalDate monday = today.with(DayOfWeek.MONDAY);

        // The tab opens on today, so today's two seeded classes show first; waitRows waits until
        // the rows match in this order.
        waitRows(classes, Arrays.asList(row(0, "待上课", "雅思口语", "基础课", "张三", "09:00-11:00"),
                row(0, "上课中", "托福阅读", "基础课", "李四", "14:00-16:00")));
        assertEquals(weekText(monday), week.getText().toString());
        // Each strip cell reads the label, a space and the day of month, with no leading zero.
        for (int i = 0; i < 7; i++) {
            assertEquals(WEEK[i] + " " + monday.plusDays(i).getDayOfMonth(), rows(days).get(i));
        }

        // Another day of this week: yesterday, or tomorrow when today is Monday.
        if (todayAt > 0) {
            click(days, todayAt - 1);
            waitRows(classes, Arrays.asList(row(-1, "待确认", "雅思写作", "基础课", "张三", "09:00-11:00"),
                    row(-1, "待上传作业", "作品集辅导", "项目课", "王五", "15:00-17:00")));
        } else {
            click(days, 1);
            waitRows(classes, Arrays.asList(row(1, "待上课", "SAT数学", "基础课", "孙七", "09:00-11:00"),
                    row(1, "老师调课", "托福阅读", "基础课", "李四", "14:00-16:00")));
        }
        // Going back to today makes the week arrows below step from today's weekday, which is why
        // the next rows use offsets -7 and +7.
        click(days, todayAt);

        // The same weekday a week back, then a week ahead (no class that day: statusTv).
        tab.findViewById(R.id.lefrel).performClick();
        waitRows(classes, Collections.singletonList(row(-7, "待确认", "SAT数学", "基础课", "孙七", "09:00-11:00")));
        assertEquals(weekText(monday.minusDays(7)), week.getText().toString());
        // Two steps forward from last week land one week past the current one, where the seeded
        // data has no class on this weekday.
        tab.findViewById(R.id.rigrel).performClick();
        tab.findViewById(R.id.rigrel).performClick();
        waitForText(main, "当天暂无课程");
        assertEquals(0, rows(classes).size());
        assertEquals(weekText(monday.plusDays(7)), week.getText().toString());

        // Back to the current week, where today's two classes show again.
        tab.findViewById(R.id.lefrel).performClick();
        waitRows(classes, 2);
        click(classes, 0);
        // The row click only starts an intent, so the detail screen is launched by hand with that
        // intent; cid 101 is today's first class.
        Intent open = nextStarted();
        assertEquals("101", open.getStringExtra("cid"));
        waitForText(launch(ClassCourseDetalisActivity.class, open), "雅思口语");

        // candrel opens the calendar screen.
        tab.findViewById(R.id.candrel).performClick();
        assertEquals(CalendarActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The course tab's first page, search by name (no match, then a match), a row opens the class. */
    @Test
    public void courseTabAndSearch() {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        View tab = courseTab(main);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // The first page holds ten rows, oldest first, running from 20 days ago to 2 days ago.
        waitRows(list, 10);
        assertEquals(row(-20, "已完成", "雅思写作", "基础课", "周八", "09:00-11:00"), rows(list).get(0));
        assertEquals(row(-2, "学生缺席", "文书写作", "课时课", "赵六", "13:00-15:00"), rows(list).get(9));

        tab.findViewById(R.id.searchimage).performClick();
        SearchCourseActivity search = launch(SearchCourseActivity.class, nextStarted());
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerView);
        // An empty name is refused with a toast.
        search(search, "");
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
        search(search, "物理");
        waitForText(search, "暂无课程信息");
        search(search, "托福");
        // Matches come sorted by date, from past classes to upcoming ones.
        waitRows(found, Arrays.asList(row(-8, "已完成", "托福口语", "基础课", "李四", "10:00-12:00"),
                row(-2, "待评价", "托福听力", "基础课", "李四", "10:00-12:00"),
                row(0, "上课中", "托福阅读", "基础课", "李四", "14:00-16:00"),
                row(1, "老师调课", "托福阅读", "基础课", "李四", "14:00-16:00")));
        // With results shown, the empty-state view is hidden again after the earlier search that
        // found nothing.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.status).getVisibility());
        click(found, 0);
        Intent open = nextStarted();
        // 114 is the cid of the first match, the class eight days ago.
        assertEquals("114", open.getStringExtra("cid"));
        waitForText(launch(ClassCourseDetalisActivity.class, open), "托福口语");
    }

    /** Course tab paging: page 2 is appended once when a scroll rests at the end, and nothing past total_page. */
    @Test
    public void courseTabPagesAtTheEnd() {
        loggedIn();
        View tab = courseTab(launch(MainActivity.class));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        waitRows(list, 10);
        // The expected count and the row expected last, a class eight days ahead, are handed to
        // StudentsTabTest.assertPaging.
        StudentsTabTest.assertPaging(list, 19, row(8, "待上课", "作品集辅导", "项目课", "王五", "15:00-17:00"));
    }

    /** "broadcast.updateCourseList" makes both the day tab and the course tab load again. */
    @Test
    public void tabsReloadOnUpdateCourseList() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        idle();
        View day = main.getSupportFragmentManager().findFragmentByTag(MainActivity.COMMUNION).getView();
        RecyclerView dayList = (RecyclerView) day.findViewById(R.id.recyelerview);
        // Both lists must be loaded before the change, so the checks below see a reload and not a
        // first load.
        waitRows(dayList, 2);
        RecyclerView courseList = (RecyclerView) courseTab(main).findViewById(R.id.recyclerView);
        waitRows(courseList, 10);

        // Class 101 (today) and class 118 (the course tab's first row) are confirmed as missed, as
        // CourseConfirmActivity posts it; it then sends the broadcast.
        assertTrue(post("https://edu.school.example/confirmcourse", "c_id", "101", "c_status", "3"));
        assertTrue(post("https://edu.school.example/confirmcourse", "c_id", "118", "c_status", "4"));
        // The posts change only the server data; the test expects this broadcast to make both tabs
        // fetch again.
        app.sendBroadcast(new Intent("broadcast.updateCourseList"));
        idle();
        waitRows(dayList, Arrays.asList(row(0, "学生缺席", "雅思口语", "基础课", "张三", "09:00-11:00"),
                row(0, "上课中", "托福阅读", "基础课", "李四", "14:00-16:00")));
        waitForText(main, "老师缺席");
        assertEquals(row(-20, "老师缺席", "雅思写作", "基础课", "周八", "09:00-11:00"), rows(courseList).get(0));
        // The reload replaces the first page instead of appending to it, so the course list still
        // holds ten rows.
        assertEquals(10, rows(courseList).size());
    }

    /**
     * CalendarActivity: it opens on this month with today chosen; months page back and forth (a year back
     * shows last year); a tapped day is chosen and stays chosen (or the month's last day) on the next month;
     * "今天" comes back to today.
     */
    @Test
    public void calendarPagesMonthsAndChoosesADay() {
        CalendarActivity calendar = launch(CalendarActivity.class);
        idle();
        YearMonth now = YearMonth.now();
        int today = LocalDate.now().getDayOfMonth();
        assertMonth(calendar, now);
        assertEquals(Collections.singletonList(today), chosen(calendar));

        // Picks a day other than today: the month's last day, or the 1st when today is the last
        // day.
        int pick = today == now.lengthOfMonth() ? 1 : now.lengthOfMonth();
        tapDay(calendar, pick);
        assertEquals(Collections.singletonList(pick), chosen(calendar));

        calendar.findViewById(R.id.next_rel).performClick();
        idle();
        assertMonth(calendar, now.plusMonths(1));
        // The chosen day carries over to the next month, capped at that month's length; picking
        // the 31st in January gives the 28th or 29th in February.
        assertEquals(Collections.singletonList(Math.min(pick, now.plusMonths(1).lengthOfMonth())), chosen(calendar));

        // Thirteen steps back from next month land exactly twelve months before now.
        for (int i = 0; i < 13; i++) {
            calendar.findViewById(R.id.up_rel).performClick();
            idle();
        }
        assertMonth(calendar, now.minusMonths(12));

        // The today button resets both the shown month and the chosen day.
        calendar.findViewById(R.id.today).performClick();
        idle();
        assertMonth(calendar, now);
        assertEquals(Collections.singletonList(today), chosen(calendar));
    }

    // ---------------------------------------------------------------- helpers

    /** A class row as the lists show it: status, name, type, student, date and time. */
    private static String row(int day, String status, String name, String type, String student, String time) {
        // day is an offset from today, negative for past classes; LocalDate.toString gives the ISO
        // year-month-day form the lists show.
        return status + " " + name + " " + type + " " + student + " " + LocalDate.now().plusDays(day) + " " + time;
    }

    /**
     * Builds the week label the tab shows: Monday's full date as yyyy.MM.dd, then the following
     * Sunday as MM.dd.
     */
    private static String weekText(LocalDate monday) {
        return monday.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + " - "
                + monday.plusDays(6).format(DateTimeFormatter.ofPattern("MM.dd"));
    }

    private static View courseTab(MainActivity main) {
        // msg_rel switches the main screen to the course tab, found under the MSG tag; idle lets
        // the switch finish before its view is read.
        main.findViewById(R.id.msg_rel).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.MSG).getView();
    }

    /** Posts a form to the stand-in and tells whether it answered "800". */
    private static boolean post(String url, String... fields) throws InterruptedException {
        // Every form carries key=1 ahead of the given pairs; fields alternate names and values,
        // and an odd count throws ArrayIndexOutOfBoundsException.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", "1");
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        // A one-element array lets the anonymous callback hand back the reply; it stays empty if
        // no answer arrives.
        final String[] reply = {""};
        final CountDownLatch done = new CountDownLatch(1);
        OkHttpUtils.getStringDataForPost(url, body.build(), new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                reply[0] = jsonStr;
                done.countDown();
            }
        });
        // The wait ends after ten seconds even without a callback, and the empty reply then makes
        // post return false.
        done.await(10, TimeUnit.SECONDS);
        // Success means the quoted code 800 appears anywhere in the JSON text.
        return reply[0].contains("\"800\"");
    }

    /** The month title, the year, and the shown month's grid: blank cells up to the 1st's weekday, then its days. */
    private static void assertMonth(CalendarActivity calendar, YearMonth month) {
        assertEquals(month.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                ((TextView) calendar.findViewById(R.id.month_tv)).getText().toString());
        assertEquals(String.valueOf(month.getYear()), ((TextView) calendar.findViewById(R.id.year)).getText().toString());
        GridView grid = grid(calendar);
        // getValue runs from 1 for Monday to 7 for Sunday, so % 7 gives the number of leading
        // blanks in a Sunday-first grid: 0 when the 1st falls on a Sunday, 3 when it falls on a
        // Wednesday.
        int blanks = month.atDay(1).getDayOfWeek().getValue() % 7;
        assertEquals(blanks + month.lengthOfMonth(), grid.getAdapter().getCount());
        // The cell before the 1st is checked for blank text only when there is one.
        if (blanks > 0) {
            assertEquals("", dayCell(grid, blanks - 1).getText().toString());
        }
        assertEquals("1", dayCell(grid, blanks).getText().toString());
    }

    /** The days drawn as chosen in the shown month. */
    private static List<Integer> chosen(CalendarActivity calendar) {
        GridView grid = grid(calendar);
        // A cell counts as chosen only when its background is a plain ColorDrawable whose colour
        // equals colorSelect.
        int select = ContextCompat.getColor(calendar, R.color.colorSelect);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = dayCell(grid, i);
            if (cell.getBackground() instanceof ColorDrawable && ((ColorDrawable) cell.getBackground()).getColor() == select) {
                out.add(Integer.valueOf(cell.getText().toString()));
            }
        }
        return out;
    }

    private static void tapDay(CalendarActivity calendar, int day) {
        GridView grid = grid(calendar);
        // Clicks the first cell whose text equals the day number; blank cells never match.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = dayCell(grid, i);
            if (cell.getText().toString().equals(String.valueOf(day))) {
                cell.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static TextView dayCell(GridView grid, int position) {
        // Asks the adapter for a new view with no recycled one, so each call shows the adapter's
        // current data for that position.
        return (TextView) ((BaseAdapter) grid.getAdapter()).getView(position, null, grid).findViewById(R.id.day_tv);
    }

    /** The day grid of the month page the pager shows. */
    private static GridView grid(CalendarActivity calendar) {
        // Month pages are fragments carrying a position argument, and the one equal to the pager's
        // current item is the month on screen.
        int current = ((ViewPager) calendar.findViewById(R.id.viewpager)).getCurrentItem();
        for (Fragment page : calendar.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("position") == current) {
                return (GridView) page.getView().findViewById(R.id.calendar_gridview);
            }
        }
        throw new AssertionError("no page " + current);
    }
}
