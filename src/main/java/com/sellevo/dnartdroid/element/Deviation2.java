package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one item. The nested Tag, Badge, ArtistProfile, Cell and Dimensions values
 * go into the same parcel, so each of those types must stay Parcelable.
 */
public class Deviation2 implements Parcelable {

    private final String tag = getClass().getSimpleName();
    private String title;
    private String description;
    private String imageUrl;
    private String thumbnailUrl;
    private boolean favorite;
    private Tag content;
    private Badge author;
    private ArtistProfile stats;
    private Cell links;
    private String url;
    private Dimensions dimensions;

    public Deviation2() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A parcel carries no field
     * names, so adding, removing or reordering a field on only one side shifts every later value.
     */
    protected Deviation2(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        favorite = in.readByte() != 0;
        // Each class's own loader is passed so the nested object can be rebuilt. A null written by
        // writeParcelable comes back as null here.
        content = in.readParcelable(Tag.class.getClassLoader());
        author = in.readParcelable(Badge.class.getClassLoader());
        stats = in.readParcelable(ArtistProfile.class.getClassLoader());
        links = in.readParcelable(Cell.class.getClassLoader());
        url = in.readString();
        dimensions = in.readParcelable(Dimensions.class.getClassLoader());
    }

    public static final Creator<Deviation2> CREATOR = new Creator<Deviation2>() {
        @Override
        public Deviation2 createFromParcel(Parcel in) {
            return new Deviation2(in);
        }

        @Override
        public Deviation2[] newArray(int size) {
            return new Deviation2[size];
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

    public Tag getContent() {
        return content;
    }

    public Badge getAuthor() {
        return author;
    }

    public ArtistProfile getStats() {
        return stats;
    }

    public Cell getLinks() {
        return links;
    }

    public String getUrl() {
        return url;
    }

    public Dimensions getDimensions() {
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

    public void setContent(Tag content) {
        this.content = content;
    }

    public void setAuthor(Badge author) {
        this.author = author;
    }

    public void setStats(ArtistProfile stats) {
        this.stats = stats;
    }

    public void setLinks(Cell links) {
        this.links = links;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDimensions(Dimensions dimensions) {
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
