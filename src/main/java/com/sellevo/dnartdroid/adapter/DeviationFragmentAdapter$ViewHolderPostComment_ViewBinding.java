/*
 * Binds the comment text box and send button of DeviationFragmentAdapter.ViewHolderPostComment by
 * id, and clears both on unbind. The holder's click listener reads the text box, so both lookups
 * must succeed before that listener is attached.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class DeviationFragmentAdapter$ViewHolderPostComment_ViewBinding implements Unbinder {
  private DeviationFragmentAdapter.ViewHolderPostComment target;

  public DeviationFragmentAdapter$ViewHolderPostComment_ViewBinding(
      DeviationFragmentAdapter.ViewHolderPostComment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row layout or the view is of another type.
    target.postCommentEditText = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_post_comment_edittext, "field 'postCommentEditText'", EditText.class);
    target.postCommentButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_post_coment_button, "field 'postCommentButton'", Button.class);
  }

  @Override
  public void unbind() {
    DeviationFragmentAdapter.ViewHolderPostComment target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postCommentEditText = null;
    target.postCommentButton = null;
  }
}
