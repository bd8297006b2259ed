/*
 * Shows an entry screen whose single button opens LoginActivity. getLayoutId names the layout,
 * enterBtn is bound through its annotation, and initEventAndData attaches the click handler.
 */
package com.galtalin.renyi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;

/**
 * 首次启动的引导页，点击"进入"去登录
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.enter_btn)
    Button enterBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        });
    }
}
