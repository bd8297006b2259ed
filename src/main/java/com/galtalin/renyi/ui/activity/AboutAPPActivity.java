/*
 * Shows the app's label and version name. getPackageManager supplies both: the label through the
 * application info, and the version through this package's PackageInfo. The title comes from
 * showTitleAndBack.
 */
package com.galtalin.renyi.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;

/**
 * 关于应用：应用名称和版本号
 */
public class AboutAPPActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initView() {
        showTitleAndBack("关于应用");
    }

    @Override
    protected void initEventAndData() {
        PackageManager packageManager = getPackageManager();
        // loadLabel returns the label declared for the application, which becomes the displayed
        // name.
        name.setText(getApplicationInfo().loadLabel(packageManager));
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Prefixes the manifest version name with "版本 ", so version 1.2 shows as "版本 1.2".
            versionTv.setText("版本 " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info lookup fails, only the stack trace is printed and versionTv
            // keeps its layout text.
            e.printStackTrace();
        }
    }
}
