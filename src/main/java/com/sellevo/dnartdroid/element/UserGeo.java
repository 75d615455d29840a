package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location of a user (ResponseParser.parseLocation): name is the country, level the country id,
 * note the time zone. Travels inside a User parcel.
 */
public class UserGeo implements Parcelable {

    private String name;
    private int level;
    private String note;

    public UserGeo() {
    }

    protected UserGeo(Parcel in) {
        name = in.readString();
        level = in.readInt();
        note = in.readString();
    }

    public static final Creator<UserGeo> CREATOR = new Creator<UserGeo>() {
        @Override
        public UserGeo createFromParcel(Parcel in) {
            return new UserGeo(in);
        }

        @Override
        public UserGeo[] newArray(int size) {
            return new UserGeo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeString(note);
    }
}
