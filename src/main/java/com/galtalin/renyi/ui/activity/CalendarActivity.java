/*
 * Shows a month calendar in a ViewPager, where the page index counts months away from a centre
 * page that stands for the current month. CalendarController is shared with FragmentAdapter and
 * holds today, the selected calendar and the grid on screen. The activity reads that grid to
 * refresh it after a page change. The title's month is derived from the pager position through
 * getMonth, while the year comes from the controller's selected calendar. The arrow buttons move
 * one page at a time, and "today" resets the controller and jumps back to the centre page.
 */
package com.galtalin.renyi.ui.activity;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.renyi.R;
import com.galtalin.renyi.base.BaseActivity;
import com.galtalin.renyi.view.calendarview.CalendarController;
import com.galtalin.renyi.view.calendarview.FragmentAdapter;
import com.galtalin.renyi.view.calendarview.GridviewAdapter;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarActivity extends BaseActivity {

    @BindView(R.id.sel_rel)
    RelativeLayout selRel;
    @BindView(R.id.up_rel)
    RelativeLayout upRel;
    @BindView(R.id.year)
    TextView yearTv;
    @BindView(R.id.next_rel)
    RelativeLayout nextRel;
    @BindView(R.id.back_rel)
    RelativeLayout backRel;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.month_tv)
    TextView monthTv;

    /**
     * Shared with fragmentAdapter; both sides read and write its selected day and current grid.
     */
    private CalendarController calendarController;//controller
    private FragmentAdapter fragmentAdapter;
    /**
     * Page index for the current month. Starting in the middle leaves thousands of pages to swipe
     * in either direction.
     */
    private int centerPosition = 16383;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initView() {
        calendarController = new CalendarController();
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), calendarController, viewpager);
        // Sets the selected day to today's day of month before any page is built, so the first
        // grid highlights today.
        calendarController.setSelectDay(calendarController.getToadyCalendar().get(Calendar.DATE));
        calendarController.onChangeToday();
        // The controller gets the adapter before the pager does, so pages created by setAdapter
        // can reach it.
        calendarController.setFragmentAdapter(fragmentAdapter);
        viewpager.setAdapter(fragmentAdapter);
        // Must come after setAdapter; the pager cannot move to a page before it has an adapter.
        viewpager.setCurrentItem(centerPosition);
        initListener();
        // Called once the pager is on the centre page, so the first title is the current month.
        updateCalendarTitle();
    }

    private void initListener() {
        backRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Fires when the adapter reports a page change and keeps the title in step with the
        // visible month.
        calendarController.setFragmentPageChangeCallBack(new FragmentAdapter.FragmentPageChangeCallBack() {
            @Override
            public void onFragmentPageChangeCallBack() {
                updateCalendarTitle();
            }
        });
        //dayView被點擊
        calendarController.setGridviewAdapterOnItemClickListenerCallBack(new GridviewAdapter.GridviewAdapterOnItemClickListenerCallBack() {
            // Day taps reach this empty handler, so the activity itself does nothing when a day is
            // tapped.
            @Override
            public void setGridviewAdapterOnItemClickListenerCallBack(Object jid) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //取得當前的gridview
                // Assumes the current grid's adapter is a BaseAdapter. The refresh redraws the
                // selection on the newly shown month.
                BaseAdapter ba = (BaseAdapter) calendarController.getGridview().getAdapter();
                ba.notifyDataSetChanged();
                // The year is taken from the controller's selected calendar, not from the page
                // position used for the month below.
                yearTv.setText(calendarController.getCurrentSelectCalendar().get(Calendar.YEAR) + "");
                // Calendar.MONTH is 0-based; +1 gives the 1–12 range getEnglishMonth expects.
                monthTv.setText(getEnglishMonth(getMonth(viewpager.getCurrentItem()).get(Calendar.MONTH) + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps 1–12 to a three-letter English abbreviation; any other value, such as 0 or 13, returns
     * an empty string.
     */
    private String getEnglishMonth(int month) {
        String months = "";
        if (month == 1) {
            months = "Jan";
        } else if (month == 2) {
            months = "Feb";
        } else if (month == 3) {
            months = "Mar";
        } else if (month == 4) {
            months = "Apr";
        } else if (month == 5) {
            months = "May";
        } else if (month == 6) {
            months = "Jun";
        } else if (month == 7) {
            months = "Jul";
        } else if (month == 8) {
            months = "Aug";
        } else if (month == 9) {
            months = "Sep";
        } else if (month == 10) {
            months = "Oct";
        } else if (month == 11) {
            months = "Nov";
        } else if (month == 12) {
            months = "Dec";
        }
        return months;
    }

    //从控件所在位置得到对应的时间：年、月
    private void updateCalendarTitle() {
        // Month comes from the pager position and year from the controller's selected calendar.
        // For example, MONTH 0 gives month = 1, shown as "Jan".
        int month = getMonth(viewpager.getCurrentItem()).get(Calendar.MONTH) + 1;//0~11
        // Both branches set the same two texts; month < 10 only decides whether the month or the
        // year is written first.
        if (month < 10) {
            monthTv.setText(getEnglishMonth(month));
            // A NotFoundException is swallowed, leaving the previous year text in place.
            try {
                yearTv.setText(calendarController.getCurrentSelectCalendar().get(Calendar.YEAR) + "");
            } catch (Resources.NotFoundException e) {
            }
        } else {
            try {
                yearTv.setText(calendarController.getCurrentSelectCalendar().get(Calendar.YEAR) + "");
            } catch (Resources.NotFoundException e) {

            }
            monthTv.setText(getEnglishMonth(month));
        }
    }

    /**
     * Returns 00:00 on the first day of the month that page shows. For example, page 16382 gives
     * the first of last month.
     */
    public Calendar getMonth(int page) {
        // Positive offsets are later months and negative ones earlier; page 16385 gives +2.
        int offset = page - centerPosition;
        Calendar nowcalendar = Calendar.getInstance(TimeZone.getDefault(),
                Locale.getDefault());
        nowcalendar.set(Calendar.HOUR_OF_DAY, 0);
        // Setting the day to 1 before adding months makes the result always the first of the
        // target month, whatever today's date is.
        nowcalendar.set(Calendar.DATE, 1);
        nowcalendar.set(Calendar.MINUTE, 0);
        nowcalendar.set(Calendar.SECOND, 0);
        nowcalendar.set(Calendar.MILLISECOND, 0);
        // Calendar.add carries into the year, so offset -1 in January gives December of the
        // previous year.
        nowcalendar.add(Calendar.MONTH, offset);
        return nowcalendar;
    }

    @Override
    protected void initEventAndData() {
        //向右滑动
        nextRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One page forward is one month later; the page listener then refreshes the grid
                // and title.
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            }
        });
        //向左滑动
        upRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
            }
        });
        //回到今天
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the controller to today before the title and selected day are read from
                // it.
                calendarController.onChangeToday();
                updateCalendarTitle();
                calendarController.setSelectDay(calendarController.getToadyCalendar().get(Calendar.DATE));
                // Jumps straight to the centre page with no animation, so intermediate months are
                // not scrolled through.
                viewpager.setCurrentItem(centerPosition, false);
                // Refreshes the grid explicitly, because jumping while already on the centre page
                // may not trigger onPageSelected.
                BaseAdapter ba = (BaseAdapter)calendarController.getGridview().getAdapter();
                ba.notifyDataSetChanged();
                // Date.getTime() is in milliseconds; dividing by 1000 passes today as Unix
                // seconds.
                calendarController.getDetailList(calendarController.getToadyCalendar().getTime().getTime() / 1000);
            }
        });
    }
}
