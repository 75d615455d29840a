package com.sellevo.dnartdroid.element;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One deviation as ResponseParser.parseDeviation fills it: thumbnail is the deviation id, preview
 * the print id, original the page URL, baseName the title, featured the "is favourited" flag,
 * favorite the "allows comments" flag, license the statistics, info the preview image, details the
 * content image, pages the thumbnails and text the journal excerpt. The stamp holds the metadata
 * (description, license, submission, view statistics) once it has been fetched.
 * Every nested value goes into the same parcel, so each of their types must stay Parcelable.
 */
public class Artwork implements Parcelable {

    private String thumbnail;
    private String preview;
    private String original;
    private String baseName;
    private String caption;
    private String owner;
    private boolean featured;
    private boolean published;
    private Deviation2 author;
    private Size license;
    private int count;
    private boolean favorite;
    private Watermark info;
    private Thumbnail details;
    private ArrayList<Page> pages;
    private ArrayList<ElementInfo> tags;
    private ImageSize album;
    private ImagePair group;
    private String text;
    private boolean locked;
    private boolean visible;
    private Profile source;
    private Category extra;
    private Note meta;
    private Gallery stamp;

    public Artwork() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Artwork(Parcel in) {
        thumbnail = in.readString();
        preview = in.readString();
        original = in.readString();
        baseName = in.readString();
        caption = in.readString();
        owner = in.readString();
        featured = in.readByte() != 0;
        published = in.readByte() != 0;
        author = in.readParcelable(Deviation2.class.getClassLoader());
        license = in.readParcelable(Size.class.getClassLoader());
        count = in.readInt();
        favorite = in.readByte() != 0;
        info = in.readParcelable(Watermark.class.getClassLoader());
        details = in.readParcelable(Thumbnail.class.getClassLoader());
        pages = in.createTypedArrayList(Page.CREATOR);
        tags = in.createTypedArrayList(ElementInfo.CREATOR);
        album = in.readParcelable(ImageSize.class.getClassLoader());
        group = in.readParcelable(ImagePair.class.getClassLoader());
        text = in.readString();
        locked = in.readByte() != 0;
        visible = in.readByte() != 0;
        source = in.readParcelable(Profile.class.getClassLoader());
        extra = in.readParcelable(Category.class.getClassLoader());
        meta = in.readParcelable(Note.class.getClassLoader());
        stamp = in.readParcelable(Gallery.class.getClassLoader());
    }

    public static final Creator<Artwork> CREATOR = new Creator<Artwork>() {
        @Override
        public Artwork createFromParcel(Parcel in) {
            return new Artwork(in);
        }

        @Override
        public Artwork[] newArray(int size) {
            return new Artwork[size];
        }
    };

    /**
     * Takes over every field of the given artwork (nested objects are shared, not copied).
     */
    public void copyFrom(Artwork other) {
        thumbnail = other.thumbnail;
        preview = other.preview;
        original = other.original;
        baseName = other.baseName;
        caption = other.caption;
        owner = other.owner;
        featured = other.featured;
        published = other.published;
        author = other.author;
        license = other.license;
        count = other.count;
        favorite = other.favorite;
        info = other.info;
        details = other.details;
        pages = other.pages;
        tags = other.tags;
        album = other.album;
        group = other.group;
        text = other.text;
        locked = other.locked;
        visible = other.visible;
        source = other.source;
        extra = other.extra;
        meta = other.meta;
        stamp = other.stamp;
    }

    /**
     * No parser sets a type, so it is derived: a piece with an excerpt and no content image is a
     * journal, anything else an image.
     */
    public ItemType getType() {
        return (text != null && details == null) ? ItemType.JOURNAL : ItemType.IMAGE;
    }

    /**
     * The grid image: the content image when hd is asked for and present, otherwise the largest
     * thumbnail, then the preview.
     */
    public String getPageUrl(boolean hd) {
        if (hd && details != null && details.getUrl() != null) {
            return details.getUrl();
        }
        Page largest = null;
        if (pages != null) {
            for (Page page : pages) {
                if (largest == null || (long) page.getWidth() * page.getHeight() > (long) largest.getWidth() * largest.getHeight()) {
                    largest = page;
                }
            }
        }
        if (largest != null) {
            return largest.getUrl();
        }
        return info != null ? info.getLabel() : null;
    }

    /**
     * The pager image: the content image, otherwise the preview, otherwise the largest thumbnail.
     */
    public String getDisplayUrl() {
        if (details != null && details.getUrl() != null) {
            return details.getUrl();
        }
        if (info != null && info.getLabel() != null) {
            return info.getLabel();
        }
        return getPageUrl(false);
    }

    /**
     * The content image, or null when the piece has none (DownloadTask then reports a failure).
     */
    public String getDownloadUrl() {
        return details != null ? details.getUrl() : null;
    }

    /**
     * The last path segment of the download URL, or the title and id when there is none.
     */
    public String getFileName() {
        String url = getDownloadUrl();
        if (url != null) {
            String name = Uri.parse(url).getLastPathSegment();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return baseName + "-" + thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBaseName() {
        return baseName;
    }

    public boolean isFeatured() {
        return featured;
    }

    public Deviation2 getAuthor() {
        return author;
    }

    public Size getLicense() {
        return license;
    }

    public ArrayList<Page> getPages() {
        return pages;
    }

    public String getText() {
        return text;
    }

    public Gallery getStamp() {
        return stamp;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setAuthor(Deviation2 author) {
        this.author = author;
    }

    public void setLicense(Size license) {
        this.license = license;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setInfo(Watermark info) {
        this.info = info;
    }

    public void setDetails(Thumbnail details) {
        this.details = details;
    }

    public void setPages(ArrayList<Page> pages) {
        this.pages = pages;
    }

    public void setTags(ArrayList<ElementInfo> tags) {
        this.tags = tags;
    }

    public void setAlbum(ImageSize album) {
        this.album = album;
    }

    public void setGroup(ImagePair group) {
        this.group = group;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSource(Profile source) {
        this.source = source;
    }

    public void setExtra(Category extra) {
        this.extra = extra;
    }

    public void setMeta(Note meta) {
        this.meta = meta;
    }

    public void setStamp(Gallery stamp) {
        this.stamp = stamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(preview);
        dest.writeString(original);
        dest.writeString(baseName);
        dest.writeString(caption);
        dest.writeString(owner);
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeParcelable(author, flags);
        dest.writeParcelable(license, flags);
        dest.writeInt(count);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeParcelable(info, flags);
        dest.writeParcelable(details, flags);
        dest.writeTypedList(pages);
        dest.writeTypedList(tags);
        dest.writeParcelable(album, flags);
        dest.writeParcelable(group, flags);
        dest.writeString(text);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeParcelable(source, flags);
        dest.writeParcelable(extra, flags);
        dest.writeParcelable(meta, flags);
        dest.writeParcelable(stamp, flags);
    }

    public enum ItemType {
        IMAGE,
        JOURNAL
    }
}
