/*
 * Fills the fragment's four @BindView fields by looking up each id in the inflated view and
 * checking its type; unbind clears them again, and each binding can be cleared only once.
 */
package com.sellevo.dnartdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.sellevo.dnartdroid.R;

public class UserFriendsFragment_ViewBinding implements Unbinder {
    private UserFriendsFragment target;

    /**
     * A view that is missing or of the wrong type throws here, naming the field it was meant for.
     */
    public UserFriendsFragment_ViewBinding(UserFriendsFragment target, View source) {
        this.target = target;

        target.mFilterEditText = Utils.findRequiredViewAsType(source, R.id.fragment_user_friends_filter_edittext, "field 'mFilterEditText'", EditText.class);
        target.mFriendsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_user_friends_recyclerview, "field 'mFriendsRecyclerView'", RecyclerView.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.fragment_user_friends_adview, "field 'mAdView'", AdView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_user_friends_progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UserFriendsFragment target = this.target;
        // A second unbind throws instead of clearing fields silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterEditText = null;
        target.mFriendsRecyclerView = null;
        target.mAdView = null;
        target.mProgressBar = null;
    }
}
