/*
 * Assigns the fragment's RecyclerView, AdView and ProgressBar from the inflated view by id,
 * failing with the field name when a view is missing or of the wrong type, and clears them again
 * on unbind.
 */
package com.sellevo.dnartdroid.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.sellevo.dnartdroid.R;

public class UserCommentsFragment_ViewBinding implements Unbinder {
    private com.sellevo.dnartdroid.fragment.UserCommentsFragment fragment;

    public UserCommentsFragment_ViewBinding(com.sellevo.dnartdroid.fragment.UserCommentsFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_user_comment_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mAdView = Utils.findRequiredViewAsType(source, R.id.fragment_user_comment_adview, "field 'mAdView'", AdView.class);
        fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_user_comment_progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * A second unbind throws, because the first one drops the fragment reference before nulling
     * the three fields.
     */
    @Override
    public void unbind() {
        com.sellevo.dnartdroid.fragment.UserCommentsFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mRecyclerView = null;
        fragment.mAdView = null;
        fragment.mProgressBar = null;
    }
}
