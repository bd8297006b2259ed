/*
 * Fetches one evaluation record for a student and fills the title bar and three text views with
 * its name, time, report and teacher. initEventAndData starts a single form POST. The callback
 * parses the JSON into ProjectDetailsBean and applies it inside runOnUiThread, so the view updates
 * run on the main thread.
 */
package com.galtalin.renyi.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ProjectDetailsBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProjectDetailsActivity extends BaseActivity {
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.teacher)
    TextView teacher;
    @BindView(R.id.time)
    TextView time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        getStringData();
    }

    private void getStringData() {
        // Both studentId and id must be in the launching intent's extras; key and evaluat_type are
        // the same fixed values on every request.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key","1")
                .addFormDataPart("evaluat_type","3")
                .addFormDataPart("evaluat_id",getIntent().getExtras().getString("id"))
                .build();

        OkHttpUtils.getStringDataForPost("http://api.example/projectinfo", formBody, new JsonCallback() {
            @Override
            public void getJsonCallback(final String jsonStr) {
                final ProjectDetailsBean resultCodeList = JsonUtils.getResultCodeList(jsonStr, ProjectDetailsBean.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views are filled only when the response code is "800"; the time != null
                        // check skips the update when the bound view fields have been cleared.
                        if (resultCodeList.getCode().equals("800") && time != null) {
                            // The evaluation name becomes the screen title, set only once the data
                            // arrives.
                            showTitleAndBack(resultCodeList.getData().getEvaluate_name());
                            time.setText(resultCodeList.getData().getEvaluate_time());
                            info.setText(resultCodeList.getData().getEvaluate_report());
                            teacher.setText(resultCodeList.getData().getEvaluate_teacher());
                        }
                    }
                });
            }
        });
    }
}
