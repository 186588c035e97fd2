// Stand-in for the maker's positioning SDK: the user registered with the SDK.
package com.calnevik.sdk.pojo;

import java.util.Date;

public class User {
    private final String userId;
    private String firstName;
    private String lastName;
    private String company;
    private String profession;
    private String email;
    private String phoneNumber;
    private String country;
    private String city;
    private Date birthDate;
    private Gender gender;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
