/*
 * Shows the signed-in user's avatar, name, profession and company, or a visitor placeholder, along
 * with a button that logs in or out and one that opens profile editing. onCreate applies the theme
 * before setContentView, binds the views, and creates the LoginManager with this activity as
 * listener before wiring the click handlers. updateProfileData reads static LoginManager state and
 * runs on create, on every resume and after login and logout success, so the screen follows the
 * session. The app's version name from the package info is shown as a label.
 */
package com.calnevik.icci.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.picasso.BitmapBorderTransformation;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.singleton.Utils;
import com.calnevik.icci.utility.SharedPreferenceUtility;
import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyProfileActivity extends BaseActivity implements LoginManager.Listener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null until that
     * call.
     */
    @BindView(R.id.bar_title)
    TextView title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.profile_avatar)
    ImageView avatar;

    @BindView(R.id.profile_name)
    TextView profile_name;

    @BindView(R.id.profile_title)
    TextView profile_title;

    @BindView(R.id.profile_company)
    TextView profile_company;

    @BindView(R.id.profile_sign_in)
    Button signInButton;

    @BindView(R.id.edit_profile)
    Button editProfile;

    @BindView(R.id.version)
    TextView txtVersion;

    /**
     * Created in onCreate with this activity as listener, so login and logout results arrive in
     * the callbacks at the end of the class.
     */
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it, and the
        // background resource is set on the decor view.
        setupTheme();
        setContentView(R.layout.activity_my_profile);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Created before setupViews because the sign-in click handler calls loginManager.logout.
        loginManager = new LoginManager(this, this);

        setupAppBar();
        setupViews();
        updateProfileData();
    }

    private void setupViews() {
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle. When logged in, stored user data is removed from shared
                // preferences before logout is requested, and the screen refreshes in
                // onLogoutSuccess. When logged out, it opens LoginActivity.
                if (LoginManager.isLoggedIn()) {
                    SharedPreferenceUtility.removeUserDataFromSharedPreferences(getApplicationContext());
                    loginManager.logout(MyProfileActivity.this);

                } else {
                    Intent intent = new Intent(MyProfileActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProfileActivity.this,
                        EditProfileActivity.class);
                startActivity(intent);
            }
        });
        try {
            // The version text gets a "v" prefix, so a versionName of 2.3 shows as "v2.3". A
            // lookup failure leaves the label as it was laid out.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            txtVersion.setText("v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the profile on return from LoginActivity or EditProfileActivity, since those
        // screens are started without a result callback.
        updateProfileData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to the views inflated
        // here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Picks the avatar from three sources in order: the user's picture URL, a picture URL saved in
     * shared preferences, and then the bundled visitor image. Every branch uses the same border
     * transformation, built from the theme's primary colour and half of the converted avatar size.
     */
    public void updateProfileData() {
        if (LoginManager.isLoggedIn() && LoginManager.getUser() != null) {
            if (LoginManager.getUser().getProfilePicUrl() != null && !LoginManager.getUser().getProfilePicUrl().isEmpty()) {
                //Display profile picture
                Picasso.with(this).load(LoginManager.getUser().getProfilePicUrl()).
                        fit().centerInside().transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(getResources().getDimension(R.dimen.nav_avatar_size), this) / 2), ThemeManager.getPrimaryColor(this))).into(avatar);

            } else {
                // Fallback used when the user has no picture URL, where a stored empty string
                // counts as no picture.
                SharedPreferences pref = this.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);
                if (!pref.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, "").equals("")) {
                    Picasso.with(this).load(pref.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, "")).
                            fit().centerInside().transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(getResources().getDimension(R.dimen.nav_avatar_size), this) / 2), ThemeManager.getPrimaryColor(this))).into(avatar);
                } else {
                    Picasso.with(this).load(R.drawable.visitor_profile_pic).
                            fit().centerInside().transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(getResources().getDimension(R.dimen.nav_avatar_size), this) / 2), ThemeManager.getPrimaryColor(this))).into(avatar);
                }
            }

            profile_name.setText(LoginManager.getUser().getFirstName() + " " + LoginManager.getUser().getLastName());
            // Title and company are shown when they have text, and cleared and hidden as in the
            // visitor branch below when they have none.
            if (LoginManager.getUser().getProfession() != null && !LoginManager.getUser().getProfession().isEmpty()) {
                profile_title.setVisibility(View.VISIBLE);
                profile_title.setText(LoginManager.getUser().getProfession());
            } else {
                profile_title.setText("");
                profile_title.setVisibility(View.GONE);
            }
            if (LoginManager.getUser().getCompany() != null && !LoginManager.getUser().getCompany().isEmpty()) {
                profile_company.setVisibility(View.VISIBLE);
                profile_company.setText(LoginManager.getUser().getCompany());
            } else {
                profile_company.setText("");
                profile_company.setVisibility(View.GONE);
            }
            // Edit profile is visible only when logged in with a user object, and the visitor
            // branch hides it.
            editProfile.setVisibility(View.VISIBLE);
            signInButton.setText(R.string.logout);
        } else {
            Picasso.with(this).load(R.drawable.visitor_profile_pic).
                    fit().centerInside().transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(getResources().getDimension(R.dimen.nav_avatar_size), this) / 2), ThemeManager.getPrimaryColor(this))).into(avatar);
            editProfile.setVisibility(View.GONE);
            profile_name.setText(R.string.visitor);
            signInButton.setText(R.string.login);
            profile_title.setText("");
            profile_title.setVisibility(View.GONE);
            profile_company.setText("");
            profile_company.setVisibility(View.GONE);
        }
    }

    private void setupAppBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is set here because the toolbar was just installed as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        title.setText(R.string.title_activity_profile);
    }

    private void setupTheme() {
        // Uses a theme without an action bar so that the toolbar set in setupAppBar can act as
        // one.
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow only finishes this activity and does not start a parent screen.
            case android.R.id.home:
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
    public void onLoginSuccess() {
        // Calls resetFairHallList on LoginManager before refreshing, so state left from the
        // previous session does not carry over.
        LoginManager.resetFairHallList();
        updateProfileData();
    }

    @Override
    public void onLoginFail(String message) {

    }

    @Override
    public void onLogoutSuccess() {
        // Refreshes so the screen shows the visitor layout once the session has ended.
        updateProfileData();
    }

    @Override
    public void onLogoutFail() {

    }
}
