/*
 * Shows the fair's notifications in a list and fetches them again from the server every time the
 * screen resumes. onCreate applies the theme, inflates and binds the layout, and installs an
 * adapter that starts with an empty list. onResume shows a spinner and asks the fair SDK for the
 * notifications of Constant.FAIR_ID, with this activity as the listener. The SDK calls
 * onTaskFinished with the server messages, which become localized Notification objects that
 * replace the adapter's contents; then the spinner hides and the empty view shows or hides.
 */
package com.calnevik.icci.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.endpoint.indooraendpoint.model.NotificationMesse;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.ListNotification;
import com.calnevik.icci.R;
import com.calnevik.icci.adapter.NotificationListAdapter;
import com.calnevik.icci.model.Notification;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationListActivity extends BaseActivity implements ListNotification.ListNotificationListener {
	@BindView(R.id.bar_title)
	TextView title;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.empty_view)
	TextView emptyView;
    /**
     * Created once in onCreate and reused; each load replaces its contents through
     * updateNotificationList rather than building a new adapter.
     */
    private NotificationListAdapter notificationListAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme has to be set before setContentView so the inflated views pick up its
		// attributes.
		setupTheme();
		setContentView(R.layout.activity_notification_list);
		// Binding has to follow setContentView because the lookups search the inflated layout;
		// every bound field is null before this.
		ButterKnife.bind(this);

		setupAppBar();

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
        notificationListAdapter = new NotificationListAdapter(this, new ArrayList<Notification>());
        recyclerView.setAdapter(notificationListAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the load here rather than in onCreate means returning to the screen fetches the
		// list again.
		loadNotifications();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setupAppBar() {
		setSupportActionBar(toolbar);
		title.setText(R.string.title_activity_notifications);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	private void loadNotifications() {
		// Tints the indeterminate spinner with the theme's primary color before showing it.
		progressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeManager.getPrimaryColor(this)));
		progressBar.setVisibility(View.VISIBLE);
        // The call returns nothing; the result arrives later in onTaskFinished, because this
        // activity is passed as the listener.
        CalnevikFairFactory.getCalnevikFair().listNotification(this, Constant.FAIR_ID);
    }

	private void setupTheme() {
		// Uses a theme without an action bar, because setupAppBar installs the layout's toolbar as
		// the support action bar.
		setTheme(ThemeManager.getNoActionBarTheme());
		getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Wrapping the base context lets Calligraphy apply its fonts to every view this activity
		// inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_empty, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// This is the up arrow enabled in setupAppBar; finishing returns to the screen below.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onTaskFinished(@Nullable List<NotificationMesse> notificationMesseFromServer) {
        List<Notification> notificationList = new ArrayList<>();
        if (notificationMesseFromServer != null) {
            for(NotificationMesse notificationMesse : notificationMesseFromServer) {
                Notification notification = new Notification();
                // Subtracts 3 × 3,600,000 ms = 10,800,000 ms, three hours, from the server's
                // creation time; for example 1,000,000,000,000 becomes 999,989,200,000.
                notification.setTimeStamp(new Date(notificationMesse.getCreatedDate().getValue() - (3 * 3600000)));
                notification.setNotificationAction(notificationMesse.getAction());
                // Only a device language of "tr" (Turkish) selects the Tr subject and body; every
                // other language falls back to the En fields.
                if(Locale.getDefault().getLanguage().equals("tr")){
                    notification.setSubject(notificationMesse.getSubjectTr());
                    notification.setBody(notificationMesse.getBodyTr());
                } else {
                    notification.setSubject(notificationMesse.getSubjectEn());
                    notification.setBody(notificationMesse.getBodyEn());
                }
                notificationList.add(notification);
            }
        }
        notificationListAdapter.updateNotificationList(notificationList);
        // Hidden whether the call returned data or null, so the spinner never stays up after a
        // result.
        progressBar.setVisibility(View.GONE);
        // A later non-empty result (the list reloads on every resume) hides the empty view again.
        emptyView.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
