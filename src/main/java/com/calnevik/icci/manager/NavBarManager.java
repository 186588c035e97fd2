/*
 * Drives the navigation drawer header and menu. The constructor binds the header views, wires the
 * close and sign-in buttons, then fills the header once. The header shows either the logged-in
 * user's avatar, name, profession and company, or a visitor picture with a sign-in button.
 * updateProfileData reads LoginManager afresh on each call, so it can be called again whenever the
 * login state changes. Menu taps are routed to the current fair menu activity or to the profile
 * screen.
 */
package com.calnevik.icci.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.activity.FairMenuActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.MyProfileActivity;
import com.calnevik.icci.picasso.BitmapBorderTransformation;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.singleton.Utils;
import com.squareup.picasso.Picasso;

/**
 * Serves as the drawer menu's item listener; the bound view fields below stay null until the
 * constructor binds them.
 */
public class NavBarManager implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each bound field is looked up in the first header view of the NavigationView passed to the
     * constructor, and the bind fails if an id is missing there.
     */
    @BindView(R.id.nav_close)
    ImageView closeBtn;
    @BindView(R.id.nav_avatar)
    ImageView avatar;
    @BindView(R.id.nav_name)
    TextView name;
    @BindView(R.id.nav_logged_out_root)
    LinearLayout userInfoRoot;
    @BindView(R.id.nav_login)
    Button signInButton;
    @BindView(R.id.nav_headline)
    TextView headline;
    @BindView(R.id.nav_company)
    TextView company;
    @BindView(R.id.nav_progress_bar)
    ProgressBar progressBar;

    private final static String TAG = "NavBarManager";
    /**
     * Used for resources, preferences, Picasso and starting activities; when it is a
     * FairMenuActivity, sign-in is opened through that activity instead.
     */
    private Context context;
    private NavigationView footer;
    private DrawerLayout drawer;

    public NavBarManager(final Context context, NavigationView navigationView, NavigationView footer,
                         final DrawerLayout drawer) {
        this.context = context;
        this.footer = footer;
        this.drawer = drawer;

        // Must run before any bound field is touched below, and only header 0 is searched, so
        // every bound id has to live in that header.
        ButterKnife.bind(this, navigationView.getHeaderView(0));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeDrawers closes every open drawer in the layout, not only the one holding
                // this header.
                drawer.closeDrawers();
            }
        });

        signInButton.setTextColor(ThemeManager.getPrimaryColor(context));

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the fair menu, that activity's own openLoginIntent is used; from any
                // other context LoginActivity is started with a plain intent.
                if (context instanceof FairMenuActivity) {
                    ((FairMenuActivity) context).openLoginIntent();
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Fills the header once now; later login changes need another call to updateProfileData.
        updateProfileData();
    }

    /**
     * A user counts as logged in only when isLoggedIn is true and getUser is non-null; otherwise
     * the visitor layout is shown. Repeated calls are fine because each branch sets the visibility
     * of every view it depends on.
     */
    public void updateProfileData() {
        // Hides the loader and shows the user block on every call, whichever branch follows.
        progressBar.setVisibility(View.GONE);
        userInfoRoot.setVisibility(View.VISIBLE);

        if (LoginManager.isLoggedIn() && LoginManager.getUser() != null) {

            /* place the profile picture dependent on if there was an update or not */

            if (LoginManager.getUser().getProfilePicUrl() != null &&
                    !LoginManager.getUser().getProfilePicUrl().isEmpty()) {
                // Avatar sources are tried in order: the user's profile URL, then a picture URL
                // saved in preferences, then the bundled visitor image. The border radius is half
                // the converted avatar size, truncated by the int cast; for example 97.0 / 2 =
                // 48.5 becomes 48.
                Picasso.with(context)
                        .load(LoginManager.getUser().getProfilePicUrl())
                        .fit()
                        .centerInside()
                        .transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(context.getResources().getDimension(R.dimen.nav_avatar_size), context) / 2), Color.WHITE))
                        .into(avatar);
            } else {

                // The saved picture is read with an empty default, so a missing key falls through
                // to the visitor image.
                SharedPreferences prefs = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);

                if (!prefs.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, "").equals("")) {
                    // Unlike the other two avatar cases, this border uses the theme's primary
                    // color instead of white.
                    Picasso.with(context)
                            .load(prefs.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, ""))
                            .fit()
                            .centerInside()
                            .transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(context.getResources().getDimension(R.dimen.nav_avatar_size), context) / 2), ThemeManager.getPrimaryColor(context)))
                            .into(avatar);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.visitor_profile_pic)
                            .fit()
                            .centerInside()
                            .transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(context.getResources().getDimension(R.dimen.nav_avatar_size), context) / 2), Color.WHITE))
                            .into(avatar);
                }
            }

            // Profession and company are shown only when non-empty, and hidden otherwise.
            if (LoginManager.getUser().getProfession() != null &&
                    !LoginManager.getUser().getProfession().isEmpty()) {
                headline.setVisibility(View.VISIBLE);
                headline.setText(LoginManager.getUser().getProfession());
            } else {
                headline.setVisibility(View.GONE);
            }

            if (LoginManager.getUser().getCompany() != null &&
                    !LoginManager.getUser().getCompany().isEmpty()) {
                company.setVisibility(View.VISIBLE);
                company.setText(LoginManager.getUser().getCompany());
            } else {
                company.setVisibility(View.GONE);
            }

            // Once logged in, the sign-in button stays hidden; only the visitor branch shows it
            // again.
            signInButton.setVisibility(View.GONE);
            name.setText(LoginManager.getUser().getFirstName() + " " + LoginManager.getUser().getLastName());
        } else {
            // Visitor state: default picture, no profession or company, the localized visitor
            // label and a visible sign-in button.
            Picasso.with(context)
                    .load(R.drawable.visitor_profile_pic)
                    .fit()
                    .centerInside()
                    .transform(new BitmapBorderTransformation(3, (int) (Utils.dpToPx(context.getResources().getDimension(R.dimen.nav_avatar_size), context) / 2), Color.WHITE))
                    .into(avatar);

            headline.setVisibility(View.GONE);
            company.setVisibility(View.GONE);

            name.setText(R.string.visitor);
            signInButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true for the five known items, even when no fair menu instance exists and nothing
     * happens, and false for any other id.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case (R.id.nav_suggestions):
                // The four fair actions go through the static current FairMenuActivity instance
                // and are skipped without notice when it is null.
                if (FairMenuActivity.mFairMenuCurrentInstance != null) {
                    FairMenuActivity.mFairMenuCurrentInstance.suggestionsClicked();
                }
                return true;
            case (R.id.nav_favorites):
                if (FairMenuActivity.mFairMenuCurrentInstance != null) {
                    FairMenuActivity.mFairMenuCurrentInstance.favouritesClicked();
                }
                return true;
            case (R.id.nav_e_badge):
                if (FairMenuActivity.mFairMenuCurrentInstance != null) {
                    FairMenuActivity.mFairMenuCurrentInstance.entranceCardFairData();
                }
                return true;
            case (R.id.nav_notifications):
                if (FairMenuActivity.mFairMenuCurrentInstance != null) {
                    FairMenuActivity.mFairMenuCurrentInstance.notificationsClicked();
                }
                return true;
            case (R.id.nav_my_profile):
                // My profile is the only item here that starts an activity, using the stored
                // context.
                Intent intent = new Intent(context, MyProfileActivity.class);
                context.startActivity(intent);
                return true;
            default:
                return false;
        }
    }
}
