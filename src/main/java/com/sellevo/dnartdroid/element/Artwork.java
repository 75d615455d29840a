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
    private User author;
    private DeviationStats license;
    private int count;
    private boolean favorite;
    private ImagePreview info;
    private ImageContent details;
    private ArrayList<Thumb> pages;
    private ArrayList<Video> tags;
    private Flash album;
    private DailyDeviation group;
    private String text;
    private boolean locked;
    private boolean visible;
    private Challenge source;
    private ChallengeEntry extra;
    private MotionBook meta;
    private Metadata stamp;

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
        author = in.readParcelable(User.class.getClassLoader());
        license = in.readParcelable(DeviationStats.class.getClassLoader());
        count = in.readInt();
        favorite = in.readByte() != 0;
        info = in.readParcelable(ImagePreview.class.getClassLoader());
        details = in.readParcelable(ImageContent.class.getClassLoader());
        pages = in.createTypedArrayList(Thumb.CREATOR);
        tags = in.createTypedArrayList(Video.CREATOR);
        album = in.readParcelable(Flash.class.getClassLoader());
        group = in.readParcelable(DailyDeviation.class.getClassLoader());
        text = in.readString();
        locked = in.readByte() != 0;
        visible = in.readByte() != 0;
        source = in.readParcelable(Challenge.class.getClassLoader());
        extra = in.readParcelable(ChallengeEntry.class.getClassLoader());
        meta = in.readParcelable(MotionBook.class.getClassLoader());
        stamp = in.readParcelable(Metadata.class.getClassLoader());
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
        Thumb largest = null;
        if (pages != null) {
            for (Thumb page : pages) {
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

    public User getAuthor() {
        return author;
    }

    public DeviationStats getLicense() {
        return license;
    }

    public ArrayList<Thumb> getPages() {
        return pages;
    }

    public String getText() {
        return text;
    }

    public Metadata getStamp() {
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

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setLicense(DeviationStats license) {
        this.license = license;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setInfo(ImagePreview info) {
        this.info = info;
    }

    public void setDetails(ImageContent details) {
        this.details = details;
    }

    public void setPages(ArrayList<Thumb> pages) {
        this.pages = pages;
    }

    public void setTags(ArrayList<Video> tags) {
        this.tags = tags;
    }

    public void setAlbum(Flash album) {
        this.album = album;
    }

    public void setGroup(DailyDeviation group) {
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

    public void setSource(Challenge source) {
        this.source = source;
    }

    public void setExtra(ChallengeEntry extra) {
        this.extra = extra;
    }

    public void setMeta(MotionBook meta) {
        this.meta = meta;
    }

    public void setStamp(Metadata stamp) {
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
