/*
 * Edits a list of Filter objects that the launching intent passes under "filters". The list is
 * shown in a RecyclerView through FilterListAdapter, which moves between a main page and sub
 * pages. The order in onCreate matters: the theme is set before the layout is inflated, views are
 * bound before anything uses them, and the filters are read before the adapter is built from them.
 * The adapter calls back through FilterListListener to swap toolbar controls, change the title and
 * sync the select-all checkbox. Apply on the main page returns the list as the result; on a sub
 * page it goes back to the main page.
 */
package com.calnevik.icci.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.adapter.FilterListAdapter;
import com.calnevik.icci.model.Filter;
import com.calnevik.icci.singleton.ThemeManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExhibitorFilterActivity extends BaseActivity implements FilterListAdapter.FilterListListener {

    @BindView(R.id.exhibitors_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lay_checkbox_all)
    LinearLayout laySelectAll;

    @BindView(R.id.filter_checkbox_all)
    CheckBox checkBoxAll;

    @BindView(R.id.bar_filter_title)
    TextView barTitle;

    @BindView(R.id.bar_filter_cancel)
    TextView cancelButton;

    @BindView(R.id.bar_filter_back)
    ImageView backButton;

    @BindView(R.id.bar_filter_apply)
    TextView applyButton;

    /**
     * The same list object is given to the adapter and put into the result intent on apply.
     */
    private ArrayList<Filter> filters;
    /**
     * Null until setupRecyclerView runs. The click listeners use it only when clicked, which
     * happens after onCreate finishes.
     */
    private FilterListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme has to run before setContentView, or the inflated views would not pick up the
        // chosen theme.
        setupTheme();
        setContentView(R.layout.activity_exhibitor_filter);
        // Binding fills the view fields that every following setup step uses.
        ButterKnife.bind(this);
        setupAppBar();
        // Must come before setupRecyclerView, which passes filters to the adapter's constructor.
        setupFilters();
        setupViews();
        setupRecyclerView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so it can apply fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setupFilters() {
        // The launching intent must carry extras, or getExtras returns null and this throws. A
        // missing "filters" key leaves filters null, and that null is what the adapter then
        // receives.
        filters = getIntent().getExtras().getParcelableArrayList("filters");
    }

    private void setupAppBar() {
        setSupportActionBar(toolbar);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set on this path, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(adapter.isMainPage()) {
                    Intent intent = new Intent(ExhibitorFilterActivity.this, ExhibitorListActivity.class);
                    // Only the result code and the extras reach the caller. The component named in
                    // the intent has no effect on setResult.
                    intent.putParcelableArrayListExtra("filters", filters);
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    adapter.goToMainPage();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow is shown only on sub pages (see onSetLayoutForSubPage). The
                // adapter's return value is ignored here, unlike in onBackPressed.
                adapter.onBackPressed();
            }
        });
    }

    private void setupViews() {
        // The two-argument getColorStateList needs API 23. Below that, the checkbox keeps its
        // default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkColorRes = ThemeManager.getPrimaryColorRes(this);
            ColorStateList colorStateList = getResources().getColorStateList(
                    checkColorRes, null);
            checkBoxAll.setButtonTintList(colorStateList);
        }

        checkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The box works only as a "select all" action. Clicking a checked box unchecks it,
                // so it is re-checked and nothing else happens. Clicking an unchecked box checks
                // it, updates its background and selects every item.
                if(!checkBoxAll.isChecked()) {
                    checkBoxAll.setChecked(true);
                    return;
                }

                setCheckBoxBackground(checkBoxAll);

                adapter.selectAll();
            }
        });
    }

    private void setupRecyclerView() {
        // Tells the RecyclerView that its own size does not change with adapter content, which
        // lets it skip re-measuring on item changes.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // The activity is passed twice: as the context and as the FilterListListener that receives
        // page and selection callbacks.
        adapter = new FilterListAdapter(this, filters, this);
        recyclerView.setAdapter(adapter);

        // Divider color, left and right margins, and thickness all come from resources.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.fairListDivider)
                .marginResId(R.dimen.filter_options_divider_margin_left, R.dimen.filter_options_divider_margin_right)
                .sizeResId(R.dimen.divider_height).build();
        recyclerView.addItemDecoration(divider);
    }

    private void setupTheme() {
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @Override
    public void onBackPressed() {
        // The adapter gets the first chance; a true return means it handled the press. The null
        // check covers a back press before setupRecyclerView has created the adapter.
        if(adapter != null && adapter.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSetLayoutForSubPage() {
        // Sub-page toolbar: cancel is hidden, and the back arrow and select-all row are shown.
        // onSetLayoutForMainPage reverses all three.
        cancelButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        laySelectAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetLayoutForMainPage() {
        cancelButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        laySelectAll.setVisibility(View.GONE);
    }

    @Override
    public void onPageTitleChange(String newTitle) {
        // A null or empty title falls back to the generic filter_options string.
        if(newTitle != null && !newTitle.isEmpty()) {
            barTitle.setText(newTitle);
        } else {
            barTitle.setText(R.string.filter_options);
        }
    }

    @Override
    public void onSetSelectAll(boolean value) {
        // setChecked does not fire the click listener, so syncing the box from the adapter does
        // not call selectAll again.
        checkBoxAll.setChecked(value);
        setCheckBoxBackground(checkBoxAll);
    }

    /**
     * Keeps the circular background image in step with the checked state; call it after every
     * change to the box.
     */
    private void setCheckBoxBackground(CheckBox cb) {
        if(cb.isChecked()) {
            cb.setBackgroundResource(R.drawable.ic_checkbox_circular_checked);
        } else {
            cb.setBackgroundResource(R.drawable.ic_checkbox_circular);
        }
    }
}
