/*
 * A Realm-stored exhibitor record with English/Turkish field pairs, links to child stands,
 * contacts, products and product categories, a promotion tier kept as text, and a favourite flag.
 * The getDescription, getCountry and getTags getters choose the Turkish value only when the device
 * language is "tr" and the English value otherwise. compareTo puts the three promotion tiers
 * first, in tier order, and sorts by name under the Turkish collator within a tier. deleteCascade
 * removes the children before the record itself.
 */
package com.calnevik.icci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnevik.icci.singleton.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Locale;

public class Exhibitor extends RealmObject implements Comparable<Exhibitor>, RealmDeleteInterface {
    /**
     * Realm primary key, so two stored exhibitors cannot share the same id value.
     */
    @PrimaryKey
    @NonNull
    private Long id;
    @Nullable
    private Long foreignId;
    @Nullable
    private String iconPath;
    @NonNull
    private String name;
    @Nullable
    private String descriptionEn;
    @Nullable
    private String descriptionTr;
    /**
     * Holds the enum's toString() text; getPromotionName turns it back into a
     * Promotion.PromotionName through Promotion.getPromotionName.
     */
    private String promotionName;
    @Nullable
    private String subtitle;
    private String countryEn;
    private String countryTr;
    @Nullable
    private RealmList<Stand> stands;
    @Nullable
    private RealmList<Product> products;
    @Nullable
    private RealmList<ProductCategory> productCategories;
    private RealmList<Contact> contacts;
    @Nullable
    private String tagsEn;
    @Nullable
    private String tagsTr;
    @Nullable
    private String representatives;
    @Nullable
    private String brands;
    @Nullable
    private String subexhibitors;
    @Nullable private String distributors;
    /**
     * Read and written only through isFavourite and setFavourite.
     */
    private boolean favorite;

    public Exhibitor() {
    }


    /**
     * All fields are set directly from the arguments, apart from name and promotionName. A null
     * name becomes "", and promotionName must not be null because toString() is called on it.
     */
    public Exhibitor(@NonNull Long id, @Nullable Long foreignId, @Nullable String iconPath, String name, @Nullable String descriptionEn, @Nullable String descriptionTr, @Nullable RealmList<Stand> stands, boolean favorite, RealmList<Contact> contacts, @NonNull Promotion.PromotionName promotionName, @Nullable String subtitle, @Nullable RealmList<Product> products, @Nullable RealmList<ProductCategory> productCategories, String countryEn, String countryTr, @Nullable String tagsEn, @Nullable String tagsTr, String brands, String representatives, String subexhibitors, String distributors) {
        this.id = id;
        this.foreignId = foreignId;
        this.iconPath = iconPath;
        // Keeps getName's non-null contract for objects built here; setName does no such
        // replacement.
        this.name = name == null ? "" : name;
        this.descriptionEn = descriptionEn;
        this.descriptionTr = descriptionTr;
        this.stands = stands;
        this.favorite = favorite;
        this.contacts = contacts;
        this.promotionName = promotionName.toString();
        this.subtitle = subtitle;
        this.products = products;
        this.productCategories = productCategories;
        this.countryEn = countryEn;
        this.countryTr = countryTr;
        this.tagsEn = tagsEn;
        this.tagsTr = tagsTr;
        this.brands = brands;
        this.distributors = distributors;
        this.representatives = representatives;
        this.subexhibitors = subexhibitors;
    }


