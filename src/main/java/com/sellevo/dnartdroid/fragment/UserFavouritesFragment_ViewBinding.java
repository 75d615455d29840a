/*
 * Connects the RecyclerView, AdView and ProgressBar fields of UserFavouritesFragment to views
 * found by id in an inflated layout, and unbind sets those fields back to null. The constructor
 * throws if a view is missing or of the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.sellevo.dnartdroid.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.sellevo.dnartdroid.R;

public class UserFavouritesFragment_ViewBinding implements Unbinder {
  private UserFavouritesFragment target;

  public UserFavouritesFragment_ViewBinding(UserFavouritesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_user_favourites_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.fragment_user_favourites_adview, "field 'mAdView'", AdView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_user_favourites_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UserFavouritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above rejects any later unbind call.
    this.target = null;

    target.mRecyclerView = null;
    target.mAdView = null;
    target.mProgressBar = null;
  }
}
