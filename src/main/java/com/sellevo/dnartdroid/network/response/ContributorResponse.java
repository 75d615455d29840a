package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Artwork;

/**
 * One deviation (ResponseParser.fillDeviation).
 */
public class ContributorResponse extends RequestResponse {

    private Artwork contributor;

    public void setContributor(Artwork contributor) {
        this.contributor = contributor;
    }
}
