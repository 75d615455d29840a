package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Statistics of a deviation (ResponseParser.parseDeviationStats): width is the comment count,
 * height the favourite count.
 */
public class DeviationStats implements Parcelable {

    private int width;
    private int height;

    public DeviationStats() {
    }

    protected DeviationStats(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<DeviationStats> CREATOR = new Creator<DeviationStats>() {
        @Override
        public DeviationStats createFromParcel(Parcel in) {
            return new DeviationStats(in);
        }

        @Override
        public DeviationStats[] newArray(int size) {
            return new DeviationStats[size];
        }
    };

    public int getWidth() {
        return width;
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
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
