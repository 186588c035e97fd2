/*
 * Carries five profile strings across an Intent as a Parcelable. writeToParcel writes the id,
 * first name, last name, email and picture in that order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. A field added to one must be added at the
 * same position in the other, or the values shift into the wrong fields.
 */
package com.calnevik.icci.utility.linkedin.jsonmodels.linkedin_profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in LinkedIn member's profile, handed back by LinkedInLoginActivity in its result.
 */
public class LinkedInProfileJ implements Parcelable {

    private String id;
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String profilePicture;

    public LinkedInProfileJ(String id, String firstName, String lastName, String emailAddress, String profilePicture) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
        this.profilePicture = profilePicture;
    }

    /**
     * Any of the five strings may be null, because readString gives back a null that writeString
     * wrote.
     */
    protected LinkedInProfileJ(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        emailAddress = in.readString();
        profilePicture = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(emailAddress);
        dest.writeString(profilePicture);
    }

    /**
     * The object holds no file descriptors, so the flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public,
     * static and named so.
     */
    public static final Creator<LinkedInProfileJ> CREATOR = new Creator<LinkedInProfileJ>() {
        @Override
        public LinkedInProfileJ createFromParcel(Parcel in) {
            return new LinkedInProfileJ(in);
        }

        @Override
        public LinkedInProfileJ[] newArray(int size) {
            return new LinkedInProfileJ[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
