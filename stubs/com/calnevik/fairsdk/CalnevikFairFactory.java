// Stand-in for the maker's fair SDK: gives the one CalnevikFair client and holds the backend root URL.
package com.calnevik.fairsdk;

public class CalnevikFairFactory {

    private static final CalnevikFair calnevikFair = new CalnevikFair();
    private static String rootUrl;

    public static CalnevikFair getCalnevikFair() {
        return calnevikFair;
    }

    /**
     * The backend root, ending with "/" (e.g. "http://127.0.0.1:8642/"). Unset, every call fails.
     */
    public static void setRootUrl(String url) {
        rootUrl = url;
    }

    public static String getRootUrl() {
        return rootUrl;
    }
}
