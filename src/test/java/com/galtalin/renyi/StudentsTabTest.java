package com.galtalin.renyi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.SearchStudentActivity;
import com.galtalin.renyi.utils.SPNewUtils;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The students tab (TeacherStruntFragment, MainActivity's third tab) and SearchStudentActivity against
 * the stand-in's 18 seeded students (10 a page).
 */
public class StudentsTabTest extends AppTestBase {

    /** The tab's first page, a row opens the student; the search icon finds a student by name. */
    @Test
    public void studentsTabListsSearchesAndOpensStudents() {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        View tab = studentsTab(main);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.online_list_view);
        waitRows(list, 10);
        assertEquals(Arrays.asList("张三 雅思", "李四 托福", "王五 作品集", "赵六 美国本科"), rows(list).subList(0, 4));
        assertEquals("黄小琳 美国本科", rows(list).get(9));

        click(list, 1);
        Intent student = nextStarted();
        assertEquals(StudentDetailsActivity.class.getName(), student.getComponent().getClassName());
        assertEquals("2", student.getStringExtra("studentId"));

        tab.findViewById(R.id.searchimage).performClick();
        SearchStudentActivity search = launch(SearchStudentActivity.class, nextStarted());
        search(search, "王");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerView);
        waitRows(found, 1);
        assertEquals(Collections.singletonList("王五 作品集"), rows(found));
        click(found, 0);
        assertEquals("3", nextStarted().getStringExtra("studentId"));
    }

    /**
     * Paging: a scroll that comes to rest before the end asks for nothing; one that comes to
     * rest at the end appends page 2 once; no page beyond total_page; pull-to-refresh starts again at page 1.
     */
    @Test
    public void studentsTabPagesOnlyAtRestAtTheEnd() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        View tab = studentsTab(main);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.online_list_view);
        waitRows(list, 10);

        assertPaging(list, 18, "谢小婷 美国本科");

        pullToRefresh((SwipeRefreshLayout) tab.findViewById(R.id.swipe_container));
        waitRows(list, 10);
        settle();
        assertEquals(10, rows(list).size());
        assertEquals("张三 雅思", rows(list).get(0));
    }

    /** The three filters each send their value; the list then holds only the students that match. */
    @Test
    public void filtersNarrowTheList() {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        View tab = studentsTab(main);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.online_list_view);
        waitRows(list, 10);
        settle(); // the filter types (get_profess) land too

        choose(main, tab, R.id.rel01, "艺术留学");
        waitRows(list, 2);
        assertEquals(Arrays.asList("王五 作品集", "吴九 交互设计"), rows(list));

        choose(main, tab, R.id.rel02, "交互设计");
        waitRows(list, 1);
        assertEquals(Collections.singletonList("吴九 交互设计"), rows(list));

        choose(main, tab, R.id.rel01, "全部");
        waitRows(list, 10);
        assertEquals("全部", ((TextView) tab.findViewById(R.id.type02)).getText().toString());
        choose(main, tab, R.id.rel03, "已结课");
        waitRows(list, 2);
        assertEquals(Arrays.asList("周八 雅思", "吴九 交互设计"), rows(list));
        assertEquals("已结课", ((TextView) tab.findViewById(R.id.type03)).getText().toString());
    }

    /**
     * get_profess is checked by its own reply. With a student list that fails (unknown
     * teacher), the filter menu still fills and nothing crashes, whichever reply lands first.
     */
    @Test
    public void filterMenuFillsWhenTheStudentListFails() {
        loggedIn();
        new SPNewUtils(app, "USER_SP_NAME").putString("teach_id", "99");
        MainActivity main = launch(MainActivity.class);
        View tab = studentsTab(main);
        settle();
        tab.findViewById(R.id.rel01).performClick();
        idle();
        assertEquals(Arrays.asList("全部", "语言培训", "艺术留学", "留学申请"), rows(popupList(main)));
    }

    /**
     * SearchStudentActivity: an empty box asks for a name; no match shows the empty text; a second search
     * shows only its own results.
     */
    @Test
    public void searchShowsOnlyTheLatestSearch() {
        loggedIn();
        SearchStudentActivity search = launch(SearchStudentActivity.class);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerView);
        search(search, " ");
        assertEquals("请输入学生姓名", ShadowToast.getTextOfLatestToast());

        search(search, "钱");
        waitForText(search, "暂无学生信息");
        assertEquals(0, rows(found).size());

        search(search, "张");
        waitRows(found, 1);
        search(search, "李");
        waitForText(search, "李四");
        settle();
        assertEquals(Collections.singletonList("李四 托福"), rows(found));
        assertEquals(View.INVISIBLE, search.findViewById(R.id.status).getVisibility());
    }

    /** SearchStudentActivity pages like the tab: 11 students named with "小". */
    @Test
    public void searchPagesOnlyAtRestAtTheEnd() {
        loggedIn();
        SearchStudentActivity search = launch(SearchStudentActivity.class);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerView);
        search(search, "小");
        waitRows(found, 10);
        assertPaging(found, 11, "谢小婷 美国本科");
    }

    // ---------------------------------------------------------------- helpers (the list ones are also used by
    // ScheduleAndCoursesTest and StudentHubTest)

    /** Page 1 is shown: a short scroll rests before the end, then flings rest at the end (twice). */
    static void assertPaging(RecyclerView list, int total, String lastRow) {
        list.smoothScrollBy(0, 40);
        rest(list);
        assertEquals("a scroll that rests before the end asks for no page", 10, rows(list).size());

        list.fling(0, 20000);
        rest(list);
        waitRows(list, total);
        list.fling(0, 20000);
        rest(list);
        List<String> rows = rows(list);
        assertEquals(total, rows.size());
        assertEquals(lastRow, rows.get(total - 1));
        assertEquals(total, new HashSet<>(rows).size());
    }

    private static View studentsTab(MainActivity main) {
        main.findViewById(R.id.group_rel).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.GROUP).getView();
    }

    /** Opens a filter menu and taps its entry named text. */
    private static void choose(Activity main, View tab, int menu, String text) {
        tab.findViewById(menu).performClick();
        idle();
        RecyclerView popup = popupList(main);
        int at = rows(popup).indexOf(text);
        assertTrue(text + " not in " + rows(popup), at >= 0);
        click(popup, at);
        idle();
    }

    /** The filter menu's list: the popup window the activity added last. */
    private static RecyclerView popupList(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        List<View> views = wm.getViews();
        RecyclerView popup = (RecyclerView) views.get(views.size() - 1).findViewById(R.id.typeRecyclerView);
        popup.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 1000, popup.getMeasuredHeight());
        return popup;
    }

    static void search(Activity search, String text) {
        ((EditText) search.findViewById(R.id.tv)).setText(text);
        search.findViewById(R.id.searchimage).performClick();
        idle();
    }

    /**
     * What the SwipeRefreshLayout does once a pull is let go past its trigger: it calls the screen's listener (the
     * spinner's view animation that leads there does not run without drawing).
     */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idleFor(600);
    }

    /** Runs the looper until the list's scroll has come to rest. */
    private static void rest(RecyclerView list) {
        for (int i = 0; i < 100 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            idleFor(50);
        }
        settle();
    }

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (up to ten seconds) until the list holds n rows. */
    static void waitRows(RecyclerView list, int n) {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != n; i++) {
            tick();
        }
        assertEquals(rows(list).toString(), n, list.getAdapter().getItemCount());
    }

    /** Waits (up to ten seconds) until the list's rows are these. */
    static void waitRows(RecyclerView list, List<String> expected) {
        for (int i = 0; i < 200 && !rows(list).equals(expected); i++) {
            tick();
        }
        assertEquals(expected, rows(list));
    }

    /** Brings the row on screen (laid out at the list's own size) and taps it. */
    static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int width = list.getWidth() > 0 ? list.getWidth() : 1000;
        int height = list.getHeight() > 0 ? list.getHeight() : 1000;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Each row's texts as the adapter binds them, joined by spaces. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(texts(holder.itemView).trim().replace('\n', ' '));
        }
        return out;
    }
}
