package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * View statistics of a deviation's metadata (ResponseParser.parseViewStats): left is views,
 * top views today, right favourites, bottom downloads and depth downloads today.
 */
public class Padding implements Parcelable {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private int depth;

    public Padding() {
    }

    protected Padding(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
        depth = in.readInt();
    }

    public static final Creator<Padding> CREATOR = new Creator<Padding>() {
        @Override
        public Padding createFromParcel(Parcel in) {
            return new Padding(in);
        }

        @Override
        public Padding[] newArray(int size) {
            return new Padding[size];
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
