/*
 * Shows a student's projects in a list loaded from the tprojectlist endpoint, and lets the student
 * submit a finished project for evaluation. initEventAndData sets up row clicks, which open
 * ProjectDetailsActivity. It also builds the row adapter over listAll and then calls
 * getStringData, which posts the studentId launch extra and the teach_id preference and appends
 * the rows of a reply with code "800". A row's active button calls sureApply, which builds a
 * confirm dialog, and the tap handler then shows it; its confirm button calls postApplyAssess,
 * which on success moves the row to status "1" and redraws the list. Each network reply is parsed
 * in its JsonCallback and handed to runOnUiThread before the list or any widget is touched.
 */
package com.galtalin.renyi.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ProjectBean;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 项目列表
 */
public class NewsListActivity extends BaseActivity {

    @BindView(R.id.news_list_view)
    ListView newsListView;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.back_rel)
    RelativeLayout backRel;

    /**
     * Adapter bound to newsListView; it reads listAll directly, so changes to that list appear
     * only after notifyDataSetChanged.
     */
    private CommonAdapter adapterServ;
    /**
     * Rows shown by the list; filled only by getStringData, and indexed by list position in the
     * click handler, the row binder and postApplyAssess.
     */
    private List<ProjectBean.DataBean> listAll = new ArrayList<>();
    /**
     * Last parsed project reply. postApplyAssess reads evaluat_id from its data by list position,
     * which matches listAll as long as listAll holds only the rows of this one reply.
     */
    private ProjectBean resultCodeList;
    /**
     * Confirm dialog; each sureApply call replaces it with a new one, and the row tap handler
     * shows it right after that call.
     */
    private Dialog dialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView() {
        headTitleTv.setText("项目列表");
        backRel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEventAndData() {
        // Opening a row passes its evaluat_id as "id", its project name as "title", and the
        // studentId this screen was started with; position indexes listAll directly.
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listAll.get(position).getEvaluat_id());
                bundle.putString("title", listAll.get(position).getProject_name());
                bundle
                        .putString("studentId", getIntent().getExtras().getString("studentId"));
                Intent intent = new Intent(NewsListActivity.this, ProjectDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // convert runs for each row as the ListView binds it. Row views are recycled, so every
        // setting below has to cover all status and type cases, or a row would keep what the
        // previous row set.
        adapterServ = new CommonAdapter<ProjectBean.DataBean>(this, R.layout.item_news_layout, listAll) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            protected void convert(ViewHolder holder, final ProjectBean.DataBean ksBean, final int position) {
                holder.setText(R.id.title, ksBean.getProject_name());
                holder.setText(R.id.name_tv, "教务：" + ksBean.getEduadmin_name() + "    导师:" + ksBean.getTeacher_name());
                // Status picks the cover icon and label: "0", "1" and "2" show "通过" (in color3
                // only for "2", else color9), and any other value shows "未通过" in colorff2c58. For
                // example, a row with status "5" gets ic_study_project_do.
                if (ksBean.getStatus().equals("0")) {
                    holder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_start);
                    holder.setText(R.id.done, "通过");
                    holder.setTextColorRes(R.id.done, R.color.color9);
                } else if (ksBean.getStatus().equals("1")) {
                    holder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_doing);
                    holder.setText(R.id.done, "通过");
                    holder.setTextColorRes(R.id.done, R.color.color9);
                } else if (ksBean.getStatus().equals("2")) {
                    holder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_done);
                    holder.setText(R.id.done, "通过");
                    holder.setTextColorRes(R.id.done, R.color.color3);
                } else {
                    holder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_do);
                    holder.setText(R.id.done, "未通过");
                    holder.setTextColorRes(R.id.done, R.color.colorff2c58);
                }
                // A fresh button view is inflated into bt_rel on every bind in place of the earlier
                // one, with the earlier row's listener dropped, then removed again for rows that
                // get no button.
                RelativeLayout apply_rel = holder.getView(R.id.bt_rel);
                // Inflated with no parent, so the root layout attributes of
                // include_pro_aply_text_layout are dropped and addView gives the view default
                // params.
                View view = LayoutInflater.from(NewsListActivity.this).inflate(R.layout.include_pro_aply_text_layout, null);
                TextView btoView = (TextView) view.findViewById(R.id.bto);
                apply_rel.removeAllViews();
                apply_rel.setOnClickListener(null);
                apply_rel.addView(view);
                // Type "0" rows never get a button. For other types the status decides: "1" keeps
                // a button with the no-open background whose tap does nothing, "0" gets an active
                // button, and every other status removes it.
                if (ksBean.getType().equals("0")) {
                    apply_rel.removeAllViews();
                } else {
                    if (ksBean.getStatus().equals("1")) {//1：申请中0可以申请
                        btoView.setBackgroundResource(R.drawable.bt_shape_aess_no_open);
                        // Setting even an empty listener makes bt_rel clickable, so a tap there is
                        // taken by the button area and does not open the row details.
                        apply_rel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else if (ksBean.getStatus().equals("0")) {
                        btoView.setBackgroundResource(R.drawable.assess_my_btn_shape);
                        apply_rel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // sureApply has to run first, because it creates the dialog that
                                // the next line shows.
                                sureApply(position);
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        });
                    } else if (ksBean.getStatus().equals("3")) {
                        apply_rel.removeAllViews();
                    } else {
                        apply_rel.removeAllViews();
                    }
                }
            }
        };
        if (newsListView != null) {
            // The adapter is set before the fetch starts, so rows appended later appear through
            // notifyDataSetChanged.
            newsListView.setAdapter(adapterServ);
        }
        getStringData();
    }

    private void getStringData() {
        // Form fields: studentId from the launch extras, teacherId from the teach_id preference in
        // USER_SP_NAME, and a fixed key of "1".
        RequestBody requestBodyPost = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getIntent().getExtras().getString("studentId"))
                .addFormDataPart("teacherId", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .build();

        OkHttpUtils.getStringDataForPost("http://api.example/tprojectlist", requestBodyPost, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Parsing happens in the callback; listAll itself is only changed inside the
                // runnable below.
                resultCodeList = JsonUtils.getResultCodeList(jsonStr, ProjectBean.class);
                List<ProjectBean.DataBean> data = resultCodeList.getData();
                // Rows are appended on the UI thread, and only from a reply with code "800".
                NewsListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCodeList.getCode().equals("800")) {
                            // Appends rather than replaces, so each call adds its rows after any
                            // rows already shown.
                            listAll.addAll(data);
                            if (newsListView != null) {
                                adapterServ.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Submits the row at position for evaluation with its evaluat_id and key "1". A reply whose
     * code is not "800" only shows the server message and leaves the row unchanged.
     */
    private void postApplyAssess(final int position) {
        RequestBody requestBodyPost = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("evaluat_id", resultCodeList.getData().get(position).getEvaluat_id())
                .addFormDataPart("key", "1")
                .build();

        OkHttpUtils.getStringDataForPost("http://api.example/projectevaluation", requestBodyPost, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                NewsListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!reply.getCode().equals("800")) {
                            Toast.makeText(NewsListActivity.this, reply.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On code "800" the applied row's status "0" or "3" becomes "1", so the row
                        // redraws with the disabled in-progress button.
                        if (listAll.get(position).getStatus().equals("0")) {
                            listAll.get(position).setStatus("1");
                            adapterServ.notifyDataSetChanged();
                        }
                        if (listAll.get(position).getStatus().equals("3")) {
                            listAll.get(position).setStatus("1");
                            adapterServ.notifyDataSetChanged();
                        }
                        // The success toast appears for any "800" reply, whether or not the row's
                        // status changed.
                        Toast.makeText(NewsListActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Builds, but does not show, a confirm dialog from dialog_out_login_layout for the row at
     * position; the caller shows it. Confirm sends the evaluation request for that position and
     * closes the dialog, while cancel only closes it.
     */
    private void sureApply(final int position) {
        dialog=new Dialog(this,R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_out_login_layout);
        TextView content = (TextView) dialog.findViewById(R.id.tvdialog);
        TextView sure=(TextView) dialog.findViewById(R.id.tvdel);
        TextView cancel=(TextView) dialog.findViewById(R.id.cancle);
        content.setText("项目已完成，确认提交审核");
        content.setTextColor(ContextCompat.getColor(this,R.color.colore080808));
        sure.setTextColor(ContextCompat.getColor(this,R.color.colorff2c58));
        cancel.setTextColor(ContextCompat.getColor(this,R.color.colorff2c58));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out before the dialog closes; the row updates later, when the
                // reply arrives.
                postApplyAssess(position);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }
}
