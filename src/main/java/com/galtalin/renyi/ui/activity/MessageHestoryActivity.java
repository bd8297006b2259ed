/*
 * Fetches the handling records for one item, identified by the "p_id" extra, and lists them.
 * initView starts the request. On code "800" the reply's list is passed to
 * includeChangeStudyCourse, which inflates a list section into changeLayout and binds each
 * record's time, person and content. An empty list still gets its section, and status_tv is also
 * shown with "暂无消息记录" (no message records). onDestroy calls OkHttpUtils.cancleRequest with this
 * activity, the same object passed when the request was posted.
 */
package com.galtalin.renyi.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.CourseHestoryBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.view.MyListView;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MessageHestoryActivity extends BaseActivity {

    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.change_layout)
    RelativeLayout changeLayout;
    @BindView(R.id.no_layout)
    RelativeLayout noLayout;
    private String where;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_change_course;
    }

    @Override
    protected void initView() {
        showTitleAndBack("信息记录");
        getStringData();
    }

    /**
     * Each call appends a new section to changeLayout. Here getStringData, and so this method,
     * runs only once from initView.
     */
    private void includeChangeStudyCourse(List<CourseHestoryBean.DataBean> tklist) {
        View view = LayoutInflater.from(this).inflate(R.layout.include_my_change_studt_ayout, null);
        MyListView changeLitView = (MyListView) view.findViewById(R.id.change_list_view);
        changeLayout.addView(view);
        CommonAdapter adapterChangeStudy = new CommonAdapter<CourseHestoryBean.DataBean>(this, R.layout.item_course_hestory_layout, tklist) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseHestoryBean.DataBean item, int position) {
                // Record fields go into views whose ids do not match their names: handle time into
                // name, person into project, content into time.
                viewHolder.setText(R.id.name, item.getHandle_time());
                viewHolder.setText(R.id.project, item.getHandle_person());
                viewHolder.setText(R.id.time, item.getHandle_content());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        if (changeLitView != null) {
            changeLitView.setAdapter(adapterChangeStudy);
            adapterChangeStudy.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEventAndData() {

    }

    private void getStringData() {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("p_id", getIntent().getExtras().getString("p_id"))
                .addFormDataPart("key", "1")
                .build();

        // The activity is passed along with the request, and onDestroy hands it to cancleRequest.
        OkHttpUtils.getNewStringDataForPost("https://edu.school.example/get_pro_handle_recorder", this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final CourseHestoryBean chestory = JsonUtils.getResultCodeList(jsonStr, CourseHestoryBean.class);
                MessageHestoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (chestory.getCode().equals("800")) {
                            // The reply is applied only while the bound views are still set;
                            // noLayout serves as the marker for that.
                            if (noLayout != null) {
                                List<CourseHestoryBean.DataBean> tklist = chestory.getData();
                                includeChangeStudyCourse(tklist);

                                // The empty-list text is added after the empty section has been
                                // inflated, so both are present in that case.
                                if (tklist.size() == 0 && status_tv != null) {
                                    status_tv.setVisibility(TextView.VISIBLE);
                                    status_tv.setText("暂无消息记录");
                                }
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
        // Called after super.onDestroy with the same activity that was passed when the request was
        // posted.
        OkHttpUtils.cancleRequest(MessageHestoryActivity.this);
    }

}
