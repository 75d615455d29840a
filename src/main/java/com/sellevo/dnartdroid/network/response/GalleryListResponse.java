package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Gallery;

import java.util.ArrayList;

/**
 * Deviation metadata (ResponseParser.fillMetadata).
 */
public class GalleryListResponse extends RequestResponse {

    private ArrayList<Gallery> galleries;

    public ArrayList<Gallery> getGalleries() {
        return galleries;
    }

    public void setGalleries(ArrayList<Gallery> galleries) {
        this.galleries = galleries;
    }
}
