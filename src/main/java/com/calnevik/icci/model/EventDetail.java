/*
 * Plain holder that pairs a label with its text for one row; both fields stay null until they are
 * set.
 */
package com.calnevik.icci.model;

/**
 * One label/value row of the event detail screen.
 */
public class EventDetail {

    private String fieldTitle;
    private String fieldDescription;

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldDescription() {
        return fieldDescription;
    }

    public void setFieldDescription(String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }
}
