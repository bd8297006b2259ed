/*
 * A course search screen: tapping the search icon hides the keyboard and asks CourseListAdapter to
 * load courses matching the trimmed name typed in tv. The results and the empty-state text are
 * left to that adapter. initView builds the adapter and the listeners, and initEventAndData then
 * turns on paging, so it depends on listAdapter already existing.
 */
package com.galtalin.renyi.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.CourseListAdapter;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.utils.KeyboardUtils;

/**
 * 按课程名搜索老师的课程
 */
public class SearchCourseActivity extends BaseActivity {
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.tv)
    EditText tv;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.searchimage)
    ImageView searchimage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewList;

    /**
     * Later pages repeat the name searched even if the box was edited since.
     */
    private CourseListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void initView() {
        tv.setHint("请输入课程名称");
        status.setText("暂无课程信息");
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(SearchCourseActivity.this);
                // Trimming means input of only spaces counts as empty and gets the toast instead
                // of a query.
                if (tv.getText().toString().trim().isEmpty()) {
                    showToastShort("请输入课程名称");
                } else {
                    // The name goes in the third argument; the other slots keep null or "-1", as
                    // in the other callers of getCourseData.
                    listAdapter.getCourseData(null, "-1", tv.getText().toString().trim(), "-1", "-1");
                }
            }
        });

        recyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new CourseListAdapter(this, status);
        recyclerViewList.setAdapter(listAdapter);
    }

    @Override
    protected void initEventAndData() {
        // Needs listAdapter from initView; if this ran first, it would throw a
        // NullPointerException.
        listAdapter.setLoadMore(recyclerViewList);
    }
}
