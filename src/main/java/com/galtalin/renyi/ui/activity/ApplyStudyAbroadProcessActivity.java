/*
 * Shows ten fixed study-abroad application steps as a vertical timeline and marks how far the
 * student has reached, using a status number fetched from the server. initView fills the step list
 * and then starts a POST keyed by the "studentId" intent extra. The network callback keeps the raw
 * JSON and parses it. On the UI thread it then builds the adapter. Reached steps are coloured
 * differently, and tapping one opens ApplyStudyAbroadDetailsActivity with the raw JSON, the step
 * title and the step's 1-based number. Tapping a step not yet reached only shows a toast.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ApplyStudyAbroadProcessBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyStudyAbroadProcessActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null until a response with code "800" arrives, because the adapter is built only
     * inside that callback.
     */
    private CommonAdapter mAdapter;
    /**
     * Step names in timeline order; index i is step i+1, which is the number compared against the
     * server's app_status.
     */
    private List<String> dataAll = new ArrayList<>();
    private ApplyStudyAbroadProcessBean applyStudyAbroadProcessBean;
    /**
     * Raw body of the last response, handed unchanged to the details screen so it can read that
     * step's own data.
     */
    private String jsonString = "";//json数据主体
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_study_abroad_process;
    }

    @Override
    protected void initView() {
        showTitleAndBack("申请详情");
        if (recyclerView != null) {
            // The layout manager is set here, but the adapter is attached only after the server
            // replies.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        // The order here is the order the server's status counts in, so inserting or reordering
        // steps shifts which ones show as reached.
        dataAll.add("收集材料");
        dataAll.add("定校");
        dataAll.add("文书");
        dataAll.add("申请");
        dataAll.add("Offer");
        dataAll.add("确认录取交押金");
        dataAll.add("后期服务");
        dataAll.add("下签证");
        dataAll.add("住宿");
        dataAll.add("合同完结");

        // Called after the list is filled so the adapter, built later from dataAll, sees all ten
        // steps.
        getStringData();
    }

    @Override
    protected void initEventAndData() {


    }

    /**
     * The intent extras must be non-null and carry "studentId"; the form also sends key "1".
     */
    private void getStringData() {
        RequestBody params = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("http://api.school.example/studyinfo", params, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Runs on the network callback thread; only plain fields are set here, and views
                // are touched later inside runOnUiThread.
                jsonString = jsonStr;
                applyStudyAbroadProcessBean = JsonUtils.getResultCodeList(jsonStr, ApplyStudyAbroadProcessBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than "800" builds nothing, so the list stays empty and no
                        // tap handling exists.
                        if (applyStudyAbroadProcessBean.getCode().equals("800")) {
                            if (recyclerView != null) {
                                // flage is the count of steps reached, and app_status must be
                                // decimal integer text. For example, "3" means positions 0, 1 and
                                // 2 are reached.
                                final int flage = Integer.parseInt(applyStudyAbroadProcessBean.getData().getApp_status());
                                mAdapter = new CommonAdapter<String>(ApplyStudyAbroadProcessActivity.this, R.layout.item_apply_study_abroad_layout, dataAll) {
                                    @Override
                                    protected void convert(ViewHolder holder, String stepName, int position) {
                                        holder.setText(R.id.title, stepName);
                                        // The first row hides its upper connector so the timeline
                                        // starts at the first step; every other row shows it.
                                        if (position == 0) {
                                            holder.setVisible(R.id.line_top, false);
                                        } else {
                                            holder.setVisible(R.id.line_top, true);
                                        }
                                        // Converts the 0-based position to a step number. With
                                        // flage 3, positions 0–2 get color3 and positions 3–9 get
                                        // color9.
                                        if ((position + 1) <= flage) {
                                            holder.setTextColorRes(R.id.title,R.color.color3);
                                        } else {
                                            holder.setTextColorRes(R.id.title, R.color.color9);
                                        }
                                    }
                                };
                                if (recyclerView != null) {
                                    recyclerView.setAdapter(mAdapter);
                                }
                                mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Uses the same test as the colouring, so exactly the rows
                                        // drawn as reached can be opened.
                                        if ((position+1) <= flage) {
                                            //正常跳转详情
                                            Bundle bundle = new Bundle();
                                            bundle.putString("jsonString", jsonString);
                                            bundle.putString("title",dataAll.get(position));
                                            // Sent 1-based, matching the numbering of app_status
                                            // rather than the adapter position.
                                            bundle.putInt("position", position + 1);
                                            Intent intent = new Intent(ApplyStudyAbroadProcessActivity.this, ApplyStudyAbroadDetailsActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(ApplyStudyAbroadProcessActivity.this, "未进行到当前流程", Toast.LENGTH_SHORT).show();
                                        }


                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Returns false, so long presses are not consumed.
                                        return false;
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }
}
