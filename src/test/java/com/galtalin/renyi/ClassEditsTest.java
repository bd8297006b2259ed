/*
 * Covers each write that the class screen starts: editing key points and homework, confirming a
 * class, commenting on homework and uploading homework photos. Class confirmation is tested twice:
 * a first class with its required comment, and a project class with the progress bar left alone.
 * Most tests follow one shape. They open a seeded class and click a control, using follow to
 * launch the child activity from the started Intent. They fill the form and submit, and
 * returnResult waits for the child to finish on the server's reply and feeds its result back. The
 * class screen is then expected to reload and show the new data. Two checks look beyond the
 * screens: the course-list broadcast recorded by Robolectric, and a direct HTTP read of a class.
 */
package com.galtalin.renyi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.galtalin.renyi.ui.activity.ChangeImportActivity;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.ui.activity.CourseConfirmActivity;
import com.galtalin.renyi.ui.activity.PostHomeworkActivity;
import com.galtalin.renyi.ui.activity.TeacherPostCourseMsgActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The writes started from a class's screen, each read back on that screen. */
public class ClassEditsTest extends AppTestBase {

    private ClassCourseDetalisActivity openClass(String cid, String shown) {
        ClassCourseDetalisActivity screen = launch(ClassCourseDetalisActivity.class,
                new Intent(app, ClassCourseDetalisActivity.class).putExtra("cid", cid));
        // Returns only once the given text shows, so the class has loaded before any click.
        waitForText(screen, shown);
        return screen;
    }

    /** Clicks the view, follows the Intent the screen started and opens it. */
    private static <T extends Activity> T follow(Activity from, int viewId, Class<T> cls, Intent[] started) {
        from.findViewById(viewId).performClick();
        idle();
        // The array slot acts as an out parameter. returnResult needs this Intent later to match
        // the result to its request.
        started[0] = nextStarted();
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return launch(cls, started[0]);
    }

