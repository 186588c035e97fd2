// Stand-in for the maker's positioning SDK: the listener handed to CalnevikSDK.initialize (the stand-in
// has no events to report).
package com.calnevik.sdk;

public interface CalnevikListener {
}
