/*
 * Holds six endpoint URL strings: login, tag login, barcode login, registration, profile update
 * and e-badge. Each has a plain getter and setter. Nothing is validated, so a setter stores any
 * value, including null or an empty string.
 */
package com.calnevik.icci.model;

public class AppSettings {

    /**
     * Every field starts as null, so a getter returns null for any URL that was never set.
     */
    private String loginUrl;
    private String updateProfileUrl;
    private String registerUrl;
    private String ebadgeUrl;
    private String loginTagUrl;
    private String loginBarcodeUrl;

    public String getUpdateProfileUrl() {
        return updateProfileUrl;
    }

    public void setUpdateProfileUrl(String updateProfileUrl) {
        this.updateProfileUrl = updateProfileUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getEbadgeUrl() {
        return ebadgeUrl;
    }

    public void setEbadgeUrl(String ebadgeUrl) {
        this.ebadgeUrl = ebadgeUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLoginTagUrl() {
        return loginTagUrl;
    }

    public void setLoginTagUrl(String loginTagUrl) {
        this.loginTagUrl = loginTagUrl;
    }

    public String getLoginBarcodeUrl() {
        return loginBarcodeUrl;
    }

    public void setLoginBarcodeUrl(String loginBarcodeUrl) {
        this.loginBarcodeUrl = loginBarcodeUrl;
    }
}
