/*
 * Holds one scheduled event as a Realm-stored object, with paired Tr and En text fields, an
 * optional linked Stand and a favourite flag. It can be passed between Android components as a
 * Parcelable, so writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. Events sort by date, then start time, then end time. deleteCascade removes the
 * linked Stand before the event itself.
 */
package com.calnevik.icci.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Locale;

/**
 * A POJO class holding the information of an event.
 */
public class Event extends RealmObject
        implements Comparable<Event>, Parcelable, RealmDeleteInterface {
    /**
     * Rebuilds events through the Parcel constructor; newArray returns an array of the requested
     * size whose slots are all null.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    /**
     * Realm uses id as the primary key, so two stored events cannot share the same value.
     */
    @PrimaryKey
    private long id;
    /**
     * May be null; writeToParcel, the Parcel constructor and deleteCascade all handle a missing
     * stand.
     */
    @Nullable
    private Stand stand;
    @NonNull
    private Date eventDate;
    /**
     * Compared as plain strings in compareTo, so order is chronological only for fixed-width
     * times: "09:00" sorts before "10:00", but "9:00" sorts after "10:00" because '9' > '1'.
     */
    @NonNull
    private String startTime;
    @NonNull
    private String endTime;
    @NonNull
    private String titleTr;
    @NonNull
    private String titleEn;
    @Nullable
    private String eventTypeTr;
    @Nullable
    private String eventTypeEn;
    @Nullable
    private String infoTr;
    @Nullable
    private String infoEn;
    @Nullable
    private String moderatorTr;
    @Nullable
    private String moderatorEn;
    @Nullable
    private String organizerTr;
    @Nullable
    private String organizerEn;
    @Nullable
    private String speakerTr;
    @Nullable
    private String speakerEn;
    @Nullable
    private String locationTr;
    @Nullable
    private String locationEn;
    /**
     * Travels through a Parcel as a single byte, 1 or 0.
     */
    private boolean favourite;

    // Empty constructor is required by Realm.
    public Event() {
    }

    /**
     * @param eventDate Date of the event being held.
     */
    public Event(long id, @NonNull String titleTr, @NonNull String titleEn, @NonNull Date eventDate,
                 @NonNull String startTime, @NonNull String endTime,
                 @Nullable String eventTypeTr, @Nullable String eventTypeEn,
                 @Nullable String infoTr, @Nullable String infoEn,
                 @Nullable String moderatorTr, @Nullable String moderatorEn,
                 @Nullable String organizerTr, @Nullable String organizerEn,
                 @Nullable String speakerTr, @Nullable String speakerEn,
                 @Nullable String locationTr, @Nullable String locationEn,
                 @Nullable Stand stand, boolean favourite) {
        // Assigns the arguments directly without checks. eventDate must be non-null, because
        // writeToParcel and compareTo call methods on it.
        this.id = id;
        this.titleTr = titleTr;
        this.titleEn = titleEn;
        this.eventDate = eventDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventTypeTr = eventTypeTr;
        this.eventTypeEn = eventTypeEn;
        this.infoTr = infoTr;
        this.infoEn = infoEn;
        this.moderatorTr = moderatorTr;
        this.moderatorEn = moderatorEn;
        this.organizerTr = organizerTr;
        this.organizerEn = organizerEn;
        this.speakerTr = speakerTr;
        this.speakerEn = speakerEn;
        this.locationTr = locationTr;
        this.locationEn = locationEn;
        this.stand = stand;
        this.favourite = favourite;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, with eventDate last. A field
     * added to one method must be added at the same position in the other, or every later value is
     * read into the wrong field.
     */
    protected Event(Parcel in) {
        id = in.readLong();
        titleTr = in.readString();
        titleEn = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        eventTypeTr = in.readString();
        eventTypeEn = in.readString();
        infoTr = in.readString();
        infoEn = in.readString();
        moderatorTr = in.readString();
        moderatorEn = in.readString();
        organizerTr = in.readString();
        organizerEn = in.readString();
        speakerTr = in.readString();
        speakerEn = in.readString();
        locationTr = in.readString();
        locationEn = in.readString();
        // Stand's class loader lets the framework find the Stand type. A null written by
        // writeParcelable comes back as null here.
        stand = in.readParcelable(Stand.class.getClassLoader());
        // Any non-zero byte reads as true; the writer only produces 1 or 0.
        favourite = in.readByte() != 0;
        // The Date is rebuilt from the milliseconds-since-epoch value written by getTime().
        eventDate = new Date(in.readLong());
    }

    /**
     * Deletes the Stand first, while the event's reference to it can still be read; once this
     * object is deleted from Realm its fields are no longer accessible. Realm requires an open
     * write transaction and a managed object for both deletions.
     */
    @Override
    public void deleteCascade() {
        if (stand != null) {
            stand.deleteFromRealm();
        }
        deleteFromRealm();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(titleTr);
        dest.writeString(titleEn);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(eventTypeTr);
        dest.writeString(eventTypeEn);
        dest.writeString(infoTr);
        dest.writeString(infoEn);
        dest.writeString(moderatorTr);
        dest.writeString(moderatorEn);
        dest.writeString(organizerTr);
        dest.writeString(organizerEn);
        dest.writeString(speakerTr);
        dest.writeString(speakerEn);
        dest.writeString(locationTr);
        dest.writeString(locationEn);
        // Passes the caller's flags on so the Stand is written under the same rules as the event.
        dest.writeParcelable(stand, flags);
        dest.writeByte((byte) (favourite ? 1 : 0));
        // Stored last as a long, so eventDate must be set before writing.
        dest.writeLong(eventDate.getTime());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @NonNull
    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(@Nullable Date eventDate) {
        this.eventDate = eventDate;
    }

    @NonNull
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(@NonNull String startTime) {
        this.startTime = startTime;
    }

    @NonNull
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(@NonNull String endTime) {
        this.endTime = endTime;
    }

    /**
     * Picks the title by the device's default language code. For "tr" it returns titleTr. For
     * "en", or any other code such as "de", it returns titleEn.
     */
    @NonNull
    public String getName() {
        switch (Locale.getDefault().getLanguage()) {
            case "tr":
                return getTitleTr();
            case "en":
            default:
                return getTitleEn();
        }
    }

    @NonNull
    public String getTitleTr() {
        return titleTr;
    }

    public void setTitleTr(@NonNull String titleTr) {
        this.titleTr = titleTr;
    }

    @NonNull
    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(@NonNull String titleEn) {
        this.titleEn = titleEn;
    }

    @Nullable
    public Stand getStand() {
        return stand;
    }

    public void setStand(@Nullable Stand stand) {
        this.stand = stand;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Nullable
    public String getEventTypeTr() {
        return eventTypeTr;
    }

    public void setEventTypeTr(@Nullable String eventTypeTr) {
        this.eventTypeTr = eventTypeTr;
    }

    @Nullable
    public String getEventTypeEn() {
        return eventTypeEn;
    }

    public void setEventTypeEn(@Nullable String eventTypeEn) {
        this.eventTypeEn = eventTypeEn;
    }

    @Nullable
    public String getInfoTr() {
        return infoTr;
    }

    public void setInfoTr(@Nullable String infoTr) {
        this.infoTr = infoTr;
    }

    @Nullable
    public String getInfoEn() {
        return infoEn;
    }

    public void setInfoEn(@Nullable String infoEn) {
        this.infoEn = infoEn;
    }

    @Nullable
    public String getModeratorTr() {
        return moderatorTr;
    }

    public void setModeratorTr(@Nullable String moderatorTr) {
        this.moderatorTr = moderatorTr;
    }

    @Nullable
    public String getModeratorEn() {
        return moderatorEn;
    }

    public void setModeratorEn(@Nullable String moderatorEn) {
        this.moderatorEn = moderatorEn;
    }

    @Nullable
    public String getOrganizerTr() {
        return organizerTr;
    }

    public void setOrganizerTr(@Nullable String organizerTr) {
        this.organizerTr = organizerTr;
    }

    @Nullable
    public String getOrganizerEn() {
        return organizerEn;
    }

    public void setOrganizerEn(@Nullable String organizerEn) {
        this.organizerEn = organizerEn;
    }

    @Nullable
    public String getSpeakerTr() {
        return speakerTr;
    }

    public void setSpeakerTr(@Nullable String speakerTr) {
        this.speakerTr = speakerTr;
    }

    @Nullable
    public String getSpeakerEn() {
        return speakerEn;
    }

    public void setSpeakerEn(@Nullable String speakerEn) {
        this.speakerEn = speakerEn;
    }

    @Nullable
    public String getLocationTr() {
        return locationTr;
    }

    public void setLocationTr(@Nullable String locationTr) {
        this.locationTr = locationTr;
    }

    @Nullable
    public String getLocationEn() {
        return locationEn;
    }

    public void setLocationEn(@Nullable String locationEn) {
        this.locationEn = locationEn;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders chronologically by date first, then start time, then end time. For example, two
     * events on the same date with start times "10:00" and "10:00" and end times "11:00" and
     * "12:00" are ordered by end time, so the first sorts earlier. A result of 0 means all three
     * values are equal, even if the ids differ.
     */
    @Override
    public int compareTo(Event o) {
        // Compare Event date first
        int dateCompare = getEventDate().compareTo(o.getEventDate());
        if (dateCompare != 0)
            return dateCompare;

        // Then start time
        int startCompare = getStartTime().compareTo(o.getStartTime());
        if (startCompare != 0)
            return startCompare;

        // Then end time
        return getEndTime().compareTo(o.getEndTime());
    }
}
