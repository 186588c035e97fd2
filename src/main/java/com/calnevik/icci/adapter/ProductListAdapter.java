/*
 * Lists a fair's products in a RecyclerView, with each row holding an icon, a name and a favourite
 * star. Tapping a row logs a Firebase Analytics event and then opens the product detail screen.
 * Tapping the star asks a logged-out user to sign in; otherwise it flips the product's favourite
 * flag in Realm, redraws the star and sends an insert or remove request to the fair backend. Icons
 * load asynchronously through Picasso while rows are bound. The caller's list is changed in place
 * when removeOnClick is set.
 */
package com.calnevik.icci.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.calnevik.fairsdk.asynctask.InsertFavorite;
import com.calnevik.fairsdk.asynctask.RemoveFavorite;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.LoginActivity;
import com.calnevik.icci.activity.ProductDetailActivity;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.singleton.FairApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; removeItem changes the caller's list directly.
     */
    private List<Product> products;
    private Long fairId;
    /**
     * Used only as an analytics parameter.
     */
    private String fairName;
    /**
     * Only forwarded to the product detail screen.
     */
    private long venueId;
    private boolean removeOnClick;
    /**
     * Created once here and reused for every row click.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public ProductListAdapter(List<Product> products, Context context, Long fairId, String fairName, long venueId, boolean removeOnClick) {
        this.context = context;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.products = products;
        this.fairId = fairId;
        this.fairName = fairName;
        this.removeOnClick = removeOnClick;
        this.venueId = venueId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements InsertFavorite.InsertFavoriteListener, RemoveFavorite.RemoveFavoriteListener {

        @BindView(R.id.product_icon)
        ImageView icon;

        @BindView(R.id.product_name)
        TextView title;

        @BindView(R.id.product_star)
        ImageView star;

        @BindView(R.id.product_root)
        RelativeLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Installed once per holder, so the item is looked up by position when the click
            // happens.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because rows shift after removeItem; a
                    // row being removed has none.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Product product = products.get(getAdapterPosition());

                    // The click is logged before the detail screen starts, so every tap is logged.
                    logAnalyticEvent(fairId, fairName, product.getId(), product.getName());

                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productId", product.getId());
                    intent.putExtra("venueId", venueId);
                    intent.putExtra("fairId", fairId);
                    // If a product detail screen is already in the task, it is brought to the
                    // front instead of a second one being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
            });
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Uses the same guard as the row click: a row that is being removed has no
                    // position and is ignored.
                    final Product product = products.get(getAdapterPosition());

                    // Logged-out users get the dialog only, and the favourite flag is not touched.
                    if (!LoginManager.isLoggedIn()) {
                        new MaterialDialog.Builder(context)
                                .content(R.string.favorites_not_logged_in)
                                .positiveText(R.string.login)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The cast requires the context to be an Activity; the
                                        // login result returns with request code 1.
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        ((Activity) context).startActivityForResult(intent, 1);
                                    }
                                }).cancelable(true).show();
                    } else {
                        // The local flag and star change first, so the UI responds before the
                        // server request finishes.
                        boolean oldFavorite = product.isFavourite();
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        product.setFavourite(!oldFavorite);
                        realm.commitTransaction();
                        realm.close();

                        // Reads the new value: a product that was not a favourite becomes one and
                        // shows gold, and the reverse shows grey.
                        int resId = product.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
                        star.setImageResource(resId);

                        // The "Product" type string tells the backend which kind of id it
                        // receives.
                        if (product.isFavourite()) {
                            FairApplication.getInstance().getCalnevikFair().insertFavorite(ViewHolder.this, fairId, product.getId(),
                                    "Product", LoginManager.getUserId());
                        } else {
                            FairApplication.getInstance().getCalnevikFair().removeFavorite(ViewHolder.this, fairId, product.getId(),
                                    "Product", LoginManager.getUserId());
                            if (removeOnClick) {
                                // The current position is used because earlier removals shift
                                // rows: removing row 1 of 3 makes the old row 2 into row 1.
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

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Product product = products.get(position);

        // fit() makes Picasso wait until the ImageView has been measured and then scales to its
        // size; centerInside keeps the whole icon visible at its own aspect ratio.
        Picasso.with(context)
                .load(product.getIconPath())
                .fit()
                .centerInside()
                .into(holder.icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The background is cleared only after a successful load; on error the
                        // view keeps its current background.
                        holder.icon.setBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public void onError() {

                    }
                });

        holder.title.setText(product.getName());
        // Set on every bind because a recycled holder still shows the previous row's star.
        int resId = product.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey;
        holder.star.setImageResource(resId);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * The list shrinks before notifyItemRemoved, so the RecyclerView reads the reduced count.
     */
    private void removeItem(int position) {
        products.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Sends one "product_list_click_event" with the fair and product ids and names as parameters.
     */
    private void logAnalyticEvent(long fairId, String fairName, long productId, String productName) {
        Bundle params = new Bundle();
        params.putLong("fairId", fairId);
        params.putString("fairName", fairName);
        params.putLong("productId", productId);
        params.putString("productName", productName);
        firebaseAnalytics.logEvent("product_list_click_event", params);
    }
}
