/*
 * Holds a user's country name, numeric country id and timezone, and writes them into the owning
 * User's parcel. Only the country has a getter.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location of a user (ResponseParser.parseLocation). Travels inside a User parcel.
 */
public class UserGeo implements Parcelable {

    private String country;
    private int countryId;
    private String timezone;

    public UserGeo() {
    }

    /**
     * The order is country, countryId, timezone on both sides. Because an int sits between the two
     * strings, swapping any pair on one side misreads every later value, and a countryId that was
     * never set comes back as 0.
     */
    protected UserGeo(Parcel in) {
        country = in.readString();
        countryId = in.readInt();
        timezone = in.readString();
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeInt(countryId);
        dest.writeString(timezone);
    }
}
