/*
 * Shows one student's courses with CourseListAdapter; which student and which list come from the
 * stu_id and url arguments.
 */
package com.galtalin.renyi.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.CourseListAdapter;
import com.galtalin.renyi.base.BaseFragment;

/**
 * <p>描述:一个学生的课程，参数 url "1" 待上的课，"2" 已上的课；stu_id 学生</p>
 */
public class MyStuAlreadStudyCourseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.status_tv)
    TextView statusTv;

    private CourseListAdapter adapterServ;

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_my_stu_course;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        // statusTv goes to the adapter together with the hosting activity.
        adapterServ = new CourseListAdapter(getActivity(), statusTv);
        recyclerView.setAdapter(adapterServ);
    }

    @Override
    protected void initEventAndData() {
        //加载更多：列表停在底部时取下一页
        adapterServ.setLoadMore(recyclerView);
    }

    @Override
    protected void loadData() {
        // getArguments() must hold stu_id and url, or this line throws a NullPointerException.
        // They fill the fourth and fifth slots, while the date and name slots stay "-1".
        adapterServ.getCourseData(null, "-1", "-1", getArguments().getString("stu_id"),
                getArguments().getString("url"));
    }
}
