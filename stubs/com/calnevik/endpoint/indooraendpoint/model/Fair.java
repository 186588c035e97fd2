// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.DateTime;

import java.util.List;

/**
 * No member of this stub assigns a field, so every getter returns null. getMapReady then gives a
 * null Boolean, which throws NullPointerException if unboxed to boolean, and each list getter,
 * such as getExhibitors or getEvents, gives null rather than an empty list.
 */
public class Fair {
    private Long fairId;
    private Long tuyapFairId;
    private Long venueId;
    private String nameEn;
    private String nameTr;
    private String shortNameEn;
    private String shortNameTr;
    private String bannerUrl;
    private String bgImageUrl;
    private String staticMapUrl;
    private String logoUrl;
    private DateTime startDate;
    private DateTime endDate;
    private DateTime modifiedDate;
    private Theme theme;
    private Boolean mapReady;
    private String website;
    private String howToGetEn;
    private String howToGetTr;
    private String visitingHoursEn;
    private String visitingHoursTr;
    private String exhibitorProfileEn;
    private String exhibitorProfileTr;
    private String visitorProfileEn;
    private String visitorProfileTr;
    private String addressEn;
    private String addressTr;
    private String infoEn;
    private String infoTr;
    private List<Hall> halls;
    private List<FairCountry> fairCountries;
    private List<ProductCategory> productCategories;
    private List<Exhibitor> exhibitors;
    private List<Event> events;
    private List<Promotion> promotions;

    public Long getFairId() { return fairId; }
    public Long getTuyapFairId() { return tuyapFairId; }
    public Long getVenueId() { return venueId; }
    public String getNameEn() { return nameEn; }
    public String getNameTr() { return nameTr; }
    public String getShortNameEn() { return shortNameEn; }
    public String getShortNameTr() { return shortNameTr; }
    public String getBannerUrl() { return bannerUrl; }
    public String getBgImageUrl() { return bgImageUrl; }
    public String getStaticMapUrl() { return staticMapUrl; }
    public String getLogoUrl() { return logoUrl; }
    public DateTime getStartDate() { return startDate; }
    public DateTime getEndDate() { return endDate; }
    public DateTime getModifiedDate() { return modifiedDate; }
    public Theme getTheme() { return theme; }
    public Boolean getMapReady() { return mapReady; }
    public String getWebsite() { return website; }
    public String getHowToGetEn() { return howToGetEn; }
    public String getHowToGetTr() { return howToGetTr; }
    public String getVisitingHoursEn() { return visitingHoursEn; }
    public String getVisitingHoursTr() { return visitingHoursTr; }
    public String getExhibitorProfileEn() { return exhibitorProfileEn; }
    public String getExhibitorProfileTr() { return exhibitorProfileTr; }
    public String getVisitorProfileEn() { return visitorProfileEn; }
    public String getVisitorProfileTr() { return visitorProfileTr; }
    public String getAddressEn() { return addressEn; }
    public String getAddressTr() { return addressTr; }
    public String getInfoEn() { return infoEn; }
    public String getInfoTr() { return infoTr; }
    public List<Hall> getHalls() { return halls; }
    public List<FairCountry> getFairCountries() { return fairCountries; }
    public List<ProductCategory> getProductCategories() { return productCategories; }
    public List<Exhibitor> getExhibitors() { return exhibitors; }
    public List<Event> getEvents() { return events; }
    public List<Promotion> getPromotions() { return promotions; }
}
