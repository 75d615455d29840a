/*
 * Binds three views from an inflated layout into a BrowseDeviationAbstractFragment's fields and
 * clears them again. The constructor looks each view up by id in source, and a single unbind nulls
 * them.
 */
package com.sellevo.dnartdroid.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.sellevo.dnartdroid.R;

public class BrowseDeviationAbstractFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. A null here marks the bindings as already cleared.
   */
  private BrowseDeviationAbstractFragment target;

  public BrowseDeviationAbstractFragment_ViewBinding(BrowseDeviationAbstractFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not of the given class. The string
    // names the field in that error.
    target.mWatchRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_user_watch_recyclerview, "field 'mWatchRecyclerView'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.fragment_user_watch_adview, "field 'mAdView'", AdView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_user_watch_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BrowseDeviationAbstractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWatchRecyclerView = null;
    target.mAdView = null;
    target.mProgressBar = null;
  }
}
