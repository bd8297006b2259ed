/*
 * Tests the study-abroad timeline and its step details, the photo and video screen with its full
 * album, and MsgFragment placed in a plain FragmentActivity. Screens get their student in one of
 * two ways: through a "studentId" Intent extra, or by writing "studentId" into the "USER_SP_NAME"
 * preferences with SPNewUtils before a launch that passes no Intent. rows() gives a RecyclerView a
 * fixed measure and layout so that view holders exist. row() and title() depend on that, so they
 * are only called after rows() has run on the same list.
 */
package com.galtalin.renyi;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.renyi.ui.activity.AlreadyStudyCourseListActivity;
import com.galtalin.renyi.ui.activity.ApplyStudyAbroadDetailsActivity;
import com.galtalin.renyi.ui.activity.ApplyStudyAbroadProcessActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.MyPhotoAndVideoActivity;
import com.galtalin.renyi.ui.activity.NewsListActivity;
import com.galtalin.renyi.ui.activity.SelectedAlbumActivity;
import com.galtalin.renyi.ui.fragment.MsgFragment;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study-abroad timeline, a student's photos and video, the study dashboard fragment. */
public class StudentMediaTest extends AppTestBase {

    /**
     * These are the ordered image URLs expected as "imageList" for student 1, from both the grid
     * and the album. Because List equality checks order, and "position" indexes into this list, a
     * reordering on the screen fails both tests.
     */
    private static final List<String> STUDENT1_PICS = Arrays.asList("http://img.example/photo1.png",
            "http://img.example/photo2.png", "http://img.example/photo3.png", "http://img.example/photo4.png",
            "http://img.example/hw3.png");

    /** Student 4's timeline (six steps reached); a reached step opens its detail with that step's data. */
    @Test
    public void studyAbroadTimelineOpensAStep() {
        ApplyStudyAbroadProcessActivity process = launch(ApplyStudyAbroadProcessActivity.class,
                new Intent(app, ApplyStudyAbroadProcessActivity.class).putExtra("studentId", "4"));
        RecyclerView steps = (RecyclerView) process.findViewById(R.id.recyclerView);
        // The adapter is set once the reply has been handled, so counting before this wait would
        // fail on a null adapter.
        waitUntil(() -> steps.getAdapter() != null);
        assertEquals(10, steps.getAdapter().getItemCount());
        String shown = rows(steps);
        // Only the first seven titles are checked, as a prefix. The remaining rows of the ten are
        // not compared.
        assertTrue(shown, shown.startsWith("收集材料\n定校\n文书\n申请\nOffer\n确认录取交押金\n后期服务"));

        // Adapter position 1 opens the step titled "定校" with the "position" extra 2. The extra is
        // one more than the row's adapter position.
        row(steps, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(ApplyStudyAbroadDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("定校", detail.getStringExtra("title"));
        assertEquals(2, detail.getIntExtra("position", 0));
        ApplyStudyAbroadDetailsActivity step = launch(ApplyStudyAbroadDetailsActivity.class, detail);
        // The detail screen shows the section for its step (rel02) and hides other steps'
        // sections, such as rel05.
        assertEquals(View.VISIBLE, step.findViewById(R.id.rel02).getVisibility());
        assertEquals(View.INVISIBLE, step.findViewById(R.id.rel05).getVisibility());
        String school = rows((RecyclerView) step.findViewById(R.id.recyclerView_school));
        // The school row must carry its date, which is today-60.
        assertTrue(school, school.contains("加州大学洛杉矶分校") && school.contains(LocalDate.now().minusDays(60).toString()));
    }

    /** Steps up to app_status are dark and open; later ones are grey and only say so; the offer and deposit steps
     * label what their rows hold. */
    @Test
    public void studyAbroadReachedAndLaterSteps() {
        ApplyStudyAbroadProcessActivity process = launch(ApplyStudyAbroadProcessActivity.class,
                new Intent(app, ApplyStudyAbroadProcessActivity.class).putExtra("studentId", "4"));
        RecyclerView steps = (RecyclerView) process.findViewById(R.id.recyclerView);
        waitUntil(() -> steps.getAdapter() != null);
        // rows() is called only for its layout side effect, so title() and row() below find view
        // holders.
        rows(steps);
        // Position 5 (the sixth step) is the last reached one and uses color3. Position 6 is the
        // first later step and uses color9.
        assertEquals(ContextCompat.getColor(app, R.color.color3), title(steps, 5).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.color9), title(steps, 6).getCurrentTextColor());
        // A later step only shows the toast. assertNull checks that the click queued no activity
        // start.
        row(steps, 6).performClick();
        idle();
        assertEquals("未进行到当前流程", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Position 4 is the offer step and position 5 the deposit step. Each opens the same detail
        // activity showing a different section: recyclerView_offer and rel06.
        row(steps, 4).performClick();
        ApplyStudyAbroadDetailsActivity offer = launch(ApplyStudyAbroadDetailsActivity.class, nextStarted());
        String offers = rows((RecyclerView) offer.findViewById(R.id.recyclerView_offer));
        assertTrue(offers, offers.contains("加州大学洛杉矶分校") && offers.contains("成功") && offers.contains("条件OFFER"));

        row(steps, 5).performClick();
        ApplyStudyAbroadDetailsActivity deposit = launch(ApplyStudyAbroadDetailsActivity.class, nextStarted());
        String paid = texts(deposit.findViewById(R.id.rel06));
        // Each label is expected to be followed by its value after a newline. The entry date is
        // expected to be today+120.
        assertTrue(paid, paid.contains("押金金额\n已缴纳") && paid.contains("入读时间\n" + LocalDate.now().plusDays(120)));
    }

    /** The stored student's photos (own and homework) and video; a photo opens the viewer at it; look_all
     * opens the whole album, whose photos open the viewer too. */
    @Test
    public void photosVideoAndWholeAlbum() {
        // The launch passes no Intent, so this stored value is what makes the screen load student
        // 1.
        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "1");
        MyPhotoAndVideoActivity media = launch(MyPhotoAndVideoActivity.class);
        GridView grid = (GridView) media.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter() != null);
        // The five grid cells match the five entries of STUDENT1_PICS.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, media.findViewById(R.id.videocontroller1).getVisibility());
        assertEquals(View.VISIBLE, media.findViewById(R.id.look_all).getVisibility());

        // performItemClick needs a view. getView(1, null, grid) builds one from the adapter, and
        // the position and id are both 1. The viewer must open at 1 and still receive the whole
        // list.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent viewer = nextStarted();
        assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(STUDENT1_PICS, viewer.getStringArrayListExtra("imageList"));
        launch(ImageShowActivity.class, viewer);

        media.findViewById(R.id.look_all).performClick();
        Intent all = nextStarted();
        assertEquals(SelectedAlbumActivity.class.getName(), all.getComponent().getClassName());
        SelectedAlbumActivity album = launch(SelectedAlbumActivity.class, all);
        RecyclerView photos = (RecyclerView) album.findViewById(R.id.recyclerView);
        // The album fills asynchronously, so this waits for all five photos before the layout that
        // creates their holders.
        waitUntil(() -> photos.getAdapter().getItemCount() == 5);
        rows(photos);
        // The last album photo must open the viewer at position 4 with the same list, so the album
        // and the grid share one ordering.
        row(photos, 4).performClick();
        Intent big = nextStarted();
        assertEquals(ImageShowActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(4, big.getIntExtra("position", -1));
        assertEquals(STUDENT1_PICS, big.getStringArrayListExtra("imageList"));

        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "2"); // photos, no video
        MyPhotoAndVideoActivity photosOnly = launch(MyPhotoAndVideoActivity.class);
        GridView photoGrid = (GridView) photosOnly.findViewById(R.id.gridView);
        waitUntil(() -> photoGrid.getAdapter() != null);
        // For student 2, the photo empty-state stays hidden because photos exist, while
        // video_status is shown.
        assertEquals(View.INVISIBLE, photosOnly.findViewById(R.id.pic_status).getVisibility());
        assertEquals(View.VISIBLE, photosOnly.findViewById(R.id.video_status).getVisibility());
    }

