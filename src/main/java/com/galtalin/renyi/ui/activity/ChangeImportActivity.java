/*
 * Edits a course's key points, homework and evaluation. The three inputs are prefilled from intent
 * extras. The confirm button requires key points and homework to be non-blank, then posts the form
 * to the edit endpoint. A reply with code "800" broadcasts a course-list update, returns result
 * code 1 and closes the screen. Any other code shows the server's message, and the screen stays
 * open.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import okhttp3.MultipartBody;

public class ChangeImportActivity extends BaseActivity {

    @BindView(R.id.importenttv)
    EditText importenttv;
    @BindView(R.id.homworktv)
    EditText homworktv;
    @BindView(R.id.pingtv)
    EditText pingtv;
    @BindView(R.id.ok_tv)
    TextView okTv;

    /**
     * Course id from the "cid" extra, sent as c_id; it stays "" if the intent had no extras.
     */
    private String cid = "";
    private String c_key = "";
    private String homework_desc = "";
    private String homework_evaluate = "";

    @Override
    protected int getLayoutId() {
        // With no extras bundle, all four fields keep their empty-string defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
            c_key = bundle.getString("c_key");
            homework_desc = bundle.getString("homework_desc");
            homework_evaluate = bundle.getString("homework_evaluate");
        }
        return R.layout.activity_change_import;
    }

    @Override
    protected void initView() {
        showTitleAndBack("修改信息");
        importenttv.setText(c_key);
        homworktv.setText(homework_desc);
        pingtv.setText(homework_evaluate);
    }

    @Override
    protected void initEventAndData() {
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确保要课程重点 以及 作业一定不为空
                if (importenttv.getText().toString().trim().isEmpty() && homworktv.getText().toString().trim().isEmpty() && pingtv.getText().toString().trim().isEmpty()) {
                    showToastShort("内容不能为空");
                } else if (importenttv.getText().toString().trim().isEmpty() || homworktv.getText().toString().trim().isEmpty()) {
                    showToastShort("内容不能为空");
                } else {
                    postStringData();
                }
            }
        });
    }


    /**
     * c_id and key "1" are always sent. Each text field is added only when it is non-blank after
     * trimming, so a blank evaluation is left out of the form rather than sent empty.
     */
    private void postStringData()   {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("key", "1");
        builder.addFormDataPart("c_id", cid);
        if (!importenttv.getText().toString().trim().isEmpty()) {
            builder.addFormDataPart("c_key", importenttv.getText().toString().trim());
        }
        if (!homworktv.getText().toString().trim().isEmpty()) {
            builder.addFormDataPart("homework", homworktv.getText().toString().trim());
        }
        if (!pingtv.getText().toString().trim().isEmpty()) {
            builder.addFormDataPart("homework_evaluate", pingtv.getText().toString().trim());
        }
        OkHttpUtils.getNewStringDataForPost("http://api.school.example/editcourse", this, builder.build(), new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Parsed on the callback thread; only the result is used inside runOnUiThread.
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("","11run: -----------"+jsonStr);
                        // On any other code the server's message is shown and the screen stays
                        // open for another try.
                        if (!reply.getCode().equals("800")) {
                            showToastShort(reply.getMessage());
                            return;
                        }

                        // On code "800" listeners for "broadcast.updateCourseList" reload, and the
                        // same intent goes back with result code 1.
                        Intent intent = new Intent("broadcast.updateCourseList");
                        sendBroadcast(intent);
                        setResult(1,intent);
                        finish();
                    }
                });
            }
        });
    }
}
