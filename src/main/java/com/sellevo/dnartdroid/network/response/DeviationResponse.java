/*
 * Adds one Artwork to the base response data; it is null until setDeviation runs.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Artwork;

/**
 * One deviation (ResponseParser.fillDeviation).
 */
public class DeviationResponse extends RequestResponse {

    private Artwork deviation;

    public void setDeviation(Artwork deviation) {
        this.deviation = deviation;
    }
}
