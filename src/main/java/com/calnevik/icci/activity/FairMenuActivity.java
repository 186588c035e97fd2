package com.calnevik.icci.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.icci.R;
import com.calnevik.icci.fragment.ExhibitorProfileFragment;
import com.calnevik.icci.fragment.FairInfoFragment;
import com.calnevik.icci.fragment.FavoritesFragment;
import com.calnevik.icci.fragment.HowToGetFragment;
import com.calnevik.icci.fragment.SuggestionsFragment;
import com.calnevik.icci.fragment.VisitingHoursFragment;
import com.calnevik.icci.fragment.VisitorProfileFragment;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.manager.NavBarManager;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Promotion;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.FairApplication;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.singleton.Utils;
import com.calnevik.icci.util.FairUtil;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The fair's main menu: a drawer run by NavBarManager, the main-menu banner and a button for every
 * screen. Fair info, favourites and suggestions are tabbed pages shown in this activity's fragment
 * container; Back returns from a page to the buttons.
 */
public class FairMenuActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    private static final String TAG = "FairMenuActivity";
    private static final int PAGE_NONE = 0, PAGE_INFO = 1, PAGE_FAVOURITES = 2, PAGE_SUGGESTIONS = 3;

    // The menu on screen, for the drawer items NavBarManager handles
    public static FairMenuActivity mFairMenuCurrentInstance;

    private Realm realm;
    private Fair fair;
    private DrawerLayout drawer;
    private NavBarManager navBarManager;
    private TextView title;
    private TabLayout tabs;
    private View pageContainer;
    private View menuButtons;
    private View loginButton;
    private int page = PAGE_NONE;
    private String[] pageTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTheme();
        setContentView(R.layout.activity_fair_menu);
        mFairMenuCurrentInstance = this;
        realm = Realm.getDefaultInstance();
        fair = realm.where(Fair.class).equalTo("id", Constant.FAIR_ID).findFirst();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) findViewById(R.id.bar_title);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.fair_menu_drawer_open, R.string.fair_menu_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.inflateHeaderView(R.layout.nav_header_fair_menu);
        navigationView.inflateMenu(R.menu.activity_fair_menu_drawer);
        // NavBarManager binds the header but does not register itself; there is no footer here.
        navBarManager = new NavBarManager(this, navigationView, null, drawer);
        navigationView.setNavigationItemSelectedListener(navBarManager);

        tabs = (TabLayout) findViewById(R.id.menu_tabs);
        tabs.addOnTabSelectedListener(this);
        pageContainer = findViewById(R.id.fragment_container);
        menuButtons = findViewById(R.id.menu_buttons);
        loginButton = findViewById(R.id.menu_login);
        for (int id : new int[]{R.id.menu_exhibitors, R.id.menu_events, R.id.menu_map, R.id.menu_fair_info,
                R.id.menu_business_cards, R.id.menu_favourites, R.id.menu_suggestions, R.id.menu_notifications,
                R.id.menu_e_badge, R.id.menu_my_profile, R.id.menu_login}) {
            findViewById(id).setOnClickListener(this);
        }

        showMenu();
        setupBanner();
        Log.i(TAG, "onCreate: menu of fair " + (fair == null ? "none" : fair.getName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login or logout may have happened on another screen.
        navBarManager.updateProfileData();
        loginButton.setVisibility(LoginManager.isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (mFairMenuCurrentInstance == this) mFairMenuCurrentInstance = null;
        realm.close();
        super.onDestroy();
    }

    private void setupTheme() {
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    /**
     * The fair's MAINMENUBANNER promotions; a tap goes where FairUtil.createBannerClickIntent says.
     */
    private void setupBanner() {
        if (fair == null || fair.getPromotions() == null) return;
        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.banner_slideshow);
        for (final Promotion promotion : fair.getPromotions()) {
            if (promotion.getPromotionType() != Promotion.PromotionType.BANNER
                    || promotion.getPromotionName() != Promotion.PromotionName.MAINMENUBANNER) continue;
            ImageView banner = new ImageView(this);
            banner.setAdjustViewBounds(true);
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = FairUtil.createBannerClickIntent(FairMenuActivity.this, promotion, fair);
                    if (intent != null) startActivity(intent);
                }
            });
            flipper.addView(banner);
            Picasso.with(this).load(promotion.getBannerUrl()).resize(Utils.getScreenWidth(this), 0).into(banner);
        }
        if (flipper.getChildCount() > 0) flipper.setVisibility(View.VISIBLE);
        // Two or more banners take turns every five seconds.
        if (flipper.getChildCount() > 1) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_right));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.out_from_left));
            flipper.setFlipInterval(5000);
            flipper.startFlipping();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_exhibitors:
                startActivity(new Intent(this, ExhibitorListActivity.class).putExtra("fairId", Constant.FAIR_ID.longValue()));
                break;
            case R.id.menu_events:
                startActivity(new Intent(this, EventListActivity.class).putExtra("fairId", Constant.FAIR_ID.longValue()));
                break;
            case R.id.menu_map:
                if (fair != null)
                    startActivity(new Intent(this, MapViewActivity.class).putExtra("venueId", fair.getVenueId()));
                break;
            case R.id.menu_fair_info:
                showPage(PAGE_INFO, R.string.fair_menu_info, R.string.fair_menu_info, R.string.fair_menu_how_to_get,
                        R.string.fair_menu_visiting_hours, R.string.fair_menu_exhibitor_profile, R.string.fair_menu_visitor_profile);
                break;
            case R.id.menu_business_cards:
                // The card screen shows the logged-in visitor's own card.
                if (LoginManager.isLoggedIn()) startActivity(new Intent(this, BusinessCardActivity.class));
                else askForLogin(R.string.fair_menu_cards_not_logged_in);
                break;
            case R.id.menu_favourites:
                favouritesClicked();
                break;
            case R.id.menu_suggestions:
                suggestionsClicked();
                break;
            case R.id.menu_notifications:
                notificationsClicked();
                break;
            case R.id.menu_e_badge:
                entranceCardFairData();
                break;
            case R.id.menu_my_profile:
                startActivity(new Intent(this, MyProfileActivity.class));
                break;
            case R.id.menu_login:
                openLoginIntent();
                break;
        }
    }

    public void openLoginIntent() {
        drawer.closeDrawers();
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void suggestionsClicked() {
        showPage(PAGE_SUGGESTIONS, R.string.nav_suggestions, R.string.favorites_exhibitors,
                R.string.favorites_product_categories, R.string.favorites_products);
    }

    public void favouritesClicked() {
        showPage(PAGE_FAVOURITES, R.string.nav_favorites, R.string.favorites_exhibitors,
                R.string.favorites_product_categories, R.string.favorites_products, R.string.favorites_events);
    }

    /**
     * The logged-in visitor's e-badge page; a visitor is asked to log in first.
     */
    public void entranceCardFairData() {
        drawer.closeDrawers();
        if (!LoginManager.isLoggedIn()) {
            askForLogin(R.string.fair_menu_ebadge_not_logged_in);
            return;
        }
        String passcode = "";
        try {
            passcode = LoginManager.getPasscode();
        } catch (Exception e) {
            Log.e(TAG, "entranceCardFairData: ", e);
        }
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra(Constant.URL_TAG, FairApplication.getInstance().getAppSettings().getEbadgeUrl().replace("@PassCode", passcode));
        intent.putExtra(Constant.ACTIVITY_TITLE, getString(R.string.nav_e_badge));
        startActivity(intent);
    }

    private void askForLogin(int message) {
        new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(R.string.login)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openLoginIntent();
                    }
                })
                .show();
    }

    public void notificationsClicked() {
        drawer.closeDrawers();
        startActivity(new Intent(this, NotificationListActivity.class));
    }

    /**
     * Shows a page with one tab per title in place of the buttons; adding the first tab selects it.
     */
    private void showPage(int page, int titleRes, int... tabTitles) {
        drawer.closeDrawers();
        // Every page reads the stored fair.
        if (fair == null) return;
        this.page = page;
        pageTabs = new String[tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) pageTabs[i] = getString(tabTitles[i]);
        title.setText(titleRes);
        menuButtons.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);
        tabs.removeAllTabs();
        for (String tab : pageTabs) tabs.addTab(tabs.newTab().setText(tab));
    }

    private void showMenu() {
        page = PAGE_NONE;
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (shown != null) getSupportFragmentManager().beginTransaction().remove(shown).commit();
        tabs.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
        menuButtons.setVisibility(View.VISIBLE);
        title.setText(fair == null ? getString(R.string.app_name) : fair.getName());
    }

    // The favourites and suggestions tab titles are the type strings their fragments expect.
    private Fragment pageFragment(int position) {
        if (page == PAGE_FAVOURITES) return FavoritesFragment.newInstance(Constant.FAIR_ID, pageTabs[position]);
        if (page == PAGE_SUGGESTIONS) return SuggestionsFragment.newInstance(pageTabs[position]);
        switch (position) {
            case 1:
                return HowToGetFragment.newInstance(fair.getHowToGet());
            case 2:
                return VisitingHoursFragment.newInstance(fair.getVisitingHours());
            case 3:
                return ExhibitorProfileFragment.newInstance(fair.getExhibitorProfile());
            case 4:
                return VisitorProfileFragment.newInstance(fair.getVisitorProfile());
            default:
                return FairInfoFragment.newInstance(new ArrayList<>(fair.getContacts()));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, pageFragment(tab.getPosition())).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawers();
        else if (page != PAGE_NONE) showMenu();
        else super.onBackPressed();
    }
}
