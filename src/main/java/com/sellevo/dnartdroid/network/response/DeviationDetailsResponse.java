package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Comment;

/**
 * A posted comment (ResponseParser.fillComment).
 */
public class DeviationDetailsResponse extends RequestResponse {

    private Comment deviation;

    public Comment getDeviation() {
        return deviation;
    }

    public void setDeviation(Comment deviation) {
        this.deviation = deviation;
    }
}
