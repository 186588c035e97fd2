/*
 * Shows one event's details as a vertical list of title and description rows. onCreate takes the
 * event either from a parcelable in the extras or, for an "eventId" long extra, from the default
 * Realm instance. initializeComponents then sets the event title and calls initializeEventData,
 * which builds the rows and hands them to an EventDetailAdapter on the RecyclerView. The Realm
 * instance is opened in onCreate and closed in onDestroy. Each setup step catches and prints its
 * own exceptions, so a failure leaves the screen partly filled instead of closing it.
 */
package com.calnevik.icci.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.calnevik.icci.adapter.EventDetailAdapter;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.EventDetail;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.utility.DateTimeUtility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

public class EventDetailActivity extends AppCompatActivity
{

    /**
     * Set in onCreate from the extras. It stays null when neither extra key is present or no Realm
     * row matches the id; later reads then throw, and the catch blocks print the exception.
     */
    private Event mEvent;
    private EventDetailAdapter mEventDetailAdapter;
    private RecyclerView mEventDetailsRecyclerView;
    /**
     * Filled once by initializeEventData; the same list instance is given to the adapter.
     */
    private ArrayList<EventDetail> mEventDetailArrayList = new ArrayList<>();
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setupTheme();
        // Opened before the id lookup below, which needs it; it stays open until onDestroy.
        realm = Realm.getDefaultInstance();
        setContentView(R.layout.activity_event_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView title = (TextView) findViewById(R.id.bar_title);
        title.setText(R.string.title_activity_event_details);

        try
        {
            // With no extras at all, initializeComponents never runs and only the toolbar title is
            // shown.
            if (getIntent().getExtras() != null)
            {
                //user clicked on event from within the app
                if(getIntent().getExtras().containsKey(Constant.BUNDLE_EVENT_OBJECT)) {
                    mEvent = getIntent().getExtras().getParcelable(Constant.BUNDLE_EVENT_OBJECT);
                }
                //user clicked on deep link
                else if(getIntent().getExtras().containsKey("eventId"))
                {
                    long eventId;
                    //get event id
                    eventId = getIntent().getLongExtra("eventId", -1);

                    //this will be -1 in case something wrong with intent
                    if (eventId != -1)
                        mEvent = realm.where(Event.class).equalTo("id", eventId).findFirst();
                }
                initializeComponents();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closing the Realm here makes any Realm-managed event read from it unusable afterwards.
        realm.close();
    }

    private void initializeComponents()
    {
        try
        {
            TextView eventTitleTextView    =  (TextView)  findViewById(R.id.event_title);
            mEventDetailsRecyclerView = (RecyclerView) findViewById(R.id.event_details_recycler_view);
            // A null mEvent throws here. The catch below prints it, and because
            // initializeEventData is skipped, the list gets no adapter.
            eventTitleTextView.setText(mEvent.getName());
            initializeEventData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initializeEventData()
    {
        try
        {
            // The date and time rows are always added first, before any optional rows.
            EventDetail eventDetail = new EventDetail();
            eventDetail.setFieldTitle(getString(R.string.event_detail_label_date));
            eventDetail.setFieldDescription(DateTimeUtility.getConvertedDate(mEvent.getEventDate()));
            mEventDetailArrayList.add(eventDetail);

            eventDetail = new EventDetail();
            eventDetail.setFieldTitle(getString(R.string.event_detail_label_time));
            // The time row joins the start and end times with Constant.DATE_SEPARATOR between
            // them.
            eventDetail.setFieldDescription(mEvent.getStartTime() + Constant.DATE_SEPARATOR + mEvent.getEndTime());
            mEventDetailArrayList.add(eventDetail);
            // A default-locale language code of "tr" selects the Tr fields; every other language
            // uses the En fields. Each optional row is added only when its field is non-null and
            // non-empty, always in the same order: place, type, organizer, moderator, speaker,
            // info. For example, a Turkish-locale event with only locationTr and infoTr set
            // produces four rows: date, time, place, info.
            switch(Locale.getDefault().getLanguage()) {

                case "tr":
                    if (mEvent.getLocationTr()!= null && !mEvent.getLocationTr().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_place));
                        eventDetail.setFieldDescription(mEvent.getLocationTr());
                        mEventDetailArrayList.add(eventDetail);
                    }


                    if (mEvent.getEventTypeTr()!= null && !mEvent.getEventTypeTr().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_type));
                        eventDetail.setFieldDescription(mEvent.getEventTypeTr());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getOrganizerTr()!= null && !mEvent.getOrganizerTr().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_organizer));
                        eventDetail.setFieldDescription(mEvent.getOrganizerTr());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getModeratorTr()!= null && !mEvent.getModeratorTr().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_moderator));
                        eventDetail.setFieldDescription(mEvent.getModeratorTr());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getSpeakerTr()!= null && !mEvent.getSpeakerTr().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_speaker));
                        eventDetail.setFieldDescription(mEvent.getSpeakerTr());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getInfoTr()!= null && !mEvent.getInfoTr().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_info));
                        eventDetail.setFieldDescription(mEvent.getInfoTr());
                        mEventDetailArrayList.add(eventDetail);
                    }
                    break;
                default:
                    if (mEvent.getLocationEn()!= null && !mEvent.getLocationEn().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_place));
                        eventDetail.setFieldDescription(mEvent.getLocationEn());
                        mEventDetailArrayList.add(eventDetail);
                    }


                    if (mEvent.getEventTypeEn()!= null && !mEvent.getEventTypeEn().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_type));
                        eventDetail.setFieldDescription(mEvent.getEventTypeEn());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getOrganizerEn()!= null && !mEvent.getOrganizerEn().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_organizer));
                        eventDetail.setFieldDescription(mEvent.getOrganizerEn());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getModeratorEn()!= null && !mEvent.getModeratorEn().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_moderator));
                        eventDetail.setFieldDescription(mEvent.getModeratorEn());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getSpeakerEn()!= null && !mEvent.getSpeakerEn().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_speaker));
                        eventDetail.setFieldDescription(mEvent.getSpeakerEn());
                        mEventDetailArrayList.add(eventDetail);
                    }

                    if (mEvent.getInfoEn()!= null && !mEvent.getInfoEn().isEmpty())
                    {
                        eventDetail = new EventDetail();
                        eventDetail.setFieldTitle(getString(R.string.event_detail_label_info));
                        eventDetail.setFieldDescription(mEvent.getInfoEn());
                        mEventDetailArrayList.add(eventDetail);
                    }
                    break;
            }
            // The adapter is built only after all rows are in the list.
            mEventDetailAdapter = new EventDetailAdapter(getApplicationContext(), mEventDetailArrayList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mEventDetailsRecyclerView.setLayoutManager(mLayoutManager);
            mEventDetailsRecyclerView.setAdapter(mEventDetailAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        switch (id)
        {
            case android.R.id.home:
                // The up/home arrow closes the screen and returns to whatever started it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    private void setupTheme(){
        // Uses the shared no-action-bar theme so that the layout's own Toolbar can act as the
        // action bar.
        setTheme(ThemeManager.getNoActionBarTheme());
    }

}
