package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Deviation2;

/**
 * A user profile (ResponseParser.fillUserProfile).
 */
public class ImageResponse extends RequestResponse {

    private Deviation2 image;

    public Deviation2 getImage() {
        return image;
    }

    public void setImage(Deviation2 image) {
        this.image = image;
    }
}
