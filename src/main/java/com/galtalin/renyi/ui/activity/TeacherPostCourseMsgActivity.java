/*
 * Edits one text value of a course and posts it to an endpoint that the caller chooses. The
 * launching intent's extras supply the title, the starting text, the form field name
 * ("content_key"), the url path and the course id ("cid"). getLayoutId caches these extras in
 * bundle, and initView and getStringData read them from there. On code "800" the screen sets
 * result code 1 and finishes. Any other code shows the reply's message.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TeacherPostCourseMsgActivity extends BaseActivity {

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.ok_tv)
    TextView okTv;
    /**
     * Holds the launching intent's extras. initView and getStringData dereference it, so the
     * screen must be started with extras.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        bundle = getIntent().getExtras();
        return R.layout.activity_teacher_post_course_msg;
    }

    @Override
    protected void initView() {
        showTitleAndBack(bundle.getString("title"));
        // The edit box starts with the caller's text, so the user edits the current value rather
        // than typing from scratch.
        content.setText(bundle.getString("content"));
    }

    @Override
    protected void initEventAndData() {
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content.getText().toString().equals("")) {
                    Toast.makeText(TeacherPostCourseMsgActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    getStringData();
                }
            }
        });
    }

    private void getStringData() {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", "1")
                .addFormDataPart(bundle.getString("content_key"), content.getText().toString())
                .addFormDataPart("c_id", getIntent().getExtras().getString("cid"))
                .build();

        // The URL is the fixed host followed by the caller's "url" extra.
        OkHttpUtils.getNewStringDataForPost("http://edu.example/" + bundle.getString("url"), TeacherPostCourseMsgActivity.this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!reply.getCode().equals("800")) {
                            showToastShort(reply.getMessage());
                            return;
                        }
                        Intent intent = new Intent();
                        // Returns result code 1 with an empty intent, so the caller learns of
                        // success only through the code.
                        setResult(1, intent);
                        TeacherPostCourseMsgActivity.this.finish();
                    }
                });
            }
        });
    }

}
