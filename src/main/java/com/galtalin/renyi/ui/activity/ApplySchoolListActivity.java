/*
 * Lists the target colleges a student has applied to, using the studentId passed in the Intent.
 * initView sets the title, creates an adapter backed by dataAll, attaches it to the list and
 * starts the request. The reply is appended to dataAll on the main thread, which then either
 * refreshes the list or shows an empty-state message.
 */
package com.galtalin.renyi.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.OfferBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Desc  ${申请目标院校列表}
 */

public class ApplySchoolListActivity extends BaseActivity {
    @BindView(R.id.apply_list_view)
    ListView applyListView;
    @BindView(R.id.status_tv)
    TextView statusTv;
    private CommonAdapter adapterServ;
    /**
     * The adapter is built on this same list object, so adding to it and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<OfferBean.DataBean> dataAll = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_school_list;
    }

    @Override
    protected void initView() {
        this.showTitleAndBack("申请目标院校");
        // Each row puts one DataBean's university, profession and end time into the views with ids
        // endtime, type and link, in that order.
        adapterServ = new CommonAdapter<OfferBean.DataBean>(this, R.layout.item_apply_school_layout, dataAll) {
            @Override
            protected void convert(ViewHolder viewHolder, OfferBean.DataBean item, int position) {
                viewHolder.setText(R.id.endtime, item.getApp_university());
                viewHolder.setText(R.id.type, item.getApp_profession());
                viewHolder.setText(R.id.link, item.getEnd_time());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        // The adapter is attached only when the list view was bound; getDataFromSer checks the
        // same field before touching the data.
        if (null != applyListView) {
            applyListView.setAdapter(adapterServ);
        }
        getDataFromSer();
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * 获取数据
     */

    private void getDataFromSer() {
        // The launching Intent must carry extras holding studentId, otherwise getExtras() returns
        // null and building the form throws.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getNewStringDataForPost("http://edu-server.example/targetcollege", this, formBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String json) {
                final OfferBean resultCodeList = JsonUtils.getResultCodeList(json, OfferBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" is handled; any other code leaves the list empty and the
                        // status text unchanged.
                        if (resultCodeList.getCode().equals("800") && null != applyListView) {
                            List<OfferBean.DataBean> data = resultCodeList.getData();
                            // Rows are appended rather than replaced, so a second request would
                            // duplicate them. A reply without a list adds none.
                            if (data != null) {
                                dataAll.addAll(data);
                            }
                            // For example, an "800" reply with an empty list leaves the size at 0,
                            // so the status text shows "暂无申请目标院校" and the adapter is not notified.
                            if (dataAll == null || dataAll.size() == 0) {
                                statusTv.setVisibility(View.VISIBLE);
                                statusTv.setText("暂无申请目标院校");

                            } else {
                                adapterServ.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }
}
