/*
 * Lists the courses for the student whose studentId is stored in preferences. initView sets the
 * header, shows the back button, and attaches a vertical RecyclerView to a CourseListAdapter.
 * initEventAndData wires the back button, turns on load-more, and asks the adapter for the first
 * data. The same activity object is passed to getCourseData and to cancleRequest in onDestroy.
 */
package com.galtalin.renyi.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.CourseListAdapter;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.utils.SPNewUtils;

/**
 * 已上的课：存储的 studentId 那个学生上过的课
 */
public class AlreadyStudyCourseListActivity extends BaseActivity {

    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CourseListAdapter adapterServ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        headTitleTv.setText("上课记录");
        backRel.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives status_tv together with the context, so it is created here after
        // the views are bound.
        adapterServ = new CourseListAdapter(this, status_tv);
        recyclerView.setAdapter(adapterServ);
    }

    @Override
    protected void initEventAndData() {
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //加载更多：列表停在底部时取下一页
        adapterServ.setLoadMore(recyclerView);
        // studentId is read from the "USER_SP_NAME" preferences file; the other three arguments
        // are passed as fixed strings.
        adapterServ.getCourseData(this, "-1", "-1",
                new SPNewUtils(this, "USER_SP_NAME").getString("studentId"), "2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this, the same object given to getCourseData, to OkHttpUtils.cancleRequest.
        OkHttpUtils.cancleRequest(this);
    }
}
