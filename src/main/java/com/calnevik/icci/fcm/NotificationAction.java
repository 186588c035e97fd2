/*
 * Maps each push "action" string to a constant. PushController compares the payload's action
 * against getName().
 */
package com.calnevik.icci.fcm;

public enum NotificationAction {

    SELECT_REGION_ON_MAP_VIEW("SelectRegionOnMapview"),
    NAVIGATE_TO_REGION("NavigateToRegion"),
    EXHIBITOR_DETAIL("ExhibitorDetail"),
    PRODUCT_DETAIL("ProductDetail"),
    EVENT_DETAIL("EventDetail"),
    WEB_PAGE("WebPage"),
    /**
     * "None" has no branch in PushController, so it ends at the default intent.
     */
    NONE("None");


    private String name;
    NotificationAction(String name) {
        this.name = name;
    }

    public String getName(){
        return name;
    }
}