    public String getCountry() {
        // Any language other than "tr" reaches the default label, which shares its branch with
        // "en". For example, a device set to "de" gets countryEn, which may be null if it was
        // never set.
        switch (Locale.getDefault().getLanguage()) {
            default:
            case "en":
                return countryEn;
            case "tr":
                return countryTr;
        }
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setCountryTr(String countryTr) {
        this.countryTr = countryTr;
    }

    @Nullable
    public String getTags() {
        // Chosen the same way as the country, so tagsTr is returned only for a "tr" device
        // language.
        switch (Locale.getDefault().getLanguage()) {
            default:
            case "en":
                return tagsEn;
            case "tr":
                return tagsTr;
        }
    }

    public void setTagsEn(@Nullable String tagsEn) {
        this.tagsEn = tagsEn;
    }

    public void setTagsTr(@Nullable String tagsTr) {
        this.tagsTr = tagsTr;
    }

    @Nullable
    public Long getForeignId() {
        return foreignId;
    }


    public void setForeignId(@Nullable Long foreignId) {
        this.foreignId = foreignId;
    }

    @Nullable
    public String getRepresentatives() {
        return representatives;
    }

    public void setRepresentatives(@Nullable String representatives) {
        this.representatives = representatives;
    }

    @Nullable
    public String getBrands() {
        return brands;
    }

    public void setBrands(@Nullable String brands) {
        this.brands = brands;
    }

    @Nullable
    public String getDistributors() {
        return distributors;
    }

    public void setDistributors(@Nullable String distributors) {
        this.distributors = distributors;
    }

    @Nullable
    public String getSubexhibitors() {
        return subexhibitors;
    }

    public void setSubexhibitors(@Nullable String subexhibitors) {
        this.subexhibitors = subexhibitors;
    }

    @NonNull
    public Promotion.PromotionName getPromotionName() {
        // Rebuilds the enum from the stored text on each call, so comparisons in compareTo call
        // this several times per pair.
        return Promotion.getPromotionName(promotionName);
    }

    public void setPromotionName(Promotion.PromotionName promotionName) {
        // A null argument throws a NullPointerException here, before anything is stored.
        this.promotionName = promotionName.toString();
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    /**
     * Returns the stored list object itself and not a copy. Callers that change it change this
     * exhibitor's links.
     */
    @Nullable
    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(@Nullable RealmList<Product> products) {
        this.products = products;
    }

    @Nullable
    public List<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public void setProductCategories(@Nullable RealmList<ProductCategory> productCategories) {
        this.productCategories = productCategories;
    }

    @Nullable
    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(@Nullable String iconPath) {
        this.iconPath = iconPath;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @Nullable
    public List<Stand> getStands() {
        return stands;
    }

    public void setStands(@Nullable RealmList<Stand> stands) {
        this.stands = stands;
    }

    public boolean isFavourite() {
        return favorite;
    }

    public void setFavourite(boolean favourite) {
        this.favorite = favourite;
    }

    @Nullable
    public String getDescription() {
        // Same language rule as getCountry: every language other than "tr" gets the English
        // description.
        switch (Locale.getDefault().getLanguage()) {
            default:
            case "en":
                return descriptionEn;
            case "tr":
                return descriptionTr;
        }
    }

    public void setDescriptionEn(@Nullable String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDescriptionTr(@Nullable String descriptionTr) {
        this.descriptionTr = descriptionTr;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(RealmList<Contact> contacts) {
        this.contacts = contacts;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Ranks tier 1 before tier 2 before tier 3 before every other promotion value, and uses
     * Utils.collatorTr on names only when both sides are in the same group. For example, if this
     * is tier 2 and o is tier 3, the result is -1, so this sorts first. If neither is in tiers 1
     * to 3, the collator decides between the two names.
     */
    @Override
    public int compareTo(@NonNull Exhibitor o) {
        if (this.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION1) {
            if (o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION1) {
                return Utils.collatorTr.compare(this.getName(), o.getName());
            } else {
                return -1;
            }
        } else if (this.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION2) {
            // Tier 2 yields to tier 1 and is ahead of tier 3 and all other values.
            if (o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION1) {
                return 1;
            } else if (o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION2) {
                return Utils.collatorTr.compare(this.getName(), o.getName());
            } else {
                return -1;
            }
        } else if (this.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION3) {
            // Tier 3 is below tiers 1 and 2 but above every value that is not one of the three
            // tiers.
            if (o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION1 || o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION2) {
                return 1;
            } else if (o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION3) {
                return Utils.collatorTr.compare(this.getName(), o.getName());
            } else {
                return -1;
            }
        } else {
            // Every promotion value outside the three tiers falls into this one lowest group,
            // where only names decide the order.
            if (o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION1 || o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION2 || o.getPromotionName() == Promotion.PromotionName.EXHIBITORLISTPROMOTION3) {
                return 1;
            } else {
                return Utils.collatorTr.compare(this.getName(), o.getName());
            }
        }
    }

    /**
     * Children are removed first because, once deleteFromRealm runs, this object is no longer
     * valid and its list fields can no longer be read.
     */
    @Override
    public void deleteCascade() {
        // child lists
        deleteChildList(stands);
        deleteChildList(contacts);
        deleteChildList(products);
        deleteChildList(productCategories);

        // this object
        deleteFromRealm();
    }

    /**
     * Takes an untyped RealmList so that one helper serves all four child lists. A null or empty
     * list does nothing.
     */
    private void deleteChildList(RealmList list) {
        if (list != null && list.size() > 0) {
            // Only the first element is checked. A RealmList holds a single element class, so this
            // decides the method for the whole list.
            if (list.get(0) instanceof RealmDeleteInterface) {
                // Works from the last index down because deleting a managed object also drops it
                // from the list, which shifts later indices. Going backwards keeps the indices
                // still to be visited valid.
                for (int i = list.size() - 1; i >= 0; i--) {
                    ((RealmDeleteInterface) list.get(i)).deleteCascade();
                }
            } else {
                // Deletes the child objects themselves from Realm, not just their links from this
                // exhibitor.
                list.deleteAllFromRealm();
            }
        }
    }
}
