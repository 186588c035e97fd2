// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

import java.util.List;

public class ProductCategory {
    private Long productCategoryId;
    private Long tuyapProductCategoryId;
    private String nameEn;
    private String nameTr;
    private List<ProductCategory> subProductCategories;

    public Long getProductCategoryId() { return productCategoryId; }
    public Long getTuyapProductCategoryId() { return tuyapProductCategoryId; }
    public String getNameEn() { return nameEn; }
    public String getNameTr() { return nameTr; }
    public List<ProductCategory> getSubProductCategories() { return subProductCategories; }
}
