/*
 * Robolectric tests for the personal tab and the screens reached from it: its counters, badge and
 * links, the help line's call permission, the unread badge reloading on broadcast, the avatar
 * pick, capture, clip and upload, settings (cache, about, password change) and logout.
 * personalTab() builds the home screen, stores its controller in home and the tab's root view in
 * tab. waitForTabText reads tab, so every test calls personalTab() before using it. nextScreen
 * skips the permission-request Intents that Robolectric records, so checks see the screen the app
 * actually opened.
 */
package com.galtalin.renyi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.galtalin.renyi.ui.LoginActivity;
import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.ui.activity.AboutAPPActivity;
import com.galtalin.renyi.ui.activity.AlreadyStudyCourseActivity;
import com.galtalin.renyi.ui.activity.MessageAllActivity;
import com.galtalin.renyi.ui.activity.MonthlyReportActivity;
import com.galtalin.renyi.ui.activity.MsgListActivity;
import com.galtalin.renyi.ui.activity.MyMsgActivity;
import com.galtalin.renyi.ui.activity.PwdChangeActivity;
import com.galtalin.renyi.ui.activity.SeettingActivity;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.headimage.ClipImageActivity;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal tab (PersonalFragment), my profile and avatar (MyMsgActivity,
 * ClipImageActivity), settings (SeettingActivity, PwdChangeActivity, AboutAPPActivity).
 */
public class PersonalTabTest extends AppTestBase {

    /**
     * Kept so that the logout test can drive the home screen through pause, stop and destroy.
     */
    private ActivityController<MainActivity> home;
    /**
     * Root view of the personal tab, set by personalTab() and read by waitForTabText.
     */
    private View tab;

