package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Demographics of a user (ResponseParser.parseDemographics): name is the sex, count the age,
 * slug the join date. Travels inside a Deviation2 parcel.
 */
public class Tag implements Parcelable {

    private String name;
    private int count;
    private String slug;

    public Tag() {
    }

    protected Tag(Parcel in) {
        name = in.readString();
        count = in.readInt();
        slug = in.readString();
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

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getSlug() {
        return slug;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeString(slug);
    }
}
