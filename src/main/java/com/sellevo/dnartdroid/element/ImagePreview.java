package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Preview image of a deviation (ResponseParser.parseImagePreview): label is its URL.
 */
public class ImagePreview implements Parcelable {

    private String label;
    private int width;
    private int height;
    private boolean enabled;

    public ImagePreview() {
    }

    protected ImagePreview(Parcel in) {
        label = in.readString();
        width = in.readInt();
        height = in.readInt();
        enabled = in.readByte() != 0;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
