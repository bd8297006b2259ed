/*
 * Runs the launch screen. Two images play enter animations, switch to exit animations after 2000
 * ms, and 600 ms later the app reads saved preferences to choose the next screen and closes this
 * one. A first launch goes to SplashActivity and clears the first-launch flag. Later launches go
 * to LoginActivity when the stored pwd is the "000" default and to MainActivity otherwise.
 * onDestroy cancels both pending delayed steps so nothing navigates after the screen is gone.
 */
package com.galtalin.renyi.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    private ImageView imageView_top, imageView_bottom;
    private boolean isFirst;//是否是第一次进入
    private boolean isLogin;//是否登录了
    private String strpwd = "";//获取到的密码

    /**
     * 上面移入导入
     */
    private Animation loadAnimationTopInto;
    private Animation loadAnimationTopOut;
    private Animation loadAnimationBottomInto;
    private Animation loadAnimationBottomOut;

    private WelcomeActivity welcomeActivity;

    /**
     * handler carries the 2000 ms exit step and handlerIn the 600 ms jump; both queues are cleared
     * in onDestroy.
     */
    private Handler handler = new Handler();
    private Handler handlerIn = new Handler();
    private Handler handlerOut = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        loadAnimationTopInto = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.translate_into);
        loadAnimationTopOut = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.translate_out);
        loadAnimationBottomInto = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.alpha_in);
        loadAnimationBottomOut = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.alpha_out);
        SetTranslanteBar();
        imageView_top = (ImageView) findViewById(R.id.imageView_top);
        imageView_bottom = (ImageView) findViewById(R.id.imageView_bottom);
        imageView_top.startAnimation(loadAnimationTopInto);
        imageView_bottom.startAnimation(loadAnimationBottomInto);

        // Fires 2000 ms after the enter animations start; it begins the exit animations and
        // schedules the jump, so the next screen opens about 2600 ms after initView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView_top.startAnimation(loadAnimationTopOut);
                imageView_bottom.startAnimation(loadAnimationBottomOut);
                intoApp();
            }
        }, 2000);
    }

    private void intoApp() {
        // The 600 ms wait lets the exit animations play before getJumpWhere starts the next
        // screen.
        handlerIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                getJumpWhere();
                finish();
            }
        }, 600);
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * 获取到需要进入的页面
     */
    private void getJumpWhere() {
        // Missing keys fall back to the defaults given here, isFirst true and pwd "000", so a
        // fresh install takes the first-launch branch.
        SharedPreferences sp = getSharedPreferences("USER_SP_NAME", Context.MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst", true);//判断是否是第一次登录
        isLogin = sp.getBoolean("isLogin", false);//判断是否已经登录
        strpwd = sp.getString("pwd", "000");//获取存储的密码，为登陆后的标识
        // The first-launch branch ignores login state and keeps the default activity transition,
        // unlike the two branches below.
        if (isFirst) {
            Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
            startActivity(intent);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirst", false);//设置为不是第一次登录
            // commit writes the flag synchronously, so it is stored before this screen finishes
            // and the next launch skips SplashActivity.
            editor.commit();
        } else {
            // Because "000" is also the fallback when no pwd key exists, a device that never saved
            // a password is routed to login as well.
            if (strpwd.equals("000")) {
                //密码为 000 表示当前未登录，则跳转到登陆界面
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                // Called right after startActivity so the fade pair replaces the default
                // transition for this switch.
                overridePendingTransition(R.anim.alpha_activity_in, R.anim.alpha_activity_out);
            } else {
                //不是默认的 000 表示当前已登录，则跳转至主页
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_activity_in, R.anim.alpha_activity_out);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(WelcomeActivity.this).clearMemory();//清理glide缓存
        // Drops the pending 2000 ms step and the 600 ms jump if the screen is destroyed before they run.
        handler.removeCallbacksAndMessages(null);
        handlerIn.removeCallbacksAndMessages(null);
        welcomeActivity = null;
    }
}
