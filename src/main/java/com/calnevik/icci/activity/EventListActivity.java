/*
 * Lists a fair's events in date order across pager tabs, with a name search, promotional banners
 * and an optional jump to one event's details. onCreate reads "fairId", and loadFair either reads
 * a current fair from Realm or starts probeOnlineForTheFairId, which fetches the fair as JSON,
 * parses it with Gson and fills the same fields. Both paths then run the same setup order: tabs,
 * banners, recycler view, search bar, deep-link launch. The fields fair, events, venueId and the
 * fair dates must be filled before those setup steps read them. After a successful login, the
 * user's fair data is fetched and merged into the fair, and the pager is refreshed.
 */
package com.calnevik.icci.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calnevik.endpoint.indooraendpoint.model.UserFair;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.GetUserFair;
import com.calnevik.icci.R;
import com.calnevik.icci.adapter.EventListAdapter;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Promotion;
import com.calnevik.icci.pager.EventsPagerAdapter;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.singleton.Utils;
import com.calnevik.icci.util.FairUtil;
import com.calnevik.icci.util.NetworkUtil;
import com.calnevik.icci.utility.ApiUtils;
import com.calnevik.icci.utility.ProgressDialogAlpha;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the GetUserFair listener so that onTaskFinished receives the result of the
 * getUserFair call started in onActivityResult.
 */
public class EventListActivity extends BaseActivity implements GetUserFair.GetUserFairListener
{
    /**
     * Request code checked in onActivityResult; only an OK result with this code triggers the
     * user-fair fetch.
     */
    public static final int LOGIN_REQUEST_CODE = 1;
    /**
     * These views are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.bar_title) TextView title;
    @BindView(R.id.events_pager) ViewPager viewPager;
    @BindView(R.id.events_tabs) TabLayout tabLayout;
    @BindView(R.id.events_progress_bar) ProgressBar eventsProgressBar;
    @BindView(R.id.eventsSearch_recycler_view) RecyclerView mEventListRecyclerView;
    @BindView(R.id.search_field) EditText mSearchEditText;
    @BindView(R.id.search_clear) ImageView mDeleteIconImageView;
    @BindView(R.id.search_field_root) RelativeLayout mSearchEditTextRelativeLayout;
    @BindView(R.id.empty_view) TextView mTextViewEmptyView;
    /**
     * Looked up only when at least one event-list banner promotion exists.
     */
    private ViewFlipper mViewFlipper;
    /**
     * Read from the "fairId" intent extra, which defaults to 0 when absent.
     */
    private long fairId;
    /**
     * Either the Realm row found by loadFair or, on the online path, an object parsed by Gson from
     * the response.
     */
    private Fair fair;
    private Realm realm;
    private EventsPagerAdapter eventsPagerAdapter;
    /**
     * A copy of the fair's events sorted by ascending event date; it is null until loadFair or the
     * online fetch succeeds.
     */
    private ArrayList<Event> events;

    private long venueId;
    private ProgressDialogAlpha mProgressDialog;
    private Date fairStartDate;
    private Date fairEndDate;
    /**
     * Backs the search results list. It is created in setupRecyclerView, which must run before
     * setupSearchBar's listener can filter it.
     */
    EventListAdapter eventListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        // Created before loadFair, because the online path shows this dialog.
        mProgressDialog = new ProgressDialogAlpha(this,getString(R.string.progress_dialog_title));

        setupTheme();

        setContentView(R.layout.activity_event_list);

        // Binding must come before setupAppBar, which uses toolbar and title.
        ButterKnife.bind(this);

        setupAppBar();

