// Stand-in for the fair backend's endpoint data class (Google-endpoints style): only the members the app and the backend stand-in use.
package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Fields change only through the setters, each of which returns this so calls can chain, and a new
 * User gives null from every getter.
 */
public class User {
    private Long userId;
    private String tuyapUserId;
    private String linkedinUserId;
    private Integer connectionNumber;
    private String firstName;
    private String lastName;
    private String company;
    private String profession;
    private String email;
    private String phoneNumber;
    private String country;
    private String city;
    private String userType;
    private String summary;
    private String profilePicUrl;
    private String hallName;

    public Long getUserId() { return userId; }
    // Set by the backend when it stores the user.
    public User setUserId(Long userId) { this.userId = userId; return this; }
    public String getTuyapUserId() { return tuyapUserId; }
    public User setTuyapUserId(String tuyapUserId) { this.tuyapUserId = tuyapUserId; return this; }
    /**
     * linkedinUserId, connectionNumber, country, city and hallName have setters but no getters in
     * this stub, so values set on them cannot be read back.
     */
    public User setLinkedinUserId(String linkedinUserId) { this.linkedinUserId = linkedinUserId; return this; }
    public User setConnectionNumber(Integer connectionNumber) { this.connectionNumber = connectionNumber; return this; }
    public String getFirstName() { return firstName; }
    public User setFirstName(String firstName) { this.firstName = firstName; return this; }
    public String getLastName() { return lastName; }
    public User setLastName(String lastName) { this.lastName = lastName; return this; }
    public String getCompany() { return company; }
    public User setCompany(String company) { this.company = company; return this; }
    // LoginManager.registerUserWithLinkedIn reads the company under this name.
    public String getCompanyName() { return company; }
    public String getProfession() { return profession; }
    public User setProfession(String profession) { this.profession = profession; return this; }
    public String getEmail() { return email; }
    public User setEmail(String email) { this.email = email; return this; }
    public String getPhoneNumber() { return phoneNumber; }
    public User setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; return this; }
    public User setCountry(String country) { this.country = country; return this; }
    public User setCity(String city) { this.city = city; return this; }
    public String getUserType() { return userType; }
    public User setUserType(String userType) { this.userType = userType; return this; }
    public String getSummary() { return summary; }
    public User setSummary(String summary) { this.summary = summary; return this; }
    public String getProfilePicUrl() { return profilePicUrl; }
    public User setProfilePicUrl(String profilePicUrl) { this.profilePicUrl = profilePicUrl; return this; }
    public User setHallName(String hallName) { this.hallName = hallName; return this; }
}
