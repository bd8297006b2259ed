/*
 * Shows one student's details to a teacher. The student id arrives in the launching intent's
 * extras as "studentId" and is posted to the stu_info_index endpoint. A reply whose code is "800"
 * fills the name, type and status labels and a circular avatar. The view fields are filled by the
 * generated StudentDetailsActivity_ViewBinding, and the response field is written in the network
 * callback and read on the UI thread. Every clickable row except the back row forwards the same
 * studentId to its own screen.
 */
package com.galtalin.renyi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.TeachersStuMsgBeans;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.activity.ApplySchoolListActivity;
import com.galtalin.renyi.ui.activity.MyAssessActivity;
import com.galtalin.renyi.ui.activity.MyStudentAlreadyStuActivity;
import com.galtalin.renyi.ui.activity.StudentMsgActivity;
import com.galtalin.renyi.ui.activity.StudentProcessActivity;
import com.galtalin.renyi.ui.activity.StudyResultActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 老师端学生详情
 */
public class StudentDetailsActivity extends BaseActivity {

    /**
     * Injected by the binding class and set back to null by its unbind, so any of these fields can
     * be null once the screen is torn down.
     */
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.stu_course_rel)
    RelativeLayout stuCourseRel;
    @BindView(R.id.stu_process_rel)
    RelativeLayout stuProcessRel;
    @BindView(R.id.stu_info_rel)
    RelativeLayout stuInfoRel;
    @BindView(R.id.stu_result_rel)
    RelativeLayout stuResultRel;
    @BindView(R.id.ass_rel)
    RelativeLayout assRel;
    @BindView(R.id.apply_sch_rel)
    RelativeLayout applySchRel;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.status)
    TextView status;

    /**
     * Holds the parsed server reply; it is assigned only inside the network callback and read by
     * the Runnable posted to the UI thread.
     */
    private TeachersStuMsgBeans teachersStuMsgBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        // The request completes through a callback, so the listeners below are attached without
        // waiting for data, and a row can be tapped before the labels are filled.
        getDataFromSer();
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The setting row acts as a back button: it only closes this screen.
                StudentDetailsActivity.this.finish();
            }
        });
        stuCourseRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row re-reads studentId from the launching intent rather than from the
                // reply, so navigation does not depend on the request succeeding; the intent must
                // have carried extras, since getExtras() returns null otherwise.
                Bundle b = new Bundle();
                b.putString("studentId", getIntent().getExtras().getString("studentId"));
                Intent intent = new Intent(StudentDetailsActivity.this, MyStudentAlreadyStuActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        stuProcessRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("studentId", getIntent().getExtras().getString("studentId"));
                Intent intent = new Intent(StudentDetailsActivity.this, StudentProcessActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        stuInfoRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("studentId", getIntent().getExtras().getString("studentId"));
                Intent intent = new Intent(StudentDetailsActivity.this, StudentMsgActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        stuResultRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("studentId", getIntent().getExtras().getString("studentId"));
                Intent intent = new Intent(StudentDetailsActivity.this, StudyResultActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        assRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("studentId", getIntent().getExtras().getString("studentId"));
                Intent intent = new Intent(StudentDetailsActivity.this, MyAssessActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        applySchRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("studentId", getIntent().getExtras().getString("studentId"));
                Intent intent = new Intent(StudentDetailsActivity.this, ApplySchoolListActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches this student's record: builds a multipart form, posts it through OkHttpUtils and
     * hands the raw reply string to the JsonCallback, which parses it and then moves to the UI
     * thread to update views.
     */
    private void getDataFromSer(){
        // The form carries two fields: stu_id, taken from the "studentId" extra, and key, sent as
        // the fixed string "1".
        RequestBody requestBodyPost = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("stu_id",getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getNewStringDataForPost("http://edu.example/stu_info_index",this, requestBodyPost, new JsonCallback() {
            @Override
            public void getJsonCallback(String str) {
                // Parsing stays on the callback's thread, and the result is kept in the field so
                // the Runnable posted below can read it.
                teachersStuMsgBeans= JsonUtils.getResultCodeList(str,TeachersStuMsgBeans.class);
                // Views may only be changed on the main thread, so the update is posted with
                // runOnUiThread whichever thread delivered the reply.
                StudentDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" fills the screen; any other code leaves the layout's
                        // defaults. The name null check skips the update when the reply arrives
                        // after unbind has cleared the bound fields.
                        if (teachersStuMsgBeans.getCode().equals("800") && name!=null){
                            name.setText(teachersStuMsgBeans.getData().getSname());
                            type.setText(teachersStuMsgBeans.getData().getName());
                            status.setText(teachersStuMsgBeans.getData().getIs_service());
                            // asBitmap makes Glide deliver a Bitmap to the target, and centerCrop
                            // fills the image view's bounds before the bitmap is rounded.
                            Glide.with(StudentDetailsActivity.this)
                                    .load(teachersStuMsgBeans.getData().getHead_img())
                                    .asBitmap()
                                    .centerCrop()
                                    .into(new BitmapImageViewTarget(headImage){
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // Overriding setResource replaces the plain bitmap the
                                            // target would set with a circular drawable built from
                                            // it, so the avatar appears round.
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            headImage.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

}
