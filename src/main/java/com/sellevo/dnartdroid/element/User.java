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
    private String title;
    private String description;
    private String imageUrl;
    private String thumbnailUrl;
    private boolean favorite;
    private UserDetails content;
    private UserGeo author;
    private ArtistProfile stats;
    private UserStats links;
    private String url;
    private ProfileStats dimensions;

    public User() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A parcel carries no field
     * names, so adding, removing or reordering a field on only one side shifts every later value.
     */
    protected User(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        favorite = in.readByte() != 0;
        // Each class's own loader is passed so the nested object can be rebuilt. A null written by
        // writeParcelable comes back as null here.
        content = in.readParcelable(UserDetails.class.getClassLoader());
        author = in.readParcelable(UserGeo.class.getClassLoader());
        stats = in.readParcelable(ArtistProfile.class.getClassLoader());
        links = in.readParcelable(UserStats.class.getClassLoader());
        url = in.readString();
        dimensions = in.readParcelable(ProfileStats.class.getClassLoader());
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

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public UserDetails getContent() {
        return content;
    }

    public UserGeo getAuthor() {
        return author;
    }

    public ArtistProfile getStats() {
        return stats;
    }

    public UserStats getLinks() {
        return links;
    }

    public String getUrl() {
        return url;
    }

    public ProfileStats getDimensions() {
        return dimensions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setContent(UserDetails content) {
        this.content = content;
    }

    public void setAuthor(UserGeo author) {
        this.author = author;
    }

    public void setStats(ArtistProfile stats) {
        this.stats = stats;
    }

    public void setLinks(UserStats links) {
        this.links = links;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDimensions(ProfileStats dimensions) {
        this.dimensions = dimensions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString accept null, so an unset string comes back as null, not as an
        // empty string.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeInt(favorite ? 1 : 0);
        // flags is passed on unchanged, so nested objects see the same write context as this one.
        dest.writeParcelable(content, flags);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(stats, flags);
        dest.writeParcelable(links, flags);
        dest.writeString(url);
        dest.writeParcelable(dimensions, flags);
    }

}
