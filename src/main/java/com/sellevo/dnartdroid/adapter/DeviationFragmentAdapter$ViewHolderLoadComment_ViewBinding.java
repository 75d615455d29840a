/*
 * Binds the single load-comments button of DeviationFragmentAdapter.ViewHolderLoadComment by id,
 * and sets it back to null on unbind. A second unbind throws because target was already cleared.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class DeviationFragmentAdapter$ViewHolderLoadComment_ViewBinding implements Unbinder {
  private DeviationFragmentAdapter.ViewHolderLoadComment target;

  public DeviationFragmentAdapter$ViewHolderLoadComment_ViewBinding(
      DeviationFragmentAdapter.ViewHolderLoadComment target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view found is not a Button.
    target.loadCommentButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_show_comment_button, "field 'loadCommentButton'", Button.class);
  }

  @Override
  public void unbind() {
    DeviationFragmentAdapter.ViewHolderLoadComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadCommentButton = null;
  }
}
