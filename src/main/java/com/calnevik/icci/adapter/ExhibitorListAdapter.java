/*
 * Shows fair exhibitors in a RecyclerView with promotion ribbons, first stand, subtitle and a
 * favourite star, and narrows them by category filters and a text search. Three lists are kept:
 * the caller's full list, the subset passing the filters, and the list actually displayed, which
 * every position-based method indexes. applyFilters rebuilds the filtered subset and then reruns
 * the search over it, while filterByText reruns only the search, so the active filters are kept.
 * Tapping a row logs an analytics event and opens the exhibitor detail screen. Tapping the star
 * toggles the favourite locally and then calls the favourite endpoint.
 */
package com.calnevik.icci.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Filter;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.model.ProductCategory;
import com.calnevik.icci.model.Promotion;
import com.calnevik.icci.model.Stand;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.singleton.Utils;
import com.calnevik.icci.util.NetworkUtil;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for displaying exhibitors in a list
 */
public class ExhibitorListAdapter extends RecyclerView.Adapter<ExhibitorListAdapter.ViewHolder>
{
    private Context context;
    /**
     * Held by reference, not copied; filter always starts again from this full list.
     */
    private List<Exhibitor> exhibitorList;
    /**
     * Result of the last applyFilters; search reads from it, so it must be rebuilt before search
     * runs.
     */
    private List<Exhibitor> filteredExhibitorList;
    /**
     * The displayed rows; onBindViewHolder, getItemCount and both click handlers index it by
     * adapter position.
     */
    private List<Exhibitor> currentExhibitorList;
    private Long fairId;
    private String fairName;
    private long venueId;

