/*
 * Builds the settings screen: it shows the Glide image cache size, lets the user clear that cache,
 * opens the password-change and about screens, and asks for confirmation before logging out.
 * SeettingActivity_ViewBinding fills in the view fields. initView creates the logout dialog and
 * stores it in the dialog field, and the logout label's listener, set in initEventAndData, later
 * shows it. Confirming logout overwrites the stored "pwd" preference, finishes both the main
 * screen held in MainActivity.mainActivity and this screen, then opens LoginActivity.
 */
package com.galtalin.renyi.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.ui.LoginActivity;
import com.galtalin.renyi.ui.MainActivity;
import com.galtalin.renyi.utils.GlideCacheUtil;
import com.galtalin.renyi.utils.SPNewUtils;

public class SeettingActivity extends BaseActivity {


    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.clear_num)
    TextView clearNum;
    @BindView(R.id.edit_rel)
    RelativeLayout editRel;
    @BindView(R.id.clear_rel)
    RelativeLayout clearRel;
    @BindView(R.id.about_rel)
    RelativeLayout aboutRel;
    @BindView(R.id.out_app)
    TextView outApp;
    /**
     * Logout confirmation dialog, null until outApp runs from initView; the out-app listener shows
     * it and the dialog's own two buttons dismiss it.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seetting;
    }

    @Override
    protected void initView() {
        showTitleAndBack("设置");
        // This must run before the user can tap the logout label, because that listener calls
        // dialog.show() and dialog is only assigned here.
        outApp();
        clearNum.setText(GlideCacheUtil.getInstance().getCacheSize(this));

    }

    @Override
    protected void initEventAndData() {

        //清理缓存
        clearRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideCacheUtil.getInstance().clearImageAllCache(SeettingActivity.this);
                Toast.makeText(SeettingActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                // Reads the size again after clearing so the label reflects the cache as it now
                // stands rather than the value shown by initView.
                clearNum.setText(GlideCacheUtil.getInstance().getCacheSize(SeettingActivity.this));
            }
        });

        //修改登录密码
        editRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("edit", "change_pwd");
                Intent it = new Intent(SeettingActivity.this, PwdChangeActivity.class);
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        //关于应用
        aboutRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SeettingActivity.this, AboutAPPActivity.class);
                startActivity(it);
            }
        });
        //退出登录
        outApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

    }


    //退出登录确认对话框
    private void outApp() {
        dialog = new Dialog(SeettingActivity.this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_out_login_layout);
        /**设置dialog布局属性*/
        TextView tvdialog = (TextView) dialog.findViewById(R.id.tvdialog);
        TextView tvdel = (TextView) dialog.findViewById(R.id.tvdel);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        tvdialog.setText("确定退出登录");
        tvdialog.setTextSize(17);
        tvdialog.setTextColor(ContextCompat.getColor(SeettingActivity.this, R.color.color3));
        tvdel.setTextColor(ContextCompat.getColor(SeettingActivity.this, R.color.colorOuteb4161));
        cancle.setTextColor(ContextCompat.getColor(SeettingActivity.this, R.color.colorOuteb4161));

        tvdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces whatever is stored under "pwd" in the "USER_SP_NAME" preferences before
                // any screen closes.
                SPNewUtils spUtils = new SPNewUtils(SeettingActivity.this, "USER_SP_NAME");
                spUtils.putString("pwd", "000");
                dialog.dismiss();
                // Closes the main screen through its static reference and clears that reference so
                // it no longer points at a finished activity; then this screen finishes and
                // LoginActivity starts, leaving the login screen in front.
                MainActivity.mainActivity.finish();
                MainActivity.mainActivity = null;
                SeettingActivity.this.finish();
                Intent intent = new Intent(SeettingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        // Cancel only dismisses the dialog; stored preferences and open screens stay as they were.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
