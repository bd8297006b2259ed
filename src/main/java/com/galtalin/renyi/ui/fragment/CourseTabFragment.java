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
import com.galtalin.renyi.model.CourseListBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.activity.SearchCourseActivity;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    /**
     * 1-based page number, sent as "curent".
     */
    private int page = 1;
    private int totalPage = 1;
    private CourseListAdapter adapterServ;
    private List<CourseListBean.CDataBean> dataAll = new ArrayList<>();

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_course_tab;
    }

    @Override
    protected void initView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.height = StatusBarCompat.getStatusBarHeight(getActivity());
        headView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterServ = new CourseListAdapter(getActivity(), dataAll);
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && page < totalPage) {
                    page++;
                    getCourseData();
                }
            }
        });
        IntentFilter filter = new IntentFilter("broadcast.updateCourseList");
        getActivity().registerReceiver(broadcastReceiverUpdate, filter);
    }

    @Override
    protected void loadData() {
        page = 1;
        getCourseData();
    }

    private void getCourseData() {
        final int curent = page;
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(getActivity(), "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("c_date", "-1")
                .addFormDataPart("c_name", "-1")
                .addFormDataPart("s_id", "-1")
                .addFormDataPart("c_kind", "-1")
                .addFormDataPart("curent", curent + "")
                .build();
        OkHttpUtils.getStringDataForPost("http://api.example/teachcourselist", body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final CourseListBean resultCodeList = JsonUtils.getResultCodeList(jsonStr, CourseListBean.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCodeList.getCode().equals("800")) {
                            if (curent == 1) {
                                dataAll.clear();
                            }
                            totalPage = resultCodeList.getData().getTotal_page();
                            dataAll.addAll(resultCodeList.getData().getC_data());
                            adapterServ.notifyDataSetChanged();
                            if (dataAll.size() != 0) {
                                statusTv.setVisibility(View.INVISIBLE);
                            } else {
                                statusTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    BroadcastReceiver broadcastReceiverUpdate = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            getCourseData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiverUpdate);
    }
}
