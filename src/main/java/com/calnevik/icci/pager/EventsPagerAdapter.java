package com.calnevik.icci.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calnevik.icci.fragment.EventListFragment;
import com.calnevik.icci.model.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One EventListFragment page per fair day, from the start date to the end date, titled by the
 * date. Each page gets the events held that day. notifyDataSetChanged rebuilds the pages, so
 * changed favourites show.
 */
public class EventsPagerAdapter extends FragmentStatePagerAdapter {

    private final long fairId;
    private final long venueId;
    // Midnight of each fair day
    private final List<Date> days = new ArrayList<>();
    private final List<ArrayList<Event>> dayEvents = new ArrayList<>();

    public EventsPagerAdapter(FragmentManager fm, long fairId, long venueId, Date fairStartDate, Date fairEndDate, ArrayList<Event> events) {
        super(fm);
        this.fairId = fairId;
        this.venueId = venueId;

        // A fair without dates has no pages
        if (fairStartDate == null || fairEndDate == null) return;

        Calendar day = startOfDay(fairStartDate);
        Date last = startOfDay(fairEndDate).getTime();
        while (!day.getTime().after(last)) {
            days.add(day.getTime());
            dayEvents.add(new ArrayList<Event>());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The list is copied per day, as the caller changes its own list when searching
        for (Event event : events) {
            int index = days.indexOf(startOfDay(event.getEventDate()).getTime());
            if (index >= 0) {
                dayEvents.get(index).add(event);
            }
        }
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public Fragment getItem(int position) {
        return EventListFragment.newInstance(fairId, venueId, dayEvents.get(position));
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return new SimpleDateFormat("EEE, d MMM").format(days.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Today's page while the fair is on, else the first day.
     */
    public int getCurrentItem() {
        int index = days.indexOf(startOfDay(new Date()).getTime());
        return index >= 0 ? index : 0;
    }
}
