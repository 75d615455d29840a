package com.sellevo.dnartdroid.cache;

import com.sellevo.dnartdroid.element.Artwork;

import java.util.ArrayList;

/**
 * The list is static, so every caller in the process shares one cached list.
 */
public class ElementCache {

    private static ArrayList<Artwork> elements;

    // Returns a copy of the cached list, or null if nothing was stored yet.
    public static ArrayList<Artwork> getElements() {
        return elements != null ? (ArrayList<Artwork>) elements.clone() : null;
    }

    /**
     * Stores a shallow copy, so later changes to the caller's list leave the cache unchanged, but
     * the Artwork objects themselves are shared. Passing null throws NullPointerException.
     */
    public static void setElements(ArrayList<Artwork> elements) {
        ElementCache.elements = (ArrayList<Artwork>) elements.clone();
    }
}
