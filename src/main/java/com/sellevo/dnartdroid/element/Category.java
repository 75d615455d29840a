/*
 * Mutable holder that the setters fill after the no-argument constructor runs. Unlike the
 * deviation parts it is not Parcelable, so it cannot be put into a Bundle or Intent as it stands.
 */
package com.sellevo.dnartdroid.element;

/**
 * One node of the category tree (ResponseParser.parseCategory).
 */
public class Category {

    private String path;
    private boolean hasSubcategory;
    private String title;
    private String parentPath;

    public Category() {
    }

    public String getPath() {
        return path;
    }

    /**
     * This getter has no get prefix. It returns false until setHasSubcategory(true) is called.
     */
    public boolean hasSubcategory() {
        return hasSubcategory;
    }

    public String getTitle() {
        return title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHasSubcategory(boolean hasSubcategory) {
        this.hasSubcategory = hasSubcategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }
}
