/*
 * Holds five counters for a deviation (total and today's views, favourites, and total and today's
 * downloads) and passes them through a Parcel as five ints in a fixed order. Only the favourites
 * count has a getter.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * View statistics of a deviation's metadata (ResponseParser.parseViewStats).
 */
public class ViewStats implements Parcelable {

    private int views;
    private int viewsToday;
    private int favourites;
    private int downloads;
    private int downloadsToday;

    public ViewStats() {
    }

    /**
     * All five values are ints, so a swapped pair on one side would not fail at run time. It would
     * silently put, for example, today's views into the total, which is why the order here must
     * stay views, viewsToday, favourites, downloads, downloadsToday.
     */
    protected ViewStats(Parcel in) {
        views = in.readInt();
        viewsToday = in.readInt();
        favourites = in.readInt();
        downloads = in.readInt();
        downloadsToday = in.readInt();
    }

    public static final Creator<ViewStats> CREATOR = new Creator<ViewStats>() {
        @Override
        public ViewStats createFromParcel(Parcel in) {
            return new ViewStats(in);
        }

        @Override
        public ViewStats[] newArray(int size) {
            return new ViewStats[size];
        }
    };

    public int getFavourites() {
        return favourites;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setViewsToday(int viewsToday) {
        this.viewsToday = viewsToday;
    }

    public void setFavourites(int favourites) {
        this.favourites = favourites;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setDownloadsToday(int downloadsToday) {
        this.downloadsToday = downloadsToday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(views);
        dest.writeInt(viewsToday);
        dest.writeInt(favourites);
        dest.writeInt(downloads);
        dest.writeInt(downloadsToday);
    }
}
