package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Deviation;

import java.util.ArrayList;

/**
 * The category tree (ResponseParser.fillCategories).
 */
public class DeviationsResponse extends RequestResponse {

    private ArrayList<Deviation> deviations;

    public ArrayList<Deviation> getDeviations() {
        return deviations;
    }

    public void setDeviations(ArrayList<Deviation> deviations) {
        this.deviations = deviations;
    }
}
