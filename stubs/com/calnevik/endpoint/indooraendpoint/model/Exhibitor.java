// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

import java.util.List;

/**
 * No constructor or setter assigns these fields, so each getter returns null, and the three list
 * getters give null rather than an empty list.
 */
public class Exhibitor {
    private Long exhibitorId;
    private Long tuyapExhibitorId;
    private Long countryId;
    private String name;
    private String logoUrl;
    private String infoEn;
    private String infoTr;
    private String tags;
    private String tagsEn;
    private String hallStr;
    private String standStr;
    private String address;
    private String email;
    private String faxNumber;
    private String website;
    private String phoneNumber;
    private String brands;
    private String representatives;
    private String subExhibitors;
    private String distributors;
    private List<Product> products;
    private List<ExhibitorProductCategory> exhibitorProductCategories;
    private List<Stand> stands;

    public Long getExhibitorId() { return exhibitorId; }
    public Long getTuyapExhibitorId() { return tuyapExhibitorId; }
    public Long getCountryId() { return countryId; }
    public String getName() { return name; }
    public String getLogoUrl() { return logoUrl; }
    public String getInfoEn() { return infoEn; }
    public String getInfoTr() { return infoTr; }
    public String getTags() { return tags; }
    public String getTagsEn() { return tagsEn; }
    public String getHallStr() { return hallStr; }
    public String getStandStr() { return standStr; }
    public String getAddress() { return address; }
    public String getEmail() { return email; }
    public String getFaxNumber() { return faxNumber; }
    public String getWebsite() { return website; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getBrands() { return brands; }
    public String getRepresentatives() { return representatives; }
    public String getSubExhibitors() { return subExhibitors; }
    public String getDistributors() { return distributors; }
    public List<Product> getProducts() { return products; }
    public List<ExhibitorProductCategory> getExhibitorProductCategories() { return exhibitorProductCategories; }
    public List<Stand> getStands() { return stands; }
}
