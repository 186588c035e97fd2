/*
 * Shows one notification that arrives as a parcel in the intent extras. The subject view is hidden
 * when the subject is null, while the body and the formatted timestamp are always set. The theme
 * is applied before setContentView so the inflated layout uses it, and ButterKnife binds the views
 * only after the layout exists. The toolbar's up button closes the screen.
 */
package com.calnevik.icci.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.model.Notification;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;

import java.text.SimpleDateFormat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one notification passed as a parcel under Constant.BUNDLE_NOTIFICATION_OBJECT.
 */
public class NotificationDetailActivity extends BaseActivity {
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.subject)
    TextView txtSubject;
    @BindView(R.id.body)
    TextView txtBody;
    @BindView(R.id.datetime)
    TextView txtDateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getNoActionBarTheme());
        // Sets the themed background on the window's decor view, so it sits behind the whole
        // layout.
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
        setContentView(R.layout.activity_notification_detail);
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        title.setText(R.string.title_activity_notifications);

        // The caller must supply both the extras and the notification; if either is missing, the
        // lines below throw a NullPointerException.
        Notification notification = getIntent().getExtras().getParcelable(Constant.BUNDLE_NOTIFICATION_OBJECT);
        if (notification.getSubject() != null) {
            txtSubject.setText(notification.getSubject());
        } else {
            txtSubject.setVisibility(View.GONE);
        }
        txtBody.setText(notification.getBody());
        // Same pattern as the list rows (NotificationListAdapter).
        txtDateTime.setText(new SimpleDateFormat("HH:mm  dd.MM.yyyy").format(notification.getTimeStamp()));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it finishes this activity instead
        // of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
