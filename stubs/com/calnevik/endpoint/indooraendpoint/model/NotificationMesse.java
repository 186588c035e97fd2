// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.DateTime;

public class NotificationMesse {
    private DateTime createdDate;
    private String action;
    private String subjectEn;
    private String subjectTr;
    private String bodyEn;
    private String bodyTr;

    public DateTime getCreatedDate() { return createdDate; }
    public void setCreatedDate(DateTime createdDate) { this.createdDate = createdDate; }
    public String getAction() { return action; }
    public String getSubjectEn() { return subjectEn; }
    public String getSubjectTr() { return subjectTr; }
    public String getBodyEn() { return bodyEn; }
    public String getBodyTr() { return bodyTr; }
}
