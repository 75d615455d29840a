/*
 * Adds one User to the base request, status code and body; setUser is its only accessor.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.User;

/**
 * The signed-in user (ResponseParser.fillAuthor).
 */
public class AvatarResponse extends RequestResponse {

    private User user;

    public void setUser(User user) {
        this.user = user;
    }
}
