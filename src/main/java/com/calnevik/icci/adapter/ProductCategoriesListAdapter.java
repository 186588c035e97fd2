/*
 * Shows product categories in a RecyclerView, with each row holding a name and a favourite star.
 * Tapping a row opens the exhibitor list filtered by the category name. Tapping the star asks a
 * logged-out user to sign in; otherwise it flips the category's favourite flag in Realm, redraws
 * the star and sends an insert or remove request to the fair backend. The adapter works on the
 * caller's own list and removes items from it in place when removeOnClick is set, so each removal
 * is paired with an adapter notification.
 */
package com.calnevik.icci.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.ExhibitorListActivity;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.ProductCategory;
import com.calnevik.icci.singleton.FairApplication;

import io.realm.Realm;

import java.util.List;

public class ProductCategoriesListAdapter extends RecyclerView.Adapter<ProductCategoriesListAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is held by reference, so removals made by removeItem also show up in the
     * caller's list.
     */
    private List<ProductCategory> productCategories;
    /**
     * Forwarded to every favourite request and to the exhibitor list screen.
     */
    private Long fairId;
    /**
     * When true, un-favouriting a category also removes its row.
     */
    private boolean removeOnClick;

    public ProductCategoriesListAdapter(List<ProductCategory> productCategories, Context context, Long fairId, boolean removeOnClick) {
        this.context = context;
        this.productCategories = productCategories;
        this.fairId = fairId;
        this.removeOnClick = removeOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only to supply layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_category, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Non-static so its listeners can reach the adapter's list, context and fairId; it also serves
     * as the callback for both favourite requests.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener {

        @BindView(R.id.product_category_name)
        TextView title;

        @BindView(R.id.product_category_star)
        ImageView star;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come before setOnClickListener, because star is null until binding fills it.
            ButterKnife.bind(this, itemView);
            // Installed once per holder rather than on each bind, so the listener looks up the
            // row's current item itself.
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind time, because rows
                    // shift after removeItem.
                    // A row being removed has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ProductCategory productCategory = productCategories.get(getAdapterPosition());

                    // A logged-out user only gets the dialog, and the favourite flag is left as it
                    // is.
                    if (!LoginManager.isLoggedIn()) {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The cast requires the adapter's context to be an
                                        // Activity; the login result comes back with request code
                                        // 1.
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    }
                                }).cancelable(true).show();
                    } else {
                        // The local flag changes before the server request, so the star updates at
                        // once without waiting for the network.
                        boolean oldFavorite = productCategory.isFavourite();
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        productCategory.setFavourite(!oldFavorite);
                        realm.commitTransaction();
                        realm.close();

                        // Reads the value just written: a category that was not a favourite is now
                        // one and turns gold, and the reverse turns grey.
                        int resId = productCategory.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
                        star.setImageResource(resId);

                        // The "ProductCategory" type string tells the backend which kind of id is
                        // being favourited.
                        if (productCategory.isFavourite()) {
                            FairApplication.getInstance().getCalnevikFair().insertFavorite(ViewHolder.this, fairId, productCategory.getId(),
                                    "ProductCategory", LoginManager.getUserId());
                        } else {
                            FairApplication.getInstance().getCalnevikFair().removeFavorite(ViewHolder.this, fairId, productCategory.getId(),
                                    "ProductCategory", LoginManager.getUserId());
                            if (removeOnClick) {
                                // The position is read again at this moment: removing row 2 of 5
                                // turns the old rows 3 and 4 into rows 2 and 3.
                                removeItem(getAdapterPosition());
                            }
                        }
                    }
                }
            });
        }

        /**
         * One callback serves both the insert and remove listener interfaces.
         */
        @Override
        public void onTaskFinished(BooleanResponse booleanResponse) {

        }
    }

    /**
     * The list shrinks before the notification, so the RecyclerView sees the new count when it
     * reacts.
     */
    private void removeItem(int position) {
        productCategories.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the row listener below can capture the item bound to this position.
        final ProductCategory productCategory = productCategories.get(position);
        holder.title.setText(productCategory.getName());
        int resId = productCategory.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
        // Set on every bind because a recycled holder still shows the previous row's star.
        holder.star.setImageResource(resId);
        // Replaced on each bind, so the listener always refers to the item most recently bound to
        // this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExhibitorListActivity.class);
                intent.putExtra("fairId", fairId);
                // The category name is passed as the filter, not its id.
                intent.putExtra("filterName", productCategory.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so removals are reflected at once.
        return productCategories.size();
    }
}
