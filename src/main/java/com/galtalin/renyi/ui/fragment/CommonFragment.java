/*
 * Shows a student's projects from newproject_list in a RecyclerView. Each row has a status cover,
 * a pass label and, for some rows, an apply button. loadData fetches the list, and the reply
 * appends to listAll, which the adapter reads. Tapping a row opens ProjectDetailsActivity with the
 * row's evaluat_id and project name and the fragment's studentId argument. On a row with status
 * "0", the apply button opens a confirm dialog built by sureApply. Confirming posts the row's
 * evaluat_id through postApplyAssess, and on success the row's status becomes "1". Both the list
 * request and row taps need a "studentId" argument.
 */
package com.galtalin.renyi.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.model.ProjectBean;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.activity.ProjectDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.status_tv)
    TextView statusTv;
    /**
     * Built in initEventAndData over listAll; the reply callbacks call it to refresh the rows.
     */
    CommonAdapter adapter;

    /**
     * Created in the constructor so it exists before any bind or reply. Rows are only appended or
     * changed in place, never removed.
     */
    private List<ProjectBean.DataBean> listAll;
    /**
     * Holds the last list reply. postApplyAssess reads the row's evaluat_id from this reply's data
     * by position, not from listAll.
     */
    private ProjectBean resultCodeList;
    /**
     * sureApply builds a new dialog on each call; the row's click handler and the dialog buttons
     * all use the one built last.
     */
    private Dialog dialog;

    public CommonFragment() {
        listAll = new ArrayList<>();
    }

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh only hides the spinner after 100 ms; it sends no request and leaves the
        // list unchanged.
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
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }

        // Each bind picks the cover image, label text and label color from status, checking "0",
        // "1" and "2" before a branch for any other value.
        adapter = new CommonAdapter<ProjectBean.DataBean>(getActivity(), R.layout.item_news_layout, listAll) {
            @Override
            protected void convert(ViewHolder viewHolder, ProjectBean.DataBean item, final int position) {
                viewHolder.setText(R.id.title, item.getProject_name());
                viewHolder.setText(R.id.name_tv, "教务：" + item.getEduadmin_name() + "    导师：" + item.getTeacher_name());
                // Example: status "2" gives the done cover and 通过 in color3. Status "5" falls
                // through to the last branch and gets the do cover and 未通过 in colorff2c58.
                if (item.getStatus().equals("0")) {
                    viewHolder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_start);
                    viewHolder.setText(R.id.done, "通过");
                    viewHolder.setTextColorRes(R.id.done, R.color.color9);
                } else if (item.getStatus().equals("1")) {
                    viewHolder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_doing);
                    viewHolder.setText(R.id.done, "通过");
                    viewHolder.setTextColorRes(R.id.done, R.color.color9);
                } else if (item.getStatus().equals("2")) {
                    viewHolder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_done);
                    viewHolder.setText(R.id.done, "通过");
                    viewHolder.setTextColorRes(R.id.done, R.color.color3);
                } else {
                    viewHolder.setBackgroundRes(R.id.cover_image, R.mipmap.ic_study_project_do);
                    viewHolder.setText(R.id.done, "未通过");
                    viewHolder.setTextColorRes(R.id.done, R.color.colorff2c58);
                }

                RelativeLayout apply_rel = viewHolder.getView(R.id.bt_rel);
                // Each bind inflates a new button view and puts it in bt_rel in place of the earlier
                // one, dropping the earlier row's listener. The branches below remove it again for
                // rows that get no action.
                View view_bt = LayoutInflater.from(getActivity()).inflate(R.layout.include_pro_aply_text_layout, null);
                TextView applyBtn = (TextView) view_bt.findViewById(R.id.bto);
                apply_rel.removeAllViews();
                apply_rel.setOnClickListener(null);
                apply_rel.addView(view_bt);

                // A row with type "0" loses the button whatever its status. Otherwise, status "1"
                // shows the no-open shape with a click that does nothing, and status "0" shows a
                // click that opens the confirm dialog. Every other status removes the button.
                if (item.getType().equals("0")) {
                    apply_rel.removeAllViews();

                } else if (item.getStatus().equals("1")) {
                    applyBtn.setBackgroundResource(R.drawable.bt_shape_aess_no_open);
                    apply_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else if (item.getStatus().equals("0")) {
                    applyBtn.setBackgroundResource(R.drawable.assess_my_btn_shape);
                    apply_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // sureApply must run first because it creates the dialog this handler
                            // then shows; before the first tap, dialog is null.
                            sureApply(position);
                            // sureApply has just made a fresh dialog, so isShowing is false here
                            // and show always runs.
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }
                    });
                } else if (item.getStatus().equals("3")) {
                    apply_rel.removeAllViews();
                } else {
                    apply_rel.removeAllViews();
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        // Row taps read listAll by adapter position, so the list and the adapter must stay in
        // step.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listAll.get(position).getEvaluat_id());
                bundle.putString("title", listAll.get(position).getProject_name());
                bundle.putString("studentId", getArguments().getString("studentId"));
                Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Each call appends the reply's rows after the existing ones, and repeated rows are not
     * filtered out.
     */
    @Override
    protected void loadData() {
        getStringData();
    }

    private void getStringData() {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("studentId", getArguments().getString("studentId"))
                .addFormDataPart("key", "1").build();

        OkHttpUtils.getStringDataForPost("http://edu.example/newproject_list", body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                // Stored in a field rather than a local so that postApplyAssess can read it later.
                // The Runnable reads the field when it runs.
                resultCodeList = JsonUtils.getResultCodeList(jsonStr, ProjectBean.class);
                List<ProjectBean.DataBean> data = resultCodeList.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are added only when the code is "800"; any other code leaves the
                        // list as it is and shows nothing.
                        if (resultCodeList.getCode().equals("800")) {
                            listAll.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }

    /**
     * Builds the confirm dialog for one row but does not show it; the caller shows it. Sure posts
     * the apply request for position and then dismisses. Cancel only dismisses. position is the
     * one captured when the row was bound.
     */
    private void sureApply(final int position) {
        dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_out_login_layout);

        TextView content = (TextView) dialog.findViewById(R.id.tvdialog);
        TextView sure = (TextView) dialog.findViewById(R.id.tvdel);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancle);

        content.setText("项目已完成，确认提交审核");
        content.setTextColor(ContextCompat.getColor(getActivity(), R.color.colore080808));
        sure.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorff2c58));
        cancel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorff2c58));

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent before the dialog is dismissed; dismissal does not wait for
                // the reply.
                postApplyAssess(position);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void postApplyAssess(final int position) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("evaluat_id", resultCodeList.getData().get(position).getEvaluat_id())
                .addFormDataPart("key", "1").build();

        OkHttpUtils.getStringDataForPost("http://edu.example/projectevaluation", body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!reply.getCode().equals("800")) {
                            Toast.makeText(getActivity(), reply.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On code "800" both "0" and "3" become "1", which turns the row's button
                        // into the no-op state.
                        if (listAll.get(position).getStatus().equals("0")) {
                            listAll.get(position).setStatus("1");
                            adapter.notifyDataSetChanged();
                        }
                        if (listAll.get(position).getStatus().equals("3")) {
                            listAll.get(position).setStatus("1");
                            adapter.notifyDataSetChanged();
                        }
                        // Shown on every "800" reply, whether or not a status was changed.
                        Toast.makeText(getActivity(), "申请成功", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }
}
