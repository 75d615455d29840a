package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Metadata;

import java.util.ArrayList;

/**
 * Deviation metadata (ResponseParser.fillMetadata).
 */
public class GalleryListResponse extends RequestResponse {

    private ArrayList<Metadata> galleries;

    public ArrayList<Metadata> getGalleries() {
        return galleries;
    }

    public void setGalleries(ArrayList<Metadata> galleries) {
        this.galleries = galleries;
    }
}
