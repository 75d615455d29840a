/*
 * Parcelable holder for the URL and pixel size of a deviation's flash content. Setters fill it,
 * and writeToParcel and the Parcel constructor move url, width and height in that fixed order.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flash content of a deviation (ResponseParser.parseFlash).
 */
public class Flash implements Parcelable {

    private String url;
    private int width;
    private int height;

    public Flash() {
    }

    /**
     * Width and height are both ints, so reading them in a different order from writeToParcel
     * would swap them without any error.
     */
    protected Flash(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<Flash> CREATOR = new Creator<Flash>() {
        @Override
        public Flash createFromParcel(Parcel in) {
            return new Flash(in);
        }

        @Override
        public Flash[] newArray(int size) {
            return new Flash[size];
        }
    };

    public void setUrl(String url) {
        this.url = url;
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
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