        // Returns true only when the fair came from Realm. The deep-link launch runs last because
        // it may finish this activity.
        if(loadFair())
        {
            setupTabLayout();
            setupBanners();
            setupRecyclerView();
            setupSearchBar();
            launchEventDetailsIfEventIdPresent();
        }
        else
        {
            // On the online path, probeOnlineForTheFairId has already shown the dialog, so the
            // activity stays open to wait for the response. It finishes here only when the dialog
            // is not showing, for example when the probe threw and dismissDialog already ran.
            if(mProgressDialog == null || !mProgressDialog.isShowing())
            {
                finish();
            }
        }
    }

    private void launchEventDetailsIfEventIdPresent()
    {
        // Deep links pass the event id as the "eventId" long extra; -1 means no jump is wanted.
        long eventId;
        //get event id
        eventId = getIntent().getLongExtra("eventId", -1);

        //this will be -1 in case something wrong with intent
        if (eventId == -1)
            return;

        Event requestedEvent = null;
        // Linear search of the sorted events. Both callers fill events before calling this method.
        for(Event event : events)
        {
            if(event.getId() == eventId)
            {
                requestedEvent = event;
                break;
            }
        }

        // When no event matches the id, the list simply stays on screen.
        if(requestedEvent != null)
        {
            Intent intent = new Intent(this,EventDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constant.BUNDLE_EVENT_OBJECT,requestedEvent);
            intent.putExtras(bundle);
            startActivity(intent);
            // The list is finished after starting the details screen, so going back from the
            // details skips it.
            finish();
        }
    }

    private void setupRecyclerView()
    {
        mEventListRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mEventListRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the full sorted list; filterByName narrows it later as the user types.
        eventListAdapter = new EventListAdapter(events,this, fairId, fair.getName(),venueId,false);
        eventListAdapter.setMapReady(fair.isMapReady());
        mEventListRecyclerView.setAdapter(eventListAdapter);

        //show main view and search bar, or the empty view when there are no events
        if(events != null && !events.isEmpty())
        {
            mTextViewEmptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            mSearchEditTextRelativeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mTextViewEmptyView.setText(getString(R.string.no_events));
            mTextViewEmptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            mSearchEditTextRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void setupBanners()
    {
        try {
            // Only promotions that are both of type BANNER and named EVENTLISTBANNER are shown
            // here; with none, the method returns without touching the flipper.
            List<Promotion> mPromotions = fair.getPromotions();

            if (mPromotions == null || mPromotions.isEmpty())
            {
                return;
            }

            List<Promotion> mBannerPromotions = new ArrayList<>();

            for (final Promotion banner : mPromotions)
            {
                if (banner.getPromotionType() == Promotion.PromotionType.BANNER
                        && banner.getPromotionName() == Promotion.PromotionName.EVENTLISTBANNER)
                {
                    mBannerPromotions.add(banner);
                }
            }

            if (mBannerPromotions.size() == 0)
            {
                return;
            }

            mViewFlipper = (ViewFlipper) findViewById(R.id.banner_slideshow);
            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_right));
            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.out_from_left));

            // One ImageView is added per banner in list order, so child index i of the flipper
            // matches mBannerPromotions index i in the loading loop below.
            for (int index = 0; index < mBannerPromotions.size(); index++)
            {
                ImageView banner = new ImageView(this);
                banner.setAdjustViewBounds(true);
                // Copied into a final local so that each click listener captures its own
                // promotion.
                final Promotion promotion = mBannerPromotions.get(index);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = FairUtil.createBannerClickIntent(EventListActivity.this, promotion, EventListActivity.this.fair);
                        // A null intent from FairUtil means the click does nothing.
                        if (intent != null)
                            startActivity(intent);
                    }
                });
                mViewFlipper.addView(banner);
            }

            int screenHeight = Utils.getScreenHeight(this);
            for (int index = 0; index < mBannerPromotions.size(); index++)
            {
                // resize(screenHeight, 0) sets the target width to the screen height, and the 0
                // lets Picasso choose the height that keeps the aspect ratio.
                Picasso.with(this)
                        .load(mBannerPromotions.get(index).getBannerUrl())
                        .resize(screenHeight,0)
                        .into(((ImageView) mViewFlipper.getChildAt(index)));
            }
            if(mBannerPromotions.size() > 0)
                mViewFlipper.setVisibility(View.VISIBLE);
            // Automatic flipping starts only with two or more banners, switching every 5000 ms; a
            // single banner stays still.
            if(mBannerPromotions.size() > 1)
            {
                mViewFlipper.setAutoStart(true);
                mViewFlipper.setFlipInterval(5000);
                mViewFlipper.startFlipping();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result triggers the fetch; any other result is ignored.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK)
        {
            if (NetworkUtil.isConnected(this))
            {
                // The result arrives in onTaskFinished, because this activity is passed as the
                // listener.
                CalnevikFairFactory.getCalnevikFair().getUserFair(this, fair.getId(), LoginManager.getUserId());
            }
            else
            {
                NetworkUtil.showNoInternetDialog(this, false);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On the online path this adapter is still null until the fetch completes, hence the
        // check.
        if (eventsPagerAdapter != null)
            eventsPagerAdapter.notifyDataSetChanged();
    }

    private void setupTabLayout()
    {
        // The pager adapter receives the sorted events and the fair's date range, and its
        // getCurrentItem chooses the page selected first.
        eventsPagerAdapter = new EventsPagerAdapter(getSupportFragmentManager(),fairId,venueId,fairStartDate,fairEndDate,events);
        viewPager.setAdapter(eventsPagerAdapter);
        viewPager.setCurrentItem(eventsPagerAdapter.getCurrentItem());
        tabLayout.setBackgroundColor(ThemeManager.getPrimaryColor(this));
        tabLayout.setupWithViewPager(viewPager);
        // The loading bar is hidden once the tabs exist.
        eventsProgressBar.setVisibility(View.GONE);
    }

    private void showDialog()
    {
        if (mProgressDialog != null) mProgressDialog.show();
    }

    private void dismissDialog()
    {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    private boolean loadFair()
    {
        fairId   = getIntent().getLongExtra("fairId",0);
        // findFirst returns null when no fair with this id is stored.
        fair     = realm.where(Fair.class).equalTo("id",fairId).findFirst();

        // A missing fair or one flagged as needing an update goes online. Both outcomes of this
        // branch return false, so onCreate skips the setup steps.
        if (fair == null || fair.isNeedUpdate())
        {
            try
            {
                Log.e(EventListActivity.class.getSimpleName(), "loadFair: " + "id not found in the realm,probing online, id "+ fairId);
                probeOnlineForTheFairId(String.valueOf(fairId));
            }
            catch (Exception e)
            {
                Log.e(EventListActivity.class.getSimpleName(), "loadFair: ",e );
                dismissDialog();
            }
            return false;
        }
        else
        {
            // Sorting a copy leaves the fair's own event list in its original order. The
            // comparator orders events by ascending event date.
            events = new ArrayList<>(fair.getEvents());
            Collections.sort(events, new Comparator<Event>() {
                @Override
                public int compare(Event lhs, Event rhs) {
                    return lhs.getEventDate().compareTo(rhs.getEventDate());
                }
            });

            venueId = fair.getVenueId();
            fairStartDate = fair.getStartDate();
            fairEndDate = fair.getEndDate();
            return true;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A fetch still under way is cancelled and its progress dialog closed with this screen.
        Ion.getDefault(this).cancelAll(this);
        dismissDialog();
        // Guarded in case the Realm instance was never assigned.
        if(realm != null) {
            realm.close();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase){
        // Wraps the base context so the Calligraphy library can apply its font settings to
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setupAppBar()
    {
        setSupportActionBar(toolbar);
        title.setText(getString(R.string.events));
        // Show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupTheme(){
        setTheme(ThemeManager.getNoActionBarTheme());
        // Also sets the window background from the theme manager, in addition to the theme itself.
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch(id) {
            case android.R.id.home:
                // The up/home arrow closes the list.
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

    @Override
    public void onTaskFinished(@Nullable UserFair userfair)
    {
        // A null result is ignored. The isValid check keeps the code from writing favourites into
        // a Realm object that can no longer be used.
        if(userfair != null)
        {
            if(fair != null && fair.isValid())
            {
                Utils.setUserFavorites(fair, userfair);
                if(eventsPagerAdapter != null)
                {
                    eventsPagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    private void hideKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the given view's window token.
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                0);
    }
    private void setupSearchBar()
    {
        // Keeps the search to one line.
        mSearchEditText.setSingleLine(true);

        mDeleteIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which already restores the
                // tabs and pager and hides the results list. The two visibility lines below repeat
                // part of that.
                mSearchEditText.setText("");
                hideKeyBoard(mSearchEditText);
                tabLayout.setVisibility(View.VISIBLE);
                mEventListRecyclerView.setVisibility(View.GONE);
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence searchEditTextString, int i, int i1, int i2) {
                //while there is search text, hide the tabs and show the filtered list
                if(searchEditTextString.length()>0) {
                    mDeleteIconImageView.setVisibility(View.VISIBLE);

                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);

                    eventListAdapter.filterByName(searchEditTextString.toString());

                    // With at least one match, the list scrolls back to the top; with no match,
                    // the empty view shows no_result.
                    if(eventListAdapter.getItemCount() > 0) {
                        mTextViewEmptyView.setVisibility(View.GONE);
                        mEventListRecyclerView.scrollToPosition(0);
                        mEventListRecyclerView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mTextViewEmptyView.setText(getString(R.string.no_result));
                        mTextViewEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Clearing the text brings back the tabbed view and hides the search results
                    // and the empty view.
                    mDeleteIconImageView.setVisibility(View.GONE);

                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);

                    mEventListRecyclerView.setVisibility(View.GONE);
                    mTextViewEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void probeOnlineForTheFairId(String id)
    {
        // The dialog is shown before the request and dismissed in the callback on every outcome.
        showDialog();
        ApiUtils.makeTheCall(this, false, ApiUtils.Routes.FAIR_DETAILS, id, null, null, new ApiUtils.Result() {
            @Override
            public void onResultReceived(Object object, Exception e) {

                // An error is only logged here; whether the screen continues depends only on
                // whether object is a JsonObject.
                if (e != null) {
                    Log.e(EventListActivity.class.getSimpleName(), "onCompleted: ", e);
                }
                dismissDialog();

                if (object instanceof JsonObject) {
                    JsonObject responseJson = (JsonObject) object;
                    fair = new Gson().fromJson(responseJson, Fair.class);
                    // A response with no fair or no events closes the screen instead of showing an
                    // empty list.
                    if (fair == null ||
                            fair.getEvents() == null ||
                            fair.getEvents().isEmpty()) {
                        finish();
                        return;
                    }

                    // Repeats the field setup from loadFair's Realm branch, using the parsed fair.
                    // The parsed fair is not written to Realm here.
                    events = new ArrayList<>(fair.getEvents());
                    Collections.sort(events, new Comparator<Event>() {
                        @Override
                        public int compare(Event lhs, Event rhs) {
                            return lhs.getEventDate().compareTo(rhs.getEventDate());
                        }
                    });

                    venueId = fair.getVenueId();
                    fairStartDate = fair.getStartDate();
                    fairEndDate = fair.getEndDate();

                    // Runs the same setup order as onCreate's Realm path, with the deep-link
                    // launch last because it may finish the activity.
                    setupTabLayout();

                    setupBanners();
                    setupRecyclerView();
                    setupSearchBar();
                    launchEventDetailsIfEventIdPresent();

                    // Repeats onResume's pager refresh now that eventsPagerAdapter exists.
                    eventsPagerAdapter.notifyDataSetChanged();
                } else {
                    // Any result that is not a JsonObject, including a failed request, closes the
                    // screen.
                    finish();
                }
            }
        });
    }
}
