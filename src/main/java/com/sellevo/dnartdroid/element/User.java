/*
 * Holds one user's id, name, icon, type, watch state and bio, plus nested details, location,
 * artist profile, watch counts and profile statistics, each with a getter and setter.
 * writeToParcel flattens the whole graph into one Parcel, writing each nested value with
 * writeParcelable, and the Parcel constructor rebuilds it field by field. DeviationFragment
 * changes the watching flag in place after a watch or unwatch succeeds, then sends the same object
 * on in a broadcast.
 */
package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as ResponseParser.parseAuthor fills it. The nested UserDetails, UserGeo, ArtistProfile,
 * UserStats and ProfileStats values go into the same parcel, so each of those types must stay
 * Parcelable.
 */
public class User implements Parcelable {

    private final String tag = getClass().getSimpleName();
    private String userId;
    private String username;
    private String userIcon;
    private String type;
    /**
     * Set by DeviationFragment to true or false once a watch or unwatch request succeeds. The
     * change is made on the object it already holds.
     */
    private boolean watching;
    /**
     * The five nested values belong to this user and travel inside its parcel. Each stays null
     * until its setter runs, and a null one is written and read as null like any other.
     */
    private UserDetails details;
    private UserGeo geo;
    private ArtistProfile profile;
    private UserStats stats;
    private String bio;
    private ProfileStats profileStats;

    public User() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A parcel carries no field
     * names, so adding, removing or reordering a field on only one side shifts every later value.
     */
    protected User(Parcel in) {
        userId = in.readString();
        username = in.readString();
        userIcon = in.readString();
        type = in.readString();
        watching = in.readByte() != 0;
        // Each class's own loader is passed so the nested object can be rebuilt. A null written by
        // writeParcelable comes back as null here.
        details = in.readParcelable(UserDetails.class.getClassLoader());
        geo = in.readParcelable(UserGeo.class.getClassLoader());
        profile = in.readParcelable(ArtistProfile.class.getClassLoader());
        stats = in.readParcelable(UserStats.class.getClassLoader());
        // bio is a plain string that sits between stats and profileStats, so it is read between
        // those two nested objects rather than with the other strings at the top. Grouping it with
        // the other strings on only one side would shift every value after it.
        bio = in.readString();
        profileStats = in.readParcelable(ProfileStats.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getType() {
        return type;
    }

    public boolean isWatching() {
        return watching;
    }

    public UserDetails getDetails() {
        return details;
    }

    public UserGeo getGeo() {
        return geo;
    }

    public ArtistProfile getProfile() {
        return profile;
    }

    public UserStats getStats() {
        return stats;
    }

    public String getBio() {
        return bio;
    }

    public ProfileStats getProfileStats() {
        return profileStats;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWatching(boolean watching) {
        this.watching = watching;
    }

    public void setDetails(UserDetails details) {
        this.details = details;
    }

    public void setGeo(UserGeo geo) {
        this.geo = geo;
    }

    public void setProfile(ArtistProfile profile) {
        this.profile = profile;
    }

    public void setStats(UserStats stats) {
        this.stats = stats;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setProfileStats(ProfileStats profileStats) {
        this.profileStats = profileStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString accept null, so an unset string comes back as null, not as an
        // empty string.
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(userIcon);
        dest.writeString(type);
        dest.writeInt(watching ? 1 : 0);
        // flags is passed on unchanged, so nested objects see the same write context as this one.
        dest.writeParcelable(details, flags);
        dest.writeParcelable(geo, flags);
        dest.writeParcelable(profile, flags);
        dest.writeParcelable(stats, flags);
        dest.writeString(bio);
        // profileStats is last on both sides. A new field appended after it needs only one
        // matching line at the end of writeToParcel and one at the end of the constructor, while
        // inserting it anywhere else means editing both sides at the same position.
        dest.writeParcelable(profileStats, flags);
    }

}
