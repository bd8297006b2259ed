/*
 * Shows a student's study progress. A posted request returns JSON that is parsed into a
 * StudyResultCharBean: its overall sum drives the semicircle view, and its per-module counts drive
 * a horizontal progress bar with text labels. On reply code "800", the UI thread builds the tab
 * strip and shows the base-course module. Tapping a tab stores its position in flag, re-highlights
 * the tabs and redraws the bar from the stored bean. The look link reads the same flag to pick the
 * screen it opens.
 */
package com.galtalin.renyi.ui.fragment;

import android.content.Intent;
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
import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.model.StudyResultCharBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.activity.AlreadyStudyCourseListActivity;
import com.galtalin.renyi.ui.activity.NewsListActivity;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.CBProgressBar;
import com.galtalin.renyi.view.SemicircleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MsgFragment extends BaseFragment {
    @BindView(R.id.semicircleView)
    SemicircleView semicircleView;
    @BindView(R.id.tab_recyelerview)
    RecyclerView tabRecyelerview;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.sta_tv)
    TextView staTv;
    @BindView(R.id.final_tv)
    TextView finalTv;
    @BindView(R.id.my_progress)
    CBProgressBar myProgress;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.progress_rel)
    RelativeLayout progressRel;
    @BindView(R.id.title_status)
    TextView titleStatus;
    @BindView(R.id.success_tv)
    TextView successTv;
    private CommonAdapter mAdapter;
    private List<String> tabList = new ArrayList<>();//tab
    /**
     * Index of the selected module, shared by three places: the tab adapter uses it to highlight a
     * title, the tab click handler uses it to choose which bean section to draw, and the look
     * listener uses it to choose the screen to open.
     */
    private int flag;//模块
    /**
     * Holds the last parsed reply. It stays null until the first reply arrives and is read again
     * on every tab click.
     */
    private StudyResultCharBean studyResultCharBean;
    /**
     * Replaced on every setProgressView call, so each call gets its own label-positioning message.
     */
    private Handler handler;

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_msg;
    }

    /**
     * Starting at 0 also makes the first tab highlighted and makes look open the course list
     * before any tab is tapped.
     */
    public MsgFragment() {
        this.flag = 0;//默认是基础课
    }

    @Override
    protected void initView() {

    }

    /**
     * Redraws the progress area for one module: 0 base course, 1 project, 2 typesetting, 3
     * study-abroad application, 4 contract. progressNum is a percent for a bar whose max is 100,
     * stuNum is the completed amount (the stage for type 3), and count is the total. A status of
     * "1" shows the bar and counts; any other value hides the bar and shows a message in
     * successTv. status is compared through status.equals, so it must not be null.
     */
    private void setProgressView(final int type, final int progressNum, String statusText, String stuNum, int count, String status) {
        myProgress.setProgress(progressNum);
        staTv.setText(statusText);
        if (type == 0) {
            if (status.equals("1")) {

                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("基础课进度");
                staTv.setVisibility(View.VISIBLE);

                look.setText("查看上课记录");
                // The completed count is rendered larger and coloured through Html.fromHtml; the
                // &nbsp; entities keep the spacing before the total.
                numTv.setText(Html.fromHtml("已完成<font color=\"#ff4466\"  size=80px;>" + stuNum + "</font>节课&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计" + count + "节课"));
            } else {
                look.setText("");

                titleStatus.setText("基础课进度");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有基础课");
            }

        }
        if (type == 1) {
            if (status.equals("1")) {
                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("项目课进度");
                staTv.setVisibility(View.VISIBLE);

                look.setText("查看详情");
                numTv.setText(Html.fromHtml("已完成<font color=\"#ff4466\" size=80px;>" + stuNum + "</font>项目&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计" + count + "个项目"));
            } else {
                look.setText("");
                titleStatus.setText("项目课进度");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有项目课");
            }
        }
        if (type == 2) {
            if (status.equals("1")) {
                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("作品集排版");
                staTv.setVisibility(View.VISIBLE);
                look.setText("查看详情");
                numTv.setText(Html.fromHtml("已完成<font color=\"#ff4466\" size=80px;>" + stuNum + "</font>排版&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计" + count + "个排版"));
            } else {
                look.setText("");
                titleStatus.setText("作品集排版");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有排版项目");
            }

        }
        if (type == 3) {
            if (status.equals("1")) {
                progressRel.setVisibility(progressRel.VISIBLE);
                successTv.setVisibility(successTv.INVISIBLE);
                titleStatus.setText("留学申请");
                look.setText("查看详情");
                // For the application module the label above the bar shows the stage value in
                // place of the statusText set earlier, and the total is fixed at ten stages.
                staTv.setText(stuNum);
                numTv.setText(Html.fromHtml("已步入<font color=\"#ff4466\" size=80px;>" + stuNum + "</font>阶段&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计10个阶段"));
            } else {
                look.setText("");
                titleStatus.setText("留学申请");
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                successTv.setText("您没有留学申请项目");
            }
        }
        // The contract module never shows the bar. The "1" branch sets the title and a
        // congratulation; the other branch leaves titleStatus unchanged.
        if (type == 4) {
            if (status.equals("1")) {
                progressRel.setVisibility(progressRel.INVISIBLE);
                successTv.setVisibility(successTv.VISIBLE);
                titleStatus.setText("申请成功");
                staTv.setVisibility(View.VISIBLE);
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

        // A Handler built without a Looper binds to the calling thread, which is the UI thread for
        // every caller here, so handleMessage may move views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Sets the label's left margin in proportion to progress. Example: a bar 800 px
                // wide at 50 gives 400. At 100 it gives 800 - 160 = 640, which keeps the label
                // from starting at the bar's right edge. A width still 0 gives 0, or -160 at 100.
                if (progressNum == 100) {
                    lp.setMargins(myProgress.getWidth()
                            * (progressNum) / 100 - 160, 0, 0, 0);
                } else {

                    lp.setMargins(myProgress.getWidth()
                            * (progressNum) / 100, 0, 0, 0);
                }

                staTv.setLayoutParams(lp);
            }
        };
        // The worker sleeps 10 ms and then posts the message, so getWidth is read after that delay
        // rather than during this call.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    // If the sleep is interrupted, the trace is printed and the message is still
                    // sent.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                msg.sendToTarget();
            }
        }).start();


    }

    /**
     * 设置Tab
     */
    private void SetTabView() {
        // Each call appends the three titles; their positions 0, 1 and 2 become the flag values
        // for base course, project and typesetting.
        tabList.add("基础课");
        tabList.add("项目课");
        tabList.add("排版");
        tabRecyelerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_study_result_frg_layout, tabList) {
            @Override
            protected void convert(ViewHolder holder, String bean, int position) {
                holder.setText(R.id.title, bean);
                // The selected tab is drawn at size 18 in white, and every other tab at size 16 in
                // color9.
                if (flag == position) {
                    holder.setTextSize(R.id.title, 18);
                    holder.setTextColor(R.id.title, ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    holder.setTextSize(R.id.title, 16);
                    holder.setTextColor(R.id.title, ContextCompat.getColor(getActivity(), R.color.color9));
                }

            }

        };

        tabRecyelerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                flag = position;
                // Rebinds every tab so convert applies the new highlight; the progress area is
                // redrawn separately below.
                mAdapter.notifyDataSetChanged();
                if (studyResultCharBean.getData() != null) {
                    if (studyResultCharBean != null) {
                        if (flag == 0) {
                            int progressCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_count());//完成进度
                            int progressSumCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_sumcount());//总计
                            // Percent is truncated: 3 of 12 gives 25, and 1 of 3 gives 33.33,
                            // which becomes 33. A total of 0 makes the double division Infinity,
                            // which casts to Integer.MAX_VALUE, or NaN (0/0), which casts to 0.
                            int percent = (int) (progressCount * 100.0 / progressSumCount);
                            String statusText = progressCount == 0 ? "暂无进度" : "完成" + progressCount + "节课";
                            setProgressView(position, percent, statusText, progressCount + "", progressSumCount, studyResultCharBean.getData().getBasics().getBasics_status());
                        }
                        if (flag == 1) {
                            int progressCount = Integer.parseInt(studyResultCharBean.getData().getProject().getEntry_count());//完成进度
                            int progressSumCount = Integer.parseInt(studyResultCharBean.getData().getProject().getEntry_sumcount());//总计
                            int percent = (int) (progressCount * 100.0 / progressSumCount);
                            String statusText = progressCount == 0 ? "暂无进度" : "完成" + progressCount + "个项目";
                            setProgressView(position, percent, statusText, progressCount + "", progressSumCount, studyResultCharBean.getData().getProject().getProject_status());
                        }
                        if (flag == 2) {
                            int progressCount = Integer.parseInt(studyResultCharBean.getData().getTypesetting().getMakeup_count());//完成进度
                            int progressSumCount = Integer.parseInt(studyResultCharBean.getData().getTypesetting().getMakeup_sumcount());//总计
                            int percent = (int) (progressCount * 100.0 / progressSumCount);
                            String statusText = progressCount == 0 ? "暂无进度" : "完成" + progressCount + "排版";
                            setProgressView(position, percent, statusText, progressCount + "", progressSumCount, studyResultCharBean.getData().getTypesetting().getSet_version());
                        }
                        if (flag == 3) {
                            // Progress is app_status out of a fixed total of 10 stages, so 4 gives
                            // 40 percent. school_status is what is passed as stuNum for display.
                            int progressCount = Integer.parseInt(studyResultCharBean.getData().getAbroad().getApp_status());//完成进度
                            int progressSumCount = 10;//总计
                            int percent = (int) (progressCount * 100.0 / progressSumCount);
                            String statusText = progressCount == 0 ? "暂无进度" : "完成" + progressCount + "项";
                            setProgressView(position, percent, statusText, studyResultCharBean.getData().getAbroad().getSchool_status() + "", progressSumCount, studyResultCharBean.getData().getAbroad().getAbroad_apply());
                        }
                        if (flag == 4) {
                            // The contract module has no counts, so zeros and empty strings are
                            // passed, and only the contract status matters.
                            setProgressView(position, 0, "", "", 0, studyResultCharBean.getData().getContract());
                        }
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }

        });
    }

    @Override
    protected void initEventAndData() {
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flags 0 and 1 open a screen. Flag 1 passes the stored studentId, read from
                // the same preferences file as the request; other flags do nothing.
                if (flag == 0) {
                    startActivity(new Intent(getActivity(), AlreadyStudyCourseListActivity.class));
                }
                if (flag == 1) {
                    startActivity(new Intent(getActivity(), NewsListActivity.class)
                            .putExtra("studentId", new SPNewUtils(getActivity(), "USER_SP_NAME").getString("studentId")));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        getStringData();
    }

    private void getStringData() {
        // Multipart form carrying the stored studentId and a fixed key of "1".
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("studentId", new SPNewUtils(getActivity(), "USER_SP_NAME").getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("http://api.example/newstudy_list", requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String json) {

                // A null parse result ends the callback before anything is posted to the UI
                // thread.
                studyResultCharBean = JsonUtils.getResultCodeList(json, StudyResultCharBean.class);
                // Parsing happens in the callback, but views are only changed inside
                // runOnUiThread, and not once the screen is left or for a reply without a body.
                if (studyResultCharBean == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than "800" leaves the screen as it was, with no tabs
                        // built.
                        if (studyResultCharBean.getCode().equals("800")) {

                            // Tabs are created only after a successful reply, so a tab click can
                            // only happen once studyResultCharBean has been assigned.
                            SetTabView();

                            // The overall sum arrives as a string and is parsed as a float for the
                            // semicircle.
                            semicircleView.setProgress(Float.parseFloat(studyResultCharBean.getData().getSum()));
                            myProgress.setHorizonStroke(false);
                            // A max of 100 matches the percent values that setProgressView passes
                            // to setProgress.
                            myProgress.setMax(100);
                            int progressCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_count());//完成进度
                            int progressSumCount = Integer.parseInt(studyResultCharBean.getData().getBasics().getBasic_sumcount());//总计
                            int percent = (int) (progressCount * 100.0 / progressSumCount);
                            String statusText = progressCount == 0 ? "暂无进度" : "完成" + progressCount + "节课";
                            // Draws module 0 first, matching the default flag and the highlighted
                            // first tab.
                            setProgressView(0, percent, statusText, progressCount + "", progressSumCount, studyResultCharBean.getData().getBasics().getBasics_status());
                        }
                    }
                });
            }
        });
    }
}
