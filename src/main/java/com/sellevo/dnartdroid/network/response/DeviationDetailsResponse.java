package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.DeviationDetails;

/**
 * A posted comment (ResponseParser.fillComment).
 */
public class DeviationDetailsResponse extends RequestResponse {

    private DeviationDetails deviation;

    public DeviationDetails getDeviation() {
        return deviation;
    }

    public void setDeviation(DeviationDetails deviation) {
        this.deviation = deviation;
    }
}
