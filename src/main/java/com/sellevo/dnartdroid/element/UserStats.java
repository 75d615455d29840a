package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Watch statistics of a user (ResponseParser.parseWatchStats): column is the watcher count, row
 * the friend count. Travels inside a User parcel.
 */
public class UserStats implements Parcelable {

    private int column;
    private int row;

    public UserStats() {
    }

    protected UserStats(Parcel in) {
        column = in.readInt();
        row = in.readInt();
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

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(column);
        dest.writeInt(row);
    }
}
