package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.User;

import java.util.ArrayList;

/**
 * A page of friends (ResponseParser.fillWatchers): success is "has more", status the next offset
 * (-1 at the end).
 */
public class ImageListResponse extends RequestResponse {

    private boolean success;
    private int status;
    private ArrayList<User> images;

    public int getStatus() {
        return status;
    }

    public ArrayList<User> getImages() {
        return images;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImages(ArrayList<User> images) {
        this.images = images;
    }
}
