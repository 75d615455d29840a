package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A collection folder (ResponseParser.parseFolder) and a row of the fave_folder table: title is
 * the folder id (_id), subtitle the parent id (parent_id), description the name (name) and count
 * the size (size). The Room code reads and writes these four fields directly. pinned (the
 * selection in the folder picker) and items (the first deviations of the folder) are not stored.
 */
public class Album implements Parcelable {

    public String title;
    public String subtitle;
    public String description;
    public int count;
    public boolean pinned;
    private ArrayList<Artwork> items;

    public Album() {
    }

    protected Album(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        count = in.readInt();
        pinned = in.readByte() != 0;
        items = in.createTypedArrayList(Artwork.CREATOR);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Artwork> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(ArrayList<Artwork> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeInt(count);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeTypedList(items);
    }
}
