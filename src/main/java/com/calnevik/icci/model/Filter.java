/*
 * Persists a selectable filter entry in Realm, with English and Turkish names, a nested list of
 * child filters and flags for selection and checking. The display name follows the device
 * language. Sorting compares names as integers when both parse, and otherwise uses
 * Utils.collatorTr. The class travels between Android components as a Parcelable, writing and
 * reading its fields, child list included, in one fixed order. Deletion removes the child filters
 * before the entry itself, and getNextPrimaryKey supplies new ids as the current maximum plus one.
 */
package com.calnevik.icci.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnevik.icci.singleton.Utils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Locale;

public class Filter extends RealmObject implements Parcelable, Comparable<Filter>, RealmDeleteInterface {
    @PrimaryKey
    private long id;
    private boolean category; // filtrelerde kategori olup olmadığını anlamak için
    private boolean selected, checked;
    private String nameEn;
    private String nameTr;
    @Nullable
    private RealmList<Filter> subCategories;
    private boolean isAllSubCategoriesSelected;


    public Filter(long id, String nameEn, String nameTr) {
        this(id, nameEn, nameTr, null);
    }

    public Filter() {
    }

    public Filter(long id, String nameEn, String nameTr, @Nullable RealmList<Filter> subCategories) {
        this.id = id;
        this.nameEn = nameEn;
        this.nameTr = nameTr;
        this.subCategories = subCategories;
        // A filter counts as a category only when it has at least one child; a null or empty list
        // leaves it false.
        category = (subCategories != null && subCategories.size() > 0);
        selected = true;
        checked = false;
        isAllSubCategoriesSelected = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping any two reads would
     * shift every later value.
     */
    protected Filter(Parcel in) {
        this.id = in.readLong();
        nameEn = in.readString();
        nameTr = in.readString();
        subCategories = new RealmList<>();
        // Each child is rebuilt through the same CREATOR, so nested children unpack recursively.
        in.readTypedList(subCategories, Filter.CREATOR);
        selected = in.readByte() != 0;
        category = in.readByte() != 0;
        checked = in.readByte() != 0;
        isAllSubCategoriesSelected = in.readByte() != 0;
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(nameEn);
        dest.writeString(nameTr);
        dest.writeTypedList(subCategories);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (category ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (isAllSubCategoriesSelected ? 1 : 0));
    }

    @Nullable
    public List<Filter> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(RealmList<Filter> subCategories) {
        this.category = (subCategories != null && subCategories.size() > 0);
        this.subCategories = subCategories;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        // Any language other than Turkish, not only English, gets the English name.
        switch (Locale.getDefault().getLanguage()) {
            case "en":
            default:
                return nameEn;
            case "tr":
                return nameTr;
        }
    }

    public boolean isCategory() {
        return category;
    }

    public boolean isAllSubCategoriesSelected() {
        return isAllSubCategoriesSelected;
    }

    public void setAllSubCategoriesSelected(boolean allSubCategoriesSelected) {
        isAllSubCategoriesSelected = allSubCategoriesSelected;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int compareTo(@NonNull Filter filter) {
        String s1 = getName();
        String s2 = filter.getName();

        boolean isS1Int = true, isS2Int = true;
        try {
            Integer.parseInt(s1);
        } catch (Exception e) {
            isS1Int = false;
        }
        try {
            Integer.parseInt(s2);
        } catch (Exception e) {
            isS2Int = false;
        }
        // Numeric names compare by value, so "9" sorts before "10". If either name is not an
        // integer, such as "9" against "A", both go through Utils.collatorTr.
        if (isS1Int && isS2Int) {
            return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
        }
        return Utils.collatorTr.compare(s1, s2);
    }

    @Override
    public void deleteCascade() {
        // Children are removed first, while this object is still valid and its list can still be
        // read.
        if (subCategories != null) {
            subCategories.deleteAllFromRealm();
        }
        deleteFromRealm();
    }

    public static long getNextPrimaryKey(Realm realm) {
        // An empty table yields id 0; otherwise a maximum id of 7 yields 8.
        if (realm.where(Filter.class).count() == 0) {
            return 0L;
        } else {
            return realm.where(Filter.class).max("id").longValue() + 1;
        }
    }
}
