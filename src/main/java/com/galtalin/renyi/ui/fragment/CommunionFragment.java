/*
 * A teacher's weekly timetable: a seven-cell strip runs Monday to Sunday with the chosen day
 * highlighted, and below it that day's classes load through CourseListAdapter. weekStart and
 * dayIndex are the shared state. The arrow buttons move weekStart a week at a time and a tap on
 * the strip changes dayIndex; both paths end in getCourseData with the chosen day's date. initView
 * sets weekStart to this week's Monday and dayIndex to today, loadData then calls showWeek, and a
 * broadcast named broadcast.updateCourseList reloads the same day.
 */
package com.galtalin.renyi.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.adapter.CourseListAdapter;
import com.galtalin.renyi.adapter.recyclerview.CommonAdapter;
import com.galtalin.renyi.adapter.recyclerview.MultiItemTypeAdapter;
import com.galtalin.renyi.adapter.recyclerview.base.ViewHolder;
import com.galtalin.renyi.base.BaseFragment;
import com.galtalin.renyi.ui.activity.CalendarActivity;
import com.galtalin.renyi.utils.StatusBarCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>描述:老师一周的课表，上面七天，下面选中那天的课</p>
 */
public class CommunionFragment extends BaseFragment {

    @BindView(R.id.tab_recyelerview)
    RecyclerView tabRecyelerview;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.recyelerview)
    RecyclerView recyelerview;
    @BindView(R.id.candrel)
    RelativeLayout candrel;
    @BindView(R.id.timetv)
    TextView timetv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.lefrel)
    RelativeLayout lefrel;
    @BindView(R.id.rigrel)
    RelativeLayout rigrel;
    @BindView(R.id.rel_layout)
    RelativeLayout relLayout;
    @BindView(R.id.tab_rel)
    RelativeLayout tabRel;

    /**
     * Indexed by strip position, which matches the weekday because weekDays always starts on a
     * Monday.
     */
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * dateFormat builds the date sent with the query; startFormat and endFormat only build the
     * range label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat startFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private SimpleDateFormat endFormat = new SimpleDateFormat("MM.dd", Locale.CHINA);
    /**
     * Monday of the week shown; weekDays holds its seven days and dayIndex (0 = Monday) the chosen one.
     */
    private Calendar weekStart;
    private int dayIndex;
    private List<Date> weekDays = new ArrayList<>();
    private CommonAdapter tabAdapter;
    private CourseListAdapter adapterServ;

    @Override
    protected int getlayoutId() {
        return R.layout.fragment_communion;
    }

    @Override
    protected void initView() {
        // The cast holds only while headView sits inside a RelativeLayout; the header is then
        // sized to the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.height = StatusBarCompat.getStatusBarHeight(getActivity());
        headView.setLayoutParams(layoutParams);

        // The week starts on Monday: DAY_OF_WEEK runs Sunday = 1 .. Saturday = 7.
        weekStart = Calendar.getInstance();
        // Worked example: Monday (2) gives (2+5)%7 = 0, Sunday (1) gives 6 and Saturday (7) gives
        // 5; subtracting that many days lands on Monday and keeps the current time of day.
        dayIndex = (weekStart.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        weekStart.add(Calendar.DATE, -dayIndex);

        // Seven columns put the whole week in one row.
        tabRecyelerview.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        tabAdapter = new CommonAdapter<Date>(getActivity(), R.layout.item_week_day_layout, weekDays) {
            @Override
            protected void convert(ViewHolder holder, Date item, int position) {
                Calendar day = Calendar.getInstance();
                day.setTime(item);
                holder.setText(R.id.week_tv, WEEK_NAMES[position]);
                holder.setText(R.id.day_tv, day.get(Calendar.DATE) + "");
                // The colour is decided when a cell binds, so any change to dayIndex needs
                // notifyDataSetChanged to repaint the strip.
                int color = position == dayIndex ? R.color.colorSelect : R.color.color6;
                holder.setTextColorRes(R.id.week_tv, color);
                holder.setTextColorRes(R.id.day_tv, color);
            }
        };
        tabRecyelerview.setAdapter(tabAdapter);

        recyelerview.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterServ = new CourseListAdapter(getActivity(), statusTv);
        recyelerview.setAdapter(adapterServ);
    }

    @Override
    protected void initEventAndData() {
        lefrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving by whole weeks keeps dayIndex, so the same weekday of the new week is
                // chosen and loaded.
                weekStart.add(Calendar.DATE, -7);
                showWeek();
            }
        });
        rigrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekStart.add(Calendar.DATE, 7);
                showWeek();
            }
        });
        candrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CalendarActivity.class));
            }
        });
        tabAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position runs 0 to 6 on the Monday-first strip, the same scale dayIndex uses.
                dayIndex = position;
                tabAdapter.notifyDataSetChanged();
                getCourseData();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //加载更多：列表停在底部时取下一页
        adapterServ.setLoadMore(recyelerview);
        IntentFilter filter = new IntentFilter("broadcast.updateCourseList");
        // Registered on the activity, so it must be paired with the unregisterReceiver call in
        // onDestroyView.
        getActivity().registerReceiver(broadcastReceiverUpdate, filter);
    }

    @Override
    protected void loadData() {
        showWeek();
    }

    /**
     * Fills the seven days from weekStart, shows the week in timetv and loads the chosen day.
     */
    private void showWeek() {
        weekDays.clear();
        // A clone is stepped forward so weekStart stays on Monday.
        Calendar day = (Calendar) weekStart.clone();
        for (int i = 0; i < 7; i++) {
            weekDays.add(day.getTime());
            day.add(Calendar.DATE, 1);
        }
        // The label takes the form yyyy.MM.dd - MM.dd, built from the first and seventh day.
        timetv.setText(startFormat.format(weekDays.get(0)) + " - " + endFormat.format(weekDays.get(6)));
        tabAdapter.notifyDataSetChanged();
        getCourseData();
    }

    /**
     * Loads the chosen day's classes; a reply for a day no longer chosen is dropped.
     */
    private void getCourseData() {
        // Only the second argument varies here: the chosen day as yyyy-MM-dd.
        // weekDays.get(dayIndex) needs showWeek to have filled the list first.
        adapterServ.getCourseData(null, dateFormat.format(weekDays.get(dayIndex)), "-1", "-1", "-1");
    }

    BroadcastReceiver broadcastReceiverUpdate = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getCourseData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // this relies on initEventAndData having run for this view.
        getActivity().unregisterReceiver(broadcastReceiverUpdate);
    }
}
