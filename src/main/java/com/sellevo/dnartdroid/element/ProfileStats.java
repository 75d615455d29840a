/*
 * Parcelable set of profile counters that starts at zero and receives values through setters. It
 * crosses process or screen boundaries through writeToParcel and CREATOR.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Five ints go into the parcel in the order deviations, favourites, comments, pageviews, index.
 * Swapping two writes without swapping the matching reads would silently exchange those two values.
 */
public class ProfileStats implements Parcelable {

    /**
     * tag holds the runtime simple class name, so a subclass would report its own name. It is not
     * written to the parcel and is recomputed on each construction.
     */
    private final String tag = getClass().getSimpleName();
    private int deviations;
    private int favourites;
    private int comments;
    private int pageviews;
    private int index;

    public ProfileStats() {
    }

    /**
     * Mirror of writeToParcel. Fields never set stay 0 and come back as 0.
     */
    protected ProfileStats(Parcel in) {
        deviations = in.readInt();
        favourites = in.readInt();
        comments = in.readInt();
        pageviews = in.readInt();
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
        // writeInt stores each counter as four bytes, so the record is always five ints, or twenty
        // bytes of payload.
        dest.writeInt(deviations);
        dest.writeInt(favourites);
        dest.writeInt(comments);
        dest.writeInt(pageviews);
        dest.writeInt(index);
    }

    public int getDeviations() {
        return deviations;
    }

    public void setDeviations(int deviations) {
        this.deviations = deviations;
    }

    public void setFavourites(int favourites) {
        this.favourites = favourites;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setPageviews(int pageviews) {
        this.pageviews = pageviews;
    }

}
