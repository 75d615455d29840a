package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Deviation2;

import java.util.ArrayList;

/**
 * A page of friends (ResponseParser.fillWatchers): success is "has more", status the next offset
 * (-1 at the end).
 */
public class ImageListResponse extends RequestResponse {

    private boolean success;
    private int status;
    private ArrayList<Deviation2> images;

    public int getStatus() {
        return status;
    }

    public ArrayList<Deviation2> getImages() {
        return images;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImages(ArrayList<Deviation2> images) {
        this.images = images;
    }
}
