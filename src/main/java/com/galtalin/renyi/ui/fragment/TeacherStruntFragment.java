/*
 * Shows a teacher's students as a paged, pull-to-refresh list that three dropdown filters narrow:
 * a parent category, a child category and a finished state. loadData sends two requests: one for
 * the first page of students and one for the category tree. When the category reply arrives, the
 * single shared popup gets its adapter, and only then do the three header buttons open it. The
 * fields page, p_pro, son_pro and is_finished are read by getCourseData on every request; flage
 * tells the popup which menu it is showing. A pick, a pull-down or a bottom scroll changes that
 * state and calls getCourseData, whose reply is appended to dataAll.
 */
package com.galtalin.renyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.model.CoursesTypeBean;
import com.galtalin.renyi.model.StudentListBean;
import com.galtalin.renyi.net.JsonUtils;
import com.galtalin.renyi.net.OkHttpUtils;
import com.galtalin.renyi.net.callback.JsonCallback;
import com.galtalin.renyi.ui.StudentDetailsActivity;
import com.galtalin.renyi.ui.activity.SearchStudentActivity;
import com.galtalin.renyi.utils.SPNewUtils;
import com.galtalin.renyi.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p>描述:老师的学生</p>
 */
public class TeacherStruntFragment extends BaseFragment {

    /**
     * Spacer at the top of the screen; initView sets its height to the status bar height.
     */
    @BindView(R.id.head_view)
    RelativeLayout headView;

