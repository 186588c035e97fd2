// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

public class Promotion {
    private Long promotionId;
    private Long targetId;
    private PromotionType promotionType;
    private String action;
    private String bannerUrlEn;
    private String bannerUrlTr;
    private String gotoUrlEn;
    private String gotoUrlTr;
    private String text;

    public Long getPromotionId() { return promotionId; }
    public Long getTargetId() { return targetId; }
    public PromotionType getPromotionType() { return promotionType; }
    public String getAction() { return action; }
    public String getBannerUrlEn() { return bannerUrlEn; }
    public String getBannerUrlTr() { return bannerUrlTr; }
    public String getGotoUrlEn() { return gotoUrlEn; }
    public String getGotoUrlTr() { return gotoUrlTr; }
    public String getText() { return text; }
}
