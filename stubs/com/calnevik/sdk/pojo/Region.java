// Stand-in for the maker's positioning SDK: a region (room or stand) of a venue.
package com.calnevik.sdk.pojo;

public class Region {
    private final long id;

    public Region(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