    /** Waits for the child screen to finish on its reply, then hands its result back to the class screen. */
    private static void returnResult(Activity caller, Intent started, Activity child) {
        // Up to 200 ticks of 50 ms, about 10 s, for the child's reply to arrive and make it
        // finish.
        for (int i = 0; i < 200 && !child.isFinishing(); i++) {
            tick();
        }
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        // Robolectric does not pass the child's result back by itself. receiveResult matches it to
        // the started Intent and calls the caller's onActivityResult.
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private boolean courseListBroadcast() {
        // Every broadcast the app sent during the test is recorded, and any one with this action
        // counts.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("broadcast.updateCourseList".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Editing a class: the reload after the edit replaces the panels instead of adding them again. */
    @Test
    public void editKeyPointsAndHomeworkReloadsTheClass() {
        ClassCourseDetalisActivity screen = openClass("105", "学术讲座笔记法");
        Intent[] started = new Intent[1];
        ChangeImportActivity editor = follow(screen, R.id.op_rel, ChangeImportActivity.class, started);
        assertEquals("学术讲座笔记法", ((EditText) editor.findViewById(R.id.importenttv)).getText().toString());
        assertEquals("完成TPO听力两篇", ((EditText) editor.findViewById(R.id.homworktv)).getText().toString());
        type(editor, R.id.importenttv, "听力信号词");
        type(editor, R.id.homworktv, "精听TPO一篇");
        editor.findViewById(R.id.ok_tv).performClick();
        // The editor finishes only after the server accepts the edit, and only then is its result
        // handed back.
        returnResult(screen, started[0], editor);
        assertTrue(courseListBroadcast());

        waitForText(screen, "听力信号词");
        String shown = texts(screen);
        assertTrue(shown.contains("精听TPO一篇"));
        assertFalse(shown.contains("学术讲座笔记法"));
        // Each panel must hold exactly one child after the reload. A reload that appended rather
        // than replaced would leave two.
        for (int id : new int[]{R.id.teacher_rel, R.id.homwork_rel, R.id.homwork_comment_rel, R.id.change_course_rel}) {
            assertEquals(1, ((ViewGroup) screen.findViewById(id)).getChildCount());
        }
    }

    /** An edit the server refuses (the class is gone) is said so; the editor stays open and nothing reloads. */
    @Test
    public void aRefusedEditStaysOpen() {
        // Launched directly with extras for class 999, which the seed does not contain.
        ChangeImportActivity editor = launch(ChangeImportActivity.class, new Intent(app, ChangeImportActivity.class)
                .putExtra("cid", "999").putExtra("c_key", "听力信号词").putExtra("homework_desc", "精听TPO一篇"));
        editor.findViewById(R.id.ok_tv).performClick();
        // Uses settle rather than a wait, since the screen is expected not to finish.
        settle();
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertFalse(courseListBroadcast());
    }

    /** Confirming a first class: the first-class comment is asked for, and the class reads back as finished. */
    @Test
    public void confirmFirstClassWithComment() {
        ClassCourseDetalisActivity screen = openClass("116", "待确认");
        Intent[] started = new Intent[1];
        CourseConfirmActivity confirm = follow(screen, R.id.ok_tv, CourseConfirmActivity.class, started);
        // Class 116 is a first class, so isfirst is "1" and the comment field pingtv becomes
        // required.
        assertEquals("1", started[0].getStringExtra("isfirst"));
        type(confirm, R.id.importenttv, "函数与方程");
        type(confirm, R.id.homworktv, "完成练习册第三章");
        confirm.findViewById(R.id.ok_tv).performClick();
        // With pingtv empty, the submit only shows a toast and does not finish.
        assertEquals("首课评论不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());

        type(confirm, R.id.pingtv, "基础扎实，计算需细心");
        confirm.findViewById(R.id.ok_tv).performClick();
        returnResult(screen, started[0], confirm);
        assertTrue(courseListBroadcast());
        waitForText(screen, "已完成");
        assertTrue(texts(screen).contains("函数与方程"));
    }

    /** Confirming a project class without moving the bar keeps the project's progress (seed: 60).
     * At 360dp the bar spans the width its container is given. */
    @Test
    @Config(qualifiers = "w360dp")
    public void confirmWithoutMovingTheBarKeepsProgress() throws IOException {
        ClassCourseDetalisActivity screen = openClass("117", "待确认");
        Intent[] started = new Intent[1];
        CourseConfirmActivity confirm = follow(screen, R.id.ok_tv, CourseConfirmActivity.class, started);
        // The seeded progress of 60 arrives as a String extra.
        assertEquals("60", started[0].getStringExtra("progress"));
        // idle runs the pending layout so the widths compared below are measured.
        idle();
        // At the 360dp qualifier, the seek bar has to be exactly as wide as its container.
        assertEquals(confirm.findViewById(R.id.include_proc_rel).getWidth(), confirm.findViewById(R.id.signSeekBar).getWidth());
        type(confirm, R.id.importenttv, "排版节奏");
        type(confirm, R.id.homworktv, "调整目录页");
        confirm.findViewById(R.id.ok_tv).performClick();
        returnResult(screen, started[0], confirm);

        // No screen of these tests shows a project's progress: read the class back as the app asks for it.
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", "1").addFormDataPart("c_id", "117").build();
        // Sent by a fresh OkHttpClient outside the app, so the reply shows the stored state of
        // class 117 rather than anything cached on screen.
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.example/teaapinewcourseinfo").post(form).build()).execute().body().string();
        // The reply is used as the failure message, so a mismatch shows what came back.
        assertTrue(reply, reply.contains("\"project_progress\":\"60\""));
    }

    /** A class waiting for a comment; the comment shows on the class, which is then finished. */
    @Test
    public void commentOnHomework() {
        ClassCourseDetalisActivity screen = openClass("105", "评价作业");
        Intent[] started = new Intent[1];
        TeacherPostCourseMsgActivity editor = follow(screen, R.id.ok_tv, TeacherPostCourseMsgActivity.class, started);
        // The editor's own text shows it opened in comment mode.
        assertTrue(texts(editor).contains("添加评语"));
        type(editor, R.id.content, "笔记结构清楚");
        editor.findViewById(R.id.ok_tv).performClick();
        returnResult(screen, started[0], editor);
        waitForText(screen, "笔记结构清楚");
        assertTrue(texts(screen).contains("已完成"));
    }

    /** Pick two photos (the picker's result), compress, upload; the class then shows the homework. */
    @Test
    public void uploadHomeworkPhotos() throws IOException {
        ClassCourseDetalisActivity screen = openClass("104", "待上传作业");
        Intent[] started = new Intent[1];
        PostHomeworkActivity post = follow(screen, R.id.post_homework_rel, PostHomeworkActivity.class, started);
        assertEquals("104", started[0].getStringExtra("cid"));

        // Granted before the add cell is clicked so storage permission does not stop the picker
        // from starting.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = (RecyclerView) post.findViewById(R.id.snpl_moment_add_photos);
        photos.measure(0, 0);
        // The list has no real layout pass in this test. Measuring and laying it out by hand
        // creates its view holders, so the item at position 0 can be clicked.
        photos.layout(0, 0, 1000, 2000);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            picked.add(photo(i));
        }
        // The picker's answer is supplied by hand: RESULT_OK with the two file paths under
        // EXTRA_SELECTED_IMAGES.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        type(post, R.id.title_edit, "海报初稿照片");
        type(post, R.id.info_edit, "三张草图的扫描件");
        post.findViewById(R.id.op_rel).performClick();
        returnResult(screen, started[0], post);

        waitForText(screen, "海报初稿照片");
        // The upload moves class 104 from its 待上传作业 status to 待评价.
        assertTrue(texts(screen), texts(screen).contains("待评价"));
        assertTrue(texts(screen).contains("三张草图的扫描件"));
        // One grid cell per uploaded photo.
        assertEquals(2, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    private String photo(int index) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A 64x48 solid image, red for index 0 and blue otherwise, so the two files differ.
        bitmap.eraseColor(index == 0 ? Color.RED : Color.BLUE);
        File file = new File(app.getCacheDir(), "picked" + index + ".png");
        // The stream is closed before the path is returned, so the file is complete when the app
        // reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
