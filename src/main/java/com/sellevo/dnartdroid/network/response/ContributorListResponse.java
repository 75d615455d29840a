package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Artwork;

import java.util.ArrayList;

/**
 * A page of journals (ResponseParser.fillDeviationList): success is "has more", status the next
 * offset. The parser leaves status alone when there is no next offset, so it starts at -1 (the end),
 * as the other list responses have it.
 */
public class ContributorListResponse extends RequestResponse {

    private boolean success;
    private int status = -1;
    private ArrayList<Artwork> contributors;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Artwork> getContributors() {
        return contributors;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContributors(ArrayList<Artwork> contributors) {
        this.contributors = contributors;
    }
}
