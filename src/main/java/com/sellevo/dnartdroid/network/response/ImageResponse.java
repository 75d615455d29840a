package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.User;

/**
 * A user profile (ResponseParser.fillUserProfile).
 */
public class ImageResponse extends RequestResponse {

    private User image;

    public User getImage() {
        return image;
    }

    public void setImage(User image) {
        this.image = image;
    }
}
