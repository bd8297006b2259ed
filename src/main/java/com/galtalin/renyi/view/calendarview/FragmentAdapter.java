/*
 * Supplies the calendar's month pages to a ViewPager and passes page changes on to the
 * CalendarController. Each page is a CalendarMonthFragment built from its position and handed the
 * controller.
 */
package com.galtalin.renyi.view.calendarview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The month pages: 32767 of them, the middle one (16383) being the current month. It tells the
 * controller which page became current.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    static final int CENTER_POSITION = 16383;
    /**
     * Twice the centre plus one, so the centre page has the same number of months on each side:
     * 16383 before and 16383 after.
     */
    private static final int COUNT = CENTER_POSITION * 2 + 1;

    private final CalendarController calendarController;
    private final ViewPager viewPager;

    public FragmentAdapter(FragmentManager fm, CalendarController calendarController, ViewPager viewPager) {
        super(fm);
        this.calendarController = calendarController;
        this.viewPager = viewPager;
        // Registered on the pager here, so each selected page reaches the controller without
        // further wiring.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FragmentAdapter.this.calendarController.onPageSelected(position);
            }
        });
    }

    @Override
    public Fragment getItem(int position) {
        // The controller is not stored in the arguments, so it is set on each new fragment here.
        CalendarMonthFragment fragment = CalendarMonthFragment.newInstance(position);
        fragment.setCalendarController(calendarController);
        return fragment;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public interface FragmentPageChangeCallBack {
        void onFragmentPageChangeCallBack();
    }
}
