/*
 * Drives a multi-level filter picker in a RecyclerView. Each page is a list of Filter objects:
 * category rows open a sub-page, and plain rows carry a check box. A deque of the pages above the
 * current one lets back navigation and goToMainPage restore earlier pages. Changing page rewrites
 * the shown rows one by one, then reports the layout, the title and the select-all state to the
 * listener. Selection lives in each Filter's selected and checked flags. "All selected, none
 * checked" is the select-all form; otherwise checked mirrors selected.
 */
package com.calnevik.icci.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.model.Filter;
import com.calnevik.icci.singleton.ThemeManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FILTER = 1;
    private static final int TYPE_CATEGORY = 2;

    /**
     * This represents the actual view. It is set for each hierarchy page.
     */
    private List<Filter> physicalFilters;

    /**
     * This represents the actual model. The physical filters can be generated out of the logical one.
     */
    private List<Filter> logicalFilters;
    private FilterListListener listener;
    /**
     * Holds the pages above the current one, main page first. The current page is never in it, so
     * an empty deque means the main page is showing.
     */
    private Deque<FilterPage> hierarchy;
    /**
     * The current page's title; it starts as the filter options string and is pushed along with
     * the page when a category opens.
     */
    private String pageTitle;
    private final Context context;

    /**
     * @param listener is used to notify external UI elements (e.g. page title, select-all state)
     * @param filterList the filters shown on the main page
     * @param context is the calling context
     */

    public FilterListAdapter(FilterListListener listener, List<Filter> filterList, Context context) {
        this.listener = listener;
        this.logicalFilters = filterList;
        this.context = context;
        hierarchy = new ArrayDeque<>();
        physicalFilters = new ArrayList<>();

        // Adding one at a time fills physicalFilters with the same Filter objects, in the same
        // order, as the passed list, which also becomes logicalFilters.
        for (int i = 0; i < filterList.size(); i++) {
            Filter filter = filterList.get(i);
            addItem(i, filter);
        }

        pageTitle = context.getString(R.string.filter_options);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_FILTER:
                View filterView = inflater.inflate(R.layout.item_filter, parent, false);
                viewHolder = new VHFilter(filterView);
                break;
            case TYPE_CATEGORY:
                View categoryView = inflater.inflate(R.layout.item_filter_category, parent, false);
                viewHolder = new VHCategory(categoryView);
                break;
            // An unknown view type throws instead of returning a null holder.
            default:
                throw new IllegalArgumentException("viewType has wrong value");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterListAdapter.VHFilter) {
            final FilterListAdapter.VHFilter filterHolder = (FilterListAdapter.VHFilter) holder;
            Filter filter = physicalFilters.get(position);
            filterHolder.title.setText(filter.getName());
            filterHolder.checkBox.setChecked(filter.isChecked());
            setCheckBoxBackground(filterHolder.checkBox);
        } else if (holder instanceof FilterListAdapter.VHCategory) {
            FilterListAdapter.VHCategory categoryHolder = (FilterListAdapter.VHCategory) holder;
            Filter filter = physicalFilters.get(position);
            categoryHolder.title.setText(filter.getName());
            categoryHolder.arrow.setColorFilter(ThemeManager.getPrimaryColor(context));
            // A category with a null sub-category list leaves its subtitle text as it was.
            if (filter.getSubCategories() != null) {
                String subs = "";
                int selectedCount = 0;
                for (Filter subCategory : filter.getSubCategories()) {
                    if (subCategory.isSelected()) {
                        selectedCount++;
                        subs = subs + subCategory.getName() + ", ";
                    }
                }
                // Trimming drops the trailing space and the substring below drops the trailing
                // comma. For example, selecting A and C builds "A, C, ", which ends as "A, C".
                subs = subs.trim();
                // When every sub-category is selected, the localised "all" string is shown
                // instead. An empty sub-category list also lands here, since 0 equals 0. With none
                // selected, subs stays empty and the isEmpty check avoids cutting into it.
                if (selectedCount == filter.getSubCategories().size()) {
                    subs = context.getString(R.string.all);
                } else {
                    if (!subs.isEmpty()) {
                        subs = subs.substring(0, subs.length() - 1);
                    }
                }
                categoryHolder.subtitle.setText(subs);
            }
        }
    }

    /**
     * Removes one shown row and notifies that exact position; logicalFilters is left as it was.
     */
    public Filter removeItem(int position) {
        final Filter filter = physicalFilters.remove(position);
        notifyItemRemoved(position);
        return filter;
    }

    /**
     * Inserts into the shown list only; position must lie between 0 and the current size, or
     * ArrayList throws.
     */
    public void addItem(int position, Filter filter) {
        physicalFilters.add(position, filter);
        notifyItemInserted(position);
    }

    /**
     * Shows filterPage in place of the current page. Rows are removed from the end downward so the
     * remaining indices stay valid, then the new filters are added in order and become the logical
     * list. The hierarchy must already match the new page, because its emptiness picks the main or
     * sub-page layout. initCheckBoxes then normalises the flags and redraws every row.
     */
    private void setCurrentFilterPage(FilterPage filterPage) {
        pageTitle = filterPage.title;
        List<Filter> filters = filterPage.filters;

        for (int i = physicalFilters.size() - 1; i >= 0; i--) {
            removeItem(i);
        }

        for (int i = 0; i < filters.size(); i++) {
            addItem(i, filters.get(i));
        }

        logicalFilters = filters;

        if (hierarchy.isEmpty()) {
            listener.onSetLayoutForMainPage();
        } else {
            listener.onSetLayoutForSubPage();
        }

        listener.onPageTitleChange(pageTitle);
        initCheckBoxes();
    }

    public boolean isMainPage() {
        return hierarchy.isEmpty();
    }

    /**
     * Must not be called while the main page shows: the deque is then empty, and
     * ArrayDeque.getFirst throws NoSuchElementException.
     */
    public void goToMainPage() {
        // main page is always the first.
        FilterPage filterPage = hierarchy.getFirst();
        // Clearing before the switch makes setCurrentFilterPage see an empty hierarchy and apply
        // the main-page layout.
        hierarchy.clear();
        setCurrentFilterPage(filterPage);
    }

    private void addPageToHierarchy(String pageTitle, List<Filter> filterList) {
        hierarchy.add(new FilterPage(pageTitle, filterList));
    }

    /**
     * Pops the most recent page and shows it, or returns false on the main page so the caller
     * handles back itself. For example, with main, A and B open, the deque on B holds main and A.
     * One back shows A; a second back shows main with an empty deque.
     */
    public boolean onBackPressed() {
        if (!hierarchy.isEmpty()) {
            FilterPage filterPage = hierarchy.removeLast();
            setCurrentFilterPage(filterPage);
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from logicalFilters. That works because, after construction and each
        // page change, it holds the same items in the same order as the shown rows.
        return (logicalFilters.get(position).isCategory()) ? TYPE_CATEGORY : TYPE_FILTER;
    }

    @Override
    public int getItemCount() {
        return physicalFilters.size();
    }

    /**
     * Puts every filter on the page into the select-all form and redraws all rows; it does not
     * call onSetSelectAll.
     */
    public void selectAll() {
        for (Filter filter : logicalFilters) {
            filter.setChecked(false);
            filter.setSelected(true);
        }
        for (Filter filter : physicalFilters) {
            filter.setChecked(false);
            filter.setSelected(true);
        }
        notifyDataSetChanged();
    }

    private void setCheckBoxBackground(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            checkBox.setBackgroundResource(R.drawable.ic_checkbox_circular_checked);
        } else {
            checkBox.setBackgroundResource(R.drawable.ic_checkbox_circular);
        }
    }

    /**
     * Normalises a page's flags. If none or all of the filters are selected, every filter becomes
     * selected and unchecked and select-all turns on; otherwise checked copies selected and
     * select-all turns off. For example, 3 filters with 1 selected leave that one checked and the
     * other two unchecked.
     */
    private void initCheckBoxes() {
        int selectedCount = 0;
        for (Filter filter : logicalFilters) {
            if (filter.isSelected()) {
                selectedCount++;
            }
        }

        if (selectedCount == 0 || selectedCount == logicalFilters.size()) {
            for (Filter filter : logicalFilters) {
                filter.setChecked(false);
                filter.setSelected(true);
            }
            for (Filter filter : physicalFilters) {
                filter.setChecked(false);
                filter.setSelected(true);
            }
            listener.onSetSelectAll(true);
        } else {
            for (Filter filter : logicalFilters) {
                filter.setChecked(filter.isSelected());
            }
            for (Filter filter : physicalFilters) {
                filter.setChecked(filter.isSelected());
            }
            listener.onSetSelectAll(false);
        }
        notifyDataSetChanged();
    }

    public class VHFilter extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_title)
        TextView title;
        @BindView(R.id.filter_checkbox)
        CheckBox checkBox;

        public VHFilter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Resources.getColorStateList with a Theme argument needs API 23, so older devices
            // keep the box's default tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int primaryColorRes = ThemeManager.getPrimaryColorRes(context);
                ColorStateList colors = context.getResources().getColorStateList(primaryColorRes, null);
                checkBox.setButtonTintList(colors);
            }

            // By the time this listener runs, the CheckBox has already toggled, so isChecked gives
            // the new state while the Filter still holds the old flags.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // The holder has no position while its row is being removed or rebound.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Filter filter = logicalFilters.get(pos);

                    int checkedCount = 0;
                    for (Filter pageFilter : logicalFilters)
                        if (pageFilter.isChecked())
                            checkedCount++;

                    // This is the first pick out of the select-all form: everything is deselected,
                    // and only the tapped filter becomes selected and checked. For example,
                    // tapping the second of 4 filters leaves just the second in effect.
                    if (checkBox.isChecked() && checkedCount == 0) {
                        for (Filter pageFilter : logicalFilters) {
                            pageFilter.setSelected(false);
                        }
                        for (Filter pageFilter : physicalFilters) {
                            pageFilter.setSelected(false);
                        }
                        listener.onSetSelectAll(false);
                        filter.setSelected(true);
                        filter.setChecked(true);
                        setCheckBoxBackground(checkBox);
                    } else if (!checkBox.isChecked() && checkedCount == 1) {
                        for (Filter pageFilter : logicalFilters) {
                            pageFilter.setSelected(true);
                        }
                        for (Filter pageFilter : physicalFilters) {
                            pageFilter.setSelected(true);
                        }
                        listener.onSetSelectAll(true);
                        filter.setChecked(false);
                        setCheckBoxBackground(checkBox);
                    } else {
                        filter.setChecked(checkBox.isChecked());
                        filter.setSelected(checkBox.isChecked());
                        setCheckBoxBackground(checkBox);
                    }
                }
            });
        }
    }


    public class VHCategory extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_title)
        TextView title;
        @BindView(R.id.filter_subtitle)
        TextView subtitle;
        @BindView(R.id.filter_arrow)
        ImageView arrow;

        public VHCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    int position = getAdapterPosition();
                    Filter filter = logicalFilters.get(position);
                    // Only category rows open a sub-page. The current title and list are pushed
                    // first because setCurrentFilterPage overwrites both and reads the hierarchy
                    // to choose the sub-page layout.
                    if (filter.isCategory()) {
                        List<Filter> subCategories = filter.getSubCategories();
                        addPageToHierarchy(pageTitle, logicalFilters);
                        setCurrentFilterPage(new FilterPage(filter.getName(), subCategories));
                    }
                }
            });
        }
    }

    /**
     * Callbacks to the screen that hosts the list. Every page change fires a layout callback,
     * onPageTitleChange and onSetSelectAll.
     */
    public interface FilterListListener {
        void onSetSelectAll(boolean enable);

        void onSetLayoutForMainPage();

        void onSetLayoutForSubPage();

        void onPageTitleChange(String title);
    }

    /**
     * One stacked page: its title and the list object it showed, stored by reference.
     */
    public class FilterPage {
        public String title;
        public List<Filter> filters;

        public FilterPage(String title, List<Filter> filters) {
            this.title = title;
            this.filters = filters;
        }
    }
}
