/*
 * Holds a user's watcher and friend counts as two ints that travel inside the owning User's
 * parcel.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Watch statistics of a user (ResponseParser.parseWatchStats). Travels inside a User parcel.
 */
public class UserStats implements Parcelable {

    private int watchers;
    private int friends;

    public UserStats() {
    }

    /**
     * watchers is read first and friends second, mirroring writeToParcel. Both are ints with no
     * null state, so a UserStats built with the no-argument constructor and never filled
     * round-trips as 0 and 0.
     */
    protected UserStats(Parcel in) {
        watchers = in.readInt();
        friends = in.readInt();
    }

    public static final Creator<UserStats> CREATOR = new Creator<UserStats>() {
        @Override
        public UserStats createFromParcel(Parcel in) {
            return new UserStats(in);
        }

        @Override
        public UserStats[] newArray(int size) {
            return new UserStats[size];
        }
    };

    public int getWatchers() {
        return watchers;
    }

    public int getFriends() {
        return friends;
    }

    public void setWatchers(int watchers) {
        this.watchers = watchers;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(watchers);
        dest.writeInt(friends);
    }
}
