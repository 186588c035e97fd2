// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

/** The app only waits for the answer and never reads its result flag. */
public class BooleanResponse {
}
