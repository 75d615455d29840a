package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.DeviationDetails;

/**
 * Two unrelated events share this listener: a click on an element and a refresh request.
 */
public interface ItemActionListener {

    void onItemClick(DeviationDetails element, int i);

    void onRefresh();
}
