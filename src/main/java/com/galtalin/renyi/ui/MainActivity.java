/*
 * Hosts four bottom tabs, switching fragments in one container by tag and swapping each tab's
 * normal and highlighted icons. initView sends the push registration id to the server, builds the
 * fragments and the three parallel view lists, and shows the first tab. Each tab click then pairs
 * menuTagShowOrHide with checkedFragment. Push tracking starts when the layout is requested and
 * follows onResume and onPause. Pressing back twice within two seconds ends the process.
 */
package com.galtalin.renyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.fragment.CommunionFragment;
import com.galtalin.renyi.ui.fragment.CourseTabFragment;
import com.galtalin.renyi.ui.fragment.PersonalFragment;
import com.galtalin.renyi.ui.fragment.TeacherStruntFragment;
import com.galtalin.renyi.utils.SPNewUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MainActivity extends BaseActivity {
    /**
     * Static handle to the live instance, set in getLayoutId. Nothing shown here clears it.
     */
    public static MainActivity mainActivity;
    /**
     * Tag of the tab now shown. It starts empty, so the first checkedFragment call always
     * proceeds.
     */
    private String currentFragment = "";
    public static final String COMMUNION = "COMMUNION";
    public static final String MSG = "MSG";
    public static final String GROUP = "GROUP";
    public static final String ONLINE = "ONLINE";
    public static final String PERSONAL = "PERSONAL";


    @BindView(R.id.comm_image_nor)
    ImageView commImageNor;
    @BindView(R.id.comm_tv)
    TextView commTv;
    @BindView(R.id.msg_image_nor)
    ImageView msgImageNor;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.group_image_nor)
    ImageView groupImageNor;
    @BindView(R.id.group_tv)
    TextView groupTv;
    @BindView(R.id.personal_image_nor)
    ImageView personalImageNor;
    @BindView(R.id.personal_tv)
    TextView personalTv;
    @BindView(R.id.comm_image_hl)
    ImageView commImageHl;
    @BindView(R.id.msg_image_hl)
    ImageView msgImageHl;
    @BindView(R.id.group_image_hl)
    ImageView groupImageHl;
    @BindView(R.id.personal_image_hl)
    ImageView personalImageHl;
    @BindView(R.id.layout)
    LinearLayout layout;

    private CommunionFragment communionFragment;//通信
    private CourseTabFragment courseFragment;//课程
    private TeacherStruntFragment teacherStruntFragment;//互动
    private PersonalFragment personalFragment;//个人


    private List<TextView> tv_List;
    private List<ImageView> img_Hl_List, img_Nor_List;


    private FragmentManager mFragmentManager;

    /*上次按下返回键的时间*/
    private long firstTime = 0;

    @Override
    protected int getLayoutId() {
        mainActivity = this;
        JPushInterface.init(getApplicationContext());
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }



    //初始化界面
    @Override
    protected void initView() {

        postJpushId();

        //透明状态栏
        SetTranslanteBar();
        communionFragment = new CommunionFragment();

        courseFragment = new CourseTabFragment();
        teacherStruntFragment = new TeacherStruntFragment();
        personalFragment = new PersonalFragment();
        //获取fragment管理器
        mFragmentManager = getSupportFragmentManager();
        // The first tab is shown before the menu lists exist, so the starting highlight comes from
        // the layout rather than from menuTagShowOrHide.
        checkedFragment(communionFragment, null, COMMUNION);

        // All three lists share one index order, 0 comm, 1 msg, 2 group, 3 personal, which
        // menuTagShowOrHide and onClick rely on.
        tv_List = new ArrayList<>();
        tv_List.add(commTv);
        tv_List.add(msgTv);
        tv_List.add(groupTv);
        tv_List.add(personalTv);

        img_Hl_List = new ArrayList<>();
        img_Hl_List.add(commImageHl);
        img_Hl_List.add(msgImageHl);
        img_Hl_List.add(groupImageHl);
        img_Hl_List.add(personalImageHl);

        img_Nor_List = new ArrayList<>();
        img_Nor_List.add(commImageNor);
        img_Nor_List.add(msgImageNor);
        img_Nor_List.add(groupImageNor);
        img_Nor_List.add(personalImageNor);


    }



    @Override
    protected void initEventAndData() {

    }

    /**
     * Shows the fragment for tag and hides the others; tapping the current tab again does nothing.
     * Example: the first switch from COMMUNION to MSG hides the communion fragment, finds no "MSG"
     * fragment and adds courseFragment under that tag. Switching back then finds "COMMUNION" and
     * only shows it. The bundle is applied only when a fragment is first added.
     */
    public void checkedFragment(Fragment fragment, Bundle bundle, String tag) {
        if (!currentFragment.equals(tag)) {
            // Used only for the add; hides and shows each go through their own separate
            // transaction.
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            // Hides the shown tab; after a recreation that is any restored tab, as currentFragment starts empty.
            for (Fragment cf : mFragmentManager.getFragments()) {
                if (cf != null && cf.isAdded() && !tag.equals(cf.getTag()))
                    mFragmentManager.beginTransaction().hide(cf).commit();
            }
            // After a recreation the fragment restored under the tag stands in for the new instance.
            Fragment added = mFragmentManager.findFragmentByTag(tag);
            if (added != null) {
                mFragmentManager.beginTransaction().show(added).commit();
            } else {
                fragment.setArguments(bundle);
                mTransaction.add(R.id.main_activity_layout, fragment, tag);
                mTransaction.commit();
            }
            // Recorded even when an existing fragment was only shown, so the next tap on this tab
            // is ignored.
            currentFragment = tag;
        }
    }

    /**
     * index 0 to 3 selects the tab, and the loop bound 4 matches the size of the lists. A larger
     * index highlights nothing and leaves every tab in its normal state.
     */
    private void menuTagShowOrHide(int index) {
        for (int i = 0; i < 4; i++) {
            if (i == index) {
                img_Hl_List.get(i).setVisibility(View.VISIBLE);
                img_Nor_List.get(i).setVisibility(View.INVISIBLE);
                tv_List.get(i).setVisibility(View.VISIBLE);
            } else {
                img_Hl_List.get(i).setVisibility(View.INVISIBLE);
                img_Nor_List.get(i).setVisibility(View.VISIBLE);
                tv_List.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comm_rel://通信模块
                menuTagShowOrHide(0);
                SetTranslanteBar();
                checkedFragment(communionFragment, null, COMMUNION);
                break;
            case R.id.msg_rel://课程模块
                menuTagShowOrHide(1);
                SetTranslanteBar();
                checkedFragment(courseFragment, null, MSG);
                break;
            case R.id.group_rel://互动模块
                menuTagShowOrHide(2);
                SetTranslanteBar();
                checkedFragment(teacherStruntFragment, null, GROUP);
                break;
            case R.id.personal_rel://个人
                menuTagShowOrHide(3);
                SetTranslanteBar();
                checkedFragment(personalFragment, null, PERSONAL);
                // Every click on the personal tab sends this broadcast, even when that tab was
                // already shown, so a listener can refresh the profile.
                Intent intent = new Intent("broadcast.updatePersonalMsg");
                sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: a back press at 10000 ms shows the hint and records the time. A second
            // press at 11500 ms (gap 1500, not over 2000) exits. A press at 12500 ms instead (gap
            // 2500) shows the hint again and restarts the window. Returning true consumes the
            // first press so the activity stays.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    //activity销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen goes away, Glide's in-memory image cache is cleared and the fragment
        // references are dropped.
        Glide.get(this).clearMemory();
        communionFragment = null;
        courseFragment = null;
        teacherStruntFragment = null;
        personalFragment = null;
    }

    //发送jpushid
    private void postJpushId() {
        // Reads the teach_id saved by LoginActivity's successful login and sends it with this
        // device's JPush registration id. device_type "2" and key "1" are fixed, and nothing is
        // done with the reply.
        SPNewUtils spNewUtils = new SPNewUtils(this, "USER_SP_NAME");
        String teachId = spNewUtils.getString("teach_id");
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("teacher_id", teachId)
                .addFormDataPart("registration_id", JPushInterface.getRegistrationID(this))
                .addFormDataPart("device_type", "2")
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("http://api.example/teacher_express", requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String s) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }
}
