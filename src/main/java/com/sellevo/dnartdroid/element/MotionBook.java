/*
 * Parcelable holder for the single embed URL of a deviation's motion book. The parcel carries just
 * that string, which may be null.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Motion book of a deviation (ResponseParser.parseMotionBook).
 */
public class MotionBook implements Parcelable {

    private String embedUrl;

    public MotionBook() {
    }

    protected MotionBook(Parcel in) {
        // This single read pairs with the single writeString in writeToParcel. Any new field must
        // be added to both, in the same position.
        embedUrl = in.readString();
    }

    public static final Creator<MotionBook> CREATOR = new Creator<MotionBook>() {
        @Override
        public MotionBook createFromParcel(Parcel in) {
            return new MotionBook(in);
        }

        @Override
        public MotionBook[] newArray(int size) {
            return new MotionBook[size];
        }
    };

    public void setEmbedUrl(String embedUrl) {
        this.embedUrl = embedUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(embedUrl);
    }
}
