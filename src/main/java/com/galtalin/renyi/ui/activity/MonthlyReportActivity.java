/*
 * Shows a teacher's monthly report as four collapsible sections, each with a highlighted total and
 * a list of student rows that open a student details screen. initView inflates one detached list
 * container per section. initEventAndData builds the month picker, sends the first request,
 * attaches the adapters to four shared row lists and wires the clicks. A reply is applied on the
 * UI thread, where it sets the totals and title and appends to the lists the adapters read
 * directly. Picking a month clears those lists and requests again, and a reply for a month no
 * longer selected is dropped.
 */
package com.galtalin.renyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.common.CommonAdapter;
import com.galtalin.renyi.adapter.common.ViewHolder;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.model.MonthlyReportBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.utils.TimeUtils;
import com.galtalin.renyi.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
* 月报表
* */
public class MonthlyReportActivity extends BaseActivity {

    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.image01)
    ImageView image01;
    @BindView(R.id.rel01)
    RelativeLayout rel01;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.image02)
    ImageView image02;
    @BindView(R.id.rel02)
    RelativeLayout rel02;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.image03)
    ImageView image03;
    @BindView(R.id.rel03)
    RelativeLayout rel03;
    @BindView(R.id.rel4)
    RelativeLayout rel4;
    @BindView(R.id.image04)
    ImageView image04;
    @BindView(R.id.rel04)
    RelativeLayout rel04;
    @BindView(R.id.total01)
    TextView total01;
    @BindView(R.id.total02)
    TextView total02;
    @BindView(R.id.total03)
    TextView total03;
    @BindView(R.id.total04)
    TextView total04;

    /**
     * Built in initWheelView and shown by the title click; picking a date triggers the
     * clear-and-reload path.
     */
    private TimePickerView pvTime;
    /**
     * Holds the last reply that matched the month selected when it arrived.
     */
    private MonthlyReportBean resultCodeList;

    /**
     * Detached copies of one item layout, one per section, each added to its section container on
     * expand and removed on collapse. Because each copy is kept, its list view and adapter survive
     * collapsing.
     */
    private View includeView01, includeView02, includeView03, includeView04;
    private MyListView myListView01, myListView02, myListView03, myListView04;

    private CommonAdapter adapter1, adapter2, adapter3, adapter4;

    /**
     * Per-section click counters. An even count means the next click expands and an odd count
     * means it collapses; they only grow and are never reset.
     */
    private int flag1 = 0;
    private int flag2 = 0;
    private int flag3 = 0;
    private int flag4 = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_monthly_report;
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the view stays unattached until the section's click handler
        // adds it to rel01.
        includeView01 = inflater.inflate(R.layout.include_monthly_report_ayout, null);
        myListView01 = (MyListView) includeView01.findViewById(R.id.list_view);

        includeView02 = inflater.inflate(R.layout.include_monthly_report_ayout, null);
        myListView02 = (MyListView) includeView02.findViewById(R.id.list_view);
        // Sections two and three relabel the header column to 课时, while sections one and four keep
        // the layout's own text.
        TextView status = (TextView) includeView02.findViewById(R.id.status);
        status.setText("课时");

        includeView03 = inflater.inflate(R.layout.include_monthly_report_ayout, null);
        myListView03 = (MyListView) includeView03.findViewById(R.id.list_view);
        TextView status2 = (TextView) includeView03.findViewById(R.id.status);
        status2.setText("课时");

        includeView04 = inflater.inflate(R.layout.include_monthly_report_ayout, null);
        myListView04 = (MyListView) includeView04.findViewById(R.id.list_view);
    }

    @Override
    protected void initEventAndData() {
        headTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });
        initWheelView();

        // The first request uses the initial value of month; its reply appends into the same list
        // objects that setListviewAdapter hands to the adapters.
        getStringData();
        setListviewAdapter();

        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parity toggle. The first click (flag1 0) attaches the list and shows the up
                // arrow, the second (1) removes it and shows the down arrow, and the third (2)
                // expands again.
                if (flag1 % 2 == 0) {
                    rel01.addView(includeView01);
                    image01.setBackgroundResource(R.mipmap.ic_rel_up);
                } else {
                    image01.setBackgroundResource(R.mipmap.ic_rel_down);
                    rel01.removeAllViews();
                }
                // Refreshes the rows, which may have changed while the section was collapsed.
                adapter1.notifyDataSetChanged();
                flag1++;
            }
        });

        rel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as section one, driven by flag2 and the rel02 container.
                if (flag2 % 2 == 0) {
                    rel02.addView(includeView02);
                    image02.setBackgroundResource(R.mipmap.ic_rel_up);
                } else {
                    image02.setBackgroundResource(R.mipmap.ic_rel_down);
                    rel02.removeAllViews();
                }
                adapter2.notifyDataSetChanged();
                flag2++;
            }
        });

        rel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, driven by flag3 and the rel03 container.
                if (flag3 % 2 == 0) {
                    rel03.addView(includeView03);
                    image03.setBackgroundResource(R.mipmap.ic_rel_up);
                } else {
                    image03.setBackgroundResource(R.mipmap.ic_rel_down);
                    rel03.removeAllViews();
                }
                adapter3.notifyDataSetChanged();
                flag3++;
            }
        });

        rel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, driven by flag4 and the rel04 container.
                if (flag4 % 2 == 0) {
                    rel04.addView(includeView04);
                    image04.setBackgroundResource(R.mipmap.ic_rel_up);
                } else {
                    image04.setBackgroundResource(R.mipmap.ic_rel_down);
                    rel04.removeAllViews();
                }
                adapter4.notifyDataSetChanged();
                flag4++;
            }
        });

        // The position indexes putong_dataAll, the list adapter1 displays, so a tapped row and the
        // id sent always come from the same entry.
        myListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Concatenating with an empty string turns the id into text, which
                // StudentDetailsActivity receives under the key studentId.
                bundle.putString("studentId", putong_dataAll.get(position).getId() + "");
                Intent intent = new Intent(MonthlyReportActivity.this, StudentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Section two reads keshi_dataAll, matching adapter2.
        myListView02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("studentId", keshi_dataAll.get(position).getId() + "");
                Intent intent = new Intent(MonthlyReportActivity.this, StudentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Section three reads base_dataAll, matching adapter3.
        myListView03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("studentId", base_dataAll.get(position).getId() + "");
                Intent intent = new Intent(MonthlyReportActivity.this, StudentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Section four reads paiban_dataAll, matching adapter4.
        myListView04.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("studentId", paiban_dataAll.get(position).getId() + "");
                Intent intent = new Intent(MonthlyReportActivity.this, StudentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The adapters are built over these exact list instances. The screen updates by mutating them
     * (addAll, clear) and then calling notifyDataSetChanged, so assigning a new list to a field
     * would cut it off from its adapter.
     */
    private List<MonthlyReportBean.DataBean.BaseCDataBean.BaseDataBean> base_dataAll = new ArrayList<>();
    private List<MonthlyReportBean.DataBean.PaibanCDataBean.PaibanDataBean> paiban_dataAll = new ArrayList<>();


    List<MonthlyReportBean.DataBean.KeshiCDataBean.KeshiDataBean> keshi_dataAll = new ArrayList<>();

    List<MonthlyReportBean.DataBean.PutongCDataBean.PutongDataBean> putong_dataAll = new ArrayList<>();

    /**
     * Sent as month_date. It starts as TimeUtils.getCurTimeString and is replaced by getTime's
     * year-month string when a date is picked.
     */
    private String month = TimeUtils.getCurTimeString();

    /**
     * Requests the report for the stored teacher id and the current month. On code "800" it fills
     * the totals and appends rows to the four lists without clearing them, so a caller that
     * changes the month clears the lists first. A reply for a month no longer picked is dropped.
     */
    private void getStringData() {
        // Captures the month this request is for; the reply handler compares it with month to drop
        // stale replies.
        final String monthAsked = month;
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(this, "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("month_date", month)
                .build();
        OkHttpUtils.getNewStringDataForPost("http://edu.example/teacher_month_data", this, body, new JsonCallback() {
            @Override
            public void getJsonCallback(final String jsonStr) {
                // The JSON is parsed on the callback's thread, and only the UI work is posted to
                // the UI thread.
                final MonthlyReportBean reply = JsonUtils.getResultCodeList(jsonStr, MonthlyReportBean.class);
                Log.i("-----------", jsonStr);

                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a request goes out for one month and the user picks another
                        // before the reply lands. month now differs, so this reply is ignored, and
                        // the newer request's reply fills the lists the picker cleared.
                        if (!monthAsked.equals(month)) {
                            return;
                        }
                        resultCodeList = reply;
                        // The screen changes only on code 800. A null time view skips the whole
                        // update, since it writes to the bound views.
                        if (resultCodeList.getCode().equals("800") && time != null) {
                            MonthlyReportBean.DataBean data = resultCodeList.getData();
                            time.setText(data.getStart_month_data() + "-" + data.getEnd_month_data());
                            // Each count sits inside an HTML font tag so Html.fromHtml colours it;
                            // the text reads 共计完成, the count, then 个.
                            total01.setText(Html.fromHtml("共计完成<font color=\"#ff4466\"" +
                                    ";font-size:80px;>" + data.getPutong_c_data().getTotal_putong_c_count() + "</font>个"));
                            total02.setText(Html.fromHtml("共计完成<font color=\"#ff4466\"" +
                                    ";font-size:80px;>" + data.getKeshi_c_data().getTotal_keshi_c_count() + "</font>个"));
                            total03.setText(Html.fromHtml("共计完成<font color=\"#ff4466\"" +
                                    ";font-size:80px;>" + data.getBase_c_data().getTotal_base_c_count() + "</font>个"));
                            total04.setText(Html.fromHtml("共计完成<font color=\"#ff4466\"" +
                                    ";font-size:80px;>" + data.getPaiban_c_data().getTotal_paiban_c_count() + "</font>个"));

                            // The title keeps the part of the end date before the first 月. For an
                            // end date of 3月31日, sp[0] is 3 and the title becomes 3月.
                            String[] sp = resultCodeList.getData().getEnd_month_data().split("月");
                            headTitleTv.setText(sp[0]+"月");

                            List<MonthlyReportBean.DataBean.KeshiCDataBean.KeshiDataBean> keshi_data = data.getKeshi_c_data().getKeshi_data();
                            // addAll appends. The lists are emptied only in the picker callback,
                            // so the first load, and any reply after a clear, builds on whatever
                            // the lists already hold.
                            keshi_dataAll.addAll(keshi_data);
                            List<MonthlyReportBean.DataBean.PutongCDataBean.PutongDataBean> putong_data = data.getPutong_c_data().getPutong_data();
                            putong_dataAll.addAll(putong_data);

                            List<MonthlyReportBean.DataBean.BaseCDataBean.BaseDataBean> base_data = data.getBase_c_data().getBase_data();
                            base_dataAll.addAll(base_data);

                            List<MonthlyReportBean.DataBean.PaibanCDataBean.PaibanDataBean> paiban_data = data.getPaiban_c_data().getPaiban_data();
                            paiban_dataAll.addAll(paiban_data);
                            // All four sections are notified, even collapsed ones, so whichever is
                            // expanded shows the new rows at once.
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

    private void setListviewAdapter() {
        // Every adapter maps its row type onto the same three cells: name, project and time. Here
        // the time cell shows the done course count.
        adapter2 = new CommonAdapter<MonthlyReportBean.DataBean.KeshiCDataBean.KeshiDataBean>(MonthlyReportActivity.this, R.layout.item_monthly_report_ayout, keshi_dataAll) {

            @Override
            protected void convert(ViewHolder viewHolder, MonthlyReportBean.DataBean.KeshiCDataBean.KeshiDataBean item, int position) {
                viewHolder.setText(R.id.name,item.getSname());
                viewHolder.setText(R.id.project,item.getPro_name());
                viewHolder.setText(R.id.time,item.getDone_c_count());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        myListView02.setAdapter(adapter2);

        // Putong rows show the entry name and the evaluation time.
        adapter1 = new CommonAdapter<MonthlyReportBean.DataBean.PutongCDataBean.PutongDataBean>(MonthlyReportActivity.this, R.layout.item_monthly_report_ayout, putong_dataAll) {

            @Override
            protected void convert(ViewHolder viewHolder, MonthlyReportBean.DataBean.PutongCDataBean.PutongDataBean item, int position) {
                viewHolder.setText(R.id.name,item.getSname());
                viewHolder.setText(R.id.project,item.getEntry_name());
                viewHolder.setText(R.id.time,item.getEvaluate_time());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        myListView01.setAdapter(adapter1);

        // Base rows use the s_name and c_type getters and put a count, not a time, in the time
        // cell.
        adapter3 = new CommonAdapter<MonthlyReportBean.DataBean.BaseCDataBean.BaseDataBean>(MonthlyReportActivity.this, R.layout.item_monthly_report_ayout, base_dataAll) {

            @Override
            protected void convert(ViewHolder viewHolder, MonthlyReportBean.DataBean.BaseCDataBean.BaseDataBean item, int position) {
                viewHolder.setText(R.id.name,item.getS_name());
                viewHolder.setText(R.id.project,item.getC_type());
                viewHolder.setText(R.id.time,item.getC_count());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        myListView03.setAdapter(adapter3);

        // Paiban rows use the same getters as putong rows but read from paiban_dataAll.
        adapter4 = new CommonAdapter<MonthlyReportBean.DataBean.PaibanCDataBean.PaibanDataBean>(MonthlyReportActivity.this, R.layout.item_monthly_report_ayout, paiban_dataAll) {

            @Override
            protected void convert(ViewHolder viewHolder, MonthlyReportBean.DataBean.PaibanCDataBean.PaibanDataBean item, int position) {
                viewHolder.setText(R.id.name,item.getSname());
                viewHolder.setText(R.id.project,item.getEntry_name());
                viewHolder.setText(R.id.time,item.getEvaluate_time());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        myListView04.setAdapter(adapter4);
    }

    /**
     * 初始化滚轮控件
     */
    private void initWheelView() {

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("选择日期");
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        //控制时间范围
        pvTime.setRange(selectedDate.get(Calendar.YEAR) - 20, selectedDate.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                Log.e("MainActivity", "当前选择时间：" + getTime(date));
                Long aLong = TimeUtils.string2Milliseconds(getTime(date));
                // month becomes getTime's year-month string, and the title shows it followed by 月
                // until a reply replaces it with the end date's month.
                month = getTime(date);
                headTitleTv.setText(month + "月");
                // keshi_dataAll is set at its declaration, so this check passes, and all four
                // lists are cleared together before the new request goes out.
                if (keshi_dataAll!=null){
                    keshi_dataAll.clear();
                    putong_dataAll.clear();
                    base_dataAll.clear();
                    paiban_dataAll.clear();
                }
                // Notifying right after the request shows the emptied lists while the reply is
                // pending; the rows return when the reply's runnable runs.
                getStringData();
                adapter1.notifyDataSetChanged();
                 adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                adapter4.notifyDataSetChanged();
            }

        });
    }

    /**
     * Formats as the year, a hyphen, then the month with no leading zero, so March ends in -3 and
     * October in -10. A new SimpleDateFormat on each call uses the default locale and time zone.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M");
        return format.format(date);
    }

}
