/*
 * Holds one video's address, quality label, file size and duration, all set through setters. No
 * getters exist, so other code can only fill the object and pass it on as a Parcelable.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a deviation (ResponseParser.parseVideo). Parcel layout is url, quality, fileSize,
 * duration. The constructor and writeToParcel must keep that same order.
 */
public class Video implements Parcelable {

    private final String tag = getClass().getSimpleName();
    private String url;
    private String quality;
    private int fileSize;
    private int duration;

    public Video() {
    }

    /**
     * A null url or quality comes back as null. File size and duration default to 0 when never set.
     */
    protected Video(Parcel in) {
        // A null url or quality written by writeToParcel reads back as null here. The two ints
        // follow the strings, so this constructor must read both strings before either int.
        url = in.readString();
        quality = in.readString();
        fileSize = in.readInt();
        duration = in.readInt();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public void setUrl(String url) {
        this.url = url;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(quality);
        // Both ints are written after the two strings, in the positions where readInt in the
        // constructor expects them. Each value is limited to the int range, so a size above
        // Integer.MAX_VALUE cannot be held here.
        dest.writeInt(fileSize);
        dest.writeInt(duration);
    }

}
