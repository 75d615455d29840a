/*
 * Parcelable metadata bundle for a deviation that nests other Parcelables: a typed list of Tag, a
 * Submission and a ViewStats. Setters fill it after parsing and getters feed the display.
 * writeToParcel and the Parcel constructor move the six fields in one fixed order so that a copy
 * can pass between screens.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Metadata of a deviation (ResponseParser.parseMetadata): stats holds the view statistics.
 * It is the Artwork metadata shown by the "more info" row.
 */
public class Metadata implements Parcelable {

    private String description;
    private String deviationId;
    private String license;
    private ArrayList<Tag> tags;
    private Submission submission;
    private ViewStats stats;

    public Metadata() {
    }

    protected Metadata(Parcel in) {
        description = in.readString();
        deviationId = in.readString();
        license = in.readString();
        // createTypedArrayList pairs with writeTypedList and uses Tag.CREATOR for each element. A
        // null list written there comes back as null, not as an empty list.
        tags = in.createTypedArrayList(Tag.CREATOR);
        // readParcelable needs the nested class's loader to find its CREATOR. Submission and stats
        // may each be null.
        submission = in.readParcelable(Submission.class.getClassLoader());
        stats = in.readParcelable(ViewStats.class.getClassLoader());
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getDeviationId() {
        return deviationId;
    }

    public String getLicense() {
        return license;
    }

    public Submission getSubmission() {
        return submission;
    }

    public ViewStats getStats() {
        return stats;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviationId(String deviationId) {
        this.deviationId = deviationId;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public void setSubmission(Submission submission) {
        this.submission = submission;
    }

    public void setStats(ViewStats stats) {
        this.stats = stats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(deviationId);
        dest.writeString(license);
        // The typed list writes the element count and then each Tag without class names, which is
        // why the reader must name Tag.CREATOR.
        dest.writeTypedList(tags);
        dest.writeParcelable(submission, flags);
        dest.writeParcelable(stats, flags);
    }
}
