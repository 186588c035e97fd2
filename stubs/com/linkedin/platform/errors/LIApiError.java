// Stand-in for the LinkedIn SDK's API call error.
package com.linkedin.platform.errors;

public class LIApiError extends Exception {
    public LIApiError(String message, Throwable cause) {
        super(message, cause);
    }
}
