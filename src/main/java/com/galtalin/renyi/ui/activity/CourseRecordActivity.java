/*
 * Shows course records fetched by a multipart form POST. The request is built from intent extras:
 * "where" and the fixed key "1" are always sent, plus either "p_id" or "studentId". The extra
 * "url" is appended to the base address. initView attaches the RecyclerView to a CourseListAdapter
 * before initEventAndData starts the request through that adapter. onDestroy cancels with the same
 * activity object used for the request.
 */
package com.galtalin.renyi.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.CourseListAdapter;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.net.OkHttpUtils;

import okhttp3.MultipartBody;

/**
 * 上课记录：一个项目（p_id）或一个学生的基础课（studentId）的课程，extras "url" 给出接口，"where" 给出来源板块
 */
public class CourseRecordActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.status_tv)
    TextView statusTv;

    private CourseListAdapter adapterServ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        showTitleAndBack("上课记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterServ = new CourseListAdapter(this, statusTv);
        recyclerView.setAdapter(adapterServ);
    }

    @Override
    protected void initEventAndData() {
        // Runs after initView, because getCourseData posts through adapterServ, which initView
        // creates.
        getCourseData();
    }

    private void getCourseData() {
        // Extras must be present; with none, getExtras returns null and the next getString throws
        // NullPointerException.
        Bundle extras = getIntent().getExtras();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", "1")
                .addFormDataPart("where", extras.getString("where"));
        // Project sections pass p_id; the base section passes the student instead.
        if (extras.getString("p_id") != null) {
            // When p_id is present, studentId is not sent even if the intent carries it.
            builder.addFormDataPart("p_id", extras.getString("p_id"));
        } else {
            builder.addFormDataPart("studentId", extras.getString("studentId"));
        }
        adapterServ.postCourseData("http://edu.example/" + extras.getString("url"), this, builder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this, the same object given to postCourseData, to cancleRequest.
        OkHttpUtils.cancleRequest(this);
    }
}
