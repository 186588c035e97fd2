/*
 * Static helpers for the app: version lookup, screen size, drawable tinting, dp/px conversion, and
 * searches by id through a fair's events, exhibitors, products and categories. setUserFavorites
 * uses the searches to copy a user's server-side favourites onto the local Realm model. It first
 * clears every favourite flag in one transaction and then sets the listed ones in a second. Both
 * Realm methods open the default instance, so they depend on the default configuration being set,
 * which FairApplication does in onCreate.
 */
package com.calnevik.icci.singleton;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;

import com.calnevik.endpoint.indooraendpoint.model.Fair;
import com.calnevik.endpoint.indooraendpoint.model.FavoriteEvent;
import com.calnevik.endpoint.indooraendpoint.model.FavoriteExhibitor;
import com.calnevik.endpoint.indooraendpoint.model.FavoriteProduct;
import com.calnevik.endpoint.indooraendpoint.model.FavoriteProductCategory;
import com.calnevik.endpoint.indooraendpoint.model.UserFair;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Product;
import com.calnevik.icci.model.ProductCategory;

import io.realm.Realm;

import java.text.Collator;
import java.util.Locale;

public class Utils {

    /**
     * A shared Turkish locale and a collator for it, for sorting text by Turkish rules.
     */
    public static Locale localeTr = new Locale("tr", "TR");
    public static Collator collatorTr = Collator.getInstance(localeTr);

