package com.calnevik.icci.content;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnevik.icci.AppRunner;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EventListActivity;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.ExhibitorListActivity;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.fragment.EventListFragment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the content screens as the main menu opens them, and the rows of their lists. */
final class Screens {
    private Screens() {
    }

    static ExhibitorListActivity openExhibitors(FairMenuActivity menu) {
        menu.findViewById(R.id.menu_exhibitors).performClick();
        return AppRunner.next(menu, ExhibitorListActivity.class);
    }

    /** An exhibitor's detail, opened from its row in the exhibitor list. */
    static ExhibitorDetailActivity openExhibitor(FairMenuActivity menu, String name) {
        ExhibitorListActivity list = openExhibitors(menu);
        rowWith(list.findViewById(R.id.exhibitors_recycler_view), R.id.exhibitor_name, name).performClick();
        return AppRunner.next(list, ExhibitorDetailActivity.class);
    }

    static EventListActivity openEvents(FairMenuActivity menu) {
        menu.findViewById(R.id.menu_events).performClick();
        return AppRunner.next(menu, EventListActivity.class);
    }

    /** The events of the day tab shown. */
    static RecyclerView shownDay(EventListActivity events) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : events.getSupportFragmentManager().getFragments()) {
            if (page instanceof EventListFragment && page.isMenuVisible())
                return page.getView().findViewById(R.id.events_recycler_view);
        }
        throw new AssertionError("no day shown");
    }

    /** The main menu's page under the given tab, of the given type. */
    static Fragment page(FairMenuActivity menu, int tab, Class<?> type) {
        ((TabLayout) menu.findViewById(R.id.menu_tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(type, page.getClass());
        return page;
    }

    /** The view of a list's row, laid out. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a view id in every row. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row whose view textId shows text. */
    static View rowWith(RecyclerView list, int textId, String text) {
        int position = texts(list, textId).indexOf(text);
        assertTrue(text + " not listed", position >= 0);
        return row(list, position);
    }
}
