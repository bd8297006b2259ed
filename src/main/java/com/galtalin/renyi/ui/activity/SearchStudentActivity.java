/*
 * Searches the current teacher's students by name and lists them in a paged vertical list; tapping
 * a row opens StudentDetailsActivity for that student. A search click resets page to 1, empties
 * dataAll and requests the first page; stopping at the bottom of the list requests the next page
 * until total_page is reached. Each reply is appended to dataAll, which the adapter shows
 * directly, while resultCodeList keeps the latest reply for the page limit. The status text
 * appears whenever the list is still empty after a reply.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.StudentListBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.utils.KeyboardUtils;
import com.galtalin.renyi.utils.SPNewUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SearchStudentActivity extends BaseActivity {
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.tv)
    EditText tv;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.searchimage)
    ImageView searchimage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewList;

    /**
     * Latest parsed reply; it stays null until the first response, and until then scrolling
     * requests no further pages.
     */
    private StudentListBean resultCodeList;
    private CommonAdapter listAdapter;
    /**
     * The adapter holds this exact list, so it is cleared and appended to but never replaced.
     */
    private List<StudentListBean.DataBean.SDataBean> dataAll = new ArrayList<>();
    /**
     * 1-based page number, sent as the curent form field.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void initView() {
        status.setText("暂无学生信息");
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(SearchStudentActivity.this);
                // A blank name only shows a toast; the list and page are left as they were.
                if (tv.getText().toString().trim().isEmpty()) {
                    showToastShort("请输入学生姓名");
                } else {
                    page = 1;
                    dataAll.clear();
                    // listAdapter is assigned further down in initView, before any click can
                    // arrive; notifying here makes old results vanish before the new request
                    // returns.
                    listAdapter.notifyDataSetChanged();
                    getStringData();
                }
            }
        });

        if (recyclerViewList != null) {
            recyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        // Each row shows the head image, student name and the name field of one SDataBean from
        // dataAll.
        listAdapter = new CommonAdapter<StudentListBean.DataBean.SDataBean>(this, R.layout.item_arl_study_layout, dataAll) {
            @Override
            protected void convert(ViewHolder holder, StudentListBean.DataBean.SDataBean mData, int position) {
                holder.setImageViewNetUrl(R.id.cover_image, mData.getHead_img());
                holder.setText(R.id.name, mData.getSname());
                holder.setText(R.id.type, mData.getName());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        if (recyclerViewList != null) {
            recyclerViewList.setAdapter(listAdapter);
        }
    }

    @Override
    protected void initEventAndData() {
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The student id goes as a String extra under studentId; concatenating with an
                // empty string converts the value.
                bundle.putString("studentId", "" + dataAll.get(position).getS_id());
                Intent intent = new Intent(SearchStudentActivity.this, StudentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Continues only when scrolling has stopped and the list cannot scroll further
                // down, i.e. the user has reached the last row.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollVertically(1)) {
                    return;
                }
                // page is raised before the limit check. Example: total_page 3 with page already
                // 3, a bottom stop makes page 4 and sends nothing; each later bottom stop raises
                // it again until a new search resets it to 1.
                page++;
                if (resultCodeList != null) {
                    if (page <= resultCodeList.getData().getTotal_page()) {
                        getStringData();
                    }
                }
            }
        });
    }

    private void getStringData() {
        // t_id comes from the stored teach_id; p_pro, son_pro and is_finished are sent as -1 on
        // every search, and s_name is the trimmed search text.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("curent", page + "")
                .addFormDataPart("s_name", tv.getText().toString().trim())
                .addFormDataPart("p_pro", "-1")
                .addFormDataPart("son_pro", "-1")
                .addFormDataPart("is_finished", "-1")
                .build();

        OkHttpUtils.getStringDataForPost("http://api.example/teachstilist", formBody, new JsonCallback() {
            @Override
            public void getJsonCallback(final String jsonStr) {
                // Kept in a field so the scroll listener can read total_page from the most recent
                // reply.
                resultCodeList = JsonUtils.getResultCodeList(jsonStr, StudentListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replies with any code other than "800" leave the list and status text
                        // unchanged.
                        if (resultCodeList.getCode().equals("800")) {

                            List<StudentListBean.DataBean.SDataBean> s_data = resultCodeList.getData().getS_data();
                            // Appends rather than replaces, so pages accumulate; an empty later
                            // page keeps the earlier rows and still hides the status text.
                            dataAll.addAll(s_data);
                            if (dataAll == null || dataAll.size() == 0) {
                                if (status != null) {
                                    // status is null-checked here, yet the else branch below uses
                                    // it without a check.
                                    status.setVisibility(View.VISIBLE);
                                    status.setText("暂无学生信息");
                                }
                            } else {
                                listAdapter.notifyDataSetChanged();
                                status.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }
}
