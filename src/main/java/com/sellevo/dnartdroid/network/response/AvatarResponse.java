package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.User;

/**
 * The signed-in user (ResponseParser.fillAuthor).
 */
public class AvatarResponse extends RequestResponse {

    private User avatar;

    public void setAvatar(User avatar) {
        this.avatar = avatar;
    }
}
