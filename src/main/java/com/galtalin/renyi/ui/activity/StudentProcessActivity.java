/*
 * Shows a teacher one student's study progress in four project groups (putong, keshi, base,
 * paiban), each with a header count and a list, and offers per-item actions. initView inflates one
 * list layout per group and builds the action popup and confirm dialog. initEventAndData requests
 * the progress data and wires the adapters. The response fills four lists that the adapters share
 * and refreshes the headers. Tapping an item records which group it came from and the item's id.
 * The popup choice then opens another screen or posts a review submission. A successful progress
 * change reloads everything through onActivityResult.
 */
package com.galtalin.renyi.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.ReturnDataList;
import com.galtalin.renyi.model.StudentStudyProcessBean;
import com.galtalin.renyi.model.StudentStudyProcessBean.DataBeanXXX.BaseBean;
import com.galtalin.renyi.model.StudentStudyProcessBean.DataBeanXXX.KeshiBean;
import com.galtalin.renyi.model.StudentStudyProcessBean.DataBeanXXX.PaibanBean;
import com.galtalin.renyi.model.StudentStudyProcessBean.DataBeanXXX.PutongBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * All state lives in instance fields shared by the list click handlers, the popup handler, the
 * dialog and the two network calls, so the order of taps matters: an item tap must set the
 * selection fields before a popup entry reads them.
 */
public class StudentProcessActivity extends BaseActivity {

