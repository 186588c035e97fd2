/*
 * Stores one client promotion as a Realm object and lets it travel between Android components as a
 * Parcel. The type, name and click action are kept as strings and turned into enums only when
 * read. The static converters do that, mapping null or unrecognised text to NONE. Banner and
 * target URLs are kept as English and Turkish pairs, and the getters pick one by the device
 * language at call time. Every public accessor goes through the realmGet$ and realmSet$ methods,
 * so a Realm proxy subclass can supply stored values in place of the plain fields.
 */
package com.calnevik.icci.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calnevik_icci_model_PromotionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

/**
 * A model class which represents promotions set by clients.
 */
public class Promotion extends RealmObject implements Parcelable, RealmDeleteInterface,
        com_calnevik_icci_model_PromotionRealmProxyInterface {

    /**
     * Kind of promotion, parsed from the stored promotionType string; missing or unknown text
     * becomes NONE.
     */
    public enum PromotionType {
        BANNER, LISTING, NONE
    }

    public enum PromotionName {
        MAINMENUBANNER, EVENTLISTBANNER, SUBTITLE, EXHIBITORLISTPROMOTION1, EXHIBITORLISTPROMOTION2,
        EXHIBITORLISTPROMOTION3, NONE
    }

    public enum PromotionClickAction {
        GOTOEXHIBITOR, GOTOEVENT, GOTOREGION, GOTOURL, NONE
    }

    /**
     * Primary key in Realm, so it must be unique among stored promotions; it is carried last in
     * the parcel.
     */
    @PrimaryKey
    private long id;
    /**
     * Held as the enum constant's name text rather than the enum and read back through
     * getPromotionType(String); any string is accepted here, so bad values only show up as NONE
     * when read.
     */
    private String promotionType;
    private String promotionName;
    private String promotionClickAction;
    @Nullable
    private String bannerUrlEn;
    @Nullable
    private String bannerUrlTr;
    @Nullable
    private String gotoUrlEn;
    @Nullable
    private String gotoUrlTr;
    @Nullable
    private String subtitle;
    /**
     * A primitive, so it reads as 0 until set.
     */
    @Nullable
    private long targetId;

    /**
     * Leaves every field at its default; the proxy check lets a Realm proxy instance set up its
     * object context before any field is touched.
     */
    public Promotion() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Stores each enum as its constant name, e.g. PromotionType.BANNER becomes "BANNER", which the
     * static converters map back. A null argument throws NullPointerException from toString. All
     * other fields keep their defaults: id and targetId 0, the strings null.
     */
    public Promotion(PromotionType promotionType, PromotionName promotionName, PromotionClickAction promotionClickAction) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$promotionType(promotionType.toString());
        realmSet$promotionName(promotionName.toString());
        realmSet$promotionClickAction(promotionClickAction.toString());
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side only would put values into the wrong fields.
     */
    protected Promotion(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$promotionType(in.readString());
        realmSet$promotionName(in.readString());
        realmSet$promotionClickAction(in.readString());
        realmSet$bannerUrlEn(in.readString());
        realmSet$bannerUrlTr(in.readString());
        realmSet$gotoUrlEn(in.readString());
        realmSet$gotoUrlTr(in.readString());
        realmSet$subtitle(in.readString());
        realmSet$targetId(in.readLong());
        realmSet$id(in.readLong());
    }

    /**
     * Lets Android rebuild a Promotion from a Parcel, each time as a new object made by the Parcel
     * constructor.
     */
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    /**
     * Converts the stored text on every call, so a row with an unknown name reads as NONE rather
     * than failing.
     */
    public PromotionName getPromotionName() { return getPromotionName(realmGet$promotionName()); }

    public PromotionType getPromotionType() { return getPromotionType(realmGet$promotionType()); }

    public PromotionClickAction getPromotionClickAction() { return getPromotionClickAction(realmGet$promotionClickAction()); }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * Picks the Turkish URL when the default locale's language is "tr" and the English one for any
     * other language, e.g. "de" gets bannerUrlEn. The result is null when the chosen field was
     * never set, even if the other one holds a URL.
     */
    @Nullable
    public String getBannerUrl() {
        switch (Locale.getDefault().getLanguage()) {
            case "tr":
                return realmGet$bannerUrlTr();
            default:
                return realmGet$bannerUrlEn();
        }
    }

    public void setBannerUrlTr(@Nullable String bannerUrlTr) {
        realmSet$bannerUrlTr(bannerUrlTr);
    }

    public void setBannerUrlEn(@Nullable String bannerUrlEn) {
        realmSet$bannerUrlEn(bannerUrlEn);
    }

    /**
     * Same language rule as getBannerUrl: "tr" selects gotoUrlTr, anything else gotoUrlEn, with no
     * fallback between the two.
     */
    @Nullable
    public String getGotoUrl() {
        switch (Locale.getDefault().getLanguage()) {
            case "tr":
                return realmGet$gotoUrlTr();
            default:
                return realmGet$gotoUrlEn();
        }
    }

    public void setGotoUrlEn(@Nullable String gotoUrlEn) {
        realmSet$gotoUrlEn(gotoUrlEn);
    }

    public void setGotoUrlTr(@Nullable String gotoUrlTr) {
        realmSet$gotoUrlTr(gotoUrlTr);
    }

    @Nullable
    public String getSubtitle() { return realmGet$subtitle(); }

    public void setSubtitle(@Nullable String subtitle) { realmSet$subtitle(subtitle); }

    @Nullable
    public long getTargetId() {
        return realmGet$targetId();
    }

    public void setTargetId(@Nullable long targetId) {
        realmSet$targetId(targetId);
    }

    /**
     * Removes only this promotion from its Realm; it holds no links to other objects that would
     * also need deleting.
     */
    @Override
    public void deleteCascade() {
        deleteFromRealm();
    }

    @Override
    public int describeContents() {return 0;}

    /**
     * Writes the three enum strings, the four URLs, the subtitle, then targetId and id, the order
     * the Parcel constructor reads them in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$promotionType());
        dest.writeString(realmGet$promotionName());
        dest.writeString(realmGet$promotionClickAction());
        dest.writeString(realmGet$bannerUrlEn());
        dest.writeString(realmGet$bannerUrlTr());
        dest.writeString(realmGet$gotoUrlEn());
        dest.writeString(realmGet$gotoUrlTr());
        dest.writeString(realmGet$subtitle());
        dest.writeLong(realmGet$targetId());
        dest.writeLong(realmGet$id());
    }

    /**
     * Upper-cases with Locale.US so matching does not depend on the device language. Under a
     * Turkish default locale, "listing" would become "LİSTİNG" with dotted capitals and fail to
     * match LISTING. Example: "banner" gives BANNER, while "popup" or null gives NONE.
     */
    public static PromotionType getPromotionType(String promotionType) {

        if (promotionType == null) {
            return PromotionType.NONE;
        }

        try {
             return PromotionType.valueOf(promotionType.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return PromotionType.NONE;
        }

    }

    /**
     * Same mapping for names: "eventListBanner" becomes "EVENTLISTBANNER" and matches, while
     * "event_list_banner" does not and yields NONE.
     */
    public static PromotionName getPromotionName(String promotionName) {

        if (promotionName == null) {
            return PromotionName.NONE;
        }

        try {
             return PromotionName.valueOf(promotionName.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return PromotionName.NONE;
        }

    }

    /**
     * Same result as the other converters, reached by starting from NONE and overwriting it only
     * when valueOf succeeds, e.g. "gotoUrl" gives GOTOURL.
     */
    public static PromotionClickAction getPromotionClickAction(String promotionClickAction) {

        PromotionClickAction returnValue = PromotionClickAction.NONE;

        if (promotionClickAction != null) {
            try {
                returnValue = PromotionClickAction.valueOf(promotionClickAction.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                // unknown values fall back to NONE
            }
        }

        return returnValue;

    }

    /**
     * Field-backed accessors behind the public getters and setters; they simply read and write the
     * fields, and a Realm proxy can override them to work on stored data instead.
     */
    @Override
    public String realmGet$bannerUrlEn() {
        return bannerUrlEn;
    }

    @Override
    public String realmGet$bannerUrlTr() {
        return bannerUrlTr;
    }

    @Override
    public String realmGet$gotoUrlEn() {
        return gotoUrlEn;
    }

    @Override
    public String realmGet$gotoUrlTr() {
        return gotoUrlTr;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$promotionClickAction() {
        return promotionClickAction;
    }

    @Override
    public String realmGet$promotionName() {
        return promotionName;
    }

    @Override
    public String realmGet$promotionType() {
        return promotionType;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public long realmGet$targetId() {
        return targetId;
    }

    @Override
    public void realmSet$bannerUrlEn(String bannerUrlEn) {
        this.bannerUrlEn = bannerUrlEn;
    }

    @Override
    public void realmSet$bannerUrlTr(String bannerUrlTr) {
        this.bannerUrlTr = bannerUrlTr;
    }

    @Override
    public void realmSet$gotoUrlEn(String gotoUrlEn) {
        this.gotoUrlEn = gotoUrlEn;
    }

    @Override
    public void realmSet$gotoUrlTr(String gotoUrlTr) {
        this.gotoUrlTr = gotoUrlTr;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$promotionClickAction(String promotionClickAction) {
        this.promotionClickAction = promotionClickAction;
    }

    @Override
    public void realmSet$promotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    @Override
    public void realmSet$promotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void realmSet$targetId(long targetId) {
        this.targetId = targetId;
    }

}
