/*
 * Models one deviation together with its media, author and statistics, and decides which image URL
 * each screen uses. The URL getters fall back in different orders for the grid, the pager and
 * downloads, and the file name is taken from the download URL. copyFrom updates an existing object
 * in place. The Parcel constructor and writeToParcel move every field in one shared order.
 */
package com.sellevo.dnartdroid.element;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One deviation as ResponseParser.parseDeviation fills it: url is the page URL and excerpt the
 * journal text. The metadata (description, license, submission, view statistics) is set once it
 * has been fetched.
 * Every nested value goes into the same parcel, so each of their types must stay Parcelable.
 */
public class Artwork implements Parcelable {

    /**
     * Identifies the piece and forms part of the fallback file name.
     */
    private String deviationId;
    private String printId;
    private String url;
    private String title;
    private String category;
    private String categoryPath;
    private boolean favourited;
    private boolean deleted;
    /**
     * A full User, so its parcel is nested inside this one.
     */
    private User author;
    private DeviationStats stats;
    private int publishedTime;
    private boolean commentsAllowed;
    private ImagePreview preview;
    /**
     * The full image. Whether it is present decides the download URL, the HD grid image and the
     * journal test in getType.
     */
    private ImageContent content;
    /**
     * getPageUrl scans every entry for the largest by area rather than trusting the list order.
     */
    private ArrayList<Thumb> thumbs;
    private ArrayList<Video> videos;
    private Flash flash;
    private DailyDeviation dailyDeviation;
    private String excerpt;
    private boolean mature;
    private boolean downloadable;
    private Challenge challenge;
    private ChallengeEntry challengeEntry;
    private MotionBook motionBook;
    private Metadata metadata;

    /**
     * Every field starts null, false or 0 until set.
     */
    public Artwork() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Artwork(Parcel in) {
        deviationId = in.readString();
        printId = in.readString();
        url = in.readString();
        title = in.readString();
        category = in.readString();
        categoryPath = in.readString();
        favourited = in.readByte() != 0;
        deleted = in.readByte() != 0;
        // Each nested parcelable needs its class loader so its CREATOR can be found; a null
        // written by writeParcelable comes back as null.
        author = in.readParcelable(User.class.getClassLoader());
        stats = in.readParcelable(DeviationStats.class.getClassLoader());
        publishedTime = in.readInt();
        commentsAllowed = in.readByte() != 0;
        preview = in.readParcelable(ImagePreview.class.getClassLoader());
        content = in.readParcelable(ImageContent.class.getClassLoader());
        // Typed lists are read with the element's CREATOR directly; a null list written by
        // writeTypedList comes back as null.
        thumbs = in.createTypedArrayList(Thumb.CREATOR);
        videos = in.createTypedArrayList(Video.CREATOR);
        flash = in.readParcelable(Flash.class.getClassLoader());
        dailyDeviation = in.readParcelable(DailyDeviation.class.getClassLoader());
        excerpt = in.readString();
        mature = in.readByte() != 0;
        downloadable = in.readByte() != 0;
        challenge = in.readParcelable(Challenge.class.getClassLoader());
        challengeEntry = in.readParcelable(ChallengeEntry.class.getClassLoader());
        motionBook = in.readParcelable(MotionBook.class.getClassLoader());
        metadata = in.readParcelable(Metadata.class.getClassLoader());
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
        // Assigning in place keeps this object's identity, so code holding a reference to it sees
        // the new values without being handed a new object.
        deviationId = other.deviationId;
        printId = other.printId;
        url = other.url;
        title = other.title;
        category = other.category;
        categoryPath = other.categoryPath;
        favourited = other.favourited;
        deleted = other.deleted;
        author = other.author;
        stats = other.stats;
        publishedTime = other.publishedTime;
        commentsAllowed = other.commentsAllowed;
        preview = other.preview;
        content = other.content;
        thumbs = other.thumbs;
        videos = other.videos;
        flash = other.flash;
        dailyDeviation = other.dailyDeviation;
        excerpt = other.excerpt;
        mature = other.mature;
        downloadable = other.downloadable;
        challenge = other.challenge;
        challengeEntry = other.challengeEntry;
        motionBook = other.motionBook;
        metadata = other.metadata;
    }

    /**
     * No parser sets a type, so it is derived: a piece with an excerpt and no content image is a
     * journal, anything else an image.
     */
    public ItemType getType() {
        // Example: excerpt "Hello" with content null gives JOURNAL; an excerpt together with a
        // content image gives IMAGE, and so does a piece with neither.
        return (excerpt != null && content == null) ? ItemType.JOURNAL : ItemType.IMAGE;
    }

