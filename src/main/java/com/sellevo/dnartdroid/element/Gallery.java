package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Metadata of a deviation (ResponseParser.parseMetadata), not a folder: title is the deviation
 * id, url the license, items the tags, owner the submission and cover the view statistics.
 * It is the Artwork stamp shown by the "more info" row.
 */
public class Gallery implements Parcelable {

    private String description;
    private String title;
    private String url;
    private ArrayList<Attachment> items;
    private Publication owner;
    private Padding cover;

    public Gallery() {
    }

    protected Gallery(Parcel in) {
        description = in.readString();
        title = in.readString();
        url = in.readString();
        items = in.createTypedArrayList(Attachment.CREATOR);
        owner = in.readParcelable(Publication.class.getClassLoader());
        cover = in.readParcelable(Padding.class.getClassLoader());
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getLicense() {
        return url;
    }

    public Publication getPublication() {
        return owner;
    }

    public Padding getPadding() {
        return cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setItems(ArrayList<Attachment> items) {
        this.items = items;
    }

    public void setOwner(Publication owner) {
        this.owner = owner;
    }

    public void setCover(Padding cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeTypedList(items);
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(cover, flags);
    }
}
