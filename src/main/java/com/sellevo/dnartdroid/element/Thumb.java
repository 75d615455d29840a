/*
 * Holds one thumbnail's address, pixel width, pixel height and a transparency flag, and copies
 * them into and out of a Parcel. Width and height are plain ints, so a size that was never set
 * reads back as 0.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One thumbnail of a deviation (ResponseParser.parseThumb).
 */
public class Thumb implements Parcelable {

    private String url;
    private int width;
    private int height;
    private boolean transparent;

    public Thumb() {
    }

    /**
     * Read order is url, width, height, then the transparent byte, matching writeToParcel field
     * for field. A Thumb that was never filled comes back with a null url, a 0 by 0 size and
     * transparent false.
     */
    protected Thumb(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        transparent = in.readByte() != 0;
    }

    public static final Creator<Thumb> CREATOR = new Creator<Thumb>() {
        @Override
        public Thumb createFromParcel(Parcel in) {
            return new Thumb(in);
        }

        @Override
        public Thumb[] newArray(int size) {
            return new Thumb[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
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
        dest.writeByte((byte) (transparent ? 1 : 0));
    }
}
