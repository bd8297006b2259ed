/*
 * Robolectric tests cover a student's study results and the screens reached from the student hub:
 * the typesetting list, assessment cards and the pre-study form, target schools, and empty or
 * unknown students. openFromHub logs in, taps a hub row, checks the started intent's target class
 * and student id, and launches it. clickTab lays out the tab RecyclerView and taps a tab.
 * assertDetail checks that the detail link forwards the same student. Expected dates are computed
 * from LocalDate.now(), so the assertions do not depend on the run date.
 */
package com.galtalin.renyi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.ApplySchoolListActivity;
import com.galtalin.renyi.ui.activity.ChangeProjectProcessActivity;
import com.galtalin.renyi.ui.activity.MyAssessActivity;
import com.galtalin.renyi.ui.activity.MyStudentAlreadyStuActivity;
import com.galtalin.renyi.ui.activity.ProjectAssessDetailsActivity;
import com.galtalin.renyi.ui.activity.ProjectCourseActivity;
import com.galtalin.renyi.ui.activity.StudyResultActivity;
import com.galtalin.renyi.ui.activity.SturdyAssessActivity;
import com.galtalin.renyi.ui.activity.TypesettingActivity;
import com.galtalin.renyi.view.CBProgressBar;
import com.galtalin.renyi.view.SemicircleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A student's study results, typesetting lessons, assessments and target schools.
 */
public class StudentResultsTest extends AppTestBase {

    /** The gauge and the three tabs come from the student's classes and projects; each tab opens its screen. */
    @Test
    public void studyResultsGaugeTabsAndDetails() {
        StudyResultActivity result = openFromHub("1", R.id.stu_result_rel, StudyResultActivity.class);
        waitForText(result, "基础课进度");
        // The gauge's value is a float, compared with a tolerance of 0.001.
        assertEquals(21.4f, ((SemicircleView) result.findViewById(R.id.semicircleView)).getProgress(), 0.001f);
        assertEquals("完成1节课", text(result, R.id.sta_tv));
        assertEquals("已完成1节课\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0总计12节课", text(result, R.id.num_tv));
        // One of 12 classes is 8.33 percent, which the integer bar shows as 8.
        assertEquals(8, ((CBProgressBar) result.findViewById(R.id.my_progress)).getProgress());
        // Three tabs: basic classes, project classes and typesetting.
        assertEquals(3, ((RecyclerView) result.findViewById(R.id.tab_recyelerview)).getAdapter().getItemCount());
        assertDetail(result, MyStudentAlreadyStuActivity.class);

        clickTab(result, 1);
        assertEquals("项目课进度", text(result, R.id.title_status));
        assertEquals("完成1个项目", text(result, R.id.sta_tv));
        assertTrue(text(result, R.id.num_tv).contains("总计1个项目"));
        // One of one project gives a full bar of 100.
        assertEquals(100, ((CBProgressBar) result.findViewById(R.id.my_progress)).getProgress());
        assertDetail(result, ProjectCourseActivity.class);

        clickTab(result, 2);
        assertEquals("作品集排版", text(result, R.id.title_status));
        assertEquals("完成1排版", text(result, R.id.sta_tv));
        assertDetail(result, TypesettingActivity.class);
    }

