package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.element.Artwork;

import java.util.ArrayList;

/**
 * A browse or search page (ResponseParser.fillSearchPage): total is the estimated total, loaded
 * the "has more" flag, page the next offset (-1 at the end).
 */
public class BrowseResponse extends RequestResponse {

    private int total;
    private boolean loaded;
    private int page;
    private ArrayList<Artwork> items;

    public int getPage() {
        return page;
    }

    public ArrayList<Artwork> getItems() {
        return items;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setItems(ArrayList<Artwork> items) {
        this.items = items;
    }
}
