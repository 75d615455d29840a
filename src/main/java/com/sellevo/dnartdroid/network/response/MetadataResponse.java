/*
 * Holds the Metadata list the parser builds for a deviation; the getter returns the stored list,
 * not a copy.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Metadata;

import java.util.ArrayList;

/**
 * Deviation metadata (ResponseParser.fillMetadata).
 */
public class MetadataResponse extends RequestResponse {

    private ArrayList<Metadata> metadata;

    public ArrayList<Metadata> getMetadata() {
        return metadata;
    }

    public void setMetadata(ArrayList<Metadata> metadata) {
        this.metadata = metadata;
    }
}
