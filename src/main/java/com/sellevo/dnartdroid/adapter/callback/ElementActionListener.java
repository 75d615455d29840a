package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.ElementItem;

/**
 * Delete and save each receive the affected ElementItem.
 */
public interface ElementActionListener {

    void onElementDelete(ElementItem item);

    void onElementSave(ElementItem item);
}
