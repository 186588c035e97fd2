// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

import java.util.List;

public class UserFair {
    private Long fairId;
    private List<FavoriteExhibitor> favoriteExhibitors;
    private List<FavoriteProductCategory> favoriteProductCategories;
    private List<FavoriteProduct> favoriteProducts;
    private List<FavoriteEvent> favoriteEvents;

    public Long getFairId() { return fairId; }
    public List<FavoriteExhibitor> getFavoriteExhibitors() { return favoriteExhibitors; }
    public List<FavoriteProductCategory> getFavoriteProductCategories() { return favoriteProductCategories; }
    public List<FavoriteProduct> getFavoriteProducts() { return favoriteProducts; }
    public List<FavoriteEvent> getFavoriteEvents() { return favoriteEvents; }
}
