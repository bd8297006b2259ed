/*
 * Tests the student hub (StudentDetailsActivity) and two of the screens it opens. Each test calls
 * loggedIn() and opens the hub, either from a row of the main screen's students list or from an
 * Intent built by student(). It then clicks one of the hub's entries, launches the Intent that
 * click started, and checks the text on the resulting screen. Expected dates are computed from
 * LocalDate.now(), so the assertions hold on whatever day the tests run.
 */
package com.galtalin.renyi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.ApplySchoolListActivity;
import com.galtalin.renyi.ui.activity.MyAssessActivity;
import com.galtalin.renyi.ui.activity.MyStudentAlreadyStuActivity;
import com.galtalin.renyi.ui.activity.StudentMsgActivity;
import com.galtalin.renyi.ui.activity.StudentProcessActivity;
import com.galtalin.renyi.ui.activity.StudyResultActivity;
import com.galtalin.renyi.ui.fragment.MyStuAlreadStudyCourseFragment;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

import static com.galtalin.renyi.StudentsTabTest.click;
import static com.galtalin.renyi.StudentsTabTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A student's hub (StudentDetailsActivity), the student's class records
 * (MyStudentAlreadyStuActivity) and profile (StudentMsgActivity), each opened as the app opens it.
 */
public class StudentHubTest extends AppTestBase {

    /** A row of the students tab opens the hub; it shows the student; each entry opens its screen. */
    @Test
    public void hubShowsTheStudentAndOpensItsSixScreens() {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        // The fragment is looked up by MainActivity.GROUP only after idle(). This lets the tab
        // click's work run first, so the fragment exists and getView() has a view to search.
        main.findViewById(R.id.group_rel).performClick();
        idle();
        RecyclerView students = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.GROUP).getView().findViewById(R.id.online_list_view);
        waitRows(students, 10);
        // Position 5 is the sixth row. Its student's id is "6", which is why every Intent in the
        // loop below must carry studentId "6".
        click(students, 5);
        StudentDetailsActivity hub = launch(StudentDetailsActivity.class, nextStarted());
        waitForText(hub, "周八");
        assertEquals("雅思", text(hub, R.id.type));
        assertEquals("已结课", text(hub, R.id.status));

        // entries and screens are parallel arrays: entry i must start screens[i]. For example,
        // index 2 (stu_info_rel) must start StudentMsgActivity. Adding or reordering an entry
        // means changing both arrays in step.
        int[] entries = {R.id.stu_course_rel, R.id.stu_process_rel, R.id.stu_info_rel, R.id.stu_result_rel,
                R.id.ass_rel, R.id.apply_sch_rel};
        Class<?>[] screens = {MyStudentAlreadyStuActivity.class, StudentProcessActivity.class,
                StudentMsgActivity.class, StudyResultActivity.class, MyAssessActivity.class,
                ApplySchoolListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            // Each click is checked against the next started Intent, so exactly one Intent is
            // consumed per entry. The hub has to forward its own studentId unchanged to all six
            // screens.
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("6", next.getStringExtra("studentId"));
        }
    }

    /** The hub's 学习记录 opens the student's coming classes and, in the second tab, the past ones. */
    @Test
    public void classRecordsShowComingAndPastClasses() {
        loggedIn();
        // This builds the hub Intent directly, skipping the students list, so studentId "1" is
        // chosen without depending on row order.
        StudentDetailsActivity hub = launch(StudentDetailsActivity.class, student("1"));
        hub.findViewById(R.id.stu_course_rel).performClick();
        MyStudentAlreadyStuActivity records = launch(MyStudentAlreadyStuActivity.class, nextStarted());
        idle();
        // The fragment with "url" "1" holds the coming classes at today and today+5. The one with
        // "2" holds the past classes at today-3 and today-1, each with its own status text.
        waitRows(list(records, "1"), Arrays.asList(row(0, "待上课", "雅思口语", "09:00-11:00"),
                row(5, "待上课", "雅思阅读", "09:00-11:00")));
        waitRows(list(records, "2"), Arrays.asList(row(-3, "已完成", "雅思口语", "09:00-11:00"),
                row(-1, "待确认", "雅思写作", "09:00-11:00")));

        ViewPager pager = (ViewPager) records.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // Tapping tv_title2 must move the pager to page 1 and swap which underline is visible.
        // Tapping tv_title1 must bring both back.
        records.findViewById(R.id.tv_title2).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, records.findViewById(R.id.tab_line02).getVisibility());
        assertEquals(View.INVISIBLE, records.findViewById(R.id.tab_line01).getVisibility());
        records.findViewById(R.id.tv_title1).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, records.findViewById(R.id.tab_line01).getVisibility());
    }

    /** The hub's 学生档案 shows the student's profile from stupersonalinfo. */
    @Test
    public void profileShowsTheStudentsFile() throws Exception {
        loggedIn();
        StudentDetailsActivity hub = launch(StudentDetailsActivity.class, student("4"));
        hub.findViewById(R.id.stu_info_rel).performClick();
        // The HTTPS request count is taken after the click but before the profile launches. That
        // way the comparison below counts only requests made by StudentMsgActivity.
        int tls = httpsRequests();
        StudentMsgActivity profile = launch(StudentMsgActivity.class, nextStarted());
        waitForText(profile, "zhaoliu@mail.example");
        assertTrue("the student's file comes over TLS", httpsRequests() > tls);
        // ids and shown are parallel. The two date fields are expected as today-200 and today+60
        // in ISO form; "105" is the value expected in language_tv.
        int[] ids = {R.id.name_tv, R.id.sex, R.id.goconty, R.id.gostudy, R.id.gotype, R.id.gotime, R.id.donetime,
                R.id.classtype, R.id.joinproject, R.id.studyproject, R.id.language_tv};
        String[] shown = {"赵六", "女", "美国", "本科", "经济学", LocalDate.now().minusDays(200).toString(),
                LocalDate.now().plusDays(60).toString(), "课时制", "文书写作", "美国本科申请", "105"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(profile, ids[i]));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The Intent the students tab hands the hub. */
    private Intent student(String id) {
        return new Intent(app, StudentDetailsActivity.class).putExtra("studentId", id);
    }

    /** The class list of the records tab whose fragment was given this "url" ("1" coming, "2" past). */
    private static RecyclerView list(MyStudentAlreadyStuActivity records, String url) {
        // This scans every fragment the activity's manager holds and accepts only a
        // MyStuAlreadStudyCourseFragment whose "url" argument matches. If none matches, it fails
        // with an AssertionError instead of returning null.
        for (Fragment page : records.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyStuAlreadStudyCourseFragment && url.equals(page.getArguments().getString("url"))) {
                return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + url);
    }

    /** One of 张三's classes as a row shows it. */
    private static String row(int day, String status, String name, String time) {
        // For example, row(5, "待上课", "雅思阅读", "09:00-11:00") gives "待上课 雅思阅读 基础课 张三 " followed by
        // today+5 as yyyy-MM-dd and then " 09:00-11:00".
        return status + " " + name + " 基础课 张三 " + LocalDate.now().plusDays(day) + " " + time;
    }
}
