/*
 * Persists one fair as a Realm object together with its halls, events, filters, exhibitors,
 * promotions, contacts and product categories, and serves its bilingual texts. Each text that has
 * Turkish and English fields is read through one getter: it returns the Turkish value when the
 * default locale's language is "tr" and the English value otherwise. Identity in equals and
 * hashCode rests only on the primary key id. deleteCascade removes every child list before the
 * fair itself, recursing into children that implement RealmDeleteInterface. createExampleList
 * builds seven unsaved sample fairs with random dates and coordinates.
 */
package com.calnevik.icci.model;

import android.support.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Contains entire fair information such as halls, exhibitors, events etc...
 */
public class Fair extends RealmObject implements RealmDeleteInterface {

    /**
     * Primary key, so Realm keeps one stored fair per value; equals and hashCode compare only this
     * value.
     */
    @PrimaryKey
    private long id;

    private long tuyapId;

    @Nullable
    private String bannerImagePath;

    @Nullable
    private String backgroundImagePath;

    @Nullable
    private String staticMapPath;

    @Nullable
    private String iconImagePath;

    @Required
    private String nameTr;

    @Required
    private String nameEn;

    @Required
    private String shortNameTr;

    @Required
    private String shortNameEn;

    private Date modifiedDate;

    @Required
    private Date startDate;

    @Required
    private Date endDate;

    private double latitude;

    private double longitude;

    @Nullable
    private RealmList<Hall> halls;

    @Nullable
    private RealmList<Event> events;

    @Nullable
    private RealmList<Filter> filters;

    @Nullable
    private RealmList<Exhibitor> exhibitors;

    @Nullable
    private RealmList<Promotion> promotions;

    @Nullable
    private RealmList<Contact> contacts;

    @Nullable
    private RealmList<ProductCategory> productCategories;

    @Nullable
    private String visitorProfileEn;

    @Nullable
    private String visitorProfileTr;

    @Nullable
    private String visitingHoursEn;

    @Nullable
    private String visitingHoursTr;

    @Nullable
    private String exhibitorProfileEn;

    @Nullable
    private String exhibitorProfileTr;

    @Nullable
    private String howToGetEn;

    @Nullable
    private String howToGetTr;

    private int order;

    private int themeId;

    private String fairInfo;

    /**
     * Both constructors set this to true, so a new fair counts as needing an update until
     * setNeedUpdate(false) is called.
     */
    private boolean needUpdate;

    private long venueId;

    private boolean isMapReady;

    /**
     * Public no-argument constructor, which Realm needs to create managed instances; the other
     * fields keep Java defaults.
     */
    public Fair() {
        this.themeId = 0;
        needUpdate = true;
    }

    /**
     * The argument order differs from the field order: the English name comes before the Turkish
     * one, and isMapReady comes before venueId. Latitude, longitude, the child lists, fairInfo and
     * the profile texts are left to the setters.
     */
    public Fair(long id, long tuyapId, @Nullable String bannerImagePath, @Nullable String backgroundImagePath, @Nullable String staticMapPath, @Nullable String iconImagePath, String nameEn, String nameTr, String shortNameEn, String shortNameTr, Date startDate, Date endDate, int themeId, boolean isMapReady, long venueId) {
        // themeId is first set to 0 and then overwritten by the themeId argument further down, so
        // the argument value is the one kept.
        this.themeId = 0;
        this.needUpdate = true;
        this.id = id;
        this.tuyapId = tuyapId;
        this.bannerImagePath = bannerImagePath;
        this.backgroundImagePath = backgroundImagePath;
        this.staticMapPath = staticMapPath;
        this.iconImagePath = iconImagePath;
        this.nameEn = nameEn;
        this.nameTr = nameTr;
        this.shortNameEn = shortNameEn;
        this.shortNameTr = shortNameTr;
        this.startDate = startDate;
        this.endDate = endDate;
        this.themeId = themeId;
        this.venueId = venueId;
        this.isMapReady = isMapReady;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public void setHowToGetEn(@Nullable String howToGetEn) {
        this.howToGetEn = howToGetEn;
    }

    public void setHowToGetTr(@Nullable String howToGetTr) {
        this.howToGetTr = howToGetTr;
    }

    @Nullable
    public String getHowToGet() {
        // getLanguage yields a lowercase language code, and only "tr" selects the Turkish field;
        // any other language falls back to English. Neither field falls back to the other, so a
        // Turkish device gets null when only howToGetEn was set.
        String currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "tr":
                return howToGetTr;
            default:
                return howToGetEn;
        }
    }

