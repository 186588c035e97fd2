// Stand-in for the maker's positioning SDK: the user registered with the SDK. With no positioning the
// stand-in has no use for the details, so it does not keep them.
package com.calnevik.sdk.pojo;

import java.util.Date;

public class User {
    public User(String userId) {
    }

    public void setFirstName(String firstName) {
    }

    public void setLastName(String lastName) {
    }

    public void setCompany(String company) {
    }

    public void setProfession(String profession) {
    }

    public void setEmail(String email) {
    }

    public void setPhoneNumber(String phoneNumber) {
    }

    public void setCountry(String country) {
    }

    public void setCity(String city) {
    }

    public void setBirthDate(Date birthDate) {
    }

    public void setGender(Gender gender) {
    }
}
