/*
 * Shows two fragment pages in a swipeable pager under a two-tab header, and keeps the header's
 * underline and text colours in step with the current page. initView builds both fragments with
 * the same studentId argument, attaches them through the adapter and registers the activity as
 * page listener. initEventAndData sets the title and wires the tab clicks. A tab click restyles
 * the header and moves the pager, and onPageSelected applies the same styling after swipes.
 */
package com.galtalin.renyi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.FragmentVPagerAdapter;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.ui.fragment.CommonFragment;
import com.galtalin.renyi.ui.fragment.CourseProjectFragment;
import com.galtalin.renyi.view.DecoratorViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProjectCourseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tab_line01)
    View tabLine01;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tab_line02)
    View tabLine02;
    @BindView(R.id.view_pager)
    DecoratorViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_course;
    }

    @Override
    protected void initView() {
        tvTitle1.setText("普通项目");
        tvTitle2.setText("课时项目");
        List<Fragment> fragments = new ArrayList<>();
        CommonFragment commonFragment = new CommonFragment();
        CourseProjectFragment courseProjectFragment = new CourseProjectFragment();

        Bundle bundle = new Bundle();
        // The launching intent must carry an extras bundle with studentId, because getExtras()
        // returns null when no extras were put.
        bundle.putString("studentId",getIntent().getExtras().getString("studentId"));

        // One Bundle instance is handed to both fragments, so both read the same studentId
        // argument.
        commonFragment.setArguments(bundle);
        courseProjectFragment.setArguments(bundle);

        // List order fixes page order: index 0 is the common fragment and index 1 the course
        // fragment, which matches the indices used by the tab clicks and onPageSelected.
        fragments.add(commonFragment);
        fragments.add(courseProjectFragment);

        FragmentVPagerAdapter adapter = new FragmentVPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Without this registration, swiping would change the page but leave the header showing
        // the old tab.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initEventAndData() {

        showTitleAndBack("项目列表");
        // color3 marks the active title and color9 the inactive one; each click sets both titles
        // and both underlines, so no earlier state can leak through.
        tvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                tabLine01.setVisibility(View.VISIBLE);
                tabLine02.setVisibility(View.INVISIBLE);
                tvTitle1.setTextColor(ContextCompat.getColor(ProjectCourseActivity.this, R.color.color3));
                tvTitle2.setTextColor(ContextCompat.getColor(ProjectCourseActivity.this, R.color.color9));
            }
        });

        tvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                tabLine01.setVisibility(View.INVISIBLE);
                tabLine02.setVisibility(View.VISIBLE);
                tvTitle1.setTextColor(ContextCompat.getColor(ProjectCourseActivity.this, R.color.color9));
                tvTitle2.setTextColor(ContextCompat.getColor(ProjectCourseActivity.this, R.color.color3));
            }
        });
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors the tab click styling so swipes and taps end in the same header state; positions
     * other than 0 and 1 change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            tabLine01.setVisibility(View.VISIBLE);
            tabLine02.setVisibility(View.INVISIBLE);
            tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.color3));
            tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.color9));
        }

        if (position == 1) {
            tabLine01.setVisibility(View.INVISIBLE);
            tabLine02.setVisibility(View.VISIBLE);
            tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.color9));
            tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.color3));
        }
    }

    /**
     * Required by the listener interface; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
