// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

public class BusinessCard {
    private Long businessCardId;
    private String note;
    private User businessCardUser;

    public Long getBusinessCardId() { return businessCardId; }
    public BusinessCard setBusinessCardId(Long businessCardId) { this.businessCardId = businessCardId; return this; }
    public String getNote() { return note; }
    public BusinessCard setNote(String note) { this.note = note; return this; }
    public User getBusinessCardUser() { return businessCardUser; }
}
