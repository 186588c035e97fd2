package com.calnevik.icci.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

/**
 * Contact class to hold all contact information of an exhibitor as a list item
 *
 */

public class Contact extends RealmObject implements Parcelable {

    /**
     * Int id, will be used as primary key
     */
    @PrimaryKey
    private int id;

    @NonNull
    private String infoEn;
    @NonNull
    private String infoTr;

    /**
     * Realm and Gson both skip this field, so only typeRaw is stored and parsed. getType therefore
     * rebuilds the enum from typeRaw.
     */
    @Ignore
    @NonNull
    private transient ContactType type;
    @SerializedName("type")
    private String typeRaw;

    @Nullable
    private String link;

    /**
     * Contact constructor for Realm, don't use this.
     */
    public Contact() {
    }

    /**
     * Creates a new Contact Object
     *
     * @param id     is Primary key of contact id
     * @param infoEn the description of this data for English
     * @param infoTr the description of this data for Turkish
     * @param type   the @ContactType
     */
    public Contact(int id, @NonNull String infoEn,
                   @NonNull String infoTr, @NonNull ContactType type) {
        this(id, infoEn, infoTr, type, null);
    }

    @Nullable
    public String getLink() {
        return link;
    }

    public void setLink(@Nullable String link) {
        this.link = link;
    }

    /**
     * Creates a new Contact Object
     *
     * @param id     is Primary key of contact id
     * @param infoEn the description of this data for English
     * @param infoTr the description of this data for Turkish
     * @param type   the @ContactType
     * @param link   the link of this contact, may be null
     */
    public Contact(int id, @NonNull String infoEn, @NonNull String infoTr,
                   @NonNull ContactType type, @Nullable String link) {
        this.id = id;
        this.infoEn = infoEn;
        this.infoTr = infoTr;
        this.type = type;
        // Keeps the stored string in step with the enum; setType does the same.
        this.typeRaw = type.name();
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    protected Contact(Parcel in) {
        id = in.readInt();
        infoEn = in.readString();
        infoTr = in.readString();
        type = (ContactType) in.readSerializable();
        typeRaw = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(infoEn);
        dest.writeString(infoTr);
        dest.writeSerializable(type);
        dest.writeString(typeRaw);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The @CREATOR used to rebuild a contact from a Parcel.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * @return depending on the default locale's language, it returns either the English or the Turkish version.
     */
    @NonNull
    public String getInfo() {
        // Only the language "tr" gets the Turkish text; every other locale falls back to English.
        switch (Locale.getDefault().getLanguage()) {
            case "tr":
                return infoTr;
            default:
                return infoEn;
        }
    }

    /**
     * Set method for Turkish information
     *
     * @param infoTr takes the parameter as the Turkish description
     */
    public void setInfoTr(@NonNull String infoTr) {
        this.infoTr = infoTr;
    }

    /**
     * Set method for English information
     *
     * @param infoEn takes the parameter as the English description
     */
    public void setInfoEn(@NonNull String infoEn) {
        this.infoEn = infoEn;
    }

    @NonNull
    public ContactType getType() {
        // Locale.US keeps the upper-casing stable. Under a Turkish locale, "info" would become
        // "İNFO" and not match. An unknown name throws IllegalArgumentException, and a null
        // typeRaw throws NullPointerException.
        return ContactType.valueOf(typeRaw.toUpperCase(Locale.US));
    }

    /**
     * Set's the @ContactType, and the raw type
     *
     * @param type parameter is the @ContactType
     */
    public void setType(@NonNull ContactType type) {
        this.type = type;
        this.typeRaw = type.name();
    }

    /**
     * An empty table starts at 0; otherwise the next id is the highest plus one, so ids 0 to 5
     * give 6. Ids freed below the maximum are not reused.
     */
    public static int getNextPrimaryKey(Realm realm) {
        if (realm.where(Contact.class).count() == 0) {
            return 0;
        } else {
            return realm.where(Contact.class).max("id").intValue() + 1;
        }
    }

    /**
     * Ids 0 to 5 here and 6 to 8 in createExampleLinks do not overlap, so both lists can be stored
     * together under the primary key.
     */
    public static RealmList<Contact> createExampleList() {
        RealmList<Contact> list = new RealmList<>();
        list.add(new Contact(0, "Sample Street 1, İstanbul / Türkiye",
                "Sample Street 1, İstanbul / Türkiye", ContactType.ADDRESS));
        list.add(new Contact(1, "+90 (212) 555 0101", "+90 (212) 555 0101", ContactType.PHONE));
        list.add(new Contact(2, "+90 (212) 555 0102", "+90 (212) 555 0102", ContactType.FAX));
        list.add(new Contact(3, "info@exhibitor.example", "info@exhibitor.example", ContactType.EMAIL));
        list.add(new Contact(4, "www.exhibitor.example", "www.exhibitor.example", ContactType.WEB, "www.exhibitor.example"));
        list.add(new Contact(5, "This is the info", "This is the info", ContactType.INFO));
        return list;
    }

    public static RealmList<Contact> createExampleLinks() {
        RealmList<Contact> list = new RealmList<>();
        list.add(new Contact(6, "Exhibitor name", "Exhibitor name", ContactType.ADDRESS));
        list.add(new Contact(7, "Category", "Category", ContactType.WEB, "http://google.com"));
        list.add(new Contact(8, "Video", "Video", ContactType.WEB, "http://i-remember.fr/en"));
        return list;
    }
}
