// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

public class Country {
    private Long countryId;
    private String nameEn;
    private String nameTr;

    public Long getCountryId() { return countryId; }
    public String getNameEn() { return nameEn; }
    public String getNameTr() { return nameTr; }
}