    public static int getCurrentAppVersionCode(Context context){
        // -1 is returned when the package lookup fails. A caller that compares it as a newer
        // version, such as FairApplication's version check, will then never see an upgrade.
        int versionCode = -1;

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getCurrentAppVersionName(Context context){
        // An empty string is returned when the package lookup fails.
        String versionName = "";

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getScreenWidth(Activity activity) {
        // A new DisplayMetrics is filled from the default display on each call, so the result
        // follows the current orientation.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    public static Drawable getTintedDrawableOfColorResId(@NonNull Context context, @NonNull Bitmap bitmap, @ColorRes int color) {
        // The color resource is resolved to an ARGB int first, then tinting goes through the
        // Drawable overload.
        return getTintedDrawable(context, new BitmapDrawable(context.getResources(), bitmap), ContextCompat.getColor(context, color));
    }

    public static Drawable getTintedDrawable(@NonNull Context context, @NonNull Bitmap bitmap, @ColorInt int color) {
        return getTintedDrawable(context, new BitmapDrawable(context.getResources(), bitmap), color);
    }

    public static Drawable getTintedDrawable(@NonNull Context context, @NonNull Drawable drawable, @ColorInt int color) {
        // Tinting goes through the compat wrapper so that it also works on older platform
        // versions.
        Drawable tintedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tintedDrawable, color);
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint, so
        // transparent areas stay transparent.
        DrawableCompat.setTintMode(tintedDrawable, PorterDuff.Mode.SRC_IN);
        return tintedDrawable;
    }

    //convert from density independent pixel to pixel
    public static float dpToPx(float dp,Context context){
        // The density is divided by 160 (DENSITY_DEFAULT) as a float. At 480 dpi the factor is 3,
        // so 10 dp becomes 30 px. Without the cast, 240/160 would give 1 by integer division
        // instead of 1.5.
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    //convert from pixel to density independent pixel
    public static float pxToDp(float px, Context context) {
        // This is the inverse of dpToPx. At 480 dpi, 30 px becomes 10 dp.
        float dp = px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    public static boolean fairInfoMissing(Fair fair){
        // fair must not be null. A missing English or Turkish name counts as missing info.
        if(fair.getNameEn() == null || fair.getNameTr() == null){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the first event whose id matches, or null when fair is null, has no events or has no
     * match. id is unboxed on each comparison, so a null id throws once the loop reaches its first
     * event.
     */
    public static Event findEventById(com.calnevik.icci.model.Fair fair, Long id) {
        if (fair != null) {
            if (fair.getEvents() != null && fair.getEvents().size() > 0) {
                for (Event event : fair.getEvents()) {
                    if (event.getId() == id.longValue()) {
                        return event;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Searches every product of every exhibitor in order and skips null exhibitors. Each call
     * costs one pass over all products in the worst case.
     */
    public static Product findProductById(com.calnevik.icci.model.Fair fair, Long id) {
        if (fair != null) {
            if (fair.getExhibitors() != null && fair.getExhibitors().size() > 0) {
                for (Exhibitor exhibitor : fair.getExhibitors()) {
                    if (exhibitor != null) {
                        if (exhibitor.getProducts() != null && exhibitor.getProducts().size() > 0) {
                            for (Product product : exhibitor.getProducts()) {
                                if (product.getId() == id.longValue()) {
                                    return product;
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    public static ProductCategory findProductCategoryById(com.calnevik.icci.model.Fair fair, Long id) {
        if (fair != null) {
            if (fair.getProductCategories() != null && fair.getProductCategories().size() > 0) {
                for (ProductCategory productCategory : fair.getProductCategories()) {
                    if (productCategory.getId() == id.longValue()) {
                        return productCategory;
                    }
                }
            }
        }

        return null;
    }

    public static Exhibitor findExhibitorById(com.calnevik.icci.model.Fair fair, Long id) {
        if (fair != null) {
            if (fair.getExhibitors() != null && fair.getExhibitors().size() > 0) {
                for (Exhibitor exhibitor : fair.getExhibitors()) {
                    // The ids are compared as Long objects with equals, so a match needs equal
                    // values of the same boxed type.
                    if (exhibitor.getId().equals(id)) {
                        return exhibitor;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Sets the favourite flag to false on every exhibitor, product, product category and event in
     * one Realm transaction. The lists are iterated without null checks, so all of them must be
     * present.
     */
    public static void resetUserFavorites(com.calnevik.icci.model.Fair fair) {
        if (fair == null) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        for (Exhibitor exhibitor : fair.getExhibitors()) {
            exhibitor.setFavourite(false);
            for (Product product : exhibitor.getProducts()) {
                product.setFavourite(false);
            }
        }

        for (ProductCategory pc : fair.getProductCategories()) {
            pc.setFavourite(false);
        }

        for (Event ev : fair.getEvents()) {
            ev.setFavourite(false);
        }

        realm.commitTransaction();
        realm.close();
    }

    public static void setUserFavorites(com.calnevik.icci.model.Fair fair, UserFair userFair) {
        if (fair == null || userFair == null) {
            return;
        }

        // The reset commits its own transaction before this one opens, so a failure after this
        // point leaves every flag cleared.
        resetUserFavorites(fair);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // Favourite ids that match nothing in the local fair are skipped. For example, if the user
        // fair lists exhibitor 7 and event 3 and both exist, those two end up flagged and every
        // other item ends up unflagged.
        if (userFair.getFavoriteExhibitors() != null) {
            for (FavoriteExhibitor fe : userFair.getFavoriteExhibitors()) {
                Exhibitor exhibitor = Utils.findExhibitorById(fair, fe.getExhibitorId());
                if (exhibitor != null) {
                    exhibitor.setFavourite(true);
                }
            }
        }

        if (userFair.getFavoriteProductCategories() != null) {
            for (FavoriteProductCategory fpc : userFair.getFavoriteProductCategories()) {
                ProductCategory pc = Utils.findProductCategoryById(fair, fpc.getProductCategoryId());
                if (pc != null) {
                    pc.setFavourite(true);
                }
            }
        }

        if (userFair.getFavoriteProducts() != null) {
            for (FavoriteProduct fp : userFair.getFavoriteProducts()) {
                // Each favourite product triggers a full product scan through findProductById, so
                // the cost grows as favourites times products.
                Product product = Utils.findProductById(fair, fp.getProductId());
                if (product != null) {
                    product.setFavourite(true);
                }
            }
        }

        if (userFair.getFavoriteEvents() != null) {
            for (FavoriteEvent fev : userFair.getFavoriteEvents()) {
                Event ev = Utils.findEventById(fair, fev.getEventId());
                if (ev != null) {
                    ev.setFavourite(true);
                }
            }
        }

        realm.commitTransaction();
        realm.close();
    }

}
