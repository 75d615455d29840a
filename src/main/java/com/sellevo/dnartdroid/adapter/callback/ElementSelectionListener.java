package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.DeviationDetails;

/**
 * The swap callback receives both elements that traded places.
 */
public interface ElementSelectionListener {

    void onElementSelected(DeviationDetails element);

    void onElementsSwapped(DeviationDetails element, DeviationDetails element2);
}
