/*
 * Connects FolderSelectDialog's view fields to the inflated layout and disconnects them again. The
 * constructor finds each view by id in the source view, checking the type where the field needs
 * one, and fails with the quoted field name when a view is missing. unbind nulls every field and
 * its own target, so a second call throws IllegalStateException.
 */
package com.sellevo.dnartdroid.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class FolderSelectDialog_ViewBinding implements Unbinder {
  private FolderSelectDialog target;

  public FolderSelectDialog_ViewBinding(FolderSelectDialog target, View source) {
    this.target = target;

    // Each lookup is required: a layout lacking one of these ids fails here, during
    // ButterKnife.bind in onCreateView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_fave_folder_selection_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mReloadButton = Utils.findRequiredView(source, R.id.dialog_fave_folder_selection_reload_button, "field 'mReloadButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.dialog_fave_folder_selection_cancel_button, "field 'mCancelButton'");
    target.mFaveButton = Utils.findRequiredView(source, R.id.dialog_fave_folder_selection_ok, "field 'mFaveButton'");
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.dialog_fave_folder_selection_progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mHeaderContainer = Utils.findRequiredView(source, R.id.dialog_fave_folder_selection_header, "field 'mHeaderContainer'");
  }

  @Override
  public void unbind() {
    FolderSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mReloadButton = null;
    target.mCancelButton = null;
    target.mFaveButton = null;
    target.mProgressbar = null;
    target.mHeaderContainer = null;
  }
}
