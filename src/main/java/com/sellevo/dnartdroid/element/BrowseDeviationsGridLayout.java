/*
 * Staggered grid layout manager that hands its span count and orientation unchanged to
 * StaggeredGridLayoutManager and adds no behaviour of its own.
 */
package com.sellevo.dnartdroid.element;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Layout manager of the browse grid: a staggered grid whose span count follows the screen.
 */
public class BrowseDeviationsGridLayout extends StaggeredGridLayoutManager {

    public BrowseDeviationsGridLayout(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