    /** Binding the photo grid must not ask for another binding, so the looper settles. */
    @Test
    public void photoGridBindsOnce() {
        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "1");
        MyPhotoAndVideoActivity media = launch(MyPhotoAndVideoActivity.class);
        GridView grid = (GridView) media.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter() != null);
        // This is a one-element array because the anonymous observer can only capture effectively
        // final locals; each onChanged call adds one.
        final int[] changes = {0};
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The observer is registered before settle(), so any notifyDataSetChanged raised during
        // layout and drawing is counted. A child count above zero shows that drawing actually
        // happened.
        settle();
        assertTrue("the grid has laid out its photos", grid.getChildCount() > 0);
        assertEquals("data-set changes while only drawing", 0, changes[0]);
    }

    /** Empty states of a student with no photo, video, offer or class (7): each screen says so. */
    @Test
    public void studentWithoutMediaOrClasses() {
        loggedIn();
        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "7");
        MyPhotoAndVideoActivity media = launch(MyPhotoAndVideoActivity.class);
        // Waiting on video_status shows the reply has been handled. The grid's adapter then stays
        // null because there were no photos to bind.
        waitUntil(() -> media.findViewById(R.id.video_status).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, media.findViewById(R.id.videocontroller1).getVisibility());
        assertEquals(View.VISIBLE, media.findViewById(R.id.pic_status).getVisibility());
        assertNull(((GridView) media.findViewById(R.id.gridView)).getAdapter());

        // The album and the class list are also launched without an Intent, so they read the
        // stored student 7 and must show status_tv with no rows.
        SelectedAlbumActivity album = launch(SelectedAlbumActivity.class);
        waitUntil(() -> album.findViewById(R.id.status_tv).getVisibility() == View.VISIBLE);
        AlreadyStudyCourseListActivity classes = launch(AlreadyStudyCourseListActivity.class);
        waitUntil(() -> classes.findViewById(R.id.status_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) classes.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The dashboard for the stored student 1 (one of twelve basic classes done); its link lists that
     * student's past classes only, and a class opens. */
    @Test
    public void studyDashboardAndPastClasses() {
        loggedIn();
        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "1");
        FragmentActivity host = hostDashboard();
        // The wait matches a substring. The full lines "已完成1节课" and "总计12节课" are then checked
        // against all the screen's text.
        waitForText(host, "完成1节课");
        assertTrue(texts(host).contains("已完成1节课"));
        assertTrue(texts(host).contains("总计12节课"));
        assertEquals("查看上课记录", ((TextView) host.findViewById(R.id.look)).getText().toString());

        host.findViewById(R.id.look).performClick();
        Intent intent = nextStarted();
        assertEquals(AlreadyStudyCourseListActivity.class.getName(), intent.getComponent().getClassName());
        AlreadyStudyCourseListActivity list = launch(AlreadyStudyCourseListActivity.class, intent);
        RecyclerView classes = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitUntil(() -> classes.getAdapter().getItemCount() > 0);
        String shown = rows(classes);
        // Only the two past classes of student 1 may appear, with "雅思口语" before "雅思写作". "雅思阅读",
        // one of that student's coming classes, must be left out.
        assertEquals(shown, 2, classes.getAdapter().getItemCount());
        assertTrue(shown, shown.indexOf("雅思口语") < shown.indexOf("雅思写作") && shown.contains("已完成"));
        assertFalse(shown, shown.contains("雅思阅读"));
        row(classes, 0).performClick();
        Intent course = nextStarted();
        assertEquals(ClassCourseDetalisActivity.class.getName(), course.getComponent().getClassName());
        // The first past class must open ClassCourseDetalisActivity with cid "106".
        assertEquals("106", course.getStringExtra("cid"));
    }

    /** The project tab shows the project card and links to the stored student's project list; a student without
     * basic classes sees the basic card's empty text. */
    @Test
    public void dashboardTabsAndMissingModule() {
        loggedIn();
        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "1");
        FragmentActivity host = hostDashboard();
        waitForText(host, "完成1节课");
        RecyclerView tabs = (RecyclerView) host.findViewById(R.id.tab_recyelerview);
        // The tab list is laid out first so row(tabs, 1) has a holder. Switching to that tab
        // changes title_status and makes "look" lead to NewsListActivity instead.
        rows(tabs);
        row(tabs, 1).performClick();
        idle();
        assertEquals("项目课进度", ((TextView) host.findViewById(R.id.title_status)).getText().toString());
        assertTrue(texts(host).contains("已完成1项目"));
        host.findViewById(R.id.look).performClick();
        Intent link = nextStarted();
        assertEquals(NewsListActivity.class.getName(), link.getComponent().getClassName());
        waitForText(launch(NewsListActivity.class, link), "雅思冲刺项目");

        // With student 3 stored, a new host loads the dashboard again. For this student it shows
        // the basic card's empty text and hides progress_rel.
        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "3");
        FragmentActivity other = hostDashboard();
        waitForText(other, "您没有基础课");
        assertEquals(View.INVISIBLE, other.findViewById(R.id.progress_rel).getVisibility());
    }

    /** Leaving the dashboard before its reply: the late reply crashes nothing. */
    @Test
    public void leavingTheDashboardBeforeItsReply() throws Exception {
        new SPNewUtils(app, "USER_SP_NAME").putString("studentId", "1");
        // The host's whole lifecycle, from setup to destroy, runs while replies are held. The
        // fragment's request is therefore still unanswered when it is destroyed; settle()
        // afterwards delivers it, and crashes must stay empty.
        withRepliesHeld(() -> {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            // commitNow adds the fragment synchronously, so its view and request exist before
            // pause().
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
            host.pause().stop().destroy();
        });
        settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** MsgFragment in a plain host activity (nothing in the app creates it). */
    private static FragmentActivity hostDashboard() {
        // MsgFragment goes into android.R.id.content with commitNow, so the fragment has its view
        // by the time the host is returned.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
        return host;
    }

    /** Lays the list out and returns its rows' texts. */
    private static String rows(RecyclerView rv) {
        // An exact 1000x4000 measure and layout makes the RecyclerView bind holders. Only
        // positions that fit within that height get one, and for any others row() gets a null
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Row texts are appended with no separator of their own between rows.
            out.append(texts(row(rv, i)));
        }
        return out.toString();
    }

    private static View row(RecyclerView rv, int position) {
        // This returns the laid-out item view. It needs an earlier layout of rv, or the holder is
        // null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView title(RecyclerView rv, int position) {
        // This returns the row's title TextView, whose color marks a reached or a later step.
        return (TextView) row(rv, position).findViewById(R.id.title);
    }
}
