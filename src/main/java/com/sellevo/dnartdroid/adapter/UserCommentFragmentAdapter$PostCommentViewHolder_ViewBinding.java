/*
 * Connects the header row holder, which has a text field and a button for a new comment, to its
 * layout and later detaches it. The constructor looks both views up by id with a class check and
 * throws, naming the field, if either is missing. unbind nulls both fields.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class UserCommentFragmentAdapter$PostCommentViewHolder_ViewBinding implements Unbinder {
  private UserCommentFragmentAdapter.PostCommentViewHolder target;

  public UserCommentFragmentAdapter$PostCommentViewHolder_ViewBinding(
      UserCommentFragmentAdapter.PostCommentViewHolder target, View source) {
    this.target = target;

    target.postCommentEditText = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_post_comment_edittext, "field 'postCommentEditText'", EditText.class);
    target.postCommentButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_post_coment_button, "field 'postCommentButton'", Button.class);
  }

  @Override
  public void unbind() {
    UserCommentFragmentAdapter.PostCommentViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postCommentEditText = null;
    target.postCommentButton = null;
  }
}
