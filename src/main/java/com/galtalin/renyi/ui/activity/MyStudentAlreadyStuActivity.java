/*
 * Shows a student's course records as two swipeable pages under a header of two tab titles, each
 * with an underline view. initView builds two instances of the same fragment, gives each one the
 * student id from the launching intent and a "url" argument of "1" or "2", and puts them in a
 * ViewPager. initEventAndData sets the title and makes each tab title jump to its page. Tab
 * styling is set from both directions: title clicks set it directly, and onPageSelected sets it
 * when the user swipes, because the activity is registered as the page change listener.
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
import com.galtalin.renyi.ui.fragment.MyStuAlreadStudyCourseFragment;
import com.galtalin.renyi.view.DecoratorViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyStudentAlreadyStuActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tab_line01)
    View tabLine01;
    @BindView(R.id.tab_line02)
    View tabLine02;
    @BindView(R.id.view_pager)
    DecoratorViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_student_already_stu;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        MyStuAlreadStudyCourseFragment myStuAlreadStudyCourseFragmentToStudy = new MyStuAlreadStudyCourseFragment();
        MyStuAlreadStudyCourseFragment myStuAlreadStudyCourseFragmentStudied = new MyStuAlreadStudyCourseFragment();
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle.putString("url", "1");
        // The launching intent must carry extras with "studentId". getExtras returns null when
        // there are none, and then this call throws.
        bundle.putString("stu_id", getIntent().getExtras().getString("studentId"));
        bundle2.putString("stu_id", getIntent().getExtras().getString("studentId"));
        bundle2.putString("url", "2");
        myStuAlreadStudyCourseFragmentToStudy.setArguments(bundle);
        myStuAlreadStudyCourseFragmentStudied.setArguments(bundle2);

        // The order of adding fixes the page indices: this fragment is page 0 and the next is page
        // 1, as the tab handlers assume.
        fragments.add(myStuAlreadStudyCourseFragmentToStudy);
        fragments.add(myStuAlreadStudyCourseFragmentStudied);
        FragmentVPagerAdapter vPagerAdapter = new FragmentVPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vPagerAdapter);
        // The activity itself receives page changes, so swiping updates the tabs through
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initEventAndData() {
        showTitleAndBack("学习记录");
        tvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the page changes, setCurrentItem calls onPageSelected first. The colors set
                // just below run afterwards, so they are the ones left on screen after a tap.
                viewPager.setCurrentItem(0);
                tabLine01.setVisibility(View.VISIBLE);
                tabLine02.setVisibility(View.INVISIBLE);
                tvTitle1.setTextColor(ContextCompat.getColor(MyStudentAlreadyStuActivity.this, R.color.color3));
                tvTitle2.setTextColor(ContextCompat.getColor(MyStudentAlreadyStuActivity.this, R.color.color9));
            }
        });
        tvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                tabLine01.setVisibility(View.INVISIBLE);
                tabLine02.setVisibility(View.VISIBLE);
                tvTitle1.setTextColor(ContextCompat.getColor(MyStudentAlreadyStuActivity.this, R.color.color9));
                tvTitle2.setTextColor(ContextCompat.getColor(MyStudentAlreadyStuActivity.this, R.color.color3));
            }
        });
    }

    /**
     * Left empty; only page selection affects the tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist. Any other position would leave the tab styling unchanged.
        if (position == 0) {
            tabLine01.setVisibility(View.VISIBLE);
            tabLine02.setVisibility(View.INVISIBLE);
            tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.color6));
            tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.color9));
        }

        if (position == 1) {
            tabLine01.setVisibility(View.INVISIBLE);
            tabLine02.setVisibility(View.VISIBLE);
            tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.color9));
            tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.color6));
        }
    }

    /**
     * Left empty; scroll state does not affect the tabs.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
