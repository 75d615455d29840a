package com.sellevo.dnartdroid.adapter.callback;

import com.sellevo.dnartdroid.element.Deviation2;

/**
 * Delete and save each receive the affected Deviation2.
 */
public interface ElementActionListener {

    void onElementDelete(Deviation2 item);

    void onElementSave(Deviation2 item);
}
