/*
 * Connects a friend row holder to its four views, and later detaches them. The constructor finds
 * the icon, two text views and the watch image button by id with a class check, throwing with the
 * field name if one is missing. unbind sets all four back to null and throws on a repeat call.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class UserFriendsAdapter$FriendViewHolder_ViewBinding implements Unbinder {
  private UserFriendsAdapter.FriendViewHolder target;

  public UserFriendsAdapter$FriendViewHolder_ViewBinding(
      UserFriendsAdapter.FriendViewHolder target, View source) {
    this.target = target;

    // The holder attaches click listeners right after binding, so every field must be filled here
    // or construction stops with the thrown exception.
    target.friendIconImageView = Utils.findRequiredViewAsType(source, R.id.item_fragment_user_friends_imageview, "field 'friendIconImageView'", ImageView.class);
    target.friendSubNameTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_user_friends_name_textview, "field 'friendSubNameTextView'", TextView.class);
    target.friendWatchButton = Utils.findRequiredViewAsType(source, R.id.item_fragment_user_friends_watch_button, "field 'friendWatchButton'", ImageButton.class);
    target.friendNameTextView = Utils.findRequiredViewAsType(source, R.id.item_fragment_user_friends_title_textview, "field 'friendNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserFriendsAdapter.FriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendIconImageView = null;
    target.friendSubNameTextView = null;
    target.friendWatchButton = null;
    target.friendNameTextView = null;
  }
}
