/*
 * Fetches a student's entries from newmakeup_list and shows them in a ListView. Each row shows the
 * project name, the two staff names and a status cover. initEventAndData starts the request,
 * builds the adapter over dataAll and attaches it. The reply callback appends to that same list
 * and notifies the adapter. Rows are drawn from evaluate_result, where "4", "5" and "6" pick the
 * start, doing and done image and label.
 */
package com.galtalin.renyi.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.TypesettingBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TypesettingActivity extends BaseActivity {

    @BindView(R.id.news_list_view)
    ListView newsListView;
    /**
     * The adapter holds this same list instance, so rows must be added in place, not by
     * reassigning the field, for notifyDataSetChanged to show them.
     */
    private List<TypesettingBean.DataBean> dataAll = new ArrayList<>();
    CommonAdapter adapterServ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView() {
        showTitleAndBack("排版列表");
    }

    @Override
    protected void initEventAndData() {

        getStringData();
        adapterServ = new CommonAdapter<TypesettingBean.DataBean>(TypesettingActivity.this, R.layout.item_news_layout, dataAll) {
            @Override
            protected void convert(ViewHolder viewHolder, TypesettingBean.DataBean item, int position) {
                viewHolder.setText(R.id.title, item.getProject_name());
                // Joins both names into one line, each after a fixed label and with a wide space
                // between them.
                viewHolder.setText(R.id.name_tv, "教务：" + item.getEduadmin_name() + "    导师：" + item.getTeacher_name());
                String evaluate_result = item.getEvaluate_result();

                // title_tv is always cleared. In each matched branch, one of start, doing and done
                // gets a label and the other two are emptied, so a reused row keeps no old label.
                viewHolder.setText(R.id.title_tv, "");
                // Only "4", "5" and "6" set the cover and labels; for any other value those views
                // are left as they were. Example: "5" gives the doing image, doing reads 进行中, and
                // start and done are empty.
                if (evaluate_result.equals("4")) {
                    viewHolder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_start);
                    viewHolder.setText(R.id.start, "开始");
                    viewHolder.setText(R.id.doing, "");
                    viewHolder.setText(R.id.done, "");
                }

                if (evaluate_result.equals("5")) {
                    viewHolder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_doing);
                    viewHolder.setText(R.id.start, "");
                    viewHolder.setText(R.id.done, "");
                    viewHolder.setText(R.id.doing, "进行中");
                }

                if (evaluate_result.equals("6")) {
                    viewHolder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_done);
                    viewHolder.setText(R.id.done, "结束");
                    viewHolder.setText(R.id.start, "");
                    viewHolder.setText(R.id.doing, "");
                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        // The adapter is attached only when the list view was bound; without it no rows appear.
        if (newsListView != null) {
            newsListView.setAdapter(adapterServ);
        }
    }

    private void getStringData() {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("key", "1").build();
        OkHttpUtils.getStringDataForPost("http://edu.example/newmakeup_list", body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                TypesettingBean typesettingBean = JsonUtils.getResultCodeList(jsonStr, TypesettingBean.class);
                List<TypesettingBean.DataBean> data = typesettingBean.getData();
                // Rows are appended, never replaced, on the UI thread and only from a reply with
                // code "800".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (typesettingBean.getCode().equals("800")) {
                            dataAll.addAll(data);
                            adapterServ.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

}
