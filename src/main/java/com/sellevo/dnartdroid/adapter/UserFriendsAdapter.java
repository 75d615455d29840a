/*
 * Shows a searchable list of users in a RecyclerView, each row with an icon, a name, a type and a
 * watch toggle. addFriends and updateFriend change a full list, and applyFilter rebuilds the shown
 * list from it by a case-insensitive name match. Row binding, the item count and the clicks all
 * read only the shown list. Clicks on a row or its watch button go to weakly held listeners, and
 * binding a row at a set distance from the end asks the list-end callback for more. The adapter
 * calls no notify method after any change.
 */
package com.sellevo.dnartdroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.adapter.callback.ElementActionListener;
import com.sellevo.dnartdroid.adapter.callback.ElementCallback;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.element.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserFriendsAdapter extends RecyclerView.Adapter {

    private final String logTag = this.getClass().getSimpleName();
    private WeakReference<PositionCallback> expandableListCallback;
    private WeakReference<ElementActionListener> watchCallback;
    private WeakReference<ElementCallback> userClickCallback;
    /**
     * friends is the full list, and filteredFriends is what the rows show. filteredFriends starts
     * as a separate empty list, so nothing shows until applyFilter runs.
     */
    private List<User> friends = new ArrayList<>();
    private List<User> filteredFriends = new ArrayList<>();
    private String searchQuery;
    private WeakReference<Context> contextRef;
    /**
     * This holds the highest position that has asked for more friends. A later request needs a
     * greater position, so rebinding rows near the end does not ask again.
     */
    private int lastRequestedPosition = 0;

    public UserFriendsAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void setExpandableListCallback(PositionCallback callback) {
        this.expandableListCallback = new WeakReference<>(callback);
    }

    public void setUserClickCallback(ElementCallback callback) {
        this.userClickCallback = new WeakReference<>(callback);
    }

    public void setWatchCallback(ElementActionListener callback) {
        this.watchCallback = new WeakReference<>(callback);
    }

    /**
     * Adds to the full list only. The shown list picks the new friends up directly when it is the
     * same list object, and otherwise after the next applyFilter.
     */
    public void addFriends(ArrayList<User> friends) {
        this.friends.addAll(friends);
    }

    /**
     * Replaces the first friend with the same username by the given object, or does nothing when
     * none matches. A filtered list built earlier still holds the old object until applyFilter
     * runs again.
     */
    public void updateFriend(User updatedFriend) {

        int n = friends.size();
        for (int i = 0; i < n; i++) {
            if (updatedFriend.getUsername()
                    .equals(friends.get(i).getUsername())) {
                friends.set(i, updatedFriend);
                break;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fragment_user_friends, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        User friend = filteredFriends.get(position);

        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
        friendViewHolder.friendNameTextView.setText(friend.getUsername());
        friendViewHolder.friendSubNameTextView.setText(friend.getType());

        Glide.with(contextRef.get())
                .load(friend.getUserIcon())
                .into(friendViewHolder.friendIconImageView);
        // The watch icon mirrors the watching flag that the watch button toggles.
        friendViewHolder.friendWatchButton.setImageResource(friend.isWatching()
                ? R.drawable.ic_gps_fixed_white_24dp : R.drawable.ic_location_searching_white_24dp);

        // A fetch is requested when the bound position sits a fixed distance from the end of the
        // shown list. With fetch_friend_limit 20 and 40 shown friends, binding position 21
        // triggers it once, since lastRequestedPosition then becomes 21.
        if (position > lastRequestedPosition && position == filteredFriends.size() - (contextRef.get()
                .getResources()
                .getInteger(R.integer.fetch_friend_limit) - 1)) {
            Timber.tag(logTag)
                    .d("onFetchCommentOrderReceive " + position + "   " + lastRequestedPosition);
            lastRequestedPosition = position;
            expandableListCallback.get()
                    .onListBottomReached(position);
        }

    }

    @Override
    public int getItemCount() {
        return filteredFriends.size();
    }

    /**
     * This only stores the query; it takes effect when applyFilter is called.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void applyFilter() {
        filteredFriends = new ArrayList<>();
        if (searchQuery != null && !searchQuery.isEmpty()) {
            for (User f : friends) {
                // Names and the query are lowercased with the default locale, so the match is a
                // case-insensitive substring test: the query "art" matches "DarkArtist".
                if (f.getUsername()
                        .toLowerCase()
                        .contains(searchQuery.toLowerCase())) {
                    filteredFriends.add(f);
                }
            }
        } else {
            // With no query, the shown list becomes the full list object itself. Later addFriends
            // and updateFriend changes are then visible without another applyFilter.
            filteredFriends = friends;
        }
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_fragment_user_friends_imageview)
        ImageView friendIconImageView;
        @BindView(R.id.item_fragment_user_friends_title_textview)
        TextView friendNameTextView;
        @BindView(R.id.item_fragment_user_friends_name_textview)
        TextView friendSubNameTextView;
        @BindView(R.id.item_fragment_user_friends_watch_button)
        ImageButton friendWatchButton;
        View rootView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);

            // Listeners read the friend from the shown list by the current adapter position at
            // click time, so they stay correct after the holder is recycled. A NO_POSITION (-1)
            // position is skipped.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (userClickCallback != null) {
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            User friend = filteredFriends.get(position);
                            userClickCallback.get()
                                    .onUserClick(friend);
                        }
                    } else {
                        Timber.tag(logTag)
                                .e("no call back for friend click !!!!!!!!!!!!!!!!!!!!!!!");
                    }

                }
            });

            friendWatchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (watchCallback != null) {
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            final User friend = filteredFriends.get(position);
                            // The watch button toggles: a watched friend goes to onUnwatchUser,
                            // any other friend to onWatchUser.
                            if (friend.isWatching()) {
                                watchCallback.get()
                                        .onUnwatchUser(friend);
                            } else {
                                watchCallback.get()
                                        .onWatchUser(friend);
                            }
                        }
                    } else {
                        Timber.tag(logTag)
                                .e("no call back for watch button !!!!!!!!!!!!!!!!!!!!!!");
                    }
                }
            });
        }
    }


}
