package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.Comment;

/**
 * The swap callback receives both elements that traded places.
 */
public interface ElementSelectionListener {

    void onElementSelected(Comment element);

    void onElementsSwapped(Comment element, Comment element2);
}
