/*
 * Holds one tag's name, its sponsor text and whether it is sponsored, and carries them across a
 * Parcel, with the constructor mirroring writeToParcel.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a deviation's metadata (ResponseParser.parseTag).
 */
public class Tag implements Parcelable {

    private String name;
    private String sponsor;
    private boolean sponsored;

    public Tag() {
    }

    /**
     * The boolean travels as a single byte: writeToParcel writes 1 for true and 0 for false, and
     * any non-zero byte reads back as true. Moving that byte before a string on only one side
     * would make the byte be read as part of a string slot.
     */
    protected Tag(Parcel in) {
        name = in.readString();
        sponsor = in.readString();
        sponsored = in.readByte() != 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sponsor);
        dest.writeByte((byte) (sponsored ? 1 : 0));
    }
}
