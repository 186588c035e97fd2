// Stand-in for the LinkedIn SDK's sign-in error.
package com.linkedin.platform.errors;

public class LIAuthError extends Exception {
    public LIAuthError(String message) {
        super(message);
    }
}
