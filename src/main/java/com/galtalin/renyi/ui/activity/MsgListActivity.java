/*
 * Lists one kind of message (system, course or announcement, chosen by the "where" extra), fetched
 * page by page from a POST endpoint and shown in a ListView through a CommonAdapter over listAll.
 * initView builds the adapter, then sets the path, the form field name and the stored id for that
 * kind, requests page 1 and sends the "broadcast.updatePersonalMsg" broadcast. initEventAndData
 * wires back navigation, row taps that open other screens, and a scroll listener that requests the
 * next page once the list comes to rest at its end. Each response appends its rows to listAll, the
 * one list that both the adapter and the tap handler read, so a tapped position indexes listAll
 * directly.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.MyMsgSysAndCourBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MsgListActivity extends BaseActivity {
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.msg_list_view)
    ListView msgListView;
    @BindView(R.id.status_tv)
    TextView status_tv;
    /**
     * Adapter over listAll, built once in showeSystemLayout and refreshed by notifyDataSetChanged
     * after each successful page.
     */
    private CommonAdapter adapterSystrm;
    private String id;
    /**
     * Name of the form field that carries id: "member_id" for system and course messages,
     * "teach_id" for announcements.
     */
    private String whatId;
    /**
     * 1-based page number sent as current_page. The scroll listener raises it before each further
     * request.
     */
    private int page = 1;
    /**
     * Latest parsed response. It is null until the first one arrives, which keeps the scroll
     * listener from paging before then.
     */
    private MyMsgSysAndCourBean resultCodeList;
    /**
     * Every page received so far, in arrival order. Pages are only ever appended.
     */
    private List<MyMsgSysAndCourBean.DataBean.ListBean> listAll = new ArrayList<>();
    /**
     * Set by onScroll when the last row is visible, and consumed on the next idle scroll state.
     */
    private boolean isBottom = false;
    /**
     * Path appended to the endpoint base in getStringData.
     */
    private String url = "";
    private String where = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initView() {

        backRel.setVisibility(backRel.VISIBLE);
        // The adapter is built before where is assigned. This works because convert reads where
        // only when rows are drawn, and that happens after a response arrives.
        showeSystemLayout();
        where = getIntent().getExtras().getString("where");
        // Each branch sets url, whatId and id before calling getStringData, which reads all three.
        // A value matching none of the three branches sends no request and leaves the title unset.
        if (where.equals("system")) {
            whatId = "member_id";
            headTitleTv.setText("系统消息");
            url = "teacherinfosystem";
            // The member id comes from the "USER_SP_NAME" preferences. The announcement branch
            // reads "teach_id" from the same store instead.
            id = new SPNewUtils(this, "USER_SP_NAME").getString("member_id");
            getStringData();
            // The broadcast goes out as soon as the screen opens, before any response, and in
            // every one of the three branches.
            Intent intent = new Intent("broadcast.updatePersonalMsg");
            sendBroadcast(intent);
        }
        if (where.equals("course")) {
            id = new SPNewUtils(this, "USER_SP_NAME").getString("member_id");
            Intent intent = new Intent("broadcast.updatePersonalMsg");
            sendBroadcast(intent);
            headTitleTv.setText("课程消息");
            url = "teacherinfocourse";
            whatId = "member_id";
            getStringData();
        }
        if (where.equals("all")) {
            Intent intent = new Intent("broadcast.updatePersonalMsg");
            sendBroadcast(intent);
            headTitleTv.setText("公告消息");
            url = "teachergonggao";
            whatId = "teach_id";
            id = new SPNewUtils(this, "USER_SP_NAME").getString("teach_id");
            getStringData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showeSystemLayout() {
        // Each row shows time, content and title from one ListBean of listAll.
        adapterSystrm = new CommonAdapter<MyMsgSysAndCourBean.DataBean.ListBean>(this, R.layout.item_system_msg_layout, listAll) {
            @Override
            protected void convert(ViewHolder viewHolder, MyMsgSysAndCourBean.DataBean.ListBean item, int position) {
                viewHolder.setText(R.id.time, item.getAdd_time());
                viewHolder.setText(R.id.info_tv, item.getContent());
                viewHolder.setText(R.id.title_tv, item.getTitle());
                // Course rows hide layoutrel. where is fixed before any row is drawn, so recycled
                // rows never need it shown again.
                if (where.equals("course")) {
                    viewHolder.setVisible(R.id.layoutrel, false);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {

                super.onViewHolderCreated(holder, itemView);
            }
        };
        if (msgListView != null) {
            msgListView.setAdapter(adapterSystrm);
        }
    }

    @Override
    protected void initEventAndData() {
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgListActivity.this.finish();
            }
        });

        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Announcement rows open MsgDetailsActivity as "gonggao". Course rows do nothing
                // on tap. System rows route by url_type.
                if (where.equals("all")) {
                    Bundle bundle=new Bundle();
                    // The id is turned into a string because MsgDetailsActivity reads it with
                    // getString.
                    bundle.putString("id",""+listAll.get(position).getId());
                    bundle.putString("where","gonggao");
                    bundle.putString("title",listAll.get(position).getTitle());
                    Intent intent = new Intent(MsgListActivity.this, MsgDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (!where.equals("course")) {

                    // Each url_type branch fills this bundle with the extras its target screen
                    // expects.
                    Bundle bundle=new Bundle();
                    // url_type selects the screen the message opens
                    int urlType=Integer.parseInt(listAll.get(position).getUrl_type());

                    // Types 5, 6, 7 and 9 open MyAssessActivity with stu_id. Types 3, 8, 10 and 12
                    // pass url_param as studentId instead. Types 4, 11 and unlisted values open
                    // nothing.
                    if (urlType==1){
                       // Type 1 passes url_param as "cid" to the course detail screen.
                       bundle.putString("cid",listAll.get(position).getUrl_param());
                       Intent intent=new Intent(MsgListActivity.this,ClassCourseDetalisActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==2){
                        // Type 2 opens the same detail screen as announcements, but tagged "msg".
                        bundle.putString("title",listAll.get(position).getTitle());
                        bundle.putString("id",""+listAll.get(position).getId());
                        bundle.putString("where","msg");
                        Intent intent = new Intent(MsgListActivity.this, MsgDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==3){
                        // Type 3 passes url_param as studentId to MyOfferActivity.
                        bundle.putString("studentId",listAll.get(position).getUrl_param());
                        Intent intent=new Intent(MsgListActivity.this,MyOfferActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==5){
                        bundle.putString("studentId",listAll.get(position).getStu_id());
                        Intent intent=new Intent(MsgListActivity.this,MyAssessActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==6){
                        bundle.putString("studentId",listAll.get(position).getStu_id());
                        Intent intent=new Intent(MsgListActivity.this,MyAssessActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==7){
                        bundle.putString("studentId",listAll.get(position).getStu_id());
                        Intent intent=new Intent(MsgListActivity.this,MyAssessActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==8){
                        bundle.putString("studentId",listAll.get(position).getUrl_param());
                        Intent intent=new Intent(MsgListActivity.this,StudyResultActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==9){
                        bundle.putString("studentId",listAll.get(position).getStu_id());
                        Intent intent=new Intent(MsgListActivity.this,MyAssessActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==10){
                        bundle.putString("studentId",listAll.get(position).getUrl_param());
                        Intent intent=new Intent(MsgListActivity.this,ApplySchoolListActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (urlType==12){
                        bundle.putString("studentId",listAll.get(position).getUrl_param());
                        // Type 12 also passes the message id as info_id.
                        bundle.putString("info_id",""+listAll.get(position).getId());
                        Intent intent=new Intent(MsgListActivity.this,SturdyAssessActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        // Paging needs two steps: onScroll marks the end of the list as reached, and the next idle
        // state then asks for another page.
        msgListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both the flag and a previous response are required, so an idle event before the
                // first response or away from the end does nothing.
                if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && resultCodeList != null) {
                    // The flag is cleared here, so each arrival at the end triggers at most one
                    // page increase.
                    isBottom = false;
                    page++;
                    // per_page from the latest response serves as the highest page number. With
                    // per_page 3, reaching the end after page 3 raises page to 4, and since 4 > 3
                    // no request is sent.
                    int perPage = resultCodeList.getData().getPer_page();
                    if (page <= perPage)
                        getStringData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This also holds when all rows fit on screen. For example, 0 + 5 == 5 with five
                // visible rows, and 0 + 0 == 0 for an empty list.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isBottom = true;
                }
            }
        });
    }

    private void getStringData() {
        // The form carries the kind's id under whatId, a fixed "key" of "1", and the current page
        // number.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(whatId, id)
                .addFormDataPart("key", "1")
                .addFormDataPart("current_page", "" + page)
                .build();
        // url picks the endpoint for the message kind set in initView.
        OkHttpUtils.getStringDataForPost("http://edu.school.example/" + url, requestBody, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                MsgListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the Runnable, so resultCodeList is only ever written
                        // on the UI thread, the same thread the scroll listener reads it on.
                        resultCodeList = JsonUtils.getResultCodeList(jsonStr, MyMsgSysAndCourBean.class);
                        // Only code "800" adds rows. Any other code leaves listAll and the view
                        // unchanged, though resultCodeList still holds that response.
                        if (resultCodeList.getCode().equals("800")) {
                            List<MyMsgSysAndCourBean.DataBean.ListBean> list = resultCodeList.getData().getList();
                            listAll.addAll(list);
                            // listAll is never null here. It is empty only if every page received
                            // so far had no rows, and then the empty-state text is shown instead
                            // of a refresh.
                            if (listAll != null && listAll.size() > 0) {
                                adapterSystrm.notifyDataSetChanged();
                            } else {
                                if (status_tv != null) {
                                    status_tv.setVisibility(status_tv.VISIBLE);
                                    status_tv.setText("暂无消息");
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
