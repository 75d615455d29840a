/*
 * Binds the views of a comment row to the fields of
 * DeviationFragmentAdapter.CommentItemViewHolder, and clears them again. The constructor looks up
 * each view by id in the inflated row and casts it to the field's type. unbind sets every field
 * back to null and can run only once. ButterKnife.bind in the holder's constructor finds this
 * class by its name, so the holder's listeners are attached only after these lookups succeed.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class DeviationFragmentAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind, which is how a second unbind is detected.
   */
  private DeviationFragmentAdapter.CommentItemViewHolder target;

  public DeviationFragmentAdapter$CommentItemViewHolder_ViewBinding(
      DeviationFragmentAdapter.CommentItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view has another
    // type, and the quoted text names the field in that error. The comment body view is stored in
    // categoryTextView.
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_body, "field 'categoryTextView'", TextView.class);
    target.commentAuthorNameTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_author, "field 'commentAuthorNameTextView'", TextView.class);
    target.commentAuthorIconImageView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_author_icons, "field 'commentAuthorIconImageView'", ImageView.class);
    target.showRepliesButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_show_replies, "field 'showRepliesButton'", Button.class);
    target.replyButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_reply_button, "field 'replyButton'", Button.class);
    target.replyEdittext = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_reply_edittext, "field 'replyEdittext'", EditText.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_date, "field 'dateEditText'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviationFragmentAdapter.CommentItemViewHolder target = this.target;
    // Reading and clearing target before nulling the fields makes a repeated unbind fail here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTextView = null;
    target.commentAuthorNameTextView = null;
    target.commentAuthorIconImageView = null;
    target.showRepliesButton = null;
    target.replyButton = null;
    target.replyEdittext = null;
    target.dateEditText = null;
  }
}
