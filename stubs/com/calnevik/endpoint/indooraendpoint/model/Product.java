// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

public class Product {
    private Long productId;
    private Long tuyapProductId;
    private String nameEn;
    private String nameTr;
    private String descriptionEn;
    private String descriptionTr;
    private String catalogueUrl;
    private String videoUrl;
    private String imageUrl;

    public Long getProductId() { return productId; }
    public Long getTuyapProductId() { return tuyapProductId; }
    public String getNameEn() { return nameEn; }
    public String getNameTr() { return nameTr; }
    public String getDescriptionEn() { return descriptionEn; }
    public String getDescriptionTr() { return descriptionTr; }
    public String getCatalogueUrl() { return catalogueUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getImageUrl() { return imageUrl; }
}
