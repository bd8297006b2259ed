/*
 * Robolectric tests drive the project screen for a student through both of its tabs. They cover
 * reaching it from the study results, submitting a project through its confirm dialog, opening a
 * project's evaluation, the status labels and submit buttons, unknown ids, the project list's row
 * reuse, and screens torn down while replies are held. Tab views are found with page(), which
 * scans the fragment manager by class. Rows are found with row(), which lays out the tab's
 * RecyclerView so that a view holder exists for the position. A submit is always a tap on the
 * row's bt_rel followed by the dialog's tvdel, then settle() so the reply and its toast land
 * before anything is asserted.
 */
package com.galtalin.renyi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.NewsListActivity;
import com.galtalin.renyi.ui.activity.ProjectCourseActivity;
import com.galtalin.renyi.ui.activity.ProjectDetailsActivity;
import com.galtalin.renyi.ui.activity.StudentProcessActivity;
import com.galtalin.renyi.ui.activity.StudyResultActivity;
import com.galtalin.renyi.ui.fragment.CommonFragment;
import com.galtalin.renyi.ui.fragment.CourseProjectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A student's projects in two tabs, submitting a finished project, a project's evaluation.
 */
public class StudentProjectsTest extends AppTestBase {

    /** The project tab's detail lists the projects; one is submitted (read back in review), one evaluated. */
    @Test
    public void projectsSubmitAndEvaluation() {
        // Student 3 is reached along the user's path (hub, study results, project tab, detail
        // link) rather than launched directly, so the forwarded extras are checked on the way.
        ProjectCourseActivity projects = openFromStudyResults("3");
        waitForText(projects, "作品集项目A");
        View tab = page(projects, CommonFragment.class);
        assertTrue(texts(tab).contains("交互设计小项目") && texts(tab).contains("教务：陈静    导师：刘晓雯"));

        // Row 0 is the submittable project; idle() lets the confirm dialog be created before
        // getLatestDialog reads it.
        row(tab, 0).findViewById(R.id.bt_rel).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("项目已完成，确认提交审核", ((TextView) confirm.findViewById(R.id.tvdialog)).getText().toString());
        confirm.findViewById(R.id.tvdel).performClick();
        settle();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // A separate progress screen for the same student reads the submission back; "审核中" appears
        // there only if the submit was stored.
        StudentProcessActivity progress = launch(StudentProcessActivity.class,
                new Intent(app, StudentProcessActivity.class).putExtra("studentId", "3"));
        waitForText(progress, "审核中");

        // Row 1 is the evaluated project: its tap must forward both the project id and the student
        // id, and the details screen is launched from exactly that intent.
        row(tab, 1).performClick();
        Intent next = nextStarted();
        assertEquals("205", next.getStringExtra("id"));
        assertEquals("3", next.getStringExtra("studentId"));
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, next);
        waitForText(details, "需补充用户调研部分");
        assertEquals("交互设计小项目", ((TextView) details.findViewById(R.id.head_title_tv)).getText().toString());
        assertEquals("刘晓雯", ((TextView) details.findViewById(R.id.teacher)).getText().toString());
        // The evaluation date is six days before today, so the expected text is computed at run
        // time and holds on any date.
        assertEquals(LocalDate.now().minusDays(6).toString(), ((TextView) details.findViewById(R.id.time)).getText().toString());

