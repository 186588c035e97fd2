// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.DateTime;

/**
 * Nothing in this stub assigns any field, so every getter, getStand and getEventDate included,
 * returns null, and code reading an Event made here gets no data.
 */
public class Event {
    private Long eventId;
    private DateTime eventDate;
    private String startTime;
    private String endTime;
    private Stand stand;
    private String titleTr;
    private String titleEn;
    private String eventTypeTr;
    private String eventTypeEn;
    private String infoTr;
    private String infoEn;
    private String moderatorTr;
    private String moderatorEn;
    private String organizerTr;
    private String organizerEn;
    private String speakerTr;
    private String speakerEn;
    private String locationTr;
    private String locationEn;

    public Long getEventId() { return eventId; }
    public DateTime getEventDate() { return eventDate; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public Stand getStand() { return stand; }
    public String getTitleTr() { return titleTr; }
    public String getTitleEn() { return titleEn; }
    public String getEventTypeTr() { return eventTypeTr; }
    public String getEventTypeEn() { return eventTypeEn; }
    public String getInfoTr() { return infoTr; }
    public String getInfoEn() { return infoEn; }
    public String getModeratorTr() { return moderatorTr; }
    public String getModeratorEn() { return moderatorEn; }
    public String getOrganizerTr() { return organizerTr; }
    public String getOrganizerEn() { return organizerEn; }
    public String getSpeakerTr() { return speakerTr; }
    public String getSpeakerEn() { return speakerEn; }
    public String getLocationTr() { return locationTr; }
    public String getLocationEn() { return locationEn; }
}
