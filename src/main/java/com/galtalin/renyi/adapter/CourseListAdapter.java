/*
 * Loads a teacher's classes page by page and shows them as rows. getCourseData stores the filters
 * and the request tag and resets to page 1. getPageData then builds the form and postCourseData
 * sends it. Each reply arrives on OkHttp's worker thread and is merged into mDatas on the UI
 * thread. setLoadMore advances page when a scroll comes to rest at the bottom, and convert fills
 * each row. The filter fields, tag, page and totalPage are shared by all of these, so each later
 * page repeats the last query.
 */
package com.galtalin.renyi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.model.CourseListBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.activity.ClassCourseDetalisActivity;
import com.galtalin.renyi.utils.SPNewUtils;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Class rows (item_course_list_layout); a row opens ClassCourseDetalisActivity with "cid".
 * It keeps the rows and the paging of the teachcourselist requests, and shows the screen's
 * empty-state view (VISIBLE with no rows, INVISIBLE otherwise).
 */
public class CourseListAdapter extends CommonAdapter<CourseListBean.CDataBean> {

    /**
     * c_status "0".."9" as ClassCourseDetalisActivity names them.
     */
    private static final String[] STATUS_TEXT = {"待上课", "上课中", "待确认", "学生缺席", "老师缺席",
            "老师调课", "学生调课", "待上传作业", "待评价", "已完成"};

    /**
     * Used to read the teacher id from preferences and to post reply handling to the UI thread.
     */
    private Activity activity;
    private View statusView;
    /**
     * The 1-based page most recently requested, sent as "curent".
     */
    private int page = 1;
    /**
     * Taken from the latest accepted reply. It starts at 1, so setLoadMore loads nothing until a
     * reply reports more pages.
     */
    private int totalPage = 1;
    /**
     * The form of the last getCourseData call; later pages repeat it.
     */
    private Object tag;
    /**
     * Filters of the last getCourseData call, sent again with every page; c_date also decides
     * whether a reply is still wanted.
     */
    private String c_date;
    private String c_name;
    private String s_id;
    private String c_kind;

    public CourseListAdapter(Activity activity, View statusView) {
        // This list becomes mDatas by reference, so the clear and addAll below change what the
        // RecyclerView shows.
        super(activity, R.layout.item_course_list_layout, new ArrayList<CourseListBean.CDataBean>());
        this.activity = activity;
        this.statusView = statusView;
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", mDatas.get(position).getC_id());
                Intent intent = new Intent(mContext, ClassCourseDetalisActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Loads page 1 of the teacher's classes; "-1" means any for c_date, c_name, s_id and c_kind.
     * tag (or null) is the one OkHttpUtils.cancleRequest takes.
     */
    public void getCourseData(Object tag, String c_date, String c_name, String s_id, String c_kind) {
        this.tag = tag;
        this.c_date = c_date;
        this.c_name = c_name;
        this.s_id = s_id;
        this.c_kind = c_kind;
        // Resetting page makes the reply replace the rows of any earlier query instead of
        // appending to them.
        page = 1;
        getPageData();
    }

    /**
     * Loads the next page when a scroll of recyclerView comes to rest at its end.
     */
    public void setLoadMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list is at its bottom. With totalPage
                // 3, pages 2 and 3 load on two such stops, and after that page < totalPage is
                // false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && page < totalPage) {
                    // page is raised before the request so the form carries the new number.
                    page++;
                    getPageData();
                }
            }
        });
    }

    private void getPageData() {
        // t_id comes from the "USER_SP_NAME" store under "teach_id"; "key" is always "1".
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(activity, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("c_date", c_date)
                .addFormDataPart("c_name", c_name)
                .addFormDataPart("s_id", s_id)
                .addFormDataPart("c_kind", c_kind)
                .addFormDataPart("curent", page + "")
                .build();
        postCourseData("http://api.example/teachcourselist", tag, body);
    }

    /**
     * Posts body to url; on code "800" page 1 replaces the rows and later pages append. A reply
     * for a c_date other than the last one asked for (a day no longer chosen) is dropped.
     */
    public void postCourseData(String url, Object tag, RequestBody body) {
        // Captured at send time because page and c_date may change before the reply arrives.
        final int curent = page;
        final String date = c_date;
        OkHttpUtils.getNewStringDataForPost(url, tag, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Parsing runs on the worker thread; only the view work is posted to the UI
                // thread.
                final CourseListBean resultCodeList = JsonUtils.getResultCodeList(jsonStr, CourseListBean.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the user picks day A and then day B, A's late reply has date A while
                        // c_date is B, so it is ignored.
                        if (resultCodeList.getCode().equals("800") && TextUtils.equals(date, c_date)) {
                            if (curent == 1) {
                                mDatas.clear();
                            }
                            // totalPage is refreshed from every accepted page.
                            totalPage = resultCodeList.getData().getTotal_page();
                            mDatas.addAll(resultCodeList.getData().getC_data());
                            notifyDataSetChanged();
                            // The empty state is shown only after an accepted reply leaves no
                            // rows.
                            if (mDatas.size() != 0) {
                                statusView.setVisibility(View.INVISIBLE);
                            } else {
                                statusView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    public static String getStatusText(String c_status) {
        // c_status must be a decimal "0" to "9"; any other value throws.
        return STATUS_TEXT[Integer.parseInt(c_status)];
    }

    @Override
    protected void convert(ViewHolder holder, CourseListBean.CDataBean item, int position) {
        holder.setImageViewNetUrl(R.id.cover_image, item.getHead_img());
        holder.setText(R.id.course_name, item.getC_name());
        holder.setText(R.id.course_type, item.getC_type());
        // Shown as the date, a space, then start-end, e.g. "… 09:00-10:00".
        holder.setText(R.id.time, item.getC_date() + " " + item.getC_start_time() + "-" + item.getC_end_time());
        holder.setText(R.id.name, item.getS_name());
        holder.setText(R.id.course_status, getStatusText(item.getC_status()));
    }
}
