/*
 * Holds a hall name and description, built only through its empty constructor.
 */
package com.calnevik.icci.model;

public class HallDetail {
    private String hallName;
    private String hallDescription;

    public HallDetail() {
    }
}
