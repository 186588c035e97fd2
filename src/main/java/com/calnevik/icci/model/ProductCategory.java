/*
 * Persists a product category in Realm with a primary key, an optional foreign id, English and
 * Turkish names and a favourite flag. It passes between Android components as a Parcelable. The
 * display name follows the device language and falls back to English for any non-Turkish locale.
 * Sorting puts null names last and orders the rest with Utils.collatorTr.
 */
package com.calnevik.icci.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnevik.icci.singleton.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

public class ProductCategory extends RealmObject implements Parcelable, Comparable<ProductCategory> {
    @PrimaryKey
    private long id;
    @Nullable
    private Long foreignId;
    private String nameEn;
    private String nameTr;
    private boolean favourite;

    public ProductCategory() {
    }

    public ProductCategory(long id, @Nullable Long foreignId, String nameEn, String nameTr, boolean favourite) {
        this.id = id;
        this.foreignId = foreignId;
        // The constructor replaces null names with empty strings; the setters store what they are
        // given.
        this.nameEn = nameEn != null ? nameEn : "";
        this.nameTr = nameTr != null ? nameTr : "";
        this.favourite = favourite;
    }

    /**
     * Field order here differs from Filter and Hall: names, favourite flag, id, then the optional
     * foreign id, mirroring writeToParcel.
     */
    protected ProductCategory(Parcel in) {
        nameEn = in.readString();
        nameTr = in.readString();
        favourite = in.readByte() != 0;
        id = in.readLong();
        // a leading flag byte tells whether a foreign id follows
        foreignId = in.readByte() != 0 ? in.readLong() : null;
    }

    public static final Creator<ProductCategory> CREATOR = new Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameEn);
        dest.writeString(nameTr);
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeLong(id);
        // The flag is 1 exactly when the long follows, so the reader knows whether to read one. A
        // foreign id of 42 writes 1 and then 42, while null writes only 0.
        dest.writeByte((byte) (foreignId != null ? 1 : 0));
        if (foreignId != null) {
            dest.writeLong(foreignId);
        }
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
        this.nameEn = nameEn;
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public @NonNull
    long getId() {
        return id;
    }

    public void setId(@NonNull long id) {
        this.id = id;
    }

    public @Nullable
    Long getForeignId() {
        return foreignId;
    }

    /**
     * Takes a primitive, so this setter can only make the foreign id non-null; null comes only
     * from the constructor or a parcel.
     */
    public void setForeignId(@Nullable long foreignId) {
        this.foreignId = foreignId;
    }

    @Override
    public int compareTo(ProductCategory productCategory) {
        if (getName() == null && productCategory.getName() != null) {
            return 1;
        } else if (getName() != null && productCategory.getName() == null) {
            return -1;
        } else if (getName() == null && productCategory.getName() == null) {
            return 0;
        } else {
            return Utils.collatorTr.compare(getName(), productCategory.getName());
        }
    }
}