    /**
     * The grid image: the content image when hd is asked for and present, otherwise the largest
     * thumbnail, then the preview.
     */
    public String getPageUrl(boolean hd) {
        // hd needs both a content object and a non-null URL inside it.
        if (hd && content != null && content.getUrl() != null) {
            return content.getUrl();
        }
        Thumb largest = null;
        if (thumbs != null) {
            for (Thumb page : thumbs) {
                // Widths and heights are multiplied as long so that large sizes cannot overflow
                // int. Example: 150x150 (22500) against 300x200 (60000) picks 300x200; a tie keeps
                // the earlier thumbnail because the test is strictly greater.
                if (largest == null || (long) page.getWidth() * page.getHeight() > (long) largest.getWidth() * largest.getHeight()) {
                    largest = page;
                }
            }
        }
        if (largest != null) {
            return largest.getUrl();
        }
        // Reached when thumbs is null or empty; without a preview the result is null.
        return preview != null ? preview.getUrl() : null;
    }

    /**
     * The pager image: the content image, otherwise the preview, otherwise the largest thumbnail.
     */
    public String getDisplayUrl() {
        if (content != null && content.getUrl() != null) {
            return content.getUrl();
        }
        // Here the preview comes before the thumbnails, the reverse of getPageUrl.
        if (preview != null && preview.getUrl() != null) {
            return preview.getUrl();
        }
        // At this point neither content nor preview offers a URL, so the result is the largest
        // thumbnail's URL, or null when there is no thumbnail.
        return getPageUrl(false);
    }

    /**
     * The content image, or null when the piece has none (DownloadTask then reports a failure).
     */
    public String getDownloadUrl() {
        // Unlike getDisplayUrl, there is no fallback to the preview or the thumbnails.
        return content != null ? content.getUrl() : null;
    }

    /**
     * The last path segment of the download URL, or the title and id when there is none.
     */
    public String getFileName() {
        String url = getDownloadUrl();
        if (url != null) {
            // Example: a URL whose path ends in /abc/picture.jpg gives picture.jpg; query
            // parameters are not part of the segment.
            String name = Uri.parse(url).getLastPathSegment();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        // String concatenation turns a null title or id into the text null, as in "null-123".
        return title + "-" + deviationId;
    }

    public String getDeviationId() {
        return deviationId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavourited() {
        return favourited;
    }

    public User getAuthor() {
        return author;
    }

    public DeviationStats getStats() {
        return stats;
    }

    public ArrayList<Thumb> getThumbs() {
        return thumbs;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setDeviationId(String deviationId) {
        this.deviationId = deviationId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setStats(DeviationStats stats) {
        this.stats = stats;
    }

    public void setPublishedTime(int publishedTime) {
        this.publishedTime = publishedTime;
    }

    public void setCommentsAllowed(boolean commentsAllowed) {
        this.commentsAllowed = commentsAllowed;
    }

    public void setPreview(ImagePreview preview) {
        this.preview = preview;
    }

    public void setContent(ImageContent content) {
        this.content = content;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setThumbs(ArrayList<Thumb> thumbs) {
        this.thumbs = thumbs;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setDailyDeviation(DailyDeviation dailyDeviation) {
        this.dailyDeviation = dailyDeviation;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setMature(boolean mature) {
        this.mature = mature;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }

    public void setChallengeEntry(ChallengeEntry challengeEntry) {
        this.challengeEntry = challengeEntry;
    }

    public void setMotionBook(MotionBook motionBook) {
        this.motionBook = motionBook;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 or 0. Nested objects use writeParcelable, which
        // records their class name so the reader can find the CREATOR.
        dest.writeString(deviationId);
        dest.writeString(printId);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(categoryPath);
        dest.writeByte((byte) (favourited ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeParcelable(author, flags);
        dest.writeParcelable(stats, flags);
        dest.writeInt(publishedTime);
        dest.writeByte((byte) (commentsAllowed ? 1 : 0));
        dest.writeParcelable(preview, flags);
        dest.writeParcelable(content, flags);
        // writeTypedList writes the count and each element without class names, which is why the
        // reader must name Thumb.CREATOR and Video.CREATOR.
        dest.writeTypedList(thumbs);
        dest.writeTypedList(videos);
        dest.writeParcelable(flash, flags);
        dest.writeParcelable(dailyDeviation, flags);
        dest.writeString(excerpt);
        dest.writeByte((byte) (mature ? 1 : 0));
        dest.writeByte((byte) (downloadable ? 1 : 0));
        dest.writeParcelable(challenge, flags);
        dest.writeParcelable(challengeEntry, flags);
        dest.writeParcelable(motionBook, flags);
        dest.writeParcelable(metadata, flags);
    }

    /**
     * The two kinds getType can return; no field stores a value of this type.
     */
    public enum ItemType {
        IMAGE,
        JOURNAL
    }
}
