/*
 * Parcelable description of a deviation's full-size image: URL, dimensions, transparency flag and
 * file size. Setters fill it after parsing, getUrl is the only read path outside parcelling, and
 * CREATOR rebuilds copies through the Parcel constructor.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Full-size content image of a deviation (ResponseParser.parseImageContent).
 */
public class ImageContent implements Parcelable {

    private String url;
    private int width;
    private int height;
    private boolean transparent;
    /**
     * Because this is an int, the file size is limited to the int range, at most Integer.MAX_VALUE
     * bytes.
     */
    private int fileSize;

    public ImageContent() {
    }

    protected ImageContent(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        // transparent travels as a byte, 1 for true. Any non-zero byte reads back as true.
        transparent = in.readByte() != 0;
        fileSize = in.readInt();
    }

    public static final Creator<ImageContent> CREATOR = new Creator<ImageContent>() {
        @Override
        public ImageContent createFromParcel(Parcel in) {
            return new ImageContent(in);
        }

        @Override
        public ImageContent[] newArray(int size) {
            return new ImageContent[size];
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

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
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
        // fileSize comes last, after the transparency byte, which matches the read order in the
        // constructor.
        dest.writeInt(fileSize);
    }
}
