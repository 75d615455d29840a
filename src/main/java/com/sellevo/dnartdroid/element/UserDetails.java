/*
 * Holds a user's sex, age and join date as taken from a demographics response, and moves them
 * through a Parcel nested inside the owning User's parcel.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Demographics of a user (ResponseParser.parseDemographics). Travels inside a User parcel.
 */
public class UserDetails implements Parcelable {

    private String sex;
    private int age;
    private String joinDate;

    public UserDetails() {
    }

    /**
     * Reads sex, age and joinDate in the order writeToParcel writes them. age is an int, so an age
     * that was never set comes back as 0 rather than as a missing value, while the two strings
     * come back as null if unset.
     */
    protected UserDetails(Parcel in) {
        sex = in.readString();
        age = in.readInt();
        joinDate = in.readString();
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

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sex);
        dest.writeInt(age);
        dest.writeString(joinDate);
    }
}
