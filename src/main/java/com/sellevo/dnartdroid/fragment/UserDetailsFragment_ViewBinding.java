/*
 * Connects the view fields of UserDetailsFragment to the views of an inflated layout, and later
 * clears them. The constructor looks up each view by id under the given root and stores it in the
 * matching fragment field; unbind sets all of those fields back to null. Each instance supports
 * one bind and one unbind.
 */
package com.sellevo.dnartdroid.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.sellevo.dnartdroid.R;

public class UserDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which marks the bindings as cleared.
   */
  private UserDetailsFragment target;

  public UserDetailsFragment_ViewBinding(UserDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_username, "field 'mUserNameTextView'", TextView.class);
    target.mSexTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_sex, "field 'mSexTextView'", TextView.class);
    target.mJoinDateTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_joindate, "field 'mJoinDateTextView'", TextView.class);
    target.mCountryTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_country, "field 'mCountryTextView'", TextView.class);
    target.mArtistLevelTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_artist_level, "field 'mArtistLevelTextView'", TextView.class);
    target.mSpecialityTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_artist_speciality, "field 'mSpecialityTextView'", TextView.class);
    target.mWebSiteTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_website, "field 'mWebSiteTextView'", TextView.class);
    target.mWatchersTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_watchers, "field 'mWatchersTextView'", TextView.class);
    target.mFriendsTextView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_friends, "field 'mFriendsTextView'", TextView.class);
    target.mBioTextview = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_bio, "field 'mBioTextview'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.fragment_user_details_adview, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    UserDetailsFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views. Any later use of them then
    // fails at once with a NullPointerException.
    target.mUserNameTextView = null;
    target.mSexTextView = null;
    target.mJoinDateTextView = null;
    target.mCountryTextView = null;
    target.mArtistLevelTextView = null;
    target.mSpecialityTextView = null;
    target.mWebSiteTextView = null;
    target.mWatchersTextView = null;
    target.mFriendsTextView = null;
    target.mBioTextview = null;
    target.mAdView = null;
  }
}
