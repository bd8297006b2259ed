/*
 * Lists all of a teacher's courses through CourseListAdapter, with paging turned on via
 * setLoadMore. A search icon opens SearchCourseActivity, and the list reloads whenever
 * broadcast.updateCourseList arrives. The first load comes from loadData; the receiver is
 * registered in initEventAndData and removed in onDestroyView.
 */
package com.galtalin.renyi.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.CourseListAdapter;
import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.ui.activity.SearchCourseActivity;
import com.galtalin.renyi.utils.StatusBarCompat;

/**
 * <p>描述:老师的全部课程</p>
 */
public class CourseTabFragment extends BaseFragment {

    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.searchimage)
    ImageView searchimage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.status_tv)
    TextView statusTv;

    private CourseListAdapter adapterServ;

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_course_tab;
    }

    @Override
    protected void initView() {
        // The header's height is set to the status bar height; the cast needs headView's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.height = StatusBarCompat.getStatusBarHeight(getActivity());
        headView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterServ = new CourseListAdapter(getActivity(), statusTv);
        recyclerView.setAdapter(adapterServ);
    }

    @Override
    protected void initEventAndData() {
        searchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchCourseActivity.class));
            }
        });
        //加载更多：列表停在底部时取下一页
        adapterServ.setLoadMore(recyclerView);
        IntentFilter filter = new IntentFilter("broadcast.updateCourseList");
        // Registered on the hosting activity, not the fragment, so it stays registered until
        // onDestroyView removes it.
        getActivity().registerReceiver(broadcastReceiverUpdate, filter);
    }

    @Override
    protected void loadData() {
        getCourseData();
    }

    private void getCourseData() {
        // All filters are "-1", unlike CommunionFragment, which sends a date, and
        // SearchCourseActivity, which sends a name.
        adapterServ.getCourseData(null, "-1", "-1", "-1", "-1");
    }

    BroadcastReceiver broadcastReceiverUpdate = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast repeats the same unfiltered load as loadData.
            getCourseData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must stay paired with the registration in initEventAndData, since unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(broadcastReceiverUpdate);
    }
}
