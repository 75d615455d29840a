package com.sellevo.dnartdroid.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Metadata of a deviation (ResponseParser.parseMetadata): title is the deviation
 * id, url the license, items the tags, owner the submission and cover the view statistics.
 * It is the Artwork stamp shown by the "more info" row.
 */
public class Metadata implements Parcelable {

    private String description;
    private String title;
    private String url;
    private ArrayList<Tag> items;
    private Submission owner;
    private ViewStats cover;

    public Metadata() {
    }

    protected Metadata(Parcel in) {
        description = in.readString();
        title = in.readString();
        url = in.readString();
        items = in.createTypedArrayList(Tag.CREATOR);
        owner = in.readParcelable(Submission.class.getClassLoader());
        cover = in.readParcelable(ViewStats.class.getClassLoader());
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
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

    public Submission getPublication() {
        return owner;
    }

    public ViewStats getPadding() {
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

    public void setItems(ArrayList<Tag> items) {
        this.items = items;
    }

    public void setOwner(Submission owner) {
        this.owner = owner;
    }

    public void setCover(ViewStats cover) {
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
