/*
 * Shows one assessment from intent extras: title, time, info and "roal", plus "teacher" when roal
 * is not "2". initView sets the screen title, and initEventAndData copies the extras into the
 * bound text views.
 */
package com.galtalin.renyi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;

/**
 * 评估详情：MyAssessActivity 传来的 title、time、info、roal，roal 不为 "2" 时还有 teacher
 */
public class ProjectAssessDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.teacher)
    TextView teacher;
    @BindView(R.id.teacher_layout)
    RelativeLayout teacherLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_assess_details;
    }

    @Override
    protected void initView() {
        showTitleAndBack("评估详情");
    }

    @Override
    protected void initEventAndData() {
        // Extras must be present, or the first getString throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        title.setText(bundle.getString("title"));
        time.setText(bundle.getString("time"));
        info.setText(bundle.getString("info"));
        // Role "2" assessments carry no teacher, as on MyAssessActivity's card.
        if (bundle.getString("roal").equals("2")) {
            // The whole teacher row is hidden with GONE, so it takes no space.
            teacherLayout.setVisibility(View.GONE);
        } else {
            // Runs only for any roal other than "2"; if "teacher" is absent, setText gets null.
            teacher.setText(bundle.getString("teacher"));
        }
    }
}
