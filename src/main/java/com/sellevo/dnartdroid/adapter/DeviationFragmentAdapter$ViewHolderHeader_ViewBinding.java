/*
 * Binds the header row's zoomable image view and its journal text view to
 * DeviationFragmentAdapter.ViewHolderHeader, and clears them on unbind. Both must exist in the
 * inflated header layout or the constructor throws. The adapter shows one of them and hides the
 * other, depending on the artwork type.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.sellevo.dnartdroid.R;

public class DeviationFragmentAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private DeviationFragmentAdapter.ViewHolderHeader target;

  public DeviationFragmentAdapter$ViewHolderHeader_ViewBinding(
      DeviationFragmentAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView'", GestureImageView.class);
    target.journalTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_header_journal_textview, "field 'journalTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviationFragmentAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.journalTextView = null;
  }
}
