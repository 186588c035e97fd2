/*
 * Holds one business card's fields and carries them between screens as a Parcelable. The parcel
 * constructor reads the twelve fields in exactly the order writeToParcel writes them. The nullable
 * userId travels through writeValue and readValue so a null survives, while the primitive card id
 * defaults to 0. Getters and setters only read and write fields; userId has a setter but no
 * getter.
 */
package com.calnevik.icci.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A collected business card as the card screens show it, copied from the endpoint's card and its
 * user. The id is a primitive so that cards can be matched with ==.
 */
public class BusinessCard implements Parcelable {

    /**
     * Primitive, so a card whose id was never set has id 0.
     */
    private long businessCardId;
    /**
     * Boxed, so a card without a user keeps null across parceling.
     */
    private Long userId;
    private String firstName;
    private String lastName;
    private String title;
    private String companyName;
    private String email;
    private String phoneNumber;
    private String profilePicUrl;
    private String address;
    private String userType;
    private String notes;

    /**
     * Empty constructor for building a card field by field with the setters.
     */
    public BusinessCard() {
    }

    /**
     * The field order must mirror writeToParcel.
     */
    protected BusinessCard(Parcel in) {
        businessCardId = in.readLong();
        // readValue with Long's class loader pairs with writeValue and gives back null when null
        // was written.
        userId = (Long) in.readValue(Long.class.getClassLoader());
        // Each string may be null, and readString returns null where writeString wrote a null.
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        companyName = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        profilePicUrl = in.readString();
        address = in.readString();
        userType = in.readString();
        notes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(businessCardId);
        // writeValue writes a type tag before the value, so a null userId is kept; writeLong would
        // fail when unboxing the null.
        dest.writeValue(userId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeString(companyName);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(profilePicUrl);
        dest.writeString(address);
        dest.writeString(userType);
        dest.writeString(notes);
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no special contents are reported.
        return 0;
    }

    /**
     * Parcel and Intent extras use this to rebuild cards; Parcelable requires the field to be
     * named CREATOR.
     */
    public static final Creator<BusinessCard> CREATOR = new Creator<BusinessCard>() {
        @Override
        public BusinessCard createFromParcel(Parcel in) {
            return new BusinessCard(in);
        }

        @Override
        public BusinessCard[] newArray(int size) {
            // Typed array for reading Parcel arrays; its elements start as null.
            return new BusinessCard[size];
        }
    };

    public long getBusinessCardId() {
        return businessCardId;
    }

    public void setBusinessCardId(long businessCardId) {
        this.businessCardId = businessCardId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
