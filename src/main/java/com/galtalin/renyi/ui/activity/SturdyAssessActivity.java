/*
 * Takes a free-text assessment and posts it as a multipart form, along with the teacher id,
 * student id and info id. When the field is empty, the ok button only shows a toast. Otherwise
 * getStringData sends the form. A reply with code "800" closes the screen and sends a
 * "broadcast.updateMsgList" broadcast. Any other code shows the reply's message.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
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
import com.galtalin.renyi.utils.SPNewUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SturdyAssessActivity extends BaseActivity {

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.ok_tv)
    TextView okTv;

    @Override
    protected int getLayoutId() {
        // Uses the same layout as TeacherPostCourseMsgActivity, and binds only its content field
        // and ok button.
        return R.layout.activity_teacher_post_course_msg;

    }

    @Override
    protected void initView() {
        showTitleAndBack("学前评估");
    }

    @Override
    protected void initEventAndData() {
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is refused, so text made only of spaces passes the
                // check and is posted.
                if (content.getText().toString().equals("")) {
                    Toast.makeText(SturdyAssessActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    getStringData();
                }
            }
        });
    }

    private void getStringData() {
        // teacher_id comes from the "USER_SP_NAME" preferences under "teach_id". stu_id and
        // info_id come from the launching intent's extras, so the intent must carry extras. The +
        // "" turns a missing studentId into the text "null".
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", "1")
                .addFormDataPart("teacher_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("study_evaluat", content.getText().toString())
                .addFormDataPart("stu_id", getIntent().getExtras().getString("studentId") + "")
                .addFormDataPart("info_id", getIntent().getExtras().getString("info_id"))
                .build();

        OkHttpUtils.getNewStringDataForPost("http://edu.example/teacherevaluate", SturdyAssessActivity.this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                // runOnUiThread puts finish and the broadcast on the main thread, whatever thread
                // delivers the callback. A refusal keeps the screen, and its text, open.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!reply.getCode().equals("800")) {
                            showToastShort(reply.getMessage());
                            return;
                        }
                        // finish only asks for the screen to close, so sendBroadcast on the next
                        // lines still runs from this activity.
                        SturdyAssessActivity.this.finish();
                        Intent intent = new Intent("broadcast.updateMsgList");
                        sendBroadcast(intent);
                    }
                });
            }
        });
    }

}
