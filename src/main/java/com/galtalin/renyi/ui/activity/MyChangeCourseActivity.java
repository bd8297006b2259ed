/*
 * Loads the operation history for a course, using the course id in the "cid" intent extra, and
 * lists it. initView sets the title and posts the request. On a response with code "800",
 * includeChangeStudyCourse inflates a block holding a MyListView, adds it to changeLayout and
 * binds the records through a CommonAdapter. An empty record list also shows status_tv. onDestroy
 * cancels requests tagged with this activity.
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

public class MyChangeCourseActivity extends BaseActivity {


    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.no_layout)
    RelativeLayout noLayout;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.change_layout)
    RelativeLayout changeLayout;

    private String where;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_change_course;
    }

    @Override
    protected void initView() {
        showTitleAndBack("课程记录");
        getStringData();
    }

    /**
     * Each call inflates a new block and appends it to changeLayout, so calling it twice stacks
     * two lists.
     */
    private void includeChangeStudyCourse(List<CourseHestoryBean.DataBean> tklist) {
        View view= LayoutInflater.from(this).inflate(R.layout.include_my_change_studt_ayout,null);
        MyListView changeLitView=(MyListView) view.findViewById(R.id.change_list_view);
        changeLayout.addView(view);
        CommonAdapter<CourseHestoryBean.DataBean> adapterChangeStudy=new CommonAdapter<CourseHestoryBean.DataBean>(this,R.layout.item_course_hestory_layout,
                tklist) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseHestoryBean.DataBean item, final int position) {
                // Binds by view id: the "name" view shows the handle time, "project" shows the
                // handle name and "time" shows the handle content.
                viewHolder.setText(R.id.name,item.getHandle_time());
                viewHolder.setText(R.id.project,item.getHandle_name());
                viewHolder.setText(R.id.time,item.getHandle_content());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        // The adapter is attached only if the include layout actually contains change_list_view.
        if (changeLitView!=null){
            changeLitView.setAdapter(adapterChangeStudy);
            adapterChangeStudy.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Posts c_id taken from the "cid" extra, plus key "1"; the intent must carry extras or
     * getExtras fails here.
     */
    private void getStringData() {
        RequestBody requestBody=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("c_id",getIntent().getExtras().getString("cid"))
                .addFormDataPart("key","1")
                .build();
        OkHttpUtils.getNewStringDataForPost("http://edu.example/course_opt",this,requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Declared final so the UI Runnable can read it; parsing happens on the callback
                // thread.
                final CourseHestoryBean resultCodeList = JsonUtils.getResultCodeList(jsonStr, CourseHestoryBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" changes the screen; other codes leave it blank.
                        if (resultCodeList.getCode().equals("800")) {
                            // A null noLayout stops all UI work here, even though noLayout itself
                            // is not otherwise used.
                            if (noLayout!=null){
                                List<CourseHestoryBean.DataBean> data = resultCodeList.getData();
                                // The list block is added even when data is empty, and the status
                                // text is then shown as well.
                                includeChangeStudyCourse(data);
                                if (data.size()==0){
                                    if (status_tv!=null){
                                        status_tv.setVisibility(View.VISIBLE);
                                    }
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
        // Cancels pending requests tagged with this activity, so a late callback does not update a
        // destroyed screen.
        OkHttpUtils.cancleRequest(this);
    }
}
