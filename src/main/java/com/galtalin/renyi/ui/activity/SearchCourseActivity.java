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
import com.galtalin.renyi.model.CourseListBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.KeyboardUtils;
import com.galtalin.renyi.utils.SPNewUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    private CourseListAdapter listAdapter;
    private List<CourseListBean.CDataBean> dataAll = new ArrayList<>();
    private int page = 1;
    private int totalPage = 1;
    /**
     * The name searched; later pages repeat it even if the box was edited since.
     */
    private String c_name = "";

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
                if (tv.getText().toString().trim().isEmpty()) {
                    showToastShort("请输入课程名称");
                } else {
                    c_name = tv.getText().toString().trim();
                    page = 1;
                    getStringData();
                }
            }
        });

        recyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new CourseListAdapter(this, dataAll);
        recyclerViewList.setAdapter(listAdapter);
    }

    @Override
    protected void initEventAndData() {
        recyclerViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && page < totalPage) {
                    page++;
                    getStringData();
                }
            }
        });
    }

    private void getStringData() {
        final int curent = page;
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("c_date", "-1")
                .addFormDataPart("c_name", c_name)
                .addFormDataPart("s_id", "-1")
                .addFormDataPart("c_kind", "-1")
                .addFormDataPart("curent", curent + "")
                .build();

        OkHttpUtils.getStringDataForPost("http://api.example/teachcourselist", formBody, new JsonCallback() {
            @Override
            public void getJsonCallback(final String jsonStr) {
                final CourseListBean resultCodeList = JsonUtils.getResultCodeList(jsonStr, CourseListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCodeList.getCode().equals("800")) {
                            if (curent == 1) {
                                dataAll.clear();
                            }
                            totalPage = resultCodeList.getData().getTotal_page();
                            dataAll.addAll(resultCodeList.getData().getC_data());
                            listAdapter.notifyDataSetChanged();
                            if (dataAll.size() == 0) {
                                status.setVisibility(View.VISIBLE);
                            } else {
                                status.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }
}
