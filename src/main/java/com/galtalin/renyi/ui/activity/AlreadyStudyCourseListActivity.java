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
import com.galtalin.renyi.model.CourseListBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    /**
     * 1-based page number, sent as "curent".
     */
    private int page = 1;
    private int totalPage = 1;
    private CourseListAdapter adapterServ;
    private List<CourseListBean.CDataBean> dataAll = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        headTitleTv.setText("上课记录");
        backRel.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterServ = new CourseListAdapter(this, dataAll);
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
        getCourseData();
    }

    private void getCourseData() {
        final int curent = page;
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("c_date", "-1")
                .addFormDataPart("c_name", "-1")
                .addFormDataPart("s_id", new SPNewUtils(this, "USER_SP_NAME").getString("studentId"))
                .addFormDataPart("c_kind", "2")
                .addFormDataPart("curent", curent + "")
                .build();
        OkHttpUtils.getNewStringDataForPost("http://api.example/teachcourselist", this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final CourseListBean resultCodeList = JsonUtils.getResultCodeList(jsonStr, CourseListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCodeList.getCode().equals("800")) {
                            totalPage = resultCodeList.getData().getTotal_page();
                            dataAll.addAll(resultCodeList.getData().getC_data());
                            adapterServ.notifyDataSetChanged();
                            if (dataAll.size() != 0) {
                                status_tv.setVisibility(View.INVISIBLE);
                            } else {
                                status_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.cancleRequest(this);
    }
}
