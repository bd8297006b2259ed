/*
 * Builds one month page. It reads its pager position from the arguments, asks the shared
 * CalendarController for that month, fills the grid with a GridviewAdapter, and registers the grid
 * with the controller until the view is destroyed.
 */
package com.galtalin.renyi.view.calendarview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galtalin.renyi.R;

/**
 * One month page: the week-day row and the grid of the month's days.
 */
public class CalendarMonthFragment extends Fragment {

    private CalendarController calendarController;
    private GridView gridView;

    /**
     * The position lives in the arguments bundle, so it is kept when the fragment is recreated.
     */
    static CalendarMonthFragment newInstance(int position) {
        CalendarMonthFragment fragment = new CalendarMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before onCreateView, which uses the controller without a null check.
     */
    void setCalendarController(CalendarController calendarController) {
        this.calendarController = calendarController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_month, container, false);
        int position = getArguments().getInt("position");
        gridView = (GridView) view.findViewById(R.id.calendar_gridview);
        gridView.setAdapter(new GridviewAdapter(getActivity(), calendarController,
                calendarController.getMonthCalendar(position)));
        calendarController.putGridview(position, gridView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller drops the entry only if the grid stored at this position is still this
        // one, so a newer page's grid at the same position is kept.
        calendarController.removeGridview(getArguments().getInt("position"), gridView);
    }
}