    /** Logs in, opens the home screen and its personal tab, and waits for the tab's counters. */
    private MainActivity personalTab() {
        loggedIn();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.personal_rel).performClick();
        idle();
        // The tab fragment is looked up by its MainActivity.PERSONAL tag after the click has
        // created it.
        tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.PERSONAL).getView();
        // Class count 19 shows that the tab's data reply has been applied.
        waitForTabText(R.id.class_num, "19");
        return main;
    }

    /**
     * The platform's media provider, absent under Robolectric: it answers the scan that starting the camera
     * with a file:// output asks for with a content Uri, as the platform does.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Answers every call() with a Bundle whose EXTRA_STREAM is a content Uri, whatever the
         * method name.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining operations store nothing and return null or 0; the test never uses
            // them.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The next screen the activity started, past the platform's permission screens. */
    private static Intent nextScreen(Activity screen) {
        // Skips any Intent with the permission-request action; returns null when nothing else was
        // started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Taps the view, runs the looper, and returns the next Intent the app started.
     */
    private static Intent follow(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        return nextStarted();
    }

    /**
     * Casts to TextView, so an id that belongs to another view type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the personal tab's view shows the given text. */
    private void waitForTabText(int id, String expected) {
        // Polls for up to 100 settle rounds, then asserts, so a timeout fails with both the
        // expected and the actual text.
        for (int i = 0; i < 100 && !expected.equals(text(tab, id)); i++) {
            settle();
        }
        assertEquals(expected, text(tab, id));
    }

    /**
     * Logs in through the login screen with a fixed account and the given password.
     */
    private void logIn(String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.email, "13800000001");
        type(login, R.id.pwd, password);
        login.findViewById(R.id.login_view).performClick();
        idle();
    }

    @Test
    public void personalTabShowsCountersBadgeAndLinks() {
        MainActivity main = personalTab();
        // These are read without waiting, so they must be filled no later than the class count
        // that personalTab() waited for.
        assertEquals("4", text(tab, R.id.time_num));
        assertEquals("3", text(tab, R.id.proj_num));
        assertEquals("5", text(tab, R.id.stu_num));
        assertEquals("王老师", text(tab, R.id.name));
        // The unread badge has its own wait, separate from the counters above.
        waitForTabText(R.id.msg_num_tv, "9");
        assertTrue(tab.findViewById(R.id.msg_num_rel).isShown());

        assertEquals(MyMsgActivity.class.getName(), follow(main, R.id.change_rel).getComponent().getClassName());
        assertEquals(MonthlyReportActivity.class.getName(),
                follow(main, R.id.monthly_report_rel).getComponent().getClassName());
        assertEquals(MessageAllActivity.class.getName(), follow(main, R.id.ard_cour_rel).getComponent().getClassName());
        assertEquals(SeettingActivity.class.getName(), follow(main, R.id.setting).getComponent().getClassName());
        Intent edu = follow(main, R.id.edit_rel);
        assertEquals(AlreadyStudyCourseActivity.class.getName(), edu.getComponent().getClassName());
        // The education row passes the extra id 501.
        assertEquals("501", edu.getStringExtra("id"));
        Intent head = follow(main, R.id.head_image);
        assertEquals(ImageShowActivity.class.getName(), head.getComponent().getClassName());
        // The head image opens the viewer with a one-element list holding the teacher's image URL.
        assertEquals(Arrays.asList("http://img.example/teacher.png"), head.getStringArrayListExtra("imageList"));
    }

    /** Taps the help line and answers the permission request: a fresh home screen each time, as one may ask once. */
    private MainActivity callHelpLine(boolean grant) {
        MainActivity main = personalTab();
        // Denies the permission first, so tapping the help line has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        tab.findViewById(R.id.phone_tv).performClick();
        idle();
        // The last request must ask for CALL_PHONE and nothing else.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // Robolectric does not answer permission requests by itself, so the result is delivered by
        // hand with the request's own code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
        return main;
    }

    @Test
    public void helpLineIsCalledOnlyWithTheCallPermission() {
        MainActivity main = callHelpLine(false);
        // After a denial there is no dialog and no screen started.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextScreen(main));

        // A fresh home screen, because callHelpLine calls personalTab() again.
        main = callHelpLine(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("电话:4001234567"));
        // textView4 confirms the dialog, which starts the call.
        dialog.findViewById(R.id.textView4).performClick();
        idle();
        Intent call = nextScreen(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses ACTION_CALL with a tel: Uri carrying the number shown in the dialog.
        assertEquals(Uri.parse("tel:4001234567"), call.getData());
    }

    /** "broadcast.updatePersonalMsg" reloads the unread badge. */
    @Test
    public void badgeFollowsTheUnreadCountOnBroadcast() {
        MainActivity main = personalTab();
        waitForTabText(R.id.msg_num_tv, "9");
        // Reaches the message list through the Intents the app itself starts, as a user would.
        MessageAllActivity all = launch(MessageAllActivity.class, follow(main, R.id.ard_cour_rel));
        MsgListActivity list = launch(MsgListActivity.class, follow(all, R.id.course_rel));
        // Opening the course list marks its two messages read.
        waitForText(list, "明日课程提醒"); // the course messages are read now: two fewer unread
        settle();
        // The broadcast makes the tab reload its badge: 9 unread minus the 2 course messages
        // leaves 7.
        app.sendBroadcast(new Intent("broadcast.updatePersonalMsg"));
        waitForTabText(R.id.msg_num_tv, "7");
    }

    @Test
    public void profileShowsTheTeacherAndANewAvatarIsUploaded() throws IOException {
        MainActivity main = personalTab();
        // A controller is kept so that the profile can be recreated while the camera is open.
        ActivityController<MyMsgActivity> profileScreen = Robolectric.buildActivity(MyMsgActivity.class,
                follow(main, R.id.change_rel)).setup();
        MyMsgActivity profile = profileScreen.get();
        waitForText(profile, "刘晓雯");
        assertTrue(texts(profile).contains("北京外国语大学"));
        assertTrue(texts(profile).contains("8年"));
        // The permissions are granted up front, so neither image source stops to ask.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Gallery: the picked image goes to the clip screen.
        profile.findViewById(R.id.head_image_rel).performClick();
        // Picks the gallery button from the popup sheet.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        Intent pick = nextScreen(profile);
        Uri picked = Uri.parse("file:///sdcard/picked.jpg");
        // Answers the gallery pick with a file Uri; the clip screen must receive that same Uri
        // unchanged.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent clip = nextScreen(profile);
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(picked, clip.getData());

        // Camera: the photo is clipped and uploaded.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The media provider registered just above answers under MediaStore.AUTHORITY.
        profile.findViewById(R.id.head_image_rel).performClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        // Picks the camera button from the popup sheet.
        sheet.getContentView().findViewById(R.id.btn_camera).performClick();
        Intent camera = nextScreen(profile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera Intent must name an output location in EXTRA_OUTPUT.
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        // Recreating here means the new instance must still know the photo's path when the result
        // comes back.
        profile = profileScreen.recreate().get(); // while the camera app is open
        // The app reads the photo from this fixed name in its external pictures folder; the test
        // writes there the 60x40 PNG the camera would have saved.
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "headphotoRenYi.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera's result carries an empty Intent, so the app has to find the photo through
        // its own path.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent());
        clip = nextScreen(profile);
        // The clip screen must receive the photo's file Uri.
        assertEquals(Uri.fromFile(photo), clip.getData());
        ClipImageActivity clipper = launch(ClipImageActivity.class, clip);
        // Confirming the clip must finish with RESULT_OK and an Intent whose data is the clipped
        // file.
        clipper.findViewById(R.id.ok_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
        Intent clipped = shadowOf(clipper).getResultIntent();
        // Handing the clip result back to the profile starts the upload.
        shadowOf(profile).receiveResult(clip, Activity.RESULT_OK, clipped);

        // The upload's reply makes the personal tab reload: its head image is now the uploaded file.
        String url = "http://img.example/teacher.png";
        // Polls for up to 100 rounds, settling and re-reading the head image's URL, until it
        // differs from the original.
        for (int i = 0; i < 100 && url.equals("http://img.example/teacher.png"); i++) {
            settle();
            url = follow(main, R.id.head_image).getStringArrayListExtra("imageList").get(0);
        }
        // A later myinfo (the profile's own request) gives the same head image.
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("teacherId", "1").addFormDataPart("key", "1").build();
        // Posts the same form the profile sends; the reply's head_url must equal the new URL.
        String info = new OkHttpClient().newCall(new Request.Builder().url("http://school.example/myinfo").post(form)
                .build()).execute().body().string();
        assertTrue(info, info.contains("\"head_url\":\"" + url + "\""));
        // The bytes served at the new URL must equal the clipped file's bytes.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(new File(clipped.getData().getPath()).toPath()), served);
    }

    @Test
    public void settingsClearTheCacheShowAboutAndChangeThePassword() throws Exception {
        // Glide keeps its instance and its disk cache's folder in statics, which outlive a test's folders here.
        for (Field f : new Field[]{Glide.class.getDeclaredField("glide"),
                DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            // Clearing both statics makes getPhotoCacheDir build a fresh instance under this
            // test's folders.
            f.setAccessible(true);
            f.set(null, null);
        }
        File cache = Glide.getPhotoCacheDir(app);
        // 2048 zero bytes put something in the cache, so its size shows in KB before it is
        // cleared.
        Files.write(new File(cache, "cached.0").toPath(), new byte[2048]);
        MainActivity main = personalTab();
        SeettingActivity settings = launch(SeettingActivity.class, follow(main, R.id.setting));
        assertTrue(text(settings, R.id.clear_num).endsWith("KB"));
        settings.findViewById(R.id.clear_rel).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the label reads 0B.
        assertEquals("0B", text(settings, R.id.clear_num));

        AboutAPPActivity about = launch(AboutAPPActivity.class, follow(settings, R.id.about_rel));
        assertTrue(texts(about).contains("示例导师端"));
        assertTrue(texts(about).contains("版本 1.0"));

        PwdChangeActivity change = launch(PwdChangeActivity.class, follow(settings, R.id.edit_rel));
        type(change, R.id.idencode, "teach123");
        type(change, R.id.pwd, "newpass1");
        // Counts HTTPS requests before the change, so the later assertion shows that the change
        // used TLS.
        int tls = httpsRequests();
        change.findViewById(R.id.bind_rel).performClick();
        waitUntil(change::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the passwords go over TLS", httpsRequests() > tls);
        // The saved password becomes the new one.
        assertEquals("newpass1", new SPNewUtils(app, "USER_SP_NAME").getString("pwd"));

        // The old password is rejected with an error toast and starts no screen; the new one leads
        // to MainActivity.
        logIn("teach123");
        settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        logIn("newpass1");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logging out finishes the home screen, whose personal tab must unbind without throwing. */
    @Test
    public void loggingOutLeavesForLoginAndTheHomeScreenGoesCleanly() {
        MainActivity main = personalTab();
        SeettingActivity settings = launch(SeettingActivity.class, follow(main, R.id.setting));
        settings.findViewById(R.id.out_app).performClick();
        idle();
        // tvdel confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdel).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After logout the saved password reads 000.
        assertEquals("000", new SPNewUtils(app, "USER_SP_NAME").getString("pwd"));
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        // Takes the home screen to destroy; any exception its personal tab throws while unbinding
        // fails the test.
        home.pause().stop().destroy();
    }
}
