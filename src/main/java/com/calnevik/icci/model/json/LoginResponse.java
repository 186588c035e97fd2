package com.calnevik.icci.model.json;

/**
 * A visitor as the registration system's login URLs return it (Gson). Names are the system's
 * own: ad = first name, soyad = surname, firma = company, eposta = e-mail, cep = mobile,
 * ulke = country, sehir = city. suggestedExhibitors is a "~"-separated id list.
 */
public class LoginResponse {

    private String userId;
    private String passcode;
    private String ad;
    private String soyad;
    private String firma;
    private String jobTitle;
    private String eposta;
    private String cep;
    private String ulke;
    private String sehir;
    private String userType;
    private String address;
    private String profilePicUrl;
    private String hallName;
    private String suggestedExhibitors;

    public String getUserId() {
        return userId;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getAd() {
        return ad;
    }

    public String getSoyad() {
        return soyad;
    }

    public String getFirma() {
        return firma;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getEposta() {
        return eposta;
    }

    public String getCep() {
        return cep;
    }

    public String getUlke() {
        return ulke;
    }

    public String getSehir() {
        return sehir;
    }

    public String getUserType() {
        return userType;
    }

    public String getAddress() {
        return address;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getHallName() {
        return hallName;
    }

    public String getSuggestedExhibitors() {
        return suggestedExhibitors;
    }
}
