/*
 * Shows one student's record: it posts the student ID from the launching intent to the server,
 * parses the JSON reply into StudentMsgDetails and copies its fields into the bound text and image
 * views. Fetching starts from initEventAndData and the reply is applied on the UI thread.
 * onDestroy passes this activity to OkHttpUtils.cancleRequest, the same object given to the post
 * call.
 */
package com.galtalin.renyi.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.StudentMsgDetails;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StudentMsgActivity extends BaseActivity {
    @BindView(R.id.cover_image)
    ImageView coverImage;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.goconty)
    TextView goconty;
    @BindView(R.id.gostudy)
    TextView gostudy;
    @BindView(R.id.gotype)
    TextView gotype;
    @BindView(R.id.gotime)
    TextView gotime;
    @BindView(R.id.donetime)
    TextView donetime;
    @BindView(R.id.classtype)
    TextView classtype;
    @BindView(R.id.joinproject)
    TextView joinproject;
    @BindView(R.id.studyproject)
    TextView studyproject;
    @BindView(R.id.language_tv)
    TextView language;
    @BindView(R.id.email)
    TextView email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_msg;
    }

    @Override
    protected void initView() {
        showTitleAndBack("学生档案");
    }

    @Override
    protected void initEventAndData() {
        getDataToSer();
    }

    private void getDataToSer() {

        // The form body carries "studentId", read from intent extras the caller must supply, and a
        // fixed "key" of "1".
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key","1")
                .build();
        OkHttpUtils.getNewStringDataForPost("https://api.example/stupersonalinfo", this, requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final StudentMsgDetails studentMsgDetails = JsonUtils.getResultCodeList(jsonStr, StudentMsgDetails.class);
                // View changes must happen on the main thread, so the parsed result is handed to
                // runOnUiThread instead of touching views inside the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String codeStr = studentMsgDetails.getCode();
                        StudentMsgDetails.DataBean dataBean = studentMsgDetails.getData();
                        // Views are filled only when the reply code is "800" and nameTv is still
                        // set; nameTv becomes null after the binding's unbind, so a reply arriving
                        // after teardown changes nothing. Any other code leaves the views as laid
                        // out.
                        if (codeStr.equals("800") && nameTv != null) {
                            setDataToView(dataBean);
                        }
                    }
                });
            }
        });


    }

    private void setDataToView(StudentMsgDetails.DataBean dataBean) {

        nameTv.setText(dataBean.getSname());
        sex.setText(dataBean.getSex());
        goconty.setText(dataBean.getApply_county());
        gostudy.setText(dataBean.getApply_diploma());
        gotype.setText(dataBean.getApply_profession());
        gotime.setText(dataBean.getApply_time());
        donetime.setText(dataBean.getComplete_time());
        classtype.setText(dataBean.getClass_type());
        joinproject.setText(dataBean.getContract_project());
        studyproject.setText(dataBean.getContract_abroad_programs());
        // Concatenating with "" turns the score into a String, e.g. 6 becomes "6", so setText
        // receives text rather than a number.
        language.setText(""+dataBean.getLanguage_score());
        email.setText(dataBean.getEmail());

        if (coverImage != null) {
            // Glide.with(this) ties the image load to this activity's lifecycle; the head image
            // URL from the reply is loaded into coverImage.
            Glide.with(this).load(dataBean.getHead_img()).into(coverImage);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.cancleRequest(StudentMsgActivity.this);
    }
}
