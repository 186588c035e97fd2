/*
 * Persists a product in Realm with its own primary key, an optional foreign id, an exhibitor id,
 * an optional icon path, English and Turkish names and descriptions, a favourite flag and a list
 * of contacts. Name and description follow the device language, and every non-Turkish locale gets
 * the English text. Sorting places null names last and orders the rest with Utils.collatorTr.
 * deleteCascade removes the contacts before the product.
 */
package com.calnevik.icci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnevik.icci.singleton.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

public class Product extends RealmObject implements Comparable<Product>, RealmDeleteInterface {
    @PrimaryKey
    @NonNull
    private long id;
    @Nullable
    private Long foreignId;
    /**
     * Stored as a plain number, not a Realm link, so deleteCascade does not touch any exhibitor
     * record.
     */
    private long exhibitorId;

    @Nullable
    private String iconPath;

    private String nameEn;
    private String nameTr;

    private boolean favourite;
    private RealmList<Contact> contacts;
    private String descriptionEn;
    private String descriptionTr;

    public Product() {
    }

    public Product(@Nullable String iconPath, String nameEn, String nameTr, boolean favourite, RealmList<Contact> contacts, String descriptionEn, String descriptionTr, long id, @Nullable Long foreignId, long exhibitorId) {
        this.iconPath = iconPath;
        this.favourite = favourite;
        this.contacts = contacts;
        this.descriptionEn = descriptionEn;
        this.descriptionTr = descriptionTr;
        this.id = id;
        this.foreignId = foreignId;
        this.exhibitorId = exhibitorId;

        // Names go through the setters, so a null name is stored as an empty string; the
        // descriptions are stored as given.
        setNameEn(nameEn);
        setNameTr(nameTr);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public @Nullable
    Long getForeignId() {
        return foreignId;
    }

    public void setForeignId(@Nullable Long foreignId) {
        this.foreignId = foreignId;
    }

    public long getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(long exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public @Nullable
    String getIconPath() {
        return iconPath;
    }

    public void setIconPath(@Nullable String iconPath) {
        this.iconPath = iconPath;
    }

    public @NonNull
    String getName() {
        switch (Locale.getDefault().getLanguage()) {
            case "en":
            default:
                return nameEn;
            case "tr":
                return nameTr;
        }
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn != null ? nameEn : "";
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr != null ? nameTr : "";
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public RealmList<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(RealmList<Contact> contacts) {
        this.contacts = contacts;
    }

    public String getDescription() {
        switch (Locale.getDefault().getLanguage()) {
            case "en":
            default:
                return descriptionEn;
            case "tr":
                return descriptionTr;
        }
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDescriptionTr(String descriptionTr) {
        this.descriptionTr = descriptionTr;
    }

    @Override
    public int compareTo(@NonNull Product product) {
        // A null name sorts after any non-null one: null against "Bolt" returns 1, and two nulls
        // compare equal.
        if (getName() == null && product.getName() != null) {
            return 1;
        } else if (getName() != null && product.getName() == null) {
            return -1;
        } else if (getName() == null && product.getName() == null) {
            return 0;
        } else {
            return Utils.collatorTr.compare(getName(), product.getName());
        }
    }

    @Override
    public void deleteCascade() {
        // Contacts are deleted while the product is still valid, since its list cannot be read
        // once the product itself is removed.
        if (contacts != null) {
            contacts.deleteAllFromRealm();
        }
        deleteFromRealm();
    }
}