    @Nullable
    public String getVisitingHours() {
        // Same selection rule as getHowToGet; either language field may be null and is returned as
        // is.
        String currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "tr":
                return visitingHoursTr;
            default:
                return visitingHoursEn;
        }
    }

    public void setVisitingHoursEn(@Nullable String visitingHoursEn) {
        this.visitingHoursEn = visitingHoursEn;
    }

    public void setVisitingHoursTr(@Nullable String visitingHoursTr) {
        this.visitingHoursTr = visitingHoursTr;
    }

    public String getFairInfo() {
        return fairInfo;
    }

    public void setFairInfo(String fairInfo) {
        this.fairInfo = fairInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTuyapId() {
        return tuyapId;
    }

    public void setTuyapId(long tuyapId) {
        this.tuyapId = tuyapId;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public String getStaticMapPath() {
        return staticMapPath;
    }

    public void setStaticMapPath(String staticMapPath) {
        this.staticMapPath = staticMapPath;
    }

    public String getBannerImagePath() {
        return bannerImagePath;
    }

    public void setBannerImagePath(String bannerImagePath) {
        this.bannerImagePath = bannerImagePath;
    }

    public String getShortName() {
        // Both short-name fields are @Required, so for a stored fair this never returns null
        // whichever language is picked.
        String currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "tr":
                return shortNameTr;
            default:
                return shortNameEn;
        }
    }

    public void setShortNameEn(String shortNameEn) {
        this.shortNameEn = shortNameEn;
    }

    public void setShortNameTr(String shortNameTr) {
        this.shortNameTr = shortNameTr;
    }

    public String getIconImagePath() {
        return iconImagePath;
    }

    public void setIconImagePath(String iconImagePath) {
        this.iconImagePath = iconImagePath;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getName() {
        // Picks nameTr only for the "tr" language and nameEn for every other language; both are
        // @Required, so a stored fair always yields a name.
        String currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "tr":
                return nameTr;
            default:
                return nameEn;
        }
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Nullable
    public RealmList<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public void setProductCategories(@Nullable RealmList<ProductCategory> productCategories) {
        this.productCategories = productCategories;
    }

    @Nullable
    public RealmList<Event> getEvents() {
        return events;
    }

    public void setEvents(@Nullable RealmList<Event> events) {
        this.events = events;
    }

    @Nullable
    public RealmList<Hall> getHalls() {
        return halls;
    }

    public void setHalls(@Nullable RealmList<Hall> halls) {
        this.halls = halls;
    }

    @Nullable
    public RealmList<Filter> getFilters() {
        return filters;
    }

    public void setFilters(@Nullable RealmList<Filter> filters) {
        this.filters = filters;
    }

    @Nullable
    public RealmList<Exhibitor> getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(@Nullable RealmList<Exhibitor> exhibitors) {
        this.exhibitors = exhibitors;
    }

    @Nullable
    public RealmList<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(@Nullable RealmList<Promotion> promotions) {
        this.promotions = promotions;
    }

    @Nullable
    public RealmList<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(@Nullable RealmList<Contact> contacts) {
        this.contacts = contacts;
    }

    @Nullable
    public String getVisitorProfile() {

        // Same rule as the other localized getters: Turkish only for "tr", English for all else,
        // and null passes through.
        String currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "tr":
                return visitorProfileTr;
            default:
                return visitorProfileEn;
        }
    }

    public void setVisitorProfileTr(@Nullable String visitorProfileTr) {
        this.visitorProfileTr = visitorProfileTr;
    }

    public void setVisitorProfileEn(@Nullable String visitorProfileEn) {
        this.visitorProfileEn = visitorProfileEn;
    }

    @Nullable
    public String getExhibitorProfile() {
        // Returns exhibitorProfileTr only for the "tr" language; any other locale gets
        // exhibitorProfileEn, which may be null.
        String currentLanguage = Locale.getDefault().getLanguage();
        switch (currentLanguage) {
            case "tr":
                return exhibitorProfileTr;
            default:
                return exhibitorProfileEn;
        }
    }

    public void setExhibitorProfileEn(@Nullable String exhibitorProfileEn) {
        this.exhibitorProfileEn = exhibitorProfileEn;
    }

    public void setExhibitorProfileTr(@Nullable String exhibitorProfileTr) {
        this.exhibitorProfileTr = exhibitorProfileTr;
    }

    public boolean isMapReady() {
        return isMapReady;
    }

    public void setMapReady(boolean mapReady) {
        isMapReady = mapReady;
    }

    /**
     * Builds seven sample fairs in a new unmanaged RealmList; nothing here writes them to Realm.
     * Fair i uses i as its id, tuyapId and themeId, and it takes the i-th entry of each array for
     * all four names and for its image paths.
     */
    public static RealmList<Fair> createExampleList() {
        RealmList<Fair> fairRealmList = new RealmList<>();
        Random random = new Random();
        String nameExamples[] = {"14. Uluslararasi Ekoloju Sistemleri Fuari", "21. Uluslararasi Yapi ve Uapi Teknilojileri Fuari"
                , "21. Izmir Kitap Fuari", "Bilim ve Teknoloji Fuari", "14. Uluslararasi Ekoloju Sistemleri Fuari", "Bilim ve Teknoloji Fuari", "21. Uluslararasi Yapi ve Uapi Teknilojileri Fuari"};
        String backgroundImages[] = {
                "http://kingofwallpapers.com/fair/fair-007.jpg",
                "http://kingofwallpapers.com/fair/fair-011.jpg",
                "http://kingofwallpapers.com/fair/fair-012.jpg",
                "http://kingofwallpapers.com/fair/fair-001.jpg",
                "http://kingofwallpapers.com/fair/fair-002.jpg",
                "http://kingofwallpapers.com/fair/fair-003.jpg",
                "http://kingofwallpapers.com/fair/fair-004.jpg",
        };
        String iconImages[] = {
                "http://kingofwallpapers.com/fair/fair-020.jpg",
                "http://kingofwallpapers.com/fair/fair-021.jpg",
                "http://kingofwallpapers.com/fair/fair-022.jpg",
                "http://kingofwallpapers.com/fair/fair-023.jpg",
                "http://kingofwallpapers.com/fair/fair-024.jpg",
                "http://kingofwallpapers.com/fair/fair-025.jpg",
                "http://kingofwallpapers.com/fair/fair-026.jpg",

        };
        // The bound 7 matches the length of all three arrays, so raising it without adding entries
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {
            long currentMillis = System.currentTimeMillis();
            // The start is a random instant between the epoch and now, and the end is a random
            // instant between the start and now. For example, now = 1000 with draws 0.5 and 0.2
            // gives start 500 and end 500 + 0.2 * 500 = 600. So the end is never before the start,
            // and neither lies in the future.
            long startMillis = (long) (random.nextDouble() * currentMillis);
            long endMillis = (long) (startMillis + random.nextDouble() * (currentMillis - startMillis));
            Date startDate = new Date(startMillis);
            Date endDate = new Date(endMillis);
            // The banner and background share the same URL, the static map path is empty, the map
            // is marked not ready and the venueId is 2 for every sample.
            Fair fair = new Fair(i, i, backgroundImages[i], backgroundImages[i], "", iconImages[i], nameExamples[i], nameExamples[i], nameExamples[i], nameExamples[i], startDate, endDate, i, false, 2);
            fair.setFairInfo("PubMatic is the leading marketing automation software company for publishers. Through real-time analytics, yield management, and workflow automation, PubMatic enables publishers to make smarter inventory decisions and improve revenue performance. Focused on serving the needs of premium publishers, PubMatic inspires buyer confidence by providing flexibility in audience discovery and planning media campaigns through its Media Buyer Console and APIs. The company\\'s marketing automation software platform provides a global roster of comScore publishers with a single view into their advertiser relationships across every screen, every channel and every format. PubMatic was ranked by Deloitte as one of the fastest growing companies in the US for the fourth consecutive year in 2015. The company has offices worldwide, and is headquartered in Redwood City, California");
            // Latitude falls in [0, 85) and longitude in [0, 100), so no sample lands south of the
            // equator or west of the prime meridian.
            fair.setLatitude(random.nextDouble() * 85.0);
            fair.setLongitude(random.nextDouble() * 100.0);
            // Only the English how-to-get and visiting-hours texts are set, so under a Turkish
            // locale those getters return null for these samples.
            fair.setHowToGetEn("how to get");
            fair.setVisitingHoursEn("visiting hours");
            fairRealmList.add(fair);
        }
        return fairRealmList;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (this == object)
            return true;
        // instanceof also accepts subclasses, so a Realm proxy and an unmanaged Fair with the same
        // id compare equal.
        if (object instanceof Fair) {
            Fair fair = (Fair) object;
            return this.getId() == fair.getId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into an int by XORing its high and low halves, which keeps this
        // consistent with equals. For example, id 5 gives 31 * 17 + 5 = 532.
        result = 31 * result + ((int) (this.id ^ (this.id >>> 32)));
        return result;
    }

    /**
     * Deletes children cascade: events, filters, exhibitors, contacts, halls, promotions,
     * product categories and last the fair itself.
     */
    @Override
    public void deleteCascade() {
        // Each list is read while the fair is still valid, because a deleted Realm object's fields
        // can no longer be accessed; that is why deleteFromRealm must stay last. As with any Realm
        // deletion, this must run inside a write transaction.
        deleteChildList(this.events);
        deleteChildList(this.filters);
        deleteChildList(this.exhibitors);
        deleteChildList(this.contacts);
        deleteChildList(this.halls);
        deleteChildList(this.promotions);
        deleteChildList(this.productCategories);
        deleteFromRealm();
    }

    private void deleteChild(RealmDeleteInterface realmDeleteInterface) {
        if (realmDeleteInterface != null) {
            realmDeleteInterface.deleteCascade();
        }
    }

    private void deleteChildList(RealmList realmList) {
        if (realmList != null && realmList.size() > 0) {
            // Only the first element is checked, so the list is assumed to hold one type
            // throughout. If that type implements RealmDeleteInterface, each element cascades into
            // its own children. Otherwise the whole list is deleted in one call.
            if (realmList.get(0) instanceof RealmDeleteInterface) {
                // Walks from the last index down, so that if deleting an element also removes it
                // from this list, the indexes still to be visited do not shift.
                for (int i = realmList.size() - 1; i >= 0; i--) {
                    ((RealmDeleteInterface) realmList.get(i)).deleteCascade();
                }
            } else {
                // Deletes the referenced objects themselves from Realm, not just this fair's links
                // to them.
                realmList.deleteAllFromRealm();
            }
        }
    }

}
