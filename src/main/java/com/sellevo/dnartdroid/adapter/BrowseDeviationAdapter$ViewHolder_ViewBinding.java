/*
 * Binds the ten view fields of a BrowseDeviationAdapter.ViewHolder to the views inside one
 * inflated item layout, and clears them again on unbind. The constructor looks up each view by its
 * resource id under the given source view and stores it in the holder. unbind nulls the same
 * fields and drops the holder reference, so the binding can be undone only once. The holder's
 * rootView field is not set or cleared by this class.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.design.ThumbImageView;

public class BrowseDeviationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrowseDeviationAdapter.ViewHolder target;

  public BrowseDeviationAdapter$ViewHolder_ViewBinding(BrowseDeviationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_imageview, "field 'imageView'", ThumbImageView.class);
    target.authorProfileImageView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_user_profile, "field 'authorProfileImageView'", ImageView.class);
    target.faveImageView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_fave, "field 'faveImageView'", ImageView.class);
    target.watchImageView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_watch, "field 'watchImageView'", ImageView.class);
    target.downloadImageView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_download, "field 'downloadImageView'", ImageView.class);
    target.moreLikeThisImageView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_more_like_this, "field 'moreLikeThisImageView'", ImageView.class);
    target.journalTextView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_journal_textview, "field 'journalTextView'", TextView.class);
    target.thumbnailFunctionsContainer = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_functions_viewgroup, "field 'thumbnailFunctionsContainer'", ViewGroup.class);
    target.authorNameTextView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_author, "field 'authorNameTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_deviation_object_browes_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BrowseDeviationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder stops referencing these views after unbind.
    target.imageView = null;
    target.authorProfileImageView = null;
    target.faveImageView = null;
    target.watchImageView = null;
    target.downloadImageView = null;
    target.moreLikeThisImageView = null;
    target.journalTextView = null;
    target.thumbnailFunctionsContainer = null;
    target.authorNameTextView = null;
    target.titleTextView = null;
  }
}