    @BindView(R.id.online_list_view)
    RecyclerView onlineListView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.searchimage)
    ImageView searchimage;
    @BindView(R.id.head_view_title)
    RelativeLayout headViewTitle;
    @BindView(R.id.type01)
    TextView type01;
    @BindView(R.id.typeimage01)
    ImageView typeimage01;
    @BindView(R.id.rel01)
    RelativeLayout rel01;
    @BindView(R.id.type02)
    TextView type02;
    @BindView(R.id.typeimage02)
    ImageView typeimage02;
    @BindView(R.id.rel02)
    RelativeLayout rel02;
    @BindView(R.id.type03)
    TextView type03;
    @BindView(R.id.typeimage03)
    ImageView typeimage03;
    @BindView(R.id.rel03)
    RelativeLayout rel03;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * One popup serves all three menus; which entries it lists depends on what was last copied
     * into adapterList.
     */
    private PopupWindow popView;
    /**
     * 1-based page number, sent as the "curent" field. It is reset to 1 on refresh or on a filter
     * pick, and raised by a bottom scroll.
     */
    private int page = 1;
    private CommonAdapter adapterServ;
    /**
     * Last parsed student reply, replaced on each reply. Until the first reply it is null, so a
     * bottom scroll requests nothing.
     */
    private StudentListBean resultCodeList;
    /**
     * Holds every page received so far. Callers clear it before asking again for page 1, because
     * replies are always appended.
     */
    private List<StudentListBean.DataBean.SDataBean> dataAll = new ArrayList<>();
    private RecyclerView popuRecyclerView;
    /**
     * Entries of whichever menu is open; refilled on each open. Position 0 is always the leading
     * 全部 entry, so menu position i maps to list element i - 1.
     */
    private List<String> adapterList;
    /**
     * The three indexes are the selected positions in each menu, with 0 meaning the leading entry.
     * flage is 0, 1 or 2 for the parent, child or finished menu.
     */
    private int fatherTypeIndex = 0, childTypeIndex = 0, finishedFilterIndex = 0, flage = 0;
    private CommonAdapter popuAdapter;
    /**
     * Filter values sent with every student request; each is "-1" while its menu's leading entry
     * is selected.
     */
    private String p_pro = "-1", son_pro = "-1", is_finished = "-1";
    private CoursesTypeBean typeBean;

    /**
     * Parent categories from the category reply; parent menu position i is element i - 1.
     */
    List<CoursesTypeBean.DataBean> fatherDataList = new ArrayList<>();
    /**
     * Children of the selected parent, refilled on each parent pick; child menu position i is
     * element i - 1.
     */
    List<CoursesTypeBean.DataBean.ChildBean> childTypeList = new ArrayList<>();


    @Override
    protected int getlayoutId() {
        return R.layout.activity_my_all_msg;
    }


    @Override
    protected void initView() {
        //网络加载框颜色设置
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        //下拉刷新的监听
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms before clearing and asking for page 1 again; the spinner is turned
                // off right after the request is made.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared first, so the page 1 reply is not appended after the
                        // old rows.
                        if (dataAll != null && dataAll.size() != 0) {
                            dataAll.clear();
                            adapterServ.notifyDataSetChanged();
                        }
                        page = 1;
                        getCourseData();
                        swipeContainer.setRefreshing(false);
                    }
                }, 500);
            }
        });
        // Must exist before the category reply arrives, because setStatuAdapter gives this list to
        // popuAdapter.
        adapterList = new ArrayList<>();
        //第一次初始化筛选菜单
        initPopu();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.height = StatusBarCompat.getStatusBarHeight(getActivity());
        headView.setLayoutParams(layoutParams);
        title.setText("我的学生");
        onlineListView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));

        // Each row shows the head image, sname and name of one entry of dataAll.
        adapterServ = new CommonAdapter<StudentListBean.DataBean.SDataBean>(getActivity(),
                R.layout.item_arl_study_layout, dataAll) {
            @Override
            protected void convert(ViewHolder viewHolder, StudentListBean.DataBean.SDataBean item, int position) {
                viewHolder.setImageViewNetUrl(R.id.cover_image, item.getHead_img());
                viewHolder.setText(R.id.name, item.getSname());
                viewHolder.setText(R.id.type, item.getName());

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

        };
        if (onlineListView != null) {
            onlineListView.setAdapter(adapterServ);
        }
    }

    /**
     * Uses adapterServ and popView, both made in initView, so it must run after initView.
     */
    @Override
    protected void initEventAndData() {

        searchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchStudentActivity.class);
                startActivity(intent);
            }
        });

        adapterServ.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The tapped position indexes dataAll directly. The id is turned into a string and
                // passed under "studentId".
                bundle.putString("studentId", "" + dataAll.get(position).getS_id());
                Intent intent = new Intent(getActivity(), StudentDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //加载更多
        onlineListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is asked for once, when a scroll comes to rest at the bottom, and
                // only while it stays within total_page.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollVertically(1)) {
                    return;
                }
                // page goes up before the check. For example, with total_page 3, a bottom stop
                // while on page 3 makes page 4, and no request is sent.
                page++;
                if (resultCodeList != null) {
                    if (page <= resultCodeList.getData().getTotal_page()) {
                        getCourseData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //课程筛选
        setOnClickPopuWindow();
    }

    @Override
    protected void loadData() {
        // Both requests are sent independently, so the list can fill before the filter menus are
        // usable.
        getCourseData();

        getStudentTypeData();
    }

    /**
     * The menus open only once the categories have loaded, as the popup's adapter is made then.
     */
    private void setOnClickPopuWindow() {
        rel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popuAdapter == null) {
                    return;
                }
                flage = 0;
                adapterList.clear();
                adapterList.add("全部");
                // Lists the leading entry plus every parent name; for example, 3 parents give 4
                // entries.
                for (int i = 1; i <= fatherDataList.size(); i++) {
                    adapterList.add(fatherDataList.get(i - 1).getName());
                }
                popView.showAsDropDown(rel01);
                typeimage01.setBackgroundResource(R.mipmap.ic_selec_up);
                popuAdapter.notifyDataSetChanged();
            }
        });

        rel02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popuAdapter == null) {
                    return;
                }
                flage = 1;
                adapterList.clear();
                adapterList.add("全部");
                // Until a parent is chosen, the child menu holds only the leading entry. After
                // that it holds the children of fatherDataList[fatherTypeIndex - 1].
                if (fatherTypeIndex != 0) {
                    for (int i = 1; i <= fatherDataList.get(fatherTypeIndex - 1).getChild().size(); i++) {
                        adapterList.add(fatherDataList.get(fatherTypeIndex - 1).getChild().get(i - 1).getName());
                    }
                }
                typeimage02.setBackgroundResource(R.mipmap.ic_selec_up);
                // All three menus drop below rel01, so the popup always opens in the same spot.
                popView.showAsDropDown(rel01);
                popuAdapter.notifyDataSetChanged();
            }
        });
        rel03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popuAdapter == null) {
                    return;
                }
                // Fixed three entries; picking position 1 or 2 sends that number as is_finished.
                flage = 2;
                adapterList.clear();
                adapterList.add("全部");
                adapterList.add("学习中");
                adapterList.add("已结课");
                typeimage03.setBackgroundResource(R.mipmap.ic_selec_up);
                popView.showAsDropDown(rel01);
                popuAdapter.notifyDataSetChanged();
            }
        });
        // Whichever menu was open, all three arrows are set back to down when the popup closes,
        // however it is closed.
        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeimage01.setBackgroundResource(R.mipmap.ic_selec_down);
                typeimage02.setBackgroundResource(R.mipmap.ic_selec_down);
                typeimage03.setBackgroundResource(R.mipmap.ic_selec_down);
            }
        });
    }


    private void initPopu() {
        // Made without an adapter; it fills the screen width and its height wraps the list.
        popView = new PopupWindow();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_list_layout, null);
        popuRecyclerView = (RecyclerView) view.findViewById(R.id.typeRecyclerView);
        popView.setContentView(view);
        popView.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popView.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popView.setFocusable(true);
        popView.setTouchable(true);
        popView.setOutsideTouchable(false);
    }

    /**
     * 获取学生筛选的类别
     */
    private void getStudentTypeData() {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", "1")
                .build();
        OkHttpUtils.getStringDataForPost("http://api.example/get_profess", body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                Log.i("TAG1", "getJsonCallback: "+jsonStr);
                // Parsing runs in the callback; only the UI and list changes are posted to the UI
                // thread.
                typeBean = JsonUtils.getResultCodeList(jsonStr, CoursesTypeBean.class);
                // Views and the backing lists are changed only inside runOnUiThread, and not once
                // the screen is left.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "800" is accepted. Any other code leaves popuAdapter null, so
                        // the three menus stay closed.
                        if (typeBean.getCode().equals("800")) {
                            fatherDataList.addAll(typeBean.getData());
                            setStatuAdapter();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the one adapter over adapterList, which all three menus share; its existence is what
     * enables the header buttons.
     */
    private void setStatuAdapter() {
        popuRecyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));

        popuAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_select_type_course, adapterList) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.type, item);
                // The check mark (R.id.change) shows only on the row that matches the open menu's
                // saved index.
                if (flage == 0) {
                    if (fatherTypeIndex == position) {
                        viewHolder.setVisible(R.id.change, true);
                    } else {
                        viewHolder.setVisible(R.id.change, false);
                    }
                }
                if (flage == 1) {
                    if (childTypeIndex == position) {
                        viewHolder.setVisible(R.id.change, true);
                    } else {
                        viewHolder.setVisible(R.id.change, false);
                    }
                }
                if (flage == 2) {
                    if (finishedFilterIndex == position) {
                        viewHolder.setVisible(R.id.change, true);
                    } else {
                        viewHolder.setVisible(R.id.change, false);
                    }
                }
            }
        };
        popuRecyclerView.setAdapter(popuAdapter);
        popuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                if (popView.isShowing()) {
                    popView.dismiss();
                }
                // A parent pick resets the child filter to its leading entry and refills
                // childTypeList. For example, picking position 2 sets p_pro to the id of
                // fatherDataList[1] and loads that parent's children.
                if (flage == 0) {
                    fatherTypeIndex = position;
                    type01.setText(adapterList.get(position));
                    type02.setText("全部");
                    childTypeIndex = 0;
                    son_pro = "-1";
                    childTypeList.clear();
                    if (fatherTypeIndex != 0) {
                        p_pro = fatherDataList.get(fatherTypeIndex - 1).getId() + "";
                        childTypeList.addAll(fatherDataList.get(position - 1).getChild());
                    } else {
                        p_pro = "-1";
                    }
                }
                if (flage == 1) {
                    childTypeIndex = position;
                    type02.setText(adapterList.get(position));
                    if (childTypeIndex != 0) {
                        // Reads from childTypeList, so it needs the list built by the last parent
                        // pick.
                        son_pro = childTypeList.get(position - 1).getId() + "";
                    } else {
                        son_pro = "-1";
                    }
                }
                if (flage == 2) {
                    finishedFilterIndex = position;
                    type03.setText(adapterList.get(position));
                    if (finishedFilterIndex != 0) {
                        // The position itself becomes the value; for example, position 2 sends
                        // "2".
                        is_finished = finishedFilterIndex + "";
                    } else {
                        is_finished = "-1";
                    }
                }
                // Any pick starts over: empty list, page 1, spinner on until a "800" reply turns
                // it off.
                swipeContainer.setRefreshing(true);
                dataAll.clear();
                adapterServ.notifyDataSetChanged();
                page = 1;
                getCourseData();
                // Redraws the rows so the check mark moves to the new pick.
                popuAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Posts the teacher id saved under "teach_id", the current page and the three filters; s_name
     * is always "-1". The reply's rows are appended to dataAll.
     */
    private void getCourseData() {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("t_id", new SPNewUtils(getActivity(), "USER_SP_NAME").getString("teach_id"))
                .addFormDataPart("key", "1")
                .addFormDataPart("curent", page + "")
                .addFormDataPart("s_name", "-1")
                .addFormDataPart("p_pro", p_pro)
                .addFormDataPart("son_pro", son_pro)
                .addFormDataPart("is_finished", is_finished)
                .build();
        OkHttpUtils.getStringDataForPost("http://api.example/teachstilist", body, new JsonCallback() {
            @Override
            public void getJsonCallback(String jsonStr) {
                Log.i("TAG2", "getJsonCallback: " + jsonStr);
                final StudentListBean reply = JsonUtils.getResultCodeList(jsonStr, StudentListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Taken over on the UI thread, so each reply appends its own page.
                        resultCodeList = reply;
                        // With any code other than "800", the list and the spinner are left as
                        // they were.
                        if (resultCodeList.getCode().equals("800")) {
                            swipeContainer.setRefreshing(false);
                            List<StudentListBean.DataBean.SDataBean> s_data = resultCodeList.getData().getS_data();
                            dataAll.addAll(s_data);
                            // Tested after the append, so the empty text shows only when no page
                            // has given any rows. An empty page 2 keeps the earlier rows.
                            if (null != dataAll && dataAll.size() != 0) {
                                adapterServ.notifyDataSetChanged();
                                //没有学生的布局隐藏
                                statusTv.setVisibility(View.INVISIBLE);
                            } else {
                                //没有学生的布局显示
                                if (statusTv != null) {
                                    statusTv.setVisibility(View.VISIBLE);
                                    statusTv.setText("暂无学生信息");
                                }
                            }

                        }

                    }
                });

            }
        });

    }

}
