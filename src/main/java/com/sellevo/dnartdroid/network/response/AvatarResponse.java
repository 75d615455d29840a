package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Deviation2;

/**
 * The signed-in user (ResponseParser.fillAuthor).
 */
public class AvatarResponse extends RequestResponse {

    private Deviation2 avatar;

    public void setAvatar(Deviation2 avatar) {
        this.avatar = avatar;
    }
}
