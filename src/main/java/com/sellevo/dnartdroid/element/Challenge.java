package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Challenge of a deviation (ResponseParser.parseChallenge).
 */
public class Challenge implements Parcelable {

    private String username;
    private boolean verified;
    private String realName;
    private boolean premium;
    private String country;
    private String bio;
    private String website;
    private int followerCount;
    private String avatarUrl;

    public Challenge() {
    }

    protected Challenge(Parcel in) {
        username = in.readString();
        verified = in.readByte() != 0;
        realName = in.readString();
        premium = in.readByte() != 0;
        country = in.readString();
        bio = in.readString();
        website = in.readString();
        followerCount = in.readInt();
        avatarUrl = in.readString();
    }

    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(realName);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeString(country);
        dest.writeString(bio);
        dest.writeString(website);
        dest.writeInt(followerCount);
        dest.writeString(avatarUrl);
    }
}
