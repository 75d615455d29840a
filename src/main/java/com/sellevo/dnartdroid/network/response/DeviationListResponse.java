/*
 * Holds one page of Artwork with a flag for whether more follow and the offset of the next page.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Artwork;

import java.util.ArrayList;

/**
 * A page of journals (ResponseParser.fillDeviationList). The parser leaves nextOffset alone when
 * there is none, so it starts at -1 (the end), as the other list responses have it.
 */
public class DeviationListResponse extends RequestResponse {

    private boolean hasMore;
    private int nextOffset = -1;
    private ArrayList<Artwork> deviations;

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Returns -1 both at the end and when the parser found no offset, so the value alone does not
     * tell which case applies.
     */
    public int getNextOffset() {
        return nextOffset;
    }

    public ArrayList<Artwork> getDeviations() {
        return deviations;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setDeviations(ArrayList<Artwork> deviations) {
        this.deviations = deviations;
    }
}
