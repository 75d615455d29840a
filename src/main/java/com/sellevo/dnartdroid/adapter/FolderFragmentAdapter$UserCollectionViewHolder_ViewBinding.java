/*
 * Binds the title, size and preview views of a folder row onto a
 * FolderFragmentAdapter.UserCollectionViewHolder by looking each up in the row view; unbind clears
 * all three fields and detaches the holder.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class FolderFragmentAdapter$UserCollectionViewHolder_ViewBinding implements Unbinder {
  private FolderFragmentAdapter.UserCollectionViewHolder target;

  public FolderFragmentAdapter$UserCollectionViewHolder_ViewBinding(
      FolderFragmentAdapter.UserCollectionViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks that id or the view has another type;
    // the quoted field name appears in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_user_collection_description_title, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.item_user_collection_description_size, "field 'sizeTextView'", TextView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.item_user_collection_preview_imageview, "field 'previewImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FolderFragmentAdapter.UserCollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.sizeTextView = null;
    target.previewImageView = null;
  }
}
