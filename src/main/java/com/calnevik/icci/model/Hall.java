/*
 * Stores a hall in Realm as an id and a name, and passes it between Android components as a
 * Parcelable that writes the id and then the name. Sorting compares names as integers when both
 * parse, and otherwise uses plain String order. toString(Context) puts the localized hall label
 * before the name.
 */
package com.calnevik.icci.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.calnevik.icci.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Hall extends RealmObject implements Comparable<Hall>, Parcelable, RealmDeleteInterface {
    @PrimaryKey
    @NonNull
    private Long id;
    @NonNull
    private String name;

    public Hall() {
    }

    public Hall(@NonNull Long id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the id and then the name, matching writeToParcel; the long from readLong is autoboxed
     * into the Long id.
     */
    protected Hall(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void deleteCascade() {
        deleteFromRealm();
    }

    public static final Creator<Hall> CREATOR = new Creator<Hall>() {
        @Override
        public Hall createFromParcel(Parcel in) {
            return new Hall(in);
        }

        @Override
        public Hall[] newArray(int size) {
            return new Hall[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {dest.writeLong(id);
        dest.writeString(name);
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @Override
    public int compareTo(@NonNull Hall hall) {
        String s1 = getName();
        String s2 = hall.getName();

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
        // Two numeric names such as "2" and "10" compare by value, giving -1. Otherwise
        // String.compareTo orders by character codes, so "B1" precedes "a1".
        if (isS1Int && isS2Int) {
            int a = Integer.valueOf(s1);
            int b = Integer.valueOf(s2);
            if (a < b) {
                return -1;
            } else if (a > b) {
                return 1;
            } else {
                return 0;
            }
        }
        return s1.compareTo(s2);
    }

    public String toString(Context context) {
        return context.getString(R.string.hall) + " " + name;
    }
}
