// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

public class Stand {
    private Long standId;
    private Long hallId;
    private Long roomId;
    private String name;
    private String standNumber;

    public Long getStandId() { return standId; }
    public Long getHallId() { return hallId; }
    public Long getRoomId() { return roomId; }
    public String getName() { return name; }
    public String getStandNumber() { return standNumber; }
}
