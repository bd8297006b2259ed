/*
 * Shows a student's course projects as a vertical list, each with its completed and total lesson
 * counts and a progress bar. initEventAndData sets up the list, binds an adapter to listAll, then
 * posts a form carrying the studentId argument. The callback parses the JSON and, when the code is
 * "800", appends the items to listAll on the UI thread, refreshes the adapter and toggles an
 * empty-state message. Pull-to-refresh does not request data again.
 */
package com.galtalin.renyi.ui.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.model.CourseProject;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.view.CBProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CourseProjectFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.status_tv)
    TextView statusTv;
    CommonAdapter adapter;
    /**
     * Passed to the adapter when it is built, then appended to after each successful response, so
     * earlier entries stay in place.
     */
    private List<CourseProject.DataBean> listAll = new ArrayList<>();

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh only hides the indicator again after a short delay
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                    }
                }, 100);
            }

        });
    }

    @Override
    protected void initEventAndData() {
        if (recyclerView != null)
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<CourseProject.DataBean>(getActivity(), R.layout.item_course_project_layout, listAll) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseProject.DataBean item, int position) {
                // Puts the completed count in red between "已完成" and "节课", then six non-breaking
                // spaces and the total. For example, time_count "3" and time_sumcount "10" render
                // as 已完成3节课 followed by the gap and 总计10节课, with the 3 colored.
                Spanned html = Html.fromHtml("已完成<font color=\"#ff4466\" size=80px;>" + item.getTime_count() + "</font>节课&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;总计" + item.getTime_sumcount() + "节课");
                viewHolder.setText(R.id.title, item.getProject_name());
                viewHolder.setTextHtlm(R.id.name_tv, html);
                viewHolder.setText(R.id.sta_tv, "已完成" + item.getTime_count() + "节课");
                // The maximum comes from the total lesson count and is set before the progress, so
                // the next line's completed count is measured against it, as in 3 of 10.
                // Integer.parseInt throws NumberFormatException if either field is not a plain
                // integer.
                viewHolder.<CBProgressBar>getView(R.id.progress).setMax(Integer.parseInt(item.getTime_sumcount()));
                viewHolder.setCBProgress(R.id.progress, Integer.parseInt(item.getTime_count()));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        if (recyclerView != null)
            recyclerView.setAdapter(adapter);
        getStringData();
    }

    /**
     * Left empty; loading starts from initEventAndData instead.
     */
    @Override
    protected void loadData() {
    }

    private void getStringData() {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getArguments().getString("studentId"))
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("http://edu.course.example/newtime_list", requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Parsing runs inside the network callback, before any work is handed to the UI
                // thread.
                CourseProject courseProject = JsonUtils.getResultCodeList(jsonStr, CourseProject.class);
                List<CourseProject.DataBean> data = courseProject.getData();
                // The list and the views are changed only inside runOnUiThread, so these updates
                // happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" counts as success. Any other code leaves the list, the
                        // adapter and the status text unchanged.
                        if (courseProject.getCode().equals("800")) {
                            if (data != null)
                                listAll.addAll(data);
                            adapter.notifyDataSetChanged();
                            // The empty-state message depends only on this response. Items
                            // appended earlier stay in listAll even when it comes back empty.
                            if (data == null || data.size() == 0) {
                                statusTv.setVisibility(View.VISIBLE);
                                statusTv.setText("暂无课时项目");
                            } else {
                                statusTv.setText("");
                                statusTv.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

}