        // tv_title2 switches the pager to index 1; student 3 has no class-hour projects, so that
        // tab's whole text is its empty message.
        projects.findViewById(R.id.tv_title2).performClick();
        idle();
        assertEquals(1, ((ViewPager) projects.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("暂无课时项目", texts(page(projects, CourseProjectFragment.class)).trim());
    }

    /** The lesson tab: each class-hour project with its finished and total classes, its bar one over the other. */
    @Test
    public void lessonProjectsTab() {
        ProjectCourseActivity projects = launch(ProjectCourseActivity.class,
                new Intent(app, ProjectCourseActivity.class).putExtra("studentId", "4"));
        waitForText(projects, "文书写作课时包");
        String shown = texts(page(projects, CourseProjectFragment.class));
        assertTrue(shown, shown.contains("已完成2节课\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0总计10节课"));
        // The bar shows 2 of 10 classes: its fill is a fifth of its track.
        final List<Float> widths = new ArrayList<>();
        // A Canvas subclass records the width of each rounded rect the bar draws, which gives its
        // proportions without rendering pixels; the first recorded rect is taken as the track and
        // the second as the fill.
        row(page(projects, CourseProjectFragment.class), 0).findViewById(R.id.progress).draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                widths.add(rect.width());
            }
        });
        assertEquals(0.2f, widths.get(1) / widths.get(0), 0.01f);
    }

    /** The project status labels and which rows may be submitted (status 0 of a type-1 project only), with one button. */
    @Test
    public void projectStatusLabelsAndSubmitButton() {
        // Student 3's rows: row 0 is a passed label in color9 with a submit button, and row 1 is a
        // failed label in colorff2c58 without one.
        View three = page(waitFor("3", "交互设计小项目"), CommonFragment.class);
        assertRow(row(three, 0), "通过", R.color.color9, true);
        assertRow(row(three, 1), "未通过", R.color.colorff2c58, false);
        // Students 1 and 2 both show "通过" without a button but in different colors, so the color
        // is not fixed by the label alone.
        assertRow(row(page(waitFor("1", "雅思冲刺项目"), CommonFragment.class), 0), "通过", R.color.color3, false);
        assertRow(row(page(waitFor("2", "托福备考项目"), CommonFragment.class), 0), "通过", R.color.color9, false);
    }

    /** An unknown student or project: the tabs and the evaluation stay empty, nothing crashes. */
    @Test
    public void unknownIdsShowNothing() {
        // Student 99 is unknown, and project 205 (student 3's evaluated project) is asked for
        // under student 1, so neither screen finds a match.
        ProjectCourseActivity projects = launch(ProjectCourseActivity.class,
                new Intent(app, ProjectCourseActivity.class).putExtra("studentId", "99"));
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, new Intent(app, ProjectDetailsActivity.class)
                .putExtra("studentId", "1").putExtra("id", "205").putExtra("title", "交互设计小项目"));
        settle();
        // The crash list doubles as the failure message, so any recorded exception is printed if
        // one occurs.
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(0, recycler(page(projects, CommonFragment.class)).getAdapter().getItemCount());
        assertEquals("", texts(page(projects, CourseProjectFragment.class)).trim());
        // With no matching evaluation, the header keeps "项目评估" instead of showing the title extra.
        assertEquals("项目评估", ((TextView) details.findViewById(R.id.head_title_tv)).getText().toString());
        assertEquals("", ((TextView) details.findViewById(R.id.info)).getText().toString());
    }

    /** The project list (push type 3, the dashboard's link) rebinds a row with one button and none of another
     * row's taps; a project submitted meanwhile from another screen is refused there and in the tab, and both say so. */
    @Test
    public void projectListRowsAndRefusedSubmits() {
        // Both tab screens for student 3 load before any submit, so the second one still offers
        // submit after the first screen submits the same project.
        loggedIn();
        ProjectCourseActivity first = waitFor("3", "作品集项目A");
        ProjectCourseActivity second = waitFor("3", "作品集项目A");
        NewsListActivity list = launch(NewsListActivity.class,
                new Intent(app, NewsListActivity.class).putExtra("studentId", "3"));
        waitForText(list, "作品集排版");
        ListView rows = list.findViewById(R.id.news_list_view);
        // A fresh row view is rebound as convertView: for position 0 it must still hold exactly
        // one button (no duplicate added), and for position 1 it must keep no click listener from
        // row 0.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(1, ((ViewGroup) rows.getAdapter().getView(0, row, rows).findViewById(R.id.bt_rel)).getChildCount());
        assertFalse(rows.getAdapter().getView(1, row, rows).findViewById(R.id.bt_rel).hasOnClickListeners());

        // The first submit succeeds; the same project submitted from a fresh list row is then
        // refused with "项目已提交审核".
        submit(row(page(first, CommonFragment.class), 0));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        submit(rows.getAdapter().getView(0, null, rows));
        assertEquals("项目已提交审核", ShadowToast.getTextOfLatestToast());
        // The reset keeps the next assertion from passing on the toast left by the list's refusal.
        ShadowToast.reset();
        // The second screen still shows the stale row, so its refusal has to come from the reply
        // rather than from what the screen shows.
        submit(row(page(second, CommonFragment.class), 0));
        assertEquals("项目已提交审核", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving the screen before the lists or a submit are answered: the late replies crash nothing. */
    @Test
    public void leavingBeforeTheRepliesCrashesNothing() throws Exception {
        Intent intent = new Intent(app, ProjectCourseActivity.class).putExtra("studentId", "3");
        // This first screen is destroyed while its list replies are held, so they arrive only
        // after onDestroy.
        withRepliesHeld(() -> Robolectric.buildActivity(ProjectCourseActivity.class, intent).setup()
                .pause().stop().destroy());
        ActivityController<ProjectCourseActivity> screen = Robolectric.buildActivity(ProjectCourseActivity.class, intent).setup();
        waitForText(screen.get(), "作品集项目A");
        // The second screen finishes loading, then its confirmed submit is held and the screen is
        // destroyed before that reply lands.
        withRepliesHeld(() -> {
            row(page(screen.get(), CommonFragment.class), 0).findViewById(R.id.bt_rel).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
            screen.pause().stop().destroy();
        });
        // settle() releases the late replies onto destroyed screens; any exception they raise
        // fails the crash check below.
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** A tab fragment that goes away while the screen stays (as on a replacement) leaves the screen's views bound. */
    @Test
    public void aRemovedTabLeavesTheScreenBound() {
        ProjectCourseActivity projects = waitFor("3", "作品集项目A");
        for (Fragment fragment : projects.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonFragment) {
                // commitNow removes the fragment synchronously, so it is already gone when the tab
                // title is tapped.
                projects.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        // The tab switch must still update the activity's own tab_line02 without the removed
        // fragment.
        projects.findViewById(R.id.tv_title2).performClick();
        assertEquals(View.VISIBLE, projects.findViewById(R.id.tab_line02).getVisibility());
    }

    private ProjectCourseActivity openFromStudyResults(String studentId) {
        loggedIn();
        StudentDetailsActivity hub = launch(StudentDetailsActivity.class,
                new Intent(app, StudentDetailsActivity.class).putExtra("studentId", studentId));
        hub.findViewById(R.id.stu_result_rel).performClick();
        StudyResultActivity result = launch(StudyResultActivity.class, nextStarted());
        waitForText(result, "基础课进度");
        RecyclerView tabs = result.findViewById(R.id.tab_recyelerview);
        // Without measure and layout a RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 200);
        // Tab position 1 is the project tab, whose detail link opens the project screen.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        result.findViewById(R.id.look).performClick();
        Intent next = nextStarted();
        assertEquals(studentId, next.getStringExtra("studentId"));
        return launch(ProjectCourseActivity.class, next);
    }

    /** Taps the row's submit button and confirms. */
    private static void submit(View row) {
        row.findViewById(R.id.bt_rel).performClick();
        // idle() lets the confirm dialog show before getLatestDialog is read.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
        settle();
    }

    /**
     * Returns only after the given text is shown, so the rows exist for the caller.
     */
    private ProjectCourseActivity waitFor(String studentId, String shown) {
        ProjectCourseActivity projects = launch(ProjectCourseActivity.class,
                new Intent(app, ProjectCourseActivity.class).putExtra("studentId", studentId));
        waitForText(projects, shown);
        return projects;
    }

    /**
     * Submit availability is read from the number of children in bt_rel (1 or 0), not from its
     * visibility.
     */
    private static void assertRow(View row, String label, int color, boolean canSubmit) {
        TextView done = row.findViewById(R.id.done);
        assertEquals(label, done.getText().toString());
        // ContextCompat resolves the color resource against the row's context, so the comparison
        // is made on color ints.
        assertEquals(ContextCompat.getColor(done.getContext(), color), done.getCurrentTextColor());
        assertEquals(canSubmit ? 1 : 0, ((ViewGroup) row.findViewById(R.id.bt_rel)).getChildCount());
    }

    /** The view of the screen's tab fragment of that class. */
    private static View page(ProjectCourseActivity projects, Class<? extends Fragment> cls) {
        // Returns the first fragment of the class in the manager's list; with none, such as after
        // a removal, it fails with an AssertionError.
        for (Fragment fragment : projects.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    private static RecyclerView recycler(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    private static View row(View page, int position) {
        RecyclerView list = recycler(page);
        list.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000×2000 layout binds holders only for
        // positions that fit within that height.
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
