/*
 * Binds the twelve views of the artwork description row to the fields of
 * DeviationFragmentAdapter.ViewHolderDeviationDescription, and clears them on unbind. The
 * constructor resolves each id in the inflated row. The holder's constructor then attaches click
 * listeners to these fields, and the adapter's onBindViewHolder fills them, so both rely on every
 * lookup here succeeding. A second unbind throws because target is already null by then.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class DeviationFragmentAdapter$ViewHolderDeviationDescription_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null.
   */
  private DeviationFragmentAdapter.ViewHolderDeviationDescription target;

  public DeviationFragmentAdapter$ViewHolderDeviationDescription_ViewBinding(
      DeviationFragmentAdapter.ViewHolderDeviationDescription target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or, for typed fields, if
    // the view is not of the requested class. The quoted string names the field in that message.
    target.authorPictureImageView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_author_imageview, "field 'authorPictureImageView'", ImageView.class);
    target.deviationObjectTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_author_title_textview, "field 'deviationObjectTitleTextView'", TextView.class);
    target.authorNameTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_author_name_textview, "field 'authorNameTextView'", TextView.class);
    target.watchUserButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_author_watch_button, "field 'watchUserButton'", ImageButton.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_date, "field 'dateTextView'", TextView.class);
    // moreInfoLayout is a plain View, so findRequiredView is used with no cast. The adapter only
    // toggles its visibility.
    target.moreInfoLayout = Utils.findRequiredView(source, R.id.item_fragment_deviation_more_info, "field 'moreInfoLayout'");
    target.moreInfoButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_more_info_button, "field 'moreInfoButton'", ImageButton.class);
    target.licenseTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_licence, "field 'licenseTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_description, "field 'descriptionTextView'", TextView.class);
    target.favesTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_faves, "field 'favesTextView'", TextView.class);
    target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comments, "field 'commentsTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviationFragmentAdapter.ViewHolderDeviationDescription target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw rather than repeat
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorPictureImageView = null;
    target.deviationObjectTitleTextView = null;
    target.authorNameTextView = null;
    target.watchUserButton = null;
    target.dateTextView = null;
    target.moreInfoLayout = null;
    target.moreInfoButton = null;
    target.licenseTextView = null;
    target.descriptionTextView = null;
    target.favesTextView = null;
    target.commentsTextView = null;
    target.titleTextView = null;
  }
}
