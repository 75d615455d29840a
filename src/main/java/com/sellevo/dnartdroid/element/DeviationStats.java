/*
 * Parcelable pair of counters for a deviation's comments and favourites. Both default to 0 when
 * never set, and they are written and read as two ints in that order.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Statistics of a deviation (ResponseParser.parseDeviationStats).
 */
public class DeviationStats implements Parcelable {

    private int comments;
    private int favourites;

    public DeviationStats() {
    }

    /**
     * Comments are read first and favourites second. Since both are plain ints, swapping the reads
     * would silently exchange the counts.
     */
    protected DeviationStats(Parcel in) {
        comments = in.readInt();
        favourites = in.readInt();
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

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setFavourites(int favourites) {
        this.favourites = favourites;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(comments);
        dest.writeInt(favourites);
    }
}
