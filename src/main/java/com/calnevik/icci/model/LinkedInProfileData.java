/*
 * Holds a LinkedIn member's profile fields as plain values. headline and numConnections have
 * getters but no setters, so they only get values through direct field assignment, for example
 * reflection-based parsing; the other fields can also be set by hand.
 */
package com.calnevik.icci.model;

/**
 * The LinkedIn profile (Gson target of the profile JSON; pictureUrl is filled by hand from
 * pictureUrls.values[0]).
 */
public class LinkedInProfileData {

    private String id;
    private String firstName;
    private String lastName;
    private String headline;
    private String emailAddress;
    /**
     * Boxed, so a missing count stays null instead of becoming 0.
     */
    private Integer numConnections;
    /**
     * Stays null until setPictureUrl is called.
     */
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getHeadline() {
        return headline;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Integer getNumConnections() {
        return numConnections;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
