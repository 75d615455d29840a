package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Demographics of a user (ResponseParser.parseDemographics): name is the sex, count the age,
 * slug the join date. Travels inside a User parcel.
 */
public class UserDetails implements Parcelable {

    private String name;
    private int count;
    private String slug;

    public UserDetails() {
    }

    protected UserDetails(Parcel in) {
        name = in.readString();
        count = in.readInt();
        slug = in.readString();
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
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