    @BindView(R.id.image01)
    ImageView image01;
    @BindView(R.id.image02)
    ImageView image02;
    @BindView(R.id.image03)
    ImageView image03;
    @BindView(R.id.image04)
    ImageView image04;
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.total01)
    TextView total01;
    @BindView(R.id.total02)
    TextView total02;
    @BindView(R.id.total03)
    TextView total03;
    @BindView(R.id.total04)
    TextView total04;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.rel4)
    RelativeLayout rel4;
    @BindView(R.id.rel01)
    RelativeLayout rel01;
    @BindView(R.id.rel02)
    RelativeLayout rel02;
    @BindView(R.id.rel03)
    RelativeLayout rel03;
    @BindView(R.id.rel04)
    RelativeLayout rel04;
    /**
     * Each list view sits inside its own inflated include view, which initEventAndData later adds
     * to one of the rel01..rel04 containers.
     */
    private MyListView myListView01;
    private MyListView myListView02;
    private MyListView myListView03;
    private MyListView myListView04;
    /**
     * The adapter numbers do not follow the list numbers: adapter2 backs myListView01 (putong),
     * adapter1 backs myListView02 (keshi), adapter3 backs myListView03 (base) and adapter4 backs
     * myListView04 (paiban).
     */
    private CommonAdapter adapter4;
    private CommonAdapter adapter3;
    private CommonAdapter adapter2;
    private CommonAdapter adapter1;
    private int flag1 = 0;
    private int flag2 = 0;
    private int flag3 = 0;
    private int flag4 = 0;
    private View includeView01;
    private View includeView02;
    private View includeView03;
    private View includeView04;
    /**
     * Holds the last parsed progress response; it is written on the network callback and read
     * inside the UI-thread runnable that follows.
     */
    private StudentStudyProcessBean resultCodeList;
    /**
     * Confirmation dialog for the submit-for-review action, created by showDialoge and reused for
     * every submission.
     */
    private Dialog dialog;
    /**
     * The adapters are given these exact list objects, so the code clears or appends in place and
     * then calls notifyDataSetChanged; reassigning a field would leave its adapter showing the old
     * list.
     */
    private List<BaseBean.BaseDataListBean> base_dataAll = new ArrayList<>();
    private List<PaibanBean.DataBeanX> paiban_dataAll = new ArrayList<>();
    List<KeshiBean.DataBeanXX> keshi_dataAll = new ArrayList<>();
    List<PutongBean.DataBean> putong_dataAll = new ArrayList<>();
    /**
     * Bottom-styled action menu shared by all four lists; its entries are rebuilt in popuList each
     * time an item is tapped.
     */
    private Dialog popView;
    private MyListView popuListView;
    private CommonAdapter popuAdapter;
    private List<String> popuList = new ArrayList<>();
    /**
     * Records which list opened the popup (0 = putong, 1 = keshi, 2 = base, 3 = paiban), so the
     * popup handler knows which menu layout its position refers to; -1 until the first tap.
     */
    private int popClickWhere = -1;
    /**
     * The id of the tapped item, taken from the putong, keshi or paiban data. A base tap does not
     * change it, and its course-record entry sends studentId instead.
     */
    String p_id;
    /**
     * Project type sent with a review submission: "2" after a putong tap, "3" after a paiban tap.
     * Only those two menus offer submission.
     */
    String p_type;
    /**
     * Current progress value of the tapped putong or paiban item, passed to the progress
     * adjustment screen as its starting value.
     */
    private int processLong = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_process;
    }

    /**
     * Builds the action popup, its adapter and all item click handlers. It uses myListView01..04,
     * so it must run after initView has inflated them. It also calls showDialoge, so the confirm
     * dialog exists before any submit entry can be chosen.
     */
    private void initPopu() {
        popView = new Dialog(this, R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_study_process_ayout, null);
        popuListView = view.findViewById(R.id.listView);
        popView.setContentView(view);
        //设置相关操作
        popuAdapter = new CommonAdapter<String>(this, R.layout.item_popu_process_course, popuList) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.type, item);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        // The adapter wraps popuList itself, so each item click only needs to refill popuList and
        // notify it before showing the popup.
        popuListView.setAdapter(popuAdapter);

        // Creates the confirm dialog here so that the dialog.show() calls in the popup handler
        // never run before it exists.
        showDialoge();
        // Putong list: builds the five-entry menu (submit, adjust progress, course record, info
        // record, cancel) and saves the item's id, type "2" and progress for the chosen action.
        myListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuList.clear();
                popuList.add("提交审核");
                popuList.add("项目进度调整");
                popuList.add("上课记录");
                popuList.add("信息记录");
                popuList.add("取消");
                popuAdapter.notifyDataSetChanged();
                popView.show();
                popClickWhere = 0;

                // The list position indexes putong_dataAll directly, which holds because adapter2
                // shows exactly that list in the same order.
                p_id = putong_dataAll.get(position).getId() + "";
                p_type = "2";
                processLong = putong_dataAll.get(position).getProject_progress();

            }
        });
        // Keshi list: a three-entry menu (course record, info record, cancel), so popup positions
        // 0 and 1 mean different actions here than for the putong list.
        myListView02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuList.clear();
                popuList.add("上课记录");
                popuList.add("信息记录");
                popuList.add("取消");
                popuAdapter.notifyDataSetChanged();
                popView.show();
                popClickWhere = 1;

                p_id = keshi_dataAll.get(position).getId() + "";
            }
        });
        // Base list: only course record and cancel, and no selection field is set, because its
        // course-record action is keyed by the student rather than a project.
        myListView03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuList.clear();
                popuList.add("上课记录");
                popuList.add("取消");
                popuAdapter.notifyDataSetChanged();
                popView.show();
                popClickWhere = 2;
            }
        });
        // Paiban list: the same five-entry menu as the putong list, with type "3" and the paiban
        // item's id and progress.
        myListView04.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuList.clear();
                popuList.add("提交审核");
                popuList.add("项目进度调整");
                popuList.add("上课记录");
                popuList.add("信息记录");
                popuList.add("取消");
                popuAdapter.notifyDataSetChanged();
                popView.show();
                popClickWhere = 3;

                p_id = paiban_dataAll.get(position).getId() + "";
                p_type = "3";
                processLong = paiban_dataAll.get(position).getProject_progress();
            }
        });

        // Dispatches a popup tap by popClickWhere first and list position second. The last entry
        // (cancel) matches no branch in any menu, so it only reaches the dismiss at the end.
        popuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Putong menu: 0 submit, 1 adjust progress, 2 course record, 3 info record.
                if (popClickWhere == 0) {
                    if (position == 0) {
                        // 提交审核
                        dialog.show();
                    }
                    if (position == 1) {
                        // 项目进度调整
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        bundle.putInt("processLong", processLong);
                        Intent intent = new Intent(StudentProcessActivity.this, ChangeProjectProcessActivity.class);
                        intent.putExtras(bundle);
                        // Request code 0 pairs with the check in onActivityResult, which reloads
                        // the page when that screen returns result code 1.
                        startActivityForResult(intent, 0);
                    }
                    if (position == 2) {
                        // 上课记录
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        bundle.putString("url", "get_project_course");
                        // The course record screen receives the source list index as a string, "0"
                        // here, alongside the endpoint name to query.
                        bundle.putString("where", popClickWhere+"");
                        Intent intent = new Intent(StudentProcessActivity.this, CourseRecordActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                    if (position == 3) {
                        // 信息记录
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        Intent intent = new Intent(StudentProcessActivity.this, MessageHestoryActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                // Keshi menu: 0 course record, 1 info record; it offers no submit or progress
                // entries.
                if (popClickWhere == 1) {
                    if (position == 0) {
                        // 上课记录
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        bundle.putString("url", "get_project_course");
                        bundle.putString("where",popClickWhere+"");
                        Intent intent = new Intent(StudentProcessActivity.this, CourseRecordActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (position == 1) {
                        // 信息记录
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        Intent intent = new Intent(StudentProcessActivity.this, MessageHestoryActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                // Base menu: 0 course record, which queries get_base_course with the studentId
                // this activity was launched with instead of a project id.
                if (popClickWhere == 2) {
                    if (position == 0) {
                        // 上课记录
                        Bundle bundle = new Bundle();
                        bundle.putString("studentId", getIntent().getExtras().getString("studentId"));
                        bundle.putString("url", "get_base_course");
                        bundle.putString("where",popClickWhere+"");
                        Intent intent = new Intent(StudentProcessActivity.this, CourseRecordActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                // Paiban menu: same four actions and positions as the putong menu, with where set
                // to "3".
                if (popClickWhere == 3) {
                    if (position == 0) {
                        // 提交审核
                        dialog.show();
                    }
                    if (position == 1) {
                        // 项目进度调整
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        bundle.putInt("processLong", processLong);
                        Intent intent = new Intent(StudentProcessActivity.this, ChangeProjectProcessActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    }
                    if (position == 2) {
                        // 上课记录
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        bundle.putString("url", "get_project_course");
                        bundle.putString("where",popClickWhere+"");
                        Intent intent = new Intent(StudentProcessActivity.this, CourseRecordActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                    if (position == 3) {
                        // 信息记录
                        Bundle bundle = new Bundle();
                        bundle.putString("p_id", p_id);
                        Intent intent = new Intent(StudentProcessActivity.this, MessageHestoryActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                // Runs for every popup tap, including cancel, so the menu always closes after a
                // choice.
                if (popView.isShowing()) {
                    popView.dismiss();
                }
            }
        });
    }

    /**
     * Reloads only after the progress adjustment screen (request 0) reports result 1. The lists
     * are cleared first because getStringData appends with addAll, and reloading without clearing
     * would show each item twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            base_dataAll.clear();
            keshi_dataAll.clear();
            paiban_dataAll.clear();
            putong_dataAll.clear();
            // Notifying right after clearing empties the visible lists at once instead of leaving
            // stale rows until the new response arrives.
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            adapter4.notifyDataSetChanged();
            getStringData();
        }
    }

    /**
     * Inflates the same include layout four times, giving each group its own list view instance,
     * then builds the popup that attaches click handlers to those lists.
     */
    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        includeView01 = inflater.inflate(R.layout.include_study_process_ayout, null);
        myListView01 = includeView01.findViewById(R.id.list_view);
        includeView02 = inflater.inflate(R.layout.include_study_process_ayout, null);
        myListView02 = includeView02.findViewById(R.id.list_view);
        includeView03 = inflater.inflate(R.layout.include_study_process_ayout, null);
        myListView03 = includeView03.findViewById(R.id.list_view);
        includeView04 = inflater.inflate(R.layout.include_study_process_ayout, null);
        myListView04 = includeView04.findViewById(R.id.list_view);

        initPopu();
    }

    /**
     * Starts the progress request, creates the adapters and places the four include views into
     * their containers. It uses includeView01..04, which initView creates, so initView must run
     * first.
     */
    @Override
    protected void initEventAndData() {
        getStringData();
        // The response handler calls notifyDataSetChanged on adapter1..4, so these adapters must
        // be assigned by the time that handler runs.
        setListviewAdapter();

        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rel01.addView(includeView01);
        rel02.addView(includeView02);
        rel03.addView(includeView03);
        rel04.addView(includeView04);
    }

    /**
     * Posts the teacher id from shared preferences, key "1" and the studentId intent extra, so
     * this activity must be started with extras containing studentId. The parsed response fills
     * the headers and appends to the four shared lists on the UI thread.
     */
    private void getStringData() {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("s_id", getIntent().getExtras().getString("studentId"))
                .build();
        OkHttpUtils.getNewStringDataForPost("http://edu.example/study_progress2", this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                resultCodeList = JsonUtils.getResultCodeList(jsonStr, StudentStudyProcessBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" is treated as success; any other code leaves the headers
                        // and lists unchanged and shows nothing.
                        if (resultCodeList.getCode().equals("800")) {
                            StudentStudyProcessBean.DataBeanXXX dataBeanXXX = resultCodeList.getData();

                            // has_flag "1" means the group has projects: its header reads
                            // finished/total with the finished count colored, for example finished
                            // 2 and total 5 reads "2/5个已完成". Otherwise a no-projects text replaces
                            // the count and the group's image is hidden; INVISIBLE keeps its
                            // layout space.
                            if (dataBeanXXX.getPutong().getHas_flag().equals("1")) {
                                total01.setText(Html.fromHtml("<font color=\"#ff4466\";font-size:80px;>" +
                                        dataBeanXXX.getPutong().getFinished() + "</font>/" + dataBeanXXX.getPutong().getTotal() + "个已完成"));
                            } else {
                                total01.setText("暂无普通项目");
                                image01.setVisibility(View.INVISIBLE);
                            }


                            if (dataBeanXXX.getKeshi().getHas_flag().equals("1")) {
                                total02.setText(Html.fromHtml("<font color=\"#ff4466\";font-size:80px;>" +
                                        dataBeanXXX.getKeshi().getFinished() + "</font>/" + dataBeanXXX.getKeshi().getTotal() + "个已完成"));
                            } else {
                                total02.setText("暂无课时项目");
                                image02.setVisibility(View.INVISIBLE);
                            }

                            if (dataBeanXXX.getBase().getHas_flag().equals("1")) {
                                total03.setText(Html.fromHtml("<font color=\"#ff4466\";font-size:80px;>" +
                                        dataBeanXXX.getBase().getFinished() + "</font>/" + dataBeanXXX.getBase().getTotal() + "个已完成"));
                            } else {
                                total03.setText("暂无基础项目");
                                image03.setVisibility(View.INVISIBLE);
                            }


                            if (dataBeanXXX.getPaiban().getHas_flag().equals("1")) {
                                total04.setText(Html.fromHtml("<font color=\"#ff4466\";font-size:80px;>" +
                                        dataBeanXXX.getPaiban().getFinished() + "</font>/" + dataBeanXXX.getPaiban().getTotal() + "个已完成"));
                            } else {
                                total04.setText("暂无排版项目");
                                image04.setVisibility(View.INVISIBLE);
                            }

                            // Each group's data is appended, not assigned, because the adapters
                            // hold these list objects; onActivityResult clears them before a
                            // reload.
                            List<KeshiBean.DataBeanXX> keshi_data = dataBeanXXX.getKeshi().getData();
                            keshi_dataAll.addAll(keshi_data);

                            List<PutongBean.DataBean> putong_data = dataBeanXXX.getPutong().getData();
                            putong_dataAll.addAll(putong_data);

                            List<BaseBean.BaseDataListBean> base_data = dataBeanXXX.getBase().getData();
                            base_dataAll.addAll(base_data);

                            List<PaibanBean.DataBeanX> paiban_data = dataBeanXXX.getPaiban().getData();
                            paiban_dataAll.addAll(paiban_data);

                            // One notify per adapter redraws all four lists from the newly filled
                            // data.
                            adapter1.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                            adapter3.notifyDataSetChanged();
                            adapter4.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates one adapter per group over the shared lists, using the same item layout for all
     * four. Only the title source and the progress calculation differ.
     */
    private void setListviewAdapter() {
        adapter1 = new CommonAdapter<KeshiBean.DataBeanXX>(this, R.layout.item_study_process_layout, keshi_dataAll) {
            @Override
            protected void convert(ViewHolder viewHolder, KeshiBean.DataBeanXX item, int position) {
                viewHolder.setText(R.id.title, item.getEntry_name());
                viewHolder.setText(R.id.status, item.getPre_finished_time_text());
                viewHolder.setText(R.id.time, "预计完成时间" + item.getPre_finished_time());
                viewHolder.setText(R.id.studysta, item.getStatus_text());

                // Keshi progress is computed as a whole percent: count * 0.1 / total * 1000 equals
                // count / total * 100. For example, 3 of 8 gives 0.3 / 8 = 0.0375, times 1000 is
                // 37.5, and the int cast truncates it to 37.
                int process = (int) (item.getFinishend_count() * 0.1 / item.getTotal_number() * 1000);
                viewHolder.setText(R.id.processtv, process + "%");
                viewHolder.setSemicircleView(R.id.semicircleView, process, process + "");
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        // The keshi adapter goes on the second list, which matches total02 showing the keshi
        // header.
        myListView02.setAdapter(adapter1);

        // The putong adapter shows the server's project_progress value directly as the percentage,
        // with no calculation.
        adapter2 = new CommonAdapter<PutongBean.DataBean>(this, R.layout.item_study_process_layout, putong_dataAll) {
            @Override
            protected void convert(ViewHolder viewHolder, PutongBean.DataBean item, int position) {
                viewHolder.setText(R.id.title, item.getEntry_name());
                viewHolder.setText(R.id.status, item.getPre_finished_time_text());
                viewHolder.setText(R.id.time, "预计完成时间" + item.getPre_finished_time());
                viewHolder.setText(R.id.studysta, item.getStatus_text());
                viewHolder.setText(R.id.processtv, item.getProject_progress() + "%");
                viewHolder.setSemicircleView(R.id.semicircleView, item.getProject_progress(), item.getProject_progress() + "");
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        // The putong adapter goes on the first list, which is why the myListView01 handler reads
        // putong_dataAll.
        myListView01.setAdapter(adapter2);


        // Base items have no entry name shown, so every row gets the fixed 基础课 title. The
        // percentage uses the same finished-count calculation as keshi.
        adapter3 = new CommonAdapter<BaseBean.BaseDataListBean>(this, R.layout.item_study_process_layout, base_dataAll) {
            @Override
            protected void convert(ViewHolder viewHolder, BaseBean.BaseDataListBean item, int position) {
                viewHolder.setText(R.id.title, "基础课");
                viewHolder.setText(R.id.status, item.getPre_finished_time_text());
                viewHolder.setText(R.id.time, "预计完成时间" + item.getPre_finished_time());
                viewHolder.setText(R.id.studysta, item.getStatus_text());

                int process = (int) (item.getFinishend_count() * 0.1 / item.getTotal_number() * 1000);
                viewHolder.setText(R.id.processtv, process + "%");
                viewHolder.setSemicircleView(R.id.semicircleView, process, process + "");
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        myListView03.setAdapter(adapter3);

        // Paiban rows, like putong rows, take project_progress directly as the percentage; this
        // adapter backs the fourth list.
        adapter4 = new CommonAdapter<PaibanBean.DataBeanX>(this, R.layout.item_study_process_layout, paiban_dataAll) {
            @Override
            protected void convert(ViewHolder viewHolder, PaibanBean.DataBeanX item, int position) {
                viewHolder.setText(R.id.title, item.getEntry_name());
                viewHolder.setText(R.id.status, item.getPre_finished_time_text());
                viewHolder.setText(R.id.time, "预计完成时间" + item.getPre_finished_time());
                viewHolder.setText(R.id.studysta, item.getStatus_text());
                viewHolder.setText(R.id.processtv, item.getProject_progress() + "%");
                viewHolder.setSemicircleView(R.id.semicircleView, item.getProject_progress(), item.getProject_progress() + "");
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        myListView04.setAdapter(adapter4);
    }

    /**
     * Builds the submit-for-review confirmation from the shared dialog layout, overriding its
     * message and colors. Only the confirm button sends anything.
     */
    private void showDialoge() {
        dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_out_login_layout);
        TextView content = (TextView) dialog.findViewById(R.id.tvdialog);
        TextView sure = (TextView) dialog.findViewById(R.id.tvdel);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancle);
        content.setText("提示\n确认项目已经完成，\n提交审核？");
        content.setTextSize(17);
        content.setTextColor(ContextCompat.getColor(this, R.color.color3));
        sure.setTextColor(ContextCompat.getColor(this, R.color.colorOuteb4161));
        cancel.setTextColor(ContextCompat.getColor(this, R.color.colorOuteb4161));
        // Confirm posts using whatever p_id and p_type the last putong or paiban item tap stored,
        // then closes the dialog without waiting for the reply.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postApplyData();

                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the review submission for the selected project and reports the outcome in a toast. It
     * does not reload the lists afterwards.
     */
    private void postApplyData() {
        // The form carries the teacher id, key "1", and the p_id and p_type saved by the last item
        // tap.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("p_id", p_id)
                .addFormDataPart("p_type", p_type)
                .build();
        OkHttpUtils.getNewStringDataForPost("http://edu.example/project_shenhe", this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                final ReturnDataList reply = JsonUtils.getResultCodeList(jsonStr, ReturnDataList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code "800" shows a fixed success message; any other code shows the
                        // server's message text.
                        showToastShort(reply.getCode().equals("800") ? "提交成功" : reply.getMessage());
                    }
                });
            }
        });
    }
}