    /** Empty states: no progress yet, no project, no typesetting, no basic classes. */
    @Test
    public void studyResultsEmptyStates() {
        // Student 5 has no progress: the basic tab keeps progress_rel visible with "暂无进度", while
        // the project tab hides it and shows its own empty text.
        StudyResultActivity fresh = openFromHub("5", R.id.stu_result_rel, StudyResultActivity.class);
        waitForText(fresh, "基础课进度");
        assertEquals("暂无进度", text(fresh, R.id.sta_tv));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.progress_rel).getVisibility());
        clickTab(fresh, 1);
        assertEquals("您没有项目课", text(fresh, R.id.success_tv));
        assertEquals(View.INVISIBLE, fresh.findViewById(R.id.progress_rel).getVisibility());
        clickTab(fresh, 2);
        assertEquals("您没有排版项目", text(fresh, R.id.success_tv));

        StudyResultActivity noBasics = openFromHub("3", R.id.stu_result_rel, StudyResultActivity.class);
        waitForText(noBasics, "您没有基础课");
        // With no basic classes, the detail link has no text.
        assertEquals("", text(noBasics, R.id.look));
    }

    /** The typesetting tab's detail lists the student's typesetting projects with their stage. */
    @Test
    public void typesettingLessonsFromTheStudyResults() {
        StudyResultActivity result = openFromHub("3", R.id.stu_result_rel, StudyResultActivity.class);
        waitForText(result, "您没有基础课");
        clickTab(result, 2);
        result.findViewById(R.id.look).performClick();
        TypesettingActivity typesetting = launch(TypesettingActivity.class, nextStarted());
        waitForText(typesetting, "作品集排版");
        String shown = texts(typesetting);
        // The teacher line uses four ordinary spaces between the two names.
        assertTrue(shown, shown.contains("教务：陈静    导师：刘晓雯") && shown.contains("进行中"));
    }

    /** The typesetting stages: 0% is "开始" (set through the progress screen), under 100% "进行中", 100% "结束". */
    @Test
    public void typesettingStageLabels() {
        loggedIn();
        // Project 203's progress is set to 0 through the progress screen; waiting for it to finish
        // ensures the change is saved before the typesetting list loads.
        Intent zero = new Intent(app, ChangeProjectProcessActivity.class).putExtra("p_id", "203").putExtra("processLong", 0);
        ChangeProjectProcessActivity change = launch(ChangeProjectProcessActivity.class, zero);
        change.findViewById(R.id.ok_tv).performClick();
        waitUntil(change::isFinishing);
        // Student 3's project, shown as "进行中" in the typesetting test, must now read "开始" instead.
        TypesettingActivity started = launch(TypesettingActivity.class, withStudent(TypesettingActivity.class, "3"));
        waitForText(started, "开始");
        assertFalse(texts(started).contains("进行中"));
        // Student 1's typesetting project is at 100 percent, so it reads "结束".
        TypesettingActivity done = launch(TypesettingActivity.class, withStudent(TypesettingActivity.class, "1"));
        waitForText(done, "结束");
        assertTrue(texts(done).contains("个人陈述排版"));
    }

    /** The hub's assessment row shows the student's cards; each card opens its own details. */
    @Test
    public void assessmentCardsAndDetails() throws Exception {
        MyAssessActivity assess = openFromHub("1", R.id.ass_rel, MyAssessActivity.class);
        waitForText(assess, "口语基础较好，写作需加强");
        assertEquals("学前评估", text(assess, R.id.title));
        // The first card is dated 100 days before today and names its teacher.
        View first = page(assess, "口语基础较好，写作需加强");
        assertTrue(texts(first).contains(LocalDate.now().minusDays(100).toString()) && texts(first).contains("刘晓雯"));
        first.performClick();
        ProjectAssessDetailsActivity details = launch(ProjectAssessDetailsActivity.class, nextStarted());
        assertEquals("学前评估", text(details, R.id.title));
        assertEquals("刘晓雯", text(details, R.id.teacher));
        assertEquals("口语基础较好，写作需加强", text(details, R.id.info));

        View second = page(assess, "雅思模考6.5分");
        // The second card hides rel03 and its details hide teacher_layout entirely (GONE).
        assertEquals(View.INVISIBLE, second.findViewById(R.id.rel03).getVisibility());
        second.performClick();
        ProjectAssessDetailsActivity stage = launch(ProjectAssessDetailsActivity.class, nextStarted());
        assertEquals("阶段测评", text(stage, R.id.title));
        assertEquals(LocalDate.now().minusDays(20).toString(), text(stage, R.id.time));
        assertEquals(View.GONE, stage.findViewById(R.id.teacher_layout).getVisibility());

        // A new assessment elsewhere reloads the cards: none of the old ones stays while the reload runs.
        withRepliesHeld(() -> {
            app.sendBroadcast(new Intent("broadcast.updateMsgList"));
            idle();
            assertEquals(0, ((ViewPager) assess.findViewById(R.id.viewpager)).getChildCount());
        });
        // Once the held reply is released, the same cards come back.
        waitForText(assess, "口语基础较好，写作需加强");
    }

    /** With none yet, a pre-study assessment is written (empty text refused) and the cards reload with it. */
    @Test
    public void preStudyAssessmentIsWrittenAndShown() {
        // Student 5 has no assessments, so the screen offers the write button rather than the
        // empty text.
        MyAssessActivity assess = openFromHub("5", R.id.ass_rel, MyAssessActivity.class);
        waitForText(assess, "填写学前评估");
        assertFalse(texts(assess).contains("暂无评估"));
        assess.findViewById(R.id.sta_rel).performClick();
        Intent write = nextStarted();
        // info_id "-1" is how the form is opened for a new assessment.
        assertEquals("-1", write.getStringExtra("info_id"));
        SturdyAssessActivity form = launch(SturdyAssessActivity.class, write);
        // An empty submit is refused with a toast, and the form stays open.
        form.findViewById(R.id.ok_tv).performClick();
        idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.content)).setText("数学基础扎实，阅读需加强");
        form.findViewById(R.id.ok_tv).performClick();
        // Waiting on the card screen, not the form, checks that the save reached it and triggered
        // a reload.
        waitForText(assess, "数学基础扎实，阅读需加强");
        assertTrue(form.isFinishing());
        assertEquals("学前评估", text(assess, R.id.title));
        assertTrue(texts(assess).contains(LocalDate.now().toString()) && texts(assess).contains("刘晓雯"));
    }

    /** The hub's school row lists the student's target schools. */
    @Test
    public void targetSchoolsFromTheHub() {
        ApplySchoolListActivity schools = openFromHub("3", R.id.apply_sch_rel, ApplySchoolListActivity.class);
        // Both schools are listed with their majors; one date is 20 days after today.
        waitForText(schools, "伦敦艺术大学");
        String shown = texts(schools);
        assertTrue(shown, shown.contains("平面设计") && shown.contains(LocalDate.now().plusDays(20).toString())
                && shown.contains("皇家艺术学院") && shown.contains("视觉传达"));
        assertFalse(shown.contains("暂无申请目标院校"));
    }

    /** Empty assessments and target schools, and unknown students on all four screens: nothing shown, no crash. */
    @Test
    public void emptyAndUnknownStudents() {
        // Student 3 has no assessments and, unlike student 5, no write button either.
        MyAssessActivity none = openFromHub("3", R.id.ass_rel, MyAssessActivity.class);
        waitForText(none, "暂无评估");
        assertFalse(texts(none).contains("填写学前评估"));
        ApplySchoolListActivity noSchools = openFromHub("1", R.id.apply_sch_rel, ApplySchoolListActivity.class);
        waitForText(noSchools, "暂无申请目标院校");

        StudyResultActivity result = launch(StudyResultActivity.class, withStudent(StudyResultActivity.class, "99"));
        MyAssessActivity assess = launch(MyAssessActivity.class, withStudent(MyAssessActivity.class, "99"));
        ApplySchoolListActivity schools = launch(ApplySchoolListActivity.class, withStudent(ApplySchoolListActivity.class, "99"));
        TypesettingActivity typesetting = launch(TypesettingActivity.class, withStudent(TypesettingActivity.class, "99"));
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
        // For an unknown student the tab list never gets an adapter.
        assertEquals(null, ((RecyclerView) result.findViewById(R.id.tab_recyelerview)).getAdapter());
        // Neither the empty text nor the write button appears when the student is unknown.
        assertFalse(texts(assess).contains("暂无评估") || texts(assess).contains("填写学前评估"));
        assertFalse(texts(schools).contains("暂无申请目标院校"));
        assertEquals(0, ((ListView) typesetting.findViewById(R.id.news_list_view)).getCount());
    }

    /**
     * The class check fails before launch if a hub row is wired to the wrong screen; the generic
     * type hands back the launched activity already typed.
     */
    private <T extends Activity> T openFromHub(String studentId, int row, Class<T> screen) {
        loggedIn();
        StudentDetailsActivity hub = launch(StudentDetailsActivity.class, withStudent(StudentDetailsActivity.class, studentId));
        hub.findViewById(row).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(studentId, next.getStringExtra("studentId"));
        return launch(screen, next);
    }

    private Intent withStudent(Class<?> screen, String studentId) {
        return new Intent(app, screen).putExtra("studentId", studentId);
    }

    /**
     * Lays out the tabs so holders exist, taps one, and settles so the tab's content is loaded
     * before the caller asserts.
     */
    private static void clickTab(StudyResultActivity result, int position) {
        RecyclerView tabs = result.findViewById(R.id.tab_recyelerview);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 200);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * The expected id is read from the result screen's own intent, so this works for any student.
     */
    private static void assertDetail(StudyResultActivity result, Class<?> screen) {
        result.findViewById(R.id.look).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(result.getIntent().getStringExtra("studentId"), next.getStringExtra("studentId"));
    }

    /** The assessment card (a pager page) that shows the text. */
    private static View page(MyAssessActivity assess, String shown) {
        // Only pages the ViewPager has created are its children, so a card far from the current
        // page would not be found and raises the error.
        ViewPager pager = assess.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(shown)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card shows " + shown);
    }
}
