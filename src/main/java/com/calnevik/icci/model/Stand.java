/*
 * Describes a stand by its hall name, stand number, name and room id, stored as a Realm object
 * that can also be passed in a Parcel. Public accessors route through the realmGet$ and realmSet$
 * methods, as in the other Realm models. compareTo orders stands by hall, numerically when both
 * hall names are integers, and then by stand number. toString(Context) builds a localized label
 * from the hall and either the stand number or the name.
 */
package com.calnevik.icci.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.calnevik.icci.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calnevik_icci_model_StandRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Stand extends RealmObject implements Parcelable, com_calnevik_icci_model_StandRealmProxyInterface {

    @PrimaryKey @NonNull
    private Long id;
    @NonNull
    private String name;
    @NonNull
    private String hallName;
    @NonNull
    private String standNumber;
    @NonNull
    private Long roomId;

    public Stand() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets all five fields; none is expected to be null, and writeToParcel relies on that for id
     * and roomId.
     */
    public Stand(@NonNull Long id, @NonNull String name,@NonNull String hallName, @NonNull String standNumber, @NonNull Long roomId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$hallName(hallName);
        realmSet$standNumber(standNumber);
        realmSet$roomId(roomId);
    }

    /**
     * Reads id, name, hallName, standNumber, roomId, the same order writeToParcel writes; the two
     * longs are boxed into the Long fields.
     */
    protected Stand(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readLong());
        realmSet$name(in.readString());
        realmSet$hallName(in.readString());
        realmSet$standNumber(in.readString());
        realmSet$roomId(in.readLong());
    }

    public static final Creator<Stand> CREATOR = new Creator<Stand>() {
        @Override
        public Stand createFromParcel(Parcel in) {
            return new Stand(in);
        }

        @Override
        public Stand[] newArray(int size) {
            return new Stand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeLong unboxes id and roomId, so both must be set before parceling, or
     * NullPointerException is thrown.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$hallName());
        dest.writeString(realmGet$standNumber());
        dest.writeLong(realmGet$roomId());
    }

    @NonNull
    public String getName() {
        return realmGet$name();
    }

    public void setName(@NonNull String name) {
        realmSet$name(name);
    }

    @NonNull
    public String getHallName() { return realmGet$hallName(); }

    public void setHallName(@NonNull String hallName) {
        realmSet$hallName(hallName);
    }

    @NonNull
    public Long getRoomId() {
        return realmGet$roomId();
    }

    public void setRoomId(@NonNull Long roomId) {
        realmSet$roomId(roomId);
    }

    @NonNull
    public String getStandNumber() {
        return realmGet$standNumber();
    }

    public void setStandNumber(@NonNull String standNumber) {
        realmSet$standNumber(standNumber);
    }

    /**
     * Orders by hall, then by stand number. When both hall names parse as int they compare as
     * numbers, so hall "2" comes before "10", where a text compare would put "10" first. Equal
     * numeric halls fall back to a text compare of stand numbers, so "12" sorts before "9". Hall
     * names must be non-null for the text branch.
     */
    public int compareTo(Stand other) {


        String h1 = getHallName();
        String h2 = other.getHallName();

        boolean h1_is_number = false;
        boolean h2_is_number = false;

        // A name that is not an integer or lies outside int range, such as "A" or "99999999999",
        // leaves the flag false and is compared as text.
        try {
            Integer.parseInt(h1);
            h1_is_number = true;
        } catch (Exception e) {
            h1_is_number = false;
        }

        try {
            Integer.parseInt(h2);
            h2_is_number = true;
        } catch (Exception e) {
            h2_is_number = false;
        }

        // Mixed pairs such as "5" and "A" take the text branch, where the digit sorts first
        // because digits precede letters in UTF-16 order.
        if (h1_is_number && h2_is_number) {

            int h1_i = Integer.valueOf(h1);
            int h2_i = Integer.valueOf(h2);

            if (h1_i < h2_i) {

                return -1;

            } else if (h1_i > h2_i) {

                return 1;

            } else {

                return getStandNumber().compareTo(other.getStandNumber());

            }

        } else {
            return h1.compareTo(h2);
        }

    }

    /**
     * Builds the hall label plus hallName, then appends ", " with the stand label and standNumber
     * when a stand number is present, otherwise ", " and the name when a name is present. Example:
     * hall "4", an empty stand number and name "Lobby" give the hall label followed by " 4,
     * Lobby". With both empty, only the hall part remains.
     */
    public String toString(Context context) {
        String asString = context.getString(R.string.hall) + " " + realmGet$hallName();
        if (realmGet$standNumber() != null && !realmGet$standNumber().isEmpty()) {
            asString += ", " + context.getString(R.string.stand) + " " + realmGet$standNumber();
        } else if (realmGet$name() != null && !realmGet$name().isEmpty()) {
            asString += ", " + realmGet$name();
        }

        return asString;
    }

    /**
     * Field-backed accessors used by the public getters and setters; a Realm proxy can override
     * them to read and write the stored row.
     */
    @Override
    public String realmGet$hallName() {
        return hallName;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Long realmGet$roomId() {
        return roomId;
    }

    @Override
    public String realmGet$standNumber() {
        return standNumber;
    }

    @Override
    public void realmSet$hallName(String hallName) {
        this.hallName = hallName;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$roomId(Long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void realmSet$standNumber(String standNumber) {
        this.standNumber = standNumber;
    }

}
