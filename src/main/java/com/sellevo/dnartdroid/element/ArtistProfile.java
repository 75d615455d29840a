/*
 * Carries a user's profile details as plain fields with setters and a few getters. It flattens
 * them into a parcel in a fixed order so they can travel in intents and saved state.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile details of a user (ResponseParser.parseProfile and fillUserProfile). Travels inside a
 * User parcel.
 */
public class ArtistProfile implements Parcelable {

    private boolean userIsArtist;
    private String artistLevel;
    private String artistSpecialty;
    private String realName;
    private String tagline;
    private String website;
    private String coverPhoto;
    private String profileUrl;
    /**
     * Typed as Artwork, so its whole parcel is nested inside this one; it may be null.
     */
    private Artwork avatar;

    public ArtistProfile() {
    }

    /**
     * Reads in the order writeToParcel writes: the byte flag, seven strings, then the avatar.
     */
    protected ArtistProfile(Parcel in) {
        userIsArtist = in.readByte() != 0;
        artistLevel = in.readString();
        artistSpecialty = in.readString();
        realName = in.readString();
        tagline = in.readString();
        website = in.readString();
        coverPhoto = in.readString();
        profileUrl = in.readString();
        // Artwork's class loader is passed so the nested CREATOR can be found when unparcelling.
        avatar = in.readParcelable(Artwork.class.getClassLoader());
    }

    public static final Creator<ArtistProfile> CREATOR = new Creator<ArtistProfile>() {
        @Override
        public ArtistProfile createFromParcel(Parcel in) {
            return new ArtistProfile(in);
        }

        @Override
        public ArtistProfile[] newArray(int size) {
            return new ArtistProfile[size];
        }
    };

    public String getArtistLevel() {
        return artistLevel;
    }

    /**
     * Returns artistSpecialty under a getter name with a different spelling.
     */
    public String getSpeciality() {
        return artistSpecialty;
    }

    public String getWebsite() {
        return website;
    }

    public void setUserIsArtist(boolean userIsArtist) {
        this.userIsArtist = userIsArtist;
    }

    public void setArtistLevel(String artistLevel) {
        this.artistLevel = artistLevel;
    }

    public void setArtistSpecialty(String artistSpecialty) {
        this.artistSpecialty = artistSpecialty;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setAvatar(Artwork avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must go in the same slot here and in the Parcel constructor, or every later
     * field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (userIsArtist ? 1 : 0));
        dest.writeString(artistLevel);
        dest.writeString(artistSpecialty);
        dest.writeString(realName);
        dest.writeString(tagline);
        dest.writeString(website);
        dest.writeString(coverPhoto);
        dest.writeString(profileUrl);
        // writeParcelable accepts null, so a profile without an avatar unparcels with avatar null.
        dest.writeParcelable(avatar, flags);
    }
}
