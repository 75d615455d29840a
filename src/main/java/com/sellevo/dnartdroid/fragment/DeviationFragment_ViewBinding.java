/*
 * Connects a DeviationFragment to its recycler view, toolbar and progress bar. Construction finds
 * each by id in source and assigns it, and unbind releases them.
 */
package com.sellevo.dnartdroid.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class DeviationFragment_ViewBinding implements Unbinder {
  private DeviationFragment target;

  public DeviationFragment_ViewBinding(DeviationFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, so the layout must hold all three
    // views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_deviation_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_deviation_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_deviation_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DeviationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
