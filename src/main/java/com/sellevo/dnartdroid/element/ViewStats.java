package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * View statistics of a deviation's metadata (ResponseParser.parseViewStats): left is views,
 * top views today, right favourites, bottom downloads and depth downloads today.
 */
public class ViewStats implements Parcelable {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private int depth;

    public ViewStats() {
    }

    protected ViewStats(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
        depth = in.readInt();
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

    public int getRight() {
        return right;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
        dest.writeInt(depth);
    }
}
