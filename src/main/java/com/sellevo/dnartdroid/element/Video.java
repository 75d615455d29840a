package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is name, path, width, height. The constructor and writeToParcel must keep that
 * same order.
 */
public class Video implements Parcelable {

    private final String tag = getClass().getSimpleName();
    private String name;
    private String path;
    private int width;
    private int height;

    public Video() {
    }

    /**
     * A null name or path comes back as null. Width and height default to 0 when never set.
     */
    protected Video(Parcel in) {
        name = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
    }

}
