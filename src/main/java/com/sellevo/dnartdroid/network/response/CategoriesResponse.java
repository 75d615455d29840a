/*
 * Holds the category list the parser builds; the getter hands back the stored list itself, so a
 * caller's changes show in every holder.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Category;

import java.util.ArrayList;

/**
 * The category tree (ResponseParser.fillCategories).
 */
public class CategoriesResponse extends RequestResponse {

    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }
}
