/*
 * Connects a comment row holder to the views of its inflated layout, and later detaches them. The
 * constructor looks up each of the seven views by id, checks its class, and stores it in the
 * matching holder field. unbind sets those same fields back to null. The binding keeps its holder
 * until unbind runs, and a second unbind call throws.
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

public class UserCommentFragmentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private UserCommentFragmentAdapter.CommentViewHolder target;

  public UserCommentFragmentAdapter$CommentViewHolder_ViewBinding(
      UserCommentFragmentAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field when the id is absent from the
    // row or the view is not of the requested class, so a layout mismatch shows up as soon as the
    // holder is created.
    target.commentbodyTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_body, "field 'commentbodyTextView'", TextView.class);
    target.commentAuthorNameTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_author, "field 'commentAuthorNameTextView'", TextView.class);
    target.commentAuthorIconImageView = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_author_icons, "field 'commentAuthorIconImageView'", ImageView.class);
    target.showRepliesButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_show_replies, "field 'showRepliesButton'", Button.class);
    target.replyButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_reply_button, "field 'replyButton'", Button.class);
    target.replyEdittext = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_reply_edittext, "field 'replyEdittext'", EditText.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.item_fragment_deviation_comment_date, "field 'dateEditText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCommentFragmentAdapter.CommentViewHolder target = this.target;
    // this.target is cleared before the fields, so a repeated call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentbodyTextView = null;
    target.commentAuthorNameTextView = null;
    target.commentAuthorIconImageView = null;
    target.showRepliesButton = null;
    target.replyButton = null;
    target.replyEdittext = null;
    target.dateEditText = null;
  }
}
