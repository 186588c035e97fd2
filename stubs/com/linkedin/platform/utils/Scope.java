// Stand-in for the LinkedIn SDK's permission scope (the stand-in session does not look at it).
package com.linkedin.platform.utils;

public class Scope {
    public static final String R_BASICPROFILE = "r_basicprofile";
    public static final String R_EMAILADDRESS = "r_emailaddress";

    public static Scope build(String... permissions) {
        return new Scope();
    }
}
