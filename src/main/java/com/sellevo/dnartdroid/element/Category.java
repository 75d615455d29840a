package com.sellevo.dnartdroid.element;

/**
 * One node of the category tree (ResponseParser.parseCategory): name is the category path,
 * mature the "has subcategory" flag, thumbnailUrl the title and description the parent path.
 */
public class Category {

    private String name;
    private boolean mature;
    private String thumbnailUrl;
    private String description;

    public Category() {
    }

    public String getName() {
        return name;
    }

    public boolean isMature() {
        return mature;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMature(boolean mature) {
        this.mature = mature;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
