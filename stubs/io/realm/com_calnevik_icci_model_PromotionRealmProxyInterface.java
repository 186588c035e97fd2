// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** Accessors that Realm's annotation processor would generate for model.Promotion. */
public interface com_calnevik_icci_model_PromotionRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long id);
    String realmGet$promotionType();
    void realmSet$promotionType(String promotionType);
    String realmGet$promotionName();
    void realmSet$promotionName(String promotionName);
    String realmGet$promotionClickAction();
    void realmSet$promotionClickAction(String promotionClickAction);
    String realmGet$bannerUrlEn();
    void realmSet$bannerUrlEn(String bannerUrlEn);
    String realmGet$bannerUrlTr();
    void realmSet$bannerUrlTr(String bannerUrlTr);
    String realmGet$gotoUrlEn();
    void realmSet$gotoUrlEn(String gotoUrlEn);
    String realmGet$gotoUrlTr();
    void realmSet$gotoUrlTr(String gotoUrlTr);
    String realmGet$subtitle();
    void realmSet$subtitle(String subtitle);
    long realmGet$targetId();
    void realmSet$targetId(long targetId);
}
