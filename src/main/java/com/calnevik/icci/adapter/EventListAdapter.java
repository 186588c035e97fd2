/*
 * Shows a fair's events in a RecyclerView, with a map shortcut, a favourite star and a name
 * search. Each bind fills the location in Turkish or English by device language, the time range,
 * the star state and, only while a search is active, the date. The map icon shows only when the
 * event's stand has a room and setMapReady(true) has been called. Tapping a row opens
 * EventDetailActivity, and tapping the map icon opens MapViewActivity on the stand's room. Tapping
 * the star either prompts a guest to log in or flips the favourite flag in Realm and sends
 * insertFavorite or removeFavorite to the fair service. filterByName rebuilds the shown list from
 * the allEvents snapshot and orders the matches by date and start time.
 */
package com.calnevik.icci.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EventDetailActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.MapViewActivity;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Stand;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.FairApplication;
import com.calnevik.icci.singleton.Utils;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * events is the displayed list and is the same object the caller passed in, so searches clear and
 * refill the caller's list too. allEvents is the snapshot every search starts from.
 */
public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {
    private List<Event> events, allEvents;
    private Context context;
    /**
     * Passed to MapViewActivity as "venueId" when the map icon is tapped.
     */
    private long venueId;
    /**
     * Sent with every favourite insert or remove.
     */
    private long fairId;
    /**
     * When true, unstarring an event also drops it from the shown list.
     */
    private boolean removeOnClick;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Starts false, so no map icon shows until setMapReady(true) is called.
     */
    private boolean isMapReady;
    private String fairName;

    /**
     * True only while a non-empty search is active; the date column is blank otherwise.
     */
    private boolean mDateVisible=false;

    /**
     * The last trimmed query; it is null until filterByName is first called, and search treats
     * null like an empty query.
     */
    String searchText;


    public EventListAdapter(List<Event> events, Context context, long fairId, String fairName, long venueId, boolean removeOnClick) {
        this.fairId = fairId;
        this.fairName = fairName;
        this.events = events;
        this.context = context;
        this.venueId = venueId;
        this.removeOnClick = removeOnClick;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        allEvents = new ArrayList<Event>();
        // allEvents is a separate list, so search and removeItem never change it; events added to
        // the caller's list after construction are not in it.
        if (!events.isEmpty()) {
            allEvents.addAll(events);
        }
    }

    public void setMapReady(boolean mapReady) {
        isMapReady = mapReady;
        // Rebinds every row so the map icon visibility follows the new value.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Event event = events.get(position);

        Stand eventStand = event.getStand();
        // A roomId of 0 counts as no room; INVISIBLE rather than GONE keeps the icon's space, so
        // the row layout does not shift.
        if (eventStand != null && eventStand.getRoomId() != 0 && isMapReady) {
            holder.mapIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mapIcon.setVisibility(View.INVISIBLE);
        }

        // Only "tr" selects locationTr, and every other language uses locationEn; a missing text
        // for the chosen language hides the location rather than falling back to the other one.
        String language = Locale.getDefault().getLanguage();
        switch (language) {
            case "tr":
                if (event.getLocationTr() != null && event.getLocationTr().isEmpty() == false) {
                    holder.location.setText(event.getLocationTr());
                    holder.location.setVisibility(View.VISIBLE);
                } else {
                    holder.location.setVisibility(View.GONE);
                }
                break;
            default:
                if (event.getLocationEn() != null && event.getLocationEn().isEmpty() == false) {
                    holder.location.setText(event.getLocationEn());
                    holder.location.setVisibility(View.VISIBLE);
                } else {
                    holder.location.setVisibility(View.GONE);
                }
                break;
        }

        String timeText = event.getStartTime() + " - " + event.getEndTime();
        holder.time.setText(timeText);

        int starResource = event.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
        holder.star.setImageResource(starResource);

        holder.title.setText(event.getName());
        if(mDateVisible) {
            // formatMonthDay needs a non-null event date here.
            holder.date.setText(formatMonthDay(event.getEventDate()));
        }
        else{
            // Cleared explicitly so a recycled row does not keep a date from an earlier search.
            holder.date.setText("");
        }
    }

    private String formatMonthDay(Date eventDate) {
        // Uses the default locale; e.g. the 5th of March in English gives "Mar 5".
        String patternDayMonth = "MMM d";
        SimpleDateFormat format = new SimpleDateFormat(patternDayMonth);
        return format.format(eventDate);
    }

    @Override
    public int getItemCount() {
        // events must be non-null; the constructor already calls isEmpty on it.
        return events.size();
    }

    /**
     * Removes the event from the displayed list only. allEvents still holds it, so it returns
     * on the next search.
     */
    private void removeItem(int position) {
        events.remove(position);
        notifyItemRemoved(position);
    }

    private void logAnalyticEvent(long fairId, String fairName, long eventId, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putLong("fairId", fairId);
        bundle.putString("fairName", fairName);
        bundle.putLong("eventId", eventId);
        bundle.putString("eventName", eventName);
        firebaseAnalytics.logEvent("event_list_click", bundle);
    }

    /**
     * Inner class so its handlers reach events, context, fairId and the other adapter fields; it
     * is also passed as the listener for favourite insert and remove results.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener {
        @BindView(R.id.event_root)
        RelativeLayout root;
        @BindView(R.id.event_location)
        TextView location;
        @BindView(R.id.event_map)
        ImageView mapIcon;
        @BindView(R.id.event_name)
        TextView title;
        @BindView(R.id.event_time)
        TextView time;
        @BindView(R.id.event_date)
        TextView date;
        @BindView(R.id.event_star)
        ImageView star;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, which are set on the bound fields.
            ButterKnife.bind(this, itemView);
            mapIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A row being removed has no position.
                    if (position == RecyclerView.NO_POSITION) return;
                    Event event = events.get(position);
                    Intent intent = new Intent(context, MapViewActivity.class);
                    intent.putExtra("venueId", venueId);
                    // The click handler relies on the icon being visible only when the stand is
                    // non-null with a non-zero room, as onBindViewHolder sets it; an invisible
                    // view receives no taps.
                    intent.putExtra("regionId", event.getStand().getRoomId());
                    intent.putExtra("action", "centerOnRegion");
                    context.startActivity(intent);
                }
            });

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The event travels as a Parcelable under Constant.BUNDLE_EVENT_OBJECT, so
                    // Event must implement Parcelable.
                    bundle.putParcelable
                            (Constant.BUNDLE_EVENT_OBJECT,
                                    events.get(getAdapterPosition()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final Event event = events.get(getAdapterPosition());

                    if (LoginManager.isLoggedIn() == false) {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    }
                                })
                                .cancelable(true)
                                .show();
                    } else {

                        boolean isFav = event.isFavourite();
                        // The local flag is flipped inside a write transaction on the default
                        // Realm, which is closed straight after; the star is redrawn from the new
                        // value before the server call.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        event.setFavourite(!isFav);
                        realm.commitTransaction();
                        realm.close();
                        int starResource = event.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
                        star.setImageResource(starResource);

                        // The server call follows the new local value: starring sends
                        // insertFavorite and unstarring sends removeFavorite, both typed "Event"
                        // for the logged-in user, with this holder receiving the result.
                        if (event.isFavourite()) {
                            FairApplication.getInstance().getCalnevikFair().insertFavorite(ViewHolder.this, fairId, event.getId(), "Event", LoginManager.getUserId());
                        } else {
                            FairApplication.getInstance().getCalnevikFair().removeFavorite(ViewHolder.this, fairId, event.getId(), "Event", LoginManager.getUserId());
                            if (removeOnClick) {
                                // The position is read again after the toggle; removeItem drops
                                // the event from events only.
                                removeItem(getAdapterPosition());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onTaskFinished(BooleanResponse result) {
        }
    }


    public void filterByName(String text) {
        // text must be non-null; e.g. "  fair " searches for "fair", and a blank query shows every
        // event again with dates hidden.
        searchText = text.trim();
        search();
    }

    private void search() {

        // The displayed list is rebuilt from allEvents on every call.
        events.clear();
        if (searchText != null && !searchText.equals("")) {

            List<Event> startWithList = new ArrayList<>();
            List<Event> containList = new ArrayList<>();

            // For query "Kon", matchingText is "kon": "Konferans" goes to startWithList, and
            // "Açılış Konuşması" folds to "acilis konusmasi", which contains "kon" and so goes to
            // containList.
            String matchingText = convertToSearchText(searchText);

            // Prefix matches are listed before matches found elsewhere in the name
            for (Event eventItem : allEvents)
                if (convertToSearchText(eventItem.getName())
                        .startsWith(matchingText))
                    startWithList.add(eventItem);
                else if (convertToSearchText(eventItem.getName())
                        .contains(matchingText))
                    containList.add(eventItem);

            events.addAll(startWithList);
            events.addAll(containList);

            // The sort is stable, so the prefix-first order survives only among events with the
            // same date and start time; otherwise date and start time decide the order.
            sortResults();

            // Dates are shown only in search results.
            mDateVisible =true;
        } else {
            events.addAll(allEvents);
            mDateVisible =false;

        }

        notifyDataSetChanged();
    }

    // Lowercases with the Turkish locale and folds Turkish letters to ASCII for matching
    private String convertToSearchText(String text) {
        // The Turkish locale lowers "I" to dotless "ı" and "İ" to "i", and the replacements then
        // fold ı, ü, ğ, ö, ş and ç to ASCII; e.g. "IŞIK" becomes "ışık" and then "isik".
        text = text.toLowerCase(Utils.localeTr);
        text = text.replace("ı", "i");
        text = text.replace("ü", "u");
        text = text.replace("ğ", "g");
        text = text.replace("ö", "o");
        text = text.replace("ş", "s");
        text = text.replace("ç", "c");
        return text;
    }

    /**
     * sortByDateAndStartTime sorts this.events in place. The copy-and-refill leaves the same list
     * object in place.
     */
    private void sortResults() {
        List<Event> sorted = new ArrayList<>();
        sorted.addAll(sortByDateAndStartTime(this.events));
        this.events.clear();
        this.events.addAll(sorted);
    }

    // Sorts by event date, then by start time
    private List<Event> sortByDateAndStartTime(List<Event> eventsList) {
        Collections.sort(eventsList, new Comparator<Event>() {
            @Override
            public int compare(Event event1, Event event2) {
                // Events on different dates order by date alone; on the same date the start time
                // decides, and a tie on both returns 0, so the pair keeps its earlier relative
                // order.
                int compare = event1.getEventDate().compareTo(event2.getEventDate());
                if (compare == 0) {
                    int retCompare = event1.getStartTime().compareTo(event2.getStartTime());
                    if (retCompare == 0)
                        return compare;
                    else
                        return retCompare;
                } else
                    return compare;
            }
        });

        // Returns the same list it was given, now sorted.
        return eventsList;
    }
}
