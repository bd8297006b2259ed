/*
 * Lets a teacher confirm how a class ended by choosing one of three statuses, filling in key
 * points and homework, and optionally adding a first-class comment and a progress value. It then
 * posts all of this as a multipart form, and on success tells the course list to refresh and
 * closes. getLayoutId reads the "has_progress" and "isfirst" extras, and initView relies on them
 * already being set when it decides which optional sections to inflate into their containers. The
 * row highlight (click) and the status code (c_status) are shared state that the item click
 * listener keeps in step. The OK button checks the required fields for status "9" only, then
 * postDataToSer adds fields under the same flags.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.view.MyListView;
import com.galtalin.renyi.view.seekbarprocess.SignSeekBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class CourseConfirmActivity extends BaseActivity {

    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.importenttv)
    EditText importenttv;
    @BindView(R.id.homworktv)
    EditText homworktv;
    @BindView(R.id.include_ping_rel)
    RelativeLayout includePingRel;
    @BindView(R.id.include_proc_rel)
    RelativeLayout includeProcRel;
    /**
     * Kept as a field so the item click listener can call notifyDataSetChanged on it and redraw
     * the selection images.
     */
    CommonAdapter adapterSel;
    /**
     * Index of the highlighted row, from 0 to 2. It starts at 0, matching the default c_status
     * "9", so "结束上课" (end class) is preselected.
     */
    private int click = 0;
    private String c_status = "9";
    private SignSeekBar signSeekBar;
    /**
     * Sent only when has_progress is "1". It starts at the "progress" extra and follows the seek
     * bar's final value.
     */
    private String project_progress= "0";
    /**
     * Raw extra, sent unchanged in every request. Only the exact string "1" turns on the progress
     * section and its two form fields.
     */
    private String has_progress;
    /**
     * Assigned only when isfirst is "1". The validation and the post read it only under that same
     * condition.
     */
    private EditText pingtv;
    private String isfirst;
    @Override
    protected int getLayoutId() {
        // Extras are read here so that initView and postDataToSer can both use the two flags.
        Bundle bundle = this.getIntent().getExtras();
        has_progress = bundle.getString("has_progress");
        isfirst = bundle.getString("isfirst");
        return R.layout.activity_course_confirm;
    }

    @Override
    protected void initView() {
        showTitleAndBack("课程确认");

        // The first-class comment box exists only for a first lesson. Otherwise pingtv stays null.
        if(isfirst.equals("1")){
            View pingView = LayoutInflater.from(this).inflate(R.layout.include_course_confirm_ping_layout, null);
            pingtv = (EditText) pingView.findViewById(R.id.pingtv);
            includePingRel.addView(pingView);
        }

        if(has_progress.equals("1")){
            View changeView = LayoutInflater.from(this).inflate(R.layout.include_course_confirm_change_layout, null);
            signSeekBar= (SignSeekBar) changeView.findViewById(R.id.signSeekBar);
            includeProcRel.addView(changeView);
            // The unit "%" makes the bar show its value as a percentage.
            signSeekBar.getConfigBuilder()
                    .setUnit("%").build();
            // The "progress" extra must be a decimal integer string. For example, "40" places the
            // thumb at 40, while a non-numeric string makes parseInt throw NumberFormatException.
            signSeekBar.setProgress(Integer.parseInt(getIntent().getExtras().getString("progress")));
            // Seeding from the extra means an untouched bar still sends the incoming value, for
            // example "40", and not the field default "0".
            project_progress = getIntent().getExtras().getString("progress");
            signSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

                }

                // Only this callback updates the value; the other two are empty, so intermediate
                // positions while dragging are never stored.
                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    project_progress = progress +"";
                }
            });
        }


        // The row order must match the position-to-code mapping in the click listener: 0 maps to
        // "9", 1 to "3", 2 to "4".
        List<String> list = new ArrayList<>();

        list.add("结束上课");
        list.add("学生缺席");
        list.add("老师缺席");

        adapterSel = new CommonAdapter<String>(this, R.layout.item_course_status_sel, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final String item, final int position) {
                viewHolder.setText(R.id.title, item);
                // Exactly one row, the one equal to click, gets the selected image; the others get
                // the unselected one.
                if (click == position) {
                    viewHolder.setBackgroundRes(R.id.image, R.mipmap.ic_yes_sel_status);
                } else {
                    viewHolder.setBackgroundRes(R.id.image, R.mipmap.ic_no_sel_status);
                }
                // Position 2 is the last of the three rows, so its divider line is hidden.
                if(position == 2) {
                    viewHolder.setVisible(R.id.line, false);
                } else {
                    viewHolder.setVisible(R.id.line, true);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        if (lv != null) {
            lv.setAdapter(adapterSel);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // status codes: 9 = class finished, 3 = student absent, 4 = teacher absent
                if(position == 0){
                    c_status = "9";
                }

                if(position == 1){
                    c_status = "3";
                }

                if(position == 2){
                    c_status = "4";
                }
                // Updating click and then refreshing rebinds every row, which moves the selected
                // image to the tapped row.
                click = position;
                adapterSel.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initEventAndData() {
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "end class" requires text input. Choosing row 1 sets c_status "3", so OK
                // posts at once without checking either box.
                if(c_status.equals("9")){
                    if(importenttv.getText().toString().trim().isEmpty()){
                        showToastShort("课程重点不能为空");
                    }else if (homworktv.getText().toString().trim().isEmpty()){
                        showToastShort("作业不能为空");
                    }else {

                        // When isfirst is "1", the comment must also be non-blank after trimming,
                        // or only a toast is shown.
                        if(isfirst.equals("1")){
                            if(pingtv.getText().toString().trim().isEmpty()){
                                showToastShort("首课评论不能为空");
                            }else {
                                postDataToSer();
                            }
                        }else {
                            postDataToSer();
                        }

                    }
                }else {
                    postDataToSer();
                }

            }
        });

    }

    /**
     * Builds the form from the current selections. Each optional field is added under the same
     * condition that made its input required or present.
     */
    private void postDataToSer(){

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("key", "1");
        builder.addFormDataPart("c_status", c_status);
        // The course id comes from the "cid" extra.
        builder.addFormDataPart("c_id", getIntent().getExtras().getString("cid"));
        builder.addFormDataPart("has_progress",has_progress);
        // Homework and key points are sent only with status "9", matching the validation that
        // required them.
        if(c_status.equals("9")){
            builder.addFormDataPart("homework",homworktv.getText().toString().trim());
            builder.addFormDataPart("c_key",importenttv.getText().toString().trim());
        }
        if(isfirst.equals("1")){
            builder.addFormDataPart("first_evaluate",pingtv.getText().toString().trim());
        }
        // content_id and the latest progress string are sent only when the progress section was
        // shown.
        if(has_progress.equals("1")){
            builder.addFormDataPart("content_id",getIntent().getExtras().getString("content_id"));
            builder.addFormDataPart("project_progress",project_progress);
        }

        // The reply is parsed in the callback, while the toast, broadcast and finish run inside
        // runOnUiThread.
        OkHttpUtils.getNewStringDataForPost("https://edu.school.example/confirmcourse", this, builder.build(), new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than "800" shows the server's message and leaves the
                        // screen open so the user can resubmit.
                        if (!reply.getCode().equals("800")) {
                            showToastShort(reply.getMessage());
                            return;
                        }
                        // On code "800" listeners of "broadcast.updateCourseList" are notified,
                        // and the same intent is returned with result code 1.
                        Intent intent = new Intent("broadcast.updateCourseList");
                        sendBroadcast(intent);
                        // The result is set before finish so that the starting activity receives
                        // code 1.
                        setResult(1, intent);
                        finish();
                        showToastShort("提交成功");
                    }
                });
            }
        });
    }

}
