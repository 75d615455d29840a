package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.Element;

/**
 * The swap callback receives both elements that traded places.
 */
public interface ElementSelectionListener {

    void onElementSelected(Element element);

    void onElementsSwapped(Element element, Element element2);
}
