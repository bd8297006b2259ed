/*
 * Shows one course's details to a teacher. It posts the course id from the launching intent's
 * "cid" extra and parses the reply into a FirstCourseDataBean. When the reply code is "800", it
 * rebuilds the screen from that reply on the UI thread. The course status string picks the status
 * label, its colour and which action views show, and the rebuilt sections attach click handlers
 * that open follow-up screens. Screens opened for a result under request codes 0 to 3 trigger a
 * fresh load when they return result code 1, and each load redraws every data-driven section.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.FirstCourseDataBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.view.MyGridView;
import com.galtalin.renyi.view.inlargeimage.ImageShowActivity;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ClassCourseDetalisActivity extends BaseActivity {
    @BindView(R.id.course_name)
    TextView courseName;
    /**
     * Action label whose text, visibility and click target all depend on the course status; see
     * the status branches in includeViewToFirstPageLayout.
     */
    @BindView(R.id.ok_tv)
    TextView okKv;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.course_type)
    TextView courseType;
    @BindView(R.id.course_status)
    TextView courseStatus;

    /**
     * Latest parsed response, replaced by each load's callback; the opRel click handler reads it
     * at tap time, so it uses whatever reply arrived last rather than a value captured by a
     * render.
     */
    private FirstCourseDataBean resultCodeList;
    @BindView(R.id.course)
    TextView courseTv;
    @BindView(R.id.teacher_rel)
    RelativeLayout teacherRel;
    @BindView(R.id.rel01)
    RelativeLayout rel1;
    @BindView(R.id.post_homework_rel)
    RelativeLayout postHomeworkRel;
    @BindView(R.id.homwork_rel)
    RelativeLayout homworkRel;
    @BindView(R.id.homwork_comment_rel)
    RelativeLayout homworkCommentRel;
    @BindView(R.id.change_course_rel)
    RelativeLayout changeCourseRel;
    /**
     * Made visible only for status "8" and hidden for statuses "1" to "7" and "9"; status "0"
     * leaves its visibility as the layout or an earlier render set it.
     */
    @BindView(R.id.op_rel)
    RelativeLayout opRel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_course_detalis;
    }

    @Override
    protected void initView() {
        // The data-driven sections are filled only after this first reply arrives and passes the
        // checks in the callback.
        showTitleAndBack("课程详情");
        getStringData();
    }

    @Override
    protected void initEventAndData() {

        // Passes the current key points, assigned homework and evaluation to ChangeImportActivity
        // under request code 1, so its result code 1 reloads the course.
        opRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This reads the last loaded response, and does nothing before one with data.
                if (resultCodeList == null || resultCodeList.getData() == null) {
                    return;
                }
                FirstCourseDataBean.DataBean data = resultCodeList.getData();
                Bundle bundle = new Bundle();
                bundle.putString("cid", resultCodeList.getData().getC_id());
                bundle.putString("c_key", data.getC_key());
                // The assigned-homework text (add_homework) travels under the key homework_desc,
                // not the response's separate homework_desc field.
                bundle.putString("homework_desc", data.getAdd_homework());
                bundle.putString("homework_evaluate", data.getHomework_evaluate());
                Intent intent = new Intent(ClassCourseDetalisActivity.this, ChangeImportActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        postHomeworkRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The course id comes from the launching intent rather than the response, so this
                // entry does not depend on a reply having loaded; request code 3 reloads on result
                // 1.
                bundle.putString("cid", getIntent().getExtras().getString("cid"));
                Intent intent = new Intent(ClassCourseDetalisActivity.this, PostHomeworkActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than 1 leaves the screen as it was.
        super.onActivityResult(requestCode, resultCode, data);

        // Reload the course after confirming, editing the key points or evaluating the homework
        if (requestCode == 0 && resultCode == 1) {
            getStringData();
        }
        if (requestCode == 1 && resultCode == 1) {
             getStringData();
        }
        if (requestCode == 2&&resultCode == 1) {
            getStringData();
        }
        if (requestCode == 3 && resultCode == 1) {
            getStringData();
        }


    }

    /**
     * Posts a multipart form with key "1" and c_id from the intent's "cid" extra; the activity is
     * passed as the request tag, the same object onDestroy passes to cancleRequest.
     */
    private void getStringData() {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", "1")
                .addFormDataPart("c_id", this.getIntent().getExtras().getString("cid"))
                .build();

        OkHttpUtils.getNewStringDataForPost("http://api.example/teaapinewcourseinfo",
                this, requestBody, new JsonCallback() {
                    @Override
                    public void getJsonCallback(String jsonStr) {
                        // The field is assigned before the hop to the UI thread, so the opRel
                        // handler sees this reply even when rendering is skipped below.
                        resultCodeList = JsonUtils.getResultCodeList(jsonStr, FirstCourseDataBean.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Renders only when the code is "800", data is present and
                                // courseName is still bound; the view binding's unbind sets
                                // courseName to null, so a reply arriving after that draws
                                // nothing.
                                if (resultCodeList.getCode().equals("800") && resultCodeList.getData() != null && ClassCourseDetalisActivity.this.courseName != null) {
                                    includeViewToFirstPageLayout(resultCodeList);
                                }
                            }

                        });

                    }
                });


    }

    /**
     * Holds the photo-grid adapter of the latest render; it is replaced only when that render has
     * a non-empty photo list.
     */
    CommonAdapter adapterSel;
    CommonAdapter adapterServ;


    /**
     * Fills every section from one response. Each section inflates fresh views and removes the old
     * ones first, so repeated reloads replace content instead of stacking it; the listeners added
     * here capture this response's DataBean.
     */
    private void includeViewToFirstPageLayout(FirstCourseDataBean items) {
        courseName.setText(items.getData().getC_name());
        courseType.setText(items.getData().getC_type());
        // Start and end are joined with a dash; for example, "10:00" and "11:00" give
        // "10:00-11:00".
        time.setText(items.getData().getC_start_time() + "-" + items.getData().getC_end_time());

        // Each status branch sets the label and colour. Status "0" changes nothing else, and a
        // status outside "0" to "9" changes none of the label, colour, okKv or opRel.
        if (items.getData().getC_status().equals("0")) {
            this.courseStatus.setText("待上课");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOuteb4161));
        }
        // Statuses "1" and "2" show okKv with the completion text and hide opRel, so the teacher
        // can only reach the confirmation screen.
        if (items.getData().getC_status().equals("1")) {
            this.courseStatus.setText("上课中");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOuteb4161));
            this.okKv.setText("完成授课");
            okKv.setVisibility(View.VISIBLE);
            opRel.setVisibility(View.GONE);
        }
        if (items.getData().getC_status().equals("2")) {
            this.okKv.setText("完成授课");
            okKv.setVisibility(View.VISIBLE);
            opRel.setVisibility(View.GONE);
            this.courseStatus.setText("待确认");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOuteb4161));
        }
        if (items.getData().getC_status().equals("3")) {
            okKv.setVisibility(View.GONE);
            opRel.setVisibility(View.GONE);
            this.courseStatus.setText("学生缺席");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colorfe9334));
        }
        if (items.getData().getC_status().equals("4")) {
            okKv.setVisibility(View.GONE);
            opRel.setVisibility(View.GONE);
            this.courseStatus.setText("老师缺席");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colorfe9334));
        }
        if (items.getData().getC_status().equals("5")) {
            okKv.setVisibility(View.GONE);
            opRel.setVisibility(View.GONE);
            this.courseStatus.setText("老师调课");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOuteb4161));
        }
        if (items.getData().getC_status().equals("6")) {
            okKv.setVisibility(View.GONE);
            opRel.setVisibility(View.GONE);
            this.courseStatus.setText("学生调课");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colorOuteb4161));
        }
        if (items.getData().getC_status().equals("7")) {
            this.okKv.setText("完成授课");
            okKv.setVisibility(View.GONE);
            opRel.setVisibility(View.GONE);
            this.courseStatus.setText("待上传作业");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colornor));
        }
        // Status "8" is the only one that shows both okKv and opRel, offering both the evaluation
        // form and the key-points editor.
        if (items.getData().getC_status().equals("8")) {
            this.okKv.setText("评价作业");
            okKv.setVisibility(View.VISIBLE);
            opRel.setVisibility(View.VISIBLE);
            this.courseStatus.setText("待评价");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.colornor));
        }
        if (items.getData().getC_status().equals("9")) {
            okKv.setVisibility(View.GONE);
            opRel.setVisibility(View.GONE);
            this.courseStatus.setText("已完成");
            courseStatus.setTextColor(ContextCompat.getColor(this, R.color.color9));
        }

        // Student header: the cover image, student name and profession come from the same
        // response, and Glide loads head_img into the image view.
        ImageView cimage = (ImageView) findViewById(R.id.cover_image);
        TextView name = findViewById(R.id.name);
        TextView type = findViewById(R.id.type);
        name.setText(items.getData().getS_name());
        type.setText(items.getData().getProfess_name());


        // The teacher section is inflated without a parent and attached below only for statuses
        // "1", "2", "7", "8" and "9".
        View teacherViewAll = LayoutInflater.from(ClassCourseDetalisActivity.this).inflate(R.layout.include_first_teacher_layout, null);
        TextView home_work_teacher = teacherViewAll.findViewById(R.id.home_work_teacher);
        RelativeLayout layout = findViewById(R.id.layout);
        final FirstCourseDataBean.DataBean data = items.getData();
        Glide.with(this).load(items.getData().getHead_img()).
                into(cimage);

        TextView imp_course = teacherViewAll.findViewById(R.id.imp_course);
        // An empty key-points string shows a gray placeholder instead of blank text.
        if (data.getC_key().equals("")) {
            imp_course.setText("老师未填写课程重点");
            imp_course.setTextColor(ContextCompat.getColor(ClassCourseDetalisActivity.this, R.color.color9));
        } else {
            imp_course.setText(items.getData().getC_key());
            imp_course.setTextColor(ContextCompat.getColor(ClassCourseDetalisActivity.this, R.color.colore555555));
        }

        // Assigned homework is tested with length() == 0, which for a non-null string matches the
        // equals("") test used for the key points.
        if (data.getAdd_homework().length() == 0) {
            home_work_teacher.setText("老师未布置课堂作业");
            home_work_teacher.setTextColor(ContextCompat.getColor(ClassCourseDetalisActivity.this, R.color.color9));
        } else {
            home_work_teacher.setText(data.getAdd_homework());
            home_work_teacher.setTextColor(ContextCompat.getColor(ClassCourseDetalisActivity.this, R.color.colore555555));
        }
        // Opens StudentDetailsActivity with the response's s_id; it is not started for a result,
        // so returning does not reload.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("studentId", data.getS_id());
                Intent intent = new Intent(ClassCourseDetalisActivity.this, StudentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        if (items.getData().getC_status().equals("1") ||
                items.getData().getC_status().equals("2") ||
                items.getData().getC_status().equals("9") ||
                items.getData().getC_status().equals("7") ||
                items.getData().getC_status().equals("8")
                ) {
            // Clearing before adding keeps a single teacher view after repeated reloads.
            teacherRel.removeAllViews();
            teacherRel.addView(teacherViewAll);
        } else {
            teacherRel.removeAllViews();
        }





        View homeWorkView = LayoutInflater.from(ClassCourseDetalisActivity.this).inflate(R.layout.include_first_homework_layout, null);

        // The homework section and its photo grid are attached only when has_homework_pic is "1";
        // otherwise the container is emptied.
        if (data.getHas_homework_pic().equals("1")) {
           TextView homework_title = homeWorkView.findViewById(R.id.homework_title_tv);
         TextView home_work_type = homeWorkView.findViewById(R.id.home_work_type);
        TextView home_work_time = homeWorkView.findViewById(R.id.home_work_time);
         TextView home_work_info = homeWorkView.findViewById(R.id.home_work_info);

            home_work_time.setText(data.getHomework_time());


            // Type and name are separated by four spaces; for example, "Piano" and "Lesson 3" give
            // "Piano    Lesson 3".
            home_work_type.setText(data.getC_type() + "    " + data.getC_name());
            if (data.getHomework_title().equals("")) {
                homework_title.setText("作业未添加标题");
            } else {
                homework_title.setText(data.getHomework_title());
            }
            if (data.getHomework_desc().equals("")) {
                home_work_info.setText("作业未添加描述");
            } else {
                home_work_info.setText(data.getHomework_desc());
            }


            MyGridView gridView = homeWorkView.findViewById(R.id.gridView);


            // The adapter is built only for a non-empty photo list, so an empty list leaves the
            // freshly inflated grid without an adapter; each cell loads the photo's scalar URL.
            if (data.getHomework_list() != null && data.getHomework_list().size() != 0) {
                adapterServ = new CommonAdapter<FirstCourseDataBean.DataBean.HomeworkListBean>(ClassCourseDetalisActivity.this,
                        R.layout.item_selected_album, data.getHomework_list()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, FirstCourseDataBean.DataBean.HomeworkListBean bean, int position) {

                        viewHolder.setImageViewNetUrl(R.id.image, bean.getScalar());
                    }



                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        super.onViewHolderCreated(holder, itemView);

                    }
                };
                if (gridView != null) {
                    gridView.setAdapter(adapterServ);
                }
            }

            homworkRel.removeAllViews();
            homworkRel.addView(homeWorkView);


            // A tap sends the tapped position together with every photo's scalar URL in list
            // order, so ImageShowActivity receives the whole set and the index to start from.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ClassCourseDetalisActivity.this, ImageShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);

                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0; i < data.getHomework_list().size(); i++) {
                        imageList.add(data.getHomework_list().get(i).getScalar());
                    }

                    bundle.putStringArrayList("imageList", imageList);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });
        } else {
            homworkRel.removeAllViews();
        }

        View homeWorkComment = LayoutInflater.from(ClassCourseDetalisActivity.this).inflate(R.layout.include_first_homework_comment_layout, null);
        // The comment section follows the same has_homework_pic gate, and an empty evaluation
        // shows a placeholder.
        if (data.getHas_homework_pic().equals("1")) {
            homworkCommentRel.removeAllViews();
            homworkCommentRel.addView(homeWorkComment);
            TextView teacher_say = homeWorkComment.findViewById(R.id.teacher_say);
            if (data.getHomework_evaluate().length() == 0) {
                teacher_say.setText("未添加评语");
            } else {
                teacher_say.setText(data.getHomework_evaluate());
            }
        } else {
            homworkCommentRel.removeAllViews();
        }


        // The change-course entry is attached for every status and started without a result, so
        // returning from it does not reload.
        View changeCourse = LayoutInflater.from(ClassCourseDetalisActivity.this).inflate(R.layout.include_first_chang_layout, null);
        changeCourseRel.removeAllViews();
        changeCourseRel.addView(changeCourse);

        changeCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("where", "first");
                bundle.putString("cid", data.getC_id());
                Intent intent = new Intent(ClassCourseDetalisActivity.this, MyChangeCourseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Reassigned on every render, so the click target follows the latest status. Status "8"
        // opens the evaluation form under request code 2, and "1", "2" and "7" open the
        // confirmation under request code 0. The two sets don't overlap, so at most one screen
        // opens, and other statuses do nothing.
        okKv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getC_status().equals("8")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "添加评语");
                    bundle.putString("cid", data.getC_id());
                    bundle.putString("url", "addhomeworkevaluate");
                    bundle.putString("content_key", "homework_evaluate");
                    Intent intent = new Intent(ClassCourseDetalisActivity.this, TeacherPostCourseMsgActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,2);
                }

                if (data.getC_status().equals("1") ||
                        data.getC_status().equals("2") ||
                        data.getC_status().equals("7")
                        ) {
                    Bundle bundle = new Bundle();
                    // The progress content id and value are added only when has_progress is "1",
                    // while has_progress itself is passed in both branches.
                    if (data.getHas_progress().equals("1")) {
                        bundle.putString("content_id", data.getContent_id());
                        bundle.putString("has_progress", data.getHas_progress());
                        bundle.putString("progress", data.getProject_progress());

                    } else {
                        bundle.putString("has_progress", data.getHas_progress());
                    }
                    bundle.putString("isfirst", data.getIs_first());
                    bundle.putString("cid", data.getC_id());

                    Intent intent = new Intent(ClassCourseDetalisActivity.this, CourseConfirmActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, the tag that getStringData passes
        // for its course request.
        OkHttpUtils.cancleRequest(this);
    }


}