    /**
     * Flattened copies made by applyFilters, so the caller's filter tree is never changed here.
     */
    private List<Filter> filters;
    /**
     * Null until filterByText is first called; null or empty shows the filtered list unfiltered by
     * text.
     */
    @Nullable
    private String searchText;
    private boolean removeOnClick; // if item is removed from the list when unfavorited
    private boolean showPromotionDesign; // if promotion ribbons and margins are shown

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * venueId is unboxed into a primitive field, so a null value throws here.
     */
    public ExhibitorListAdapter(List<Exhibitor> exhibitorList, Context context, Long fairId, String fairName, Long venueId, boolean removeOnClick, boolean showPromotionDesign)
    {
        this.fairId = fairId;
        this.fairName = fairName;
        this.venueId = venueId;
        this.removeOnClick = removeOnClick;
        this.exhibitorList = exhibitorList;
        // Both working lists start as copies of the full list, so nothing is filtered at first and
        // clearing them never touches the caller's list.
        this.currentExhibitorList = new ArrayList<>(exhibitorList);
        this.filteredExhibitorList = new ArrayList<>(exhibitorList);
        this.filters = new ArrayList<>();
        this.context = context;
        this.showPromotionDesign = showPromotionDesign;

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public ExhibitorListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exhibitor, parent, false);
        return new ViewHolder(v);

    }

    /** Removes item from currentExhibitorList */
    private Exhibitor removeItem(int position)
    {
        Exhibitor removedItem = currentExhibitorList.remove(position);
        notifyItemRemoved(position);
        // The rows from the one above on are bound again: row colours alternate by position and
        // a promoted row's margin depends on the row below it.
        int from = Math.max(position - 1, 0);
        // Example: removing position 3 from 10 rows leaves 9; from is 2, so 7 rows (2 to 8) are
        // rebound.
        notifyItemRangeChanged(from, currentExhibitorList.size() - from);
        return removedItem;
    }

    /** Adds item currentExhibitorList */
    private void addItem(int position, Exhibitor item)
    {
        // position must lie in 0..size of the displayed list.
        currentExhibitorList.add(position, item);
        notifyItemInserted(position);
    }

    /** Moves item currentExhibitorList */
    private void moveItem(int fromPosition, int toPosition)
    {
        // toPosition is an index in the list after the removal, which is the same meaning
        // notifyItemMoved gives it.
        final Exhibitor item = currentExhibitorList.remove(fromPosition);
        currentExhibitorList.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    /** Displays contents to ViewHolder */
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(ExhibitorListAdapter.ViewHolder holder, int position)
    {
        final Exhibitor exhibitor = currentExhibitorList.get(position);

        // Every branch sets the ribbon's visibility because a recycled holder may still show the
        // previous row's ribbon.
        if(showPromotionDesign)
        {
            // getPromotionName is dereferenced, so every exhibitor must carry a non-null promotion
            // name.
            if (exhibitor.getPromotionName().equals(Promotion.PromotionName.EXHIBITORLISTPROMOTION1))
            {
                holder.layRibbon.setVisibility(View.VISIBLE);
                holder.imgRibbon.setColorFilter(ContextCompat.getColor(context, R.color.ribbonElite));
                holder.txtRibbon.setText(R.string.ribbon_elite);
            }
            else if (exhibitor.getPromotionName().equals(Promotion.PromotionName.EXHIBITORLISTPROMOTION2))
            {
                holder.layRibbon.setVisibility(View.VISIBLE);
                holder.imgRibbon.setColorFilter(ContextCompat.getColor(context, R.color.ribbonPremium));
                holder.txtRibbon.setText(R.string.ribbon_premium);
            }
            else if (exhibitor.getPromotionName().equals(Promotion.PromotionName.EXHIBITORLISTPROMOTION3))
            {
                holder.layRibbon.setVisibility(View.VISIBLE);
                holder.imgRibbon.setColorFilter(ContextCompat.getColor(context, R.color.ribbonPlus));
                holder.txtRibbon.setText(R.string.ribbon_plus);
            }
            else
                holder.layRibbon.setVisibility(View.GONE);
        }
        else
            holder.layRibbon.setVisibility(View.GONE);

        // change background color
        holder.root.setBackgroundResource(position % 2 == 0 ? R.color.white : R.color.white242);

        // set exhibitor icon

        Picasso.with(context)
                .load(exhibitor.getIconPath())
                .error(R.drawable.ic_company)
                .placeholder(R.drawable.ic_company)
                .fit()
                .centerInside()
                .into(holder.icon);

        // set exhibitor name
        holder.name.setText(exhibitor.getName());

        // set exhibitor stand
        int primary = ThemeManager.getPrimaryColor(context);

        // Stand text uses the theme's primary colour instead of the layout's colour.
        holder.location.setTextColor(primary);

        List<Stand> stands = exhibitor.getStands();

        // Only the first stand is shown, even when an exhibitor has several.
        if(stands != null && !stands.isEmpty())
        {
            holder.location.setText(stands.get(0).toString(context));
            holder.location.setVisibility(View.VISIBLE);
        }
        else holder.location.setVisibility(View.GONE);

        // set exhibitor subtitle
        if(exhibitor.getSubtitle() != null)
        {
            // A null subtitle hides the view; an empty string still leaves it visible.
            holder.subtitle.setText(exhibitor.getSubtitle());
            holder.subtitle.setVisibility(View.VISIBLE);
        }
        else holder.subtitle.setVisibility(View.GONE);

        // set favorite star
        int starId = exhibitor.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
        // Reads the current favourite state on every bind, so a toggled star survives recycling.
        holder.star.setImageResource(starId);

        // set bottom margin for promoted exhibitor
        int margin = showPromotionDesign && (position < currentExhibitorList.size() - 1) && isInTopList(exhibitor) && !isInTopList(currentExhibitorList.get(position + 1)) ?
                (int) context.getResources().getDimension(R.dimen.exhibitor_list_promoted_margin) : 0;

        // The bottom margin marks the end of the top-promoted block. Example: for rows
        // [PROMOTION1, PROMOTION2, none], only row 1 gets the margin. The last row never gets it,
        // and PROMOTION3 rows don't count as promoted here. The cast assumes the row's parent is a
        // RecyclerView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.root.getLayoutParams();
        lp.setMargins(0, 0, 0, margin);
    }

    /**
     * PROMOTION3 gets a ribbon but is left out here, so it neither gets the block margin nor ranks
     * above other matches in search.
     */
    private boolean isInTopList(Exhibitor exhibitor)
    {
        return exhibitor.getPromotionName().equals(Promotion.PromotionName.EXHIBITORLISTPROMOTION1) ||
                exhibitor.getPromotionName().equals(Promotion.PromotionName.EXHIBITORLISTPROMOTION2);
    }

    @Override
    public int getItemCount()
    {
        return currentExhibitorList.size();
    }

    /**
     * Implements both favourite listener interfaces through a single onTaskFinished, so insert and
     * remove results go to the same method.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener
    {
        @BindView(R.id.exhibitor_root)      RelativeLayout root;
        @BindView(R.id.exhibitor_icon)      ImageView icon;
        @BindView(R.id.exhibitor_name)      TextView name;
        @BindView(R.id.exhibitor_location)  TextView location;
        @BindView(R.id.exhibitor_subtitle)  TextView subtitle;
        @BindView(R.id.exhibitor_star)      ImageView star;
        @BindView(R.id.lay_ribbon)          RelativeLayout layRibbon;
        @BindView(R.id.img_ribbon)          ImageView imgRibbon;
        @BindView(R.id.txt_ribbon)          TextView txtRibbon;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Fills the annotated fields through the generated
            // ExhibitorListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int itemPosition = getAdapterPosition();
                    // A row being removed has no position.
                    if (itemPosition == RecyclerView.NO_POSITION) return;
                    Exhibitor exhibitor = currentExhibitorList.get(itemPosition);

                    // fairId is unboxed to a long here, so a null fairId throws on row click.
                    logAnalyticEvent(fairId, fairName, exhibitor.getId(), exhibitor.getName());

                    // start ExhibitorDetailActivity
                    Intent intent = new Intent(context, ExhibitorDetailActivity.class);
                    // The detail screen gets ids only, not the exhibitor object, plus a source
                    // tag.
                    intent.putExtra("exhibitorId", exhibitor.getId());
                    intent.putExtra("fairId", fairId);
                    intent.putExtra("venueId", venueId);
                    intent.putExtra("fromcontext", "ExhibitorList");
                    context.startActivity(intent);
                }
            });

            star.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int itemPosition = getAdapterPosition();
                    // A row being removed has no position.
                    if (itemPosition == RecyclerView.NO_POSITION) return;
                    Exhibitor exhibitor = currentExhibitorList.get(itemPosition);

                    // Guests get a login prompt instead of a toggle. The context must be an
                    // Activity for the cast, and the login screen starts with request code 1.
                    if(!LoginManager.isLoggedIn())
                    {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback()
                                {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                    {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    }
                                })
                                .cancelable(true)
                                .show();
                    }
                    else if(NetworkUtil.isConnected(context))
                    {
                        // change favorite status
                        boolean fav = !exhibitor.isFavourite();
                        // The local state is committed before the endpoint call, and
                        // onTaskFinished ignores the response, so nothing reverts the star or the
                        // stored flag if the request fails.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        exhibitor.setFavourite(fav);
                        realm.commitTransaction();
                        realm.close();

                        // change star
                        int starId = exhibitor.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
                        star.setImageResource(starId);

                        // call endpoint
                        if (exhibitor.isFavourite())
                            CalnevikFairFactory.getCalnevikFair().insertFavorite(ViewHolder.this, fairId, exhibitor.getId(), "Exhibitor", LoginManager.getUserId());
                        else
                        {
                            // When removeOnClick is set, unfavouriting drops the row from the
                            // displayed list only. The next search or applyFilters rebuilds that
                            // list from the filtered list, so the row comes back.
                            CalnevikFairFactory.getCalnevikFair().removeFavorite(ViewHolder.this, fairId, exhibitor.getId(), "Exhibitor", LoginManager.getUserId());
                            if (removeOnClick)
                                removeItem(getAdapterPosition());
                        }
                    }
                    else
                    {
                        // Without a connection nothing changes; only the dialog is shown.
                        NetworkUtil.showNoInternetDialog(context, false);
                    }
                }
            });
        }

        /**
         * Shared by both listeners; the endpoint result is ignored.
         */
        @Override
        public void onTaskFinished(BooleanResponse result)
        {

        }
    }

    /**
     * searchText must not be null because it is trimmed. The filters already applied stay in
     * effect.
     */
    public void filterByText(String searchText)
    {
        this.searchText = searchText.trim();
        search();
    }

    /**
     * Order matters: filter rebuilds the filtered list, and search then rebuilds the displayed
     * list from it.
     */
    public void applyFilters(List<Filter> filters)
    {
        this.filters.clear();

        for (Filter filter : filters) {
            RealmList<Filter> selectedLeaves = new RealmList<>();
            // Flattens the nested selection into selectedLeaves and reports whether everything
            // below this filter is ticked.
            boolean allLeafsSelected = getSelectedLeaves(selectedLeaves, filter);

            // A copy is made so the flattened leaves can replace the subcategories without
            // changing the caller's Filter.
            Filter duplicateFilter = new Filter(filter.getId(), filter.getName(), filter.getName());
            duplicateFilter.setChecked(filter.isChecked());
            duplicateFilter.setSelected(filter.isSelected());
            duplicateFilter.setSubCategories(selectedLeaves);
            // filter skips groups with this flag set, so a fully ticked group lets every exhibitor
            // through.
            duplicateFilter.setAllSubCategoriesSelected(allLeafsSelected);

            this.filters.add(duplicateFilter);
        }

        filter();
        search();
    }

    /**
     * Ranks matches in three buckets: promoted matches anywhere, then non-promoted prefix matches,
     * then non-promoted substring matches. Example for query "ab": "Abc" goes to the prefix bucket
     * and "Xab" to the substring bucket. An exhibitor that matches nothing is dropped. Names are
     * checked before products.
     */
    private void search()
    {
        currentExhibitorList.clear();

        if(searchText == null || searchText.equals(""))
            currentExhibitorList.addAll(filteredExhibitorList);
        else
        {
            List<Exhibitor> top = new ArrayList<>();
            List<Exhibitor> first = new ArrayList<>();
            List<Exhibitor> other = new ArrayList<>();

            // The query and each name go through the same normalisation, so accented and plain
            // spellings compare equal.
            String query = convertToSearchText(searchText);

            for (Exhibitor exhibitor : filteredExhibitorList)
            {
                String exhibitorName = exhibitor.getName();
                exhibitorName = convertToSearchText(exhibitorName);

                if(exhibitorName.startsWith(query))
                {
                    if(isInTopList(exhibitor))
                        top.add(exhibitor);
                    else
                        first.add(exhibitor);
                }
                else if(exhibitorName.contains(query))
                {
                    if(isInTopList(exhibitor))
                        top.add(exhibitor);
                    else
                        other.add(exhibitor);
                }
                else
                {
                    // Only reached when the exhibitor's name does not match. The loop stops at the
                    // first product whose name matches, so an exhibitor is added at most once;
                    // products with null names are skipped.
                    for (Product product : exhibitor.getProducts())
                    {
                        if(product.getName() != null)
                        {
                            String productName = convertToSearchText(product.getName());

                            if (productName.startsWith(query))
                            {
                                if(isInTopList(exhibitor))
                                    top.add(exhibitor);
                                else
                                    first.add(exhibitor);

                                break;
                            }
                            else if(productName.contains(query))
                            {
                                if(isInTopList(exhibitor))
                                    top.add(exhibitor);
                                else
                                    other.add(exhibitor);

                                break;
                            }
                        }
                    }
                }
            }

            // Only the promoted bucket is sorted, by Exhibitor's natural order; the other two keep
            // their filtered order.
            Collections.sort(top);

            currentExhibitorList.addAll(top);
            currentExhibitorList.addAll(first);
            currentExhibitorList.addAll(other);
        }

        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Lower-cases using the Utils.localeTr locale, then maps six accented letters to plain Latin
     * ones. Example: "Şişe" becomes "şişe" and then "sise", which the query "sise" matches. The
     * text must not be null.
     */
    private String convertToSearchText(String text)
    {
        return text
                .toLowerCase(Utils.localeTr)
                .replace('ı', 'i').replace('ü', 'u').replace('ö', 'o').replace('ş', 's').replace('ğ', 'g').replace('ç', 'c');
    }

    /**
     * An exhibitor must pass every group (AND) and needs any one selected leaf within a group
     * (OR). Groups are recognised by their name against string resources; a group with an unknown
     * name is ignored. Example: countries {A} and halls {H1} exclude an exhibitor from A whose
     * only stand is in H2.
     */
    private void filter()
    {
        List<Exhibitor> filteredExhibitorList = new ArrayList<>();

        String strProductCategories = context.getString(R.string.product_categories);
        String strCountries = context.getString(R.string.countries);
        String strHalls = context.getString(R.string.halls);
        String strFairs = context.getString(R.string.fairs);

        // A local list shadows the field and is built first.
        if(filters != null)
        {
            for (Exhibitor exhibitor : exhibitorList)
            {
                boolean excluded = false;
                boolean passesProductCategories = true;
                boolean passesCountries = true;
                boolean passesHalls = true;
                boolean passesFairs = true;
                for (Filter filter : filters)
                {
                    if (filter.isAllSubCategoriesSelected() == false)
                    {
                        List<Filter> selectedSubCategories = filter.getSubCategories();

                        if (filter.getName().equals(strProductCategories))
                        {
                            passesProductCategories = false;
                            boolean result = false;
                            // An exhibitor with no product categories fails this group whenever it
                            // is active.
                            if (exhibitor.getProductCategories() != null && !exhibitor.getProductCategories().isEmpty())
                            {
                                for (Filter selectedSubCategory : selectedSubCategories)
                                {
                                    for (ProductCategory productCategory : exhibitor.getProductCategories())
                                    {
                                        // The assignment keeps the last comparison's result, which
                                        // is true exactly when the loop breaks on a match.
                                        if (result = productCategory.getName().equals(selectedSubCategory.getName()))
                                            break;
                                    }

                                    if (result)
                                        break;
                                }

                                passesProductCategories = result;
                            }

                            if (passesProductCategories == false)
                                break;
                        }
                        else if (filter.getName().equals(strCountries))
                        {
                            passesCountries = false;
                            // An exhibitor with no country fails an active countries group.
                            if (exhibitor.getCountry() != null && !exhibitor.getCountry().isEmpty())
                            {
                                for (Filter subcategory : selectedSubCategories)
                                {
                                    if (exhibitor.getCountry().equals(subcategory.getName()))
                                    {
                                        passesCountries = true;
                                        break;
                                    }
                                }
                            }

                            if (passesCountries == false)
                                break;
                        }
                        else if (filter.getName().equals(strHalls))
                        {
                            passesHalls = false;
                            if (exhibitor.getStands() != null && !exhibitor.getStands().isEmpty())
                            {
                                for (Filter subcategory : selectedSubCategories)
                                {
                                    for (Stand stand : exhibitor.getStands())
                                    {
                                        // Every stand must have a non-null hall name because
                                        // equals is called on it.
                                        if (stand.getHallName().equals(subcategory.getName()))
                                        {
                                            passesHalls = true;
                                            break;
                                        }
                                    }

                                    if (passesHalls)
                                        break;
                                }
                            }

                            if (passesHalls == false)
                                break;
                        }
                        else if (filter.getName().equals(strFairs))
                        {
                            passesFairs = false;
                            String tags = exhibitor.getTags();
                            if (tags != null && !tags.isEmpty())
                            {
                                // Tags are comma-separated and trimmed. Example: "Fair A, Fair B"
                                // yields "Fair A" and "Fair B".
                                String[] split = tags.split(",");
                                for (int i = 0; i < split.length; i++)
                                {
                                    String tag = split[i].trim();
                                    for (Filter selectedSubCategory : selectedSubCategories)
                                    {
                                        if (tag.equals(selectedSubCategory.getName()))
                                        {
                                            passesFairs = true;
                                            break;
                                        }
                                    }

                                    if (passesFairs)
                                        break;
                                }
                            }

                            if (passesFairs == false)
                                break;
                        }
                    }
                }

                // A group that was never active keeps its pass value of true.
                excluded = !(passesProductCategories && passesCountries && passesHalls && passesFairs);

                if (!excluded)
                {
                    filteredExhibitorList.add(exhibitor);
                }
            }
        }

        // The field's list is cleared and refilled rather than replaced, so it stays the same list
        // object.
        this.filteredExhibitorList.clear();
        this.filteredExhibitorList.addAll(filteredExhibitorList);
    }

    /**
     * Collects selected leaves from nested categories into one flat list. Returns true only if
     * every leaf underneath is selected; a filter with no subcategories returns true. An
     * unselected category (a sibling of a ticked one) adds only the leaves ticked on its own page.
     */
    private boolean getSelectedLeaves(List<Filter> selectedLeaves, Filter filter)
    {
        // Example: an unselected category C with x ticked and y not returns false, and x is added
        // through the !allSelected branch. If C is selected and both leaves are ticked, x and y
        // are added and the result is true. If C is unselected but both leaves are ticked, nothing
        // is added and the parent's result becomes false.
        boolean allLeafsSelected = true;

        for (Filter subCategory : filter.getSubCategories())
        {
            if(subCategory.isCategory())
            {
                List<Filter> leaves = new ArrayList<>();
                boolean allSelected = getSelectedLeaves(leaves, subCategory);
                if (subCategory.isSelected() || !allSelected)
                    selectedLeaves.addAll(leaves);
                // A nested category counts as complete only when it is itself selected and all its
                // leaves are.
                allLeafsSelected &= allSelected && subCategory.isSelected();
            }
            else
            {
                if (subCategory.isSelected())
                    selectedLeaves.add(subCategory);
                else
                    allLeafsSelected = false;
            }
        }

        return allLeafsSelected;
    }

    /**
     * Logs one "exhibitor_list_click" event carrying the fair and exhibitor ids and names.
     */
    private void logAnalyticEvent(long fairId, String fairName, long exhibitorId, String exhibitorName)
    {
        Bundle params = new Bundle();
        params.putLong("fairId", fairId);
        params.putString("fairName", fairName);
        params.putLong("exhibitorId", exhibitorId);
        params.putString("exhibitorName", exhibitorName);

        firebaseAnalytics.logEvent("exhibitor_list_click", params);
    }
}
