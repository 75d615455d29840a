package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Five ints go into the parcel in the order width, height, offsetX, offsetY, index. Swapping two
 * writes without swapping the matching reads would silently exchange those two values.
 */
public class ProfileStats implements Parcelable {

    private final String tag = getClass().getSimpleName();
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private int index;

    public ProfileStats() {
    }

    /**
     * Mirror of writeToParcel. Fields never set stay 0 and come back as 0.
     */
    protected ProfileStats(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        offsetX = in.readInt();
        offsetY = in.readInt();
        index = in.readInt();
    }

    public static final Creator<ProfileStats> CREATOR = new Creator<ProfileStats>() {
        @Override
        public ProfileStats createFromParcel(Parcel in) {
            return new ProfileStats(in);
        }

        @Override
        public ProfileStats[] newArray(int size) {
            return new ProfileStats[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(index);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

}
