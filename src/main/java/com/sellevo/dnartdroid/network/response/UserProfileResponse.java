/*
 * Adds one User to the base response data; getUser returns null until setUser runs.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.User;

/**
 * A user profile (ResponseParser.fillUserProfile).
 */
public class UserProfileResponse extends RequestResponse {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
