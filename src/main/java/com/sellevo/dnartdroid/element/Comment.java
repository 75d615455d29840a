package com.sellevo.dnartdroid.element;

/**
 * One comment (ResponseParser.parseComment): title is the comment id, author the parent comment
 * id (null at top level), views the reply count, license the hidden flag, description the HTML
 * body and image the user who wrote it. The screens add the reply draft (category), the reply
 * depth (version) and, for a comment to post, the target it goes to (url).
 */
public class Comment {

    private String title;
    private String author;
    private String publishedDate;
    private int views;
    private String license;
    private String description;
    private User image;
    private String category;
    private int version;
    private String url;

    public Comment() {
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The date part of the posted time, e.g. "2020-05-14" for "2020-05-14T10:20:30-0700".
     */
    public String getShortDate() {
        if (publishedDate != null && publishedDate.indexOf('T') > 0) {
            return publishedDate.substring(0, publishedDate.indexOf('T'));
        }
        return publishedDate;
    }

    public int getViews() {
        return views;
    }

    public String getDescription() {
        return description;
    }

    public User getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(User image) {
        this.image = image;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
