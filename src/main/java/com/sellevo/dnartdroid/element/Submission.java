/*
 * Holds four text values of a deviation's submission (creation time, category, file size and
 * resolution) and carries them through an Android Parcel. The Parcel constructor reads them back
 * in the order writeToParcel writes them. CREATOR is the hook the platform calls to rebuild one
 * from a parcel.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Submission data of a deviation's metadata (ResponseParser.parseSubmission).
 */
public class Submission implements Parcelable {

    private String creationTime;
    private String category;
    private String fileSize;
    private String resolution;

    public Submission() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them, and a null that was
     * written comes back as null. Only creationTime has a getter, so from outside the class the
     * other three values can be set and passed on but not read.
     */
    protected Submission(Parcel in) {
        creationTime = in.readString();
        category = in.readString();
        fileSize = in.readString();
        resolution = in.readString();
    }

    public static final Creator<Submission> CREATOR = new Creator<Submission>() {
        @Override
        public Submission createFromParcel(Parcel in) {
            return new Submission(in);
        }

        @Override
        public Submission[] newArray(int size) {
            return new Submission[size];
        }
    };

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creationTime);
        dest.writeString(category);
        dest.writeString(fileSize);
        dest.writeString(resolution);
    }
}
