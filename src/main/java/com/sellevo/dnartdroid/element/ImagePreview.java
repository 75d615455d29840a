/*
 * Parcelable description of a deviation's preview image with URL, width, height and transparency,
 * laid out like ImageContent without the file size. Setters fill it and getUrl reads the address
 * back.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Preview image of a deviation (ResponseParser.parseImagePreview).
 */
public class ImagePreview implements Parcelable {

    private String url;
    private int width;
    private int height;
    private boolean transparent;

    public ImagePreview() {
    }

    /**
     * The reads follow the write order url, width, height, transparent. The flag is one byte, and
     * non-zero means true.
     */
    protected ImagePreview(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        transparent = in.readByte() != 0;
    }

    public static final Creator<ImagePreview> CREATOR = new Creator<ImagePreview>() {
        @Override
        public ImagePreview createFromParcel(Parcel in) {
            return new ImagePreview(in);
        }

        @Override
        public ImagePreview[] newArray(int size) {
            return new ImagePreview[size];
        }
    };

    public String getUrl() {
        return url;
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
        // The flag is written last, as 1 or 0, so that the constructor's final readByte picks it
        // up.
        dest.writeByte((byte) (transparent ? 1 : 0));
    }
}
