package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Category;

import java.util.ArrayList;

/**
 * The category tree (ResponseParser.fillCategories).
 */
public class DeviationsResponse extends RequestResponse {

    private ArrayList<Category> deviations;

    public ArrayList<Category> getDeviations() {
        return deviations;
    }

    public void setDeviations(ArrayList<Category> deviations) {
        this.deviations = deviations;
    }
}
