/*
 * Holds one folder in memory, in parcels and in the database. The four stored fields are public
 * for direct access, while pinned and items travel only in parcels.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A collection folder (ResponseParser.parseFolder) and a row of the fave_folder table: folderId
 * (_id), parentId (parent_id), name (name) and size (size). The Room code reads and writes these four fields directly. pinned (the
 * selection in the folder picker) and items (the first deviations of the folder) are not stored.
 */
public class Album implements Parcelable {

    public String folderId;
    public String parentId;
    public String name;
    public int size;
    public boolean pinned;
    /**
     * Private, unlike the stored fields. It stays null until setItems runs, and getItems returns
     * it as is, so callers must handle null.
     */
    private ArrayList<Artwork> items;

    public Album() {
    }

    protected Album(Parcel in) {
        folderId = in.readString();
        parentId = in.readString();
        name = in.readString();
        size = in.readInt();
        // pinned travels as one byte, 1 or 0.
        pinned = in.readByte() != 0;
        // createTypedArrayList returns null for a list that was written as null, so an unset items
        // list is still null after the trip.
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

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public ArrayList<Artwork> getItems() {
        return items;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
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
        // The write order must match the Parcel constructor field for field, so a new field must
        // go in the same place in both.
        dest.writeString(folderId);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeInt(size);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeTypedList(items);
    }
}
