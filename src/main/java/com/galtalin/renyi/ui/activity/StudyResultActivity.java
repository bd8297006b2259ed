/*
 * Shows a student's study progress: it posts the student id to a study-list endpoint, parses the
 * JSON reply into a StudyResultCharBean, and on success fills a semicircle total gauge, a row of
 * three tabs and a progress panel for the basics category. The selected tab index is kept in flag.
 * The tab adapter uses it for styling, the tab click handler uses it to pick which category of the
 * stored response to show, and the look button uses it to pick which detail screen to open. Every
 * tab selection recomputes a percentage and routes it through setProgressView, which updates
 * texts, visibility and the position of the status label.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.StudyResultCharBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.view.CBProgressBar;
import com.galtalin.renyi.view.SemicircleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 学习成果
 */
public class StudyResultActivity extends BaseActivity {

    @BindView(R.id.semicircleView)
    SemicircleView semicircleView;//半圆控件
    @BindView(R.id.tab_recyelerview)
    RecyclerView tabRecyelerview;
    @BindView(R.id.sta_tv)
    TextView staTv;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.my_progress)
    CBProgressBar myProgress;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.progress_rel)
    RelativeLayout progressRel;
    @BindView(R.id.final_tv)
    TextView finalTv;
    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.title_status)
    TextView titleStatus;
    @BindView(R.id.success_tv)
    TextView successTv;
    /**
     * Tab titles; SetTabView appends to this list, so each call adds three more entries.
     */
    private List<String> tabList = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * Index of the selected tab, 0 at start so the basics category is shown first; it also decides
     * where the look button leads.
     */
    private int flag = 0;
    private String studentId;
    /**
     * Last parsed server response; tab clicks read their counts from it instead of fetching again.
     */
    private StudyResultCharBean studyResultCharBean;
    /**
     * Replaced on every setProgressView call; each instance handles the one message that
     * repositions staTv.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_result;
    }

    @Override
    protected void initView() {
        // Throws if the launching intent has no extras; the id is passed on to every detail screen
        // the look button opens.
        studentId = getIntent().getExtras().getString("studentId");
        getStringData();
    }

    /**
     * Fills the progress panel for one category: type 0 basics, 1 project, 2 typesetting, 3
     * study-abroad application, 4 contract result. When finArrangement is "1" the panel shows
     * progress and counts; otherwise it is hidden and successTv shows a message instead. progress
     * is a 0–100 percent, matching the max set in getStringData.
     */
    private void setProgressView(int type, int progress, String status, String num, int numAll, String finArrangement) {
        myProgress.setProgress(progress);// 进度条
        staTv.setText(status);
        if (type == 0) {
            if (finArrangement.equals("1")) {
                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("基础课进度");
                staTv.setVisibility(staTv.VISIBLE);
                look.setText("查看上课记录");
                // Html.fromHtml renders the completed count in the accent colour; the &nbsp;
                // entities keep the gap before the total, which ordinary spaces in HTML would
                // collapse to one.
                numTv.setText(Html.fromHtml("已完成<font color=\"#ff4466\"  size=80px;>" + num + "</font>节课" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计" + numAll + "节课"));
            } else {
                look.setText("");
                titleStatus.setText("基础课进度");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有基础课");
            }
        }
        if (type == 1) {
            if (finArrangement.equals("1")) {
                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("项目课进度");
                staTv.setVisibility(staTv.VISIBLE);
                look.setText("查看详情");
                numTv.setText(Html.fromHtml("已完成<font color=\"#ff4466\" size=80px;>" + num + "</font>项目" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计" + numAll + "个项目"));
            } else {
                look.setText("");
                titleStatus.setText("项目课进度");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有项目课");
            }
        }
        if (type == 2) {
            if (finArrangement.equals("1")) {
                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("作品集排版");
                staTv.setVisibility(staTv.VISIBLE);
                look.setText("查看详情");
                numTv.setText(Html.fromHtml("已完成<font color=\"#ff4466\" size=80px;>" + num + "</font>排版" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计" + numAll + "个排版"));
            } else {
                look.setText("");
                titleStatus.setText("作品集排版");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有排版项目");
            }
        }
        if (type == 3) {
            if (finArrangement.equals("1")) {
                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("留学申请");
                look.setText("查看详情");
                // Overwrites the status text with num, which for this type is the school stage
                // given by the caller, not a count.
                staTv.setText(num);
                // The total is fixed at 10 stages, matching eccSunCount = 10 in the tab click
                // handler.
                numTv.setText(Html.fromHtml("已步入<font color=\"#ff4466\" size=80px;>" + num + "</font>阶段" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计10个阶段"));
            } else {
                look.setText("");
                titleStatus.setText("留学申请");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有留学申请项目");
            }
        }
        if (type == 4) {
            if (finArrangement.equals("1")) {
                // The contract result shows no bar; only the message in successTv is visible.
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                titleStatus.setText("申请成功");
                staTv.setVisibility(staTv.VISIBLE);
                look.setText("");
                numTv.setText("");
                successTv.setText("恭喜您入读目标院校，祝学业有成！");
            } else {
                look.setText("");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("留学申请进行中");
            }
        }

        // Created on the UI thread, so it handles its message on the main looper; it slides staTv
        // along the bar to the current percentage.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // At 100 the label is pulled back 160 px so it does not run past the bar's right
                // end; e.g. width 800: 45% gives margin 360, 100% gives 640.
                if (progress == 100) {
                    layoutParams.setMargins(myProgress.getWidth() * progress / 100 - 160, 0, 0, 0);
                } else {
                    // Multiplying before dividing keeps integer precision, e.g. 333 * 50 / 100 =
                    // 166.
                    layoutParams.setMargins(myProgress.getWidth() * progress / 100, 0, 0, 0);
                }

                staTv.setLayoutParams(layoutParams);
            }
        };
        // Sending the message after a short delay gives layout a chance to run first, since
        // getWidth() returns 0 before the bar has been laid out and the label would then stay at
        // the left edge.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                message.sendToTarget();
            }
        }).start();
    }


    /**
     * Builds the horizontal tab row from the three titles; called after a successful response,
     * before any tab can be clicked.
     */
    private void SetTabView() {

        tabList.add("基础课");
        tabList.add("项目课");
        tabList.add("排版");
        tabRecyelerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CommonAdapter<String>(StudyResultActivity.this, R.layout.item_study_result_frg_layout, tabList) {
            @Override
            protected void convert(final ViewHolder holder, String tabName, final int position) {
                holder.setText(R.id.title, tabName);
                // Only the item at position 2, the last of the three, hides its image.
                if (position == 2) {
                    holder.setVisible(R.id.image, false);
                } else {
                    holder.setVisible(R.id.image, true);
                }

                // The selected tab is drawn larger and white, the others smaller in color9;
                // notifyDataSetChanged in the click handler reapplies this.
                if (flag == position) {
                    holder.setTextSize(R.id.title, 18);
                    holder.setTextColor(R.id.title, ContextCompat.getColor(StudyResultActivity.this, R.color.white));
                } else {
                    holder.setTextSize(R.id.title, 16);
                    holder.setTextColor(R.id.title, ContextCompat.getColor(StudyResultActivity.this, R.color.color9));
                }
            }
        };
        tabRecyelerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

                // Storing the position before notifyDataSetChanged makes convert restyle the tabs
                // for the new selection.
                flag = position;
                mAdapter.notifyDataSetChanged();
                if (studyResultCharBean.getData() != null) {
                    if (studyResultCharBean != null) {
                        if (flag == 0) {
                            int basicsCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_count());
                            int basicsSumCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_sumcount());
                            // Multiplying by 100.0 forces floating division before truncation: 3
                            // of 12 gives 25, 2 of 3 gives 66.
                            int percent = (int) (100.0 * basicsCount / basicsSumCount);
                            String num;
                            // A zero count shows a no-progress text instead of a completed count.
                            if (basicsCount == 0) {
                                num = "暂无进度";
                            } else {
                                num = "完成" + basicsCount + "节课";
                            }
                            // position equals flag here, so the panel type matches the chosen
                            // category.
                            setProgressView(position, percent, num, basicsCount + "",
                                    basicsSumCount, studyResultCharBean.getData().getBasics().getBasics_status());
                        }
                        if (flag == 1) {
                            int eccCount = Integer.parseInt(studyResultCharBean.getData().getProject().getEntry_count());
                            int eccSunCount = Integer.parseInt(studyResultCharBean.getData().getProject().getEntry_sumcount());
                            int percent = (int) (100.0 * eccCount / eccSunCount);
                            String num;
                            if (eccCount == 0) {
                                num = "暂无进度";
                            } else {
                                num = "完成" + eccCount + "个项目";
                            }
                            setProgressView(position, percent, num, eccCount + "",
                                    eccSunCount, studyResultCharBean.getData().getProject().getProject_status());
                        }
                        if (flag == 2) {
                            int eccCount = Integer.parseInt(studyResultCharBean.getData().getTypesetting().getMakeup_count());
                            int eccSunCount = Integer.parseInt(studyResultCharBean.getData().getTypesetting().getMakeup_sumcount());
                            int percent = (int) (100.0 * eccCount / eccSunCount);
                            String num;
                            if (eccCount == 0) {
                                num = "暂无进度";
                            } else {
                                num = "完成" + eccCount + "排版";
                            }
                            // Typesetting passes set_version as its show-panel flag.
                            setProgressView(position, percent, num, eccCount + "",
                                    eccSunCount, studyResultCharBean.getData().getTypesetting().getSet_version());
                        }
                        if (flag == 3) {
                            int eccCount = Integer.parseInt(studyResultCharBean.getData().getAbroad().getApp_status());
                            // Study-abroad progress counts against a fixed 10 stages; app_status
                            // is the number reached, e.g. 4 gives 40%.
                            int eccSunCount = 10;
                            int percent = (int) (100.0 * eccCount / eccSunCount);
                            String num;
                            if (eccCount == 0) {
                                num = "暂无进度";
                            } else {
                                num = "完成" + eccCount + "项";
                            }
                            // Passes school_status as num, which setProgressView shows both in
                            // staTv and in the stage sentence.
                            setProgressView(position, percent, num, studyResultCharBean.getData().getAbroad().getSchool_status() + "",
                                    eccSunCount, studyResultCharBean.getData().getAbroad().getAbroad_apply());
                        }
                        if (flag == 4) {
                            // The contract view needs no counts; only the contract flag chooses
                            // between its two messages.
                            setProgressView(position, 0, "", "",
                                    0, studyResultCharBean.getData().getContract());
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // Opens the detail screen for the selected tab, each receiving the same studentId extra;
        // for any other flag value nothing happens.
        look.setOnClickListener(new View.OnClickListener() {//查看
            @Override
            public void onClick(View view) {
                if (flag == 0) {//查看上课记录
                    Bundle bundle = new Bundle();
                    bundle.putString("studentId", studentId);
                    Intent intent = new Intent(StudyResultActivity.this, MyStudentAlreadyStuActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
                if (flag == 1) {

                    Bundle bundle = new Bundle();
                    bundle.putString("studentId", studentId);
                    Intent intent = new Intent(StudyResultActivity.this, ProjectCourseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (flag == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("studentId", studentId);
                    Intent intent = new Intent(StudyResultActivity.this, TypesettingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (flag == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("studentId", studentId);
                    Intent intent = new Intent(StudyResultActivity.this, ApplyStudyAbroadProcessActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Tapping the setting area closes this screen.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts studentId and key=1 as multipart form fields; the callback parses the reply and
     * switches to the UI thread before touching any view.
     */
    private void getStringData() {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("http://api.example/newstudy_list", body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                studyResultCharBean = JsonUtils.getResultCodeList(jsonStr, StudyResultCharBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code "800" marks success; any other code leaves the screen unfilled.
                        if (studyResultCharBean.getCode().equals("800")) {
                            // semicircleView is set to null by the binding's unbind(), so this
                            // skips view work if the reply arrives after the views were released.
                            if (semicircleView != null) {
                                SetTabView();
                                // sum is parsed as a float and passed directly to the gauge.
                                semicircleView.setProgress(Float.parseFloat(studyResultCharBean.getData().getSum()));

                                // Max 100 lets the percent values computed below map straight onto
                                // the bar.
                                myProgress.setHorizonStroke(false);
                                myProgress.setMax(100);
                                int basicsCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_count());
                                int basicsSumCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_sumcount());
                                int percent = (int) (100.0 * basicsCount / basicsSumCount);
                                String num;
                                if (basicsCount == 0) {
                                    num = "暂无进度";
                                } else {
                                    num = "完成" + basicsCount + "节课";
                                }
                                // Shows the basics category first, matching the initial flag of 0.
                                setProgressView(0, percent, num, basicsCount + "", basicsSumCount,
                                        studyResultCharBean.getData().getBasics().getBasics_status());
                            }
                        }
                    }
                });
            }
        });
    }

}
