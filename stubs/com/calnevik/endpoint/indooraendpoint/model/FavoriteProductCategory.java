// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

public class FavoriteProductCategory {
    private Long productCategoryId;

    public Long getProductCategoryId() { return productCategoryId; }
}
