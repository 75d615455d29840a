/*
 * Shows one user's profile. The user from the intent titles the toolbar and is handed to six tab
 * fragments, which the inner pager adapter builds on demand. The watch menu item sends a watch or
 * unwatch request through the injected queue, and onResponse routes every answer. A 401 starts a
 * token refresh that replays the queued requests, error codes show dialogs, and a successful
 * change flips the user's watch flag, redraws the menu and broadcasts the updated user. A comments
 * broadcast from another screen makes the adapter rebuild the comments tab.
 */
package com.sellevo.dnartdroid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.fragment.UserCommentsFragment;
import com.sellevo.dnartdroid.fragment.UserDetailsFragment;
import com.sellevo.dnartdroid.fragment.UserFavouritesFragment;
import com.sellevo.dnartdroid.fragment.UserFriendsFragment;
import com.sellevo.dnartdroid.fragment.UserGalleryFragment;
import com.sellevo.dnartdroid.fragment.UserJournalsFragment;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.EnabledResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.network.response.VerifiedResponse;
import com.sellevo.dnartdroid.parser.BroadcastSender;
import com.sellevo.dnartdroid.parser.ResponseParser;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

/**
 * Shows the user passed under "user_object" in tabs (details, gallery, journals, favourites,
 * comments, friends), opening on the tab given by "position". Its menu watches or unwatches that
 * user.
 */
public class UserProfileActivity extends AppCompatActivity implements NetworkRequest.ResponseCallback {

    private final String TAG = getClass().getSimpleName();

    /**
     * Injected fields are package-private so the generated injector can assign them; they are null
     * until the inject call in onCreate.
     */
    @Inject
    RequestQueue requestManager;
    @Inject
    AppPreferences preferences;
    @Inject
    AuthManager authManager;
    @Inject
    ThreadManager taskTracker;
    @Inject
    FirebaseAnalytics analytics;

    /**
     * Assigned by ButterKnife.bind in onCreate, once the layout has been inflated.
     */
    @BindView(R.id.activity_user_profile_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_user_profile_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.activity_user_profile_viewpager)
    ViewPager mViewPager;

    /**
     * Handed to every tab in its arguments and changed by onWatchStateChanged;
     * onPrepareOptionsMenu reads its watching flag.
     */
    private User user;
    private ProfilePagerAdapter adapter;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private BroadcastReceiver commentsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate");
        setContentView(R.layout.activity_user_profile);

        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);

        ((DeviantArtist) getApplication())
                .getComponent()
                .createActivityComponent(new ContextModule(this),
                        new HelperModule(),
                        new FaveFolderModule(this))
                .inject(this);

        user = getIntent().getParcelableExtra("user_object");
        // Defaults to 0, the details tab.
        int position = getIntent().getIntExtra("position", 0);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(user.getUsername());

        // Using the activity's fragment manager lets the pager reattach tab fragments that were
        // restored along with the activity.
        adapter = new ProfilePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A recreated pager restores its own page.
        if (savedInstanceState == null) {
            mViewPager.setCurrentItem(position);
        }

        // CommentsRefresher names the activity that posted; that one already shows its comment,
        // so only the other profile screens load their comments again.
        commentsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // hashCode identifies this instance. A broadcast without the extra reads as 0 and
                // triggers a reload.
                if (intent.getIntExtra("origin_activity", 0) != UserProfileActivity.this.hashCode()) {
                    adapter.reloadComments();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, commentsReceiver,
                new IntentFilter("com.yadevapp.dnart.REFRESH_COMMENTS"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        Timber.tag(TAG).d("onDestroy");
        // Undoes the registration from onCreate; a receiver left registered past onDestroy is
        // reported by the system as leaked.
        unregisterReceiver(commentsReceiver);
        taskTracker.cancelAll();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item offers the opposite of the current watch state.
        menu.findItem(R.id.menu_user_profile_watch)
                .setTitle(user.isWatching() ? R.string.unwatch : R.string.watch);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, including the up arrow, goes to the default handling.
        if (item.getItemId() != R.id.menu_user_profile_watch) {
            return super.onOptionsItemSelected(item);
        }
        // A guest gets a hint instead of a request; returning true still marks the tap as handled.
        if (!authManager.isUserAuthorized()) {
            Snackbar.make(findViewById(android.R.id.content),
                    getResources().getString(R.string.you_have_to_log_in_first),
                    Snackbar.LENGTH_LONG).show();
            return true;
        }
        NetworkRequest request = new NetworkRequest();
        request.setExecuteInBackground(false);
        // The user token goes in as a parameter on both branches.
        request.putParam("access_token", authManager.getAccessToken());
        // The current watch flag picks the call. Unwatch is a GET with the name in the path; watch
        // is a POST that also switches on all eight watch[...] options.
        if (user.isWatching()) {
            request.setMethod("GET");
            request.setRequestType(NetworkRequest.RequestType.UNWATCH_USER);
            request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/friends/unwatch/" + user.getUsername());
            request.setUiMessage(getResources().getString(R.string.unwatch) + " " + user.getUsername());
        } else {
            request.setMethod("POST");
            request.setRequestType(NetworkRequest.RequestType.WATCH_USER);
            request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/friends/watch/" + user.getUsername());
            request.setUiMessage(getResources().getString(R.string.watch) + " " + user.getUsername());
            request.putIntParam("watch[friend]", 1);
            request.putIntParam("watch[deviations]", 1);
            request.putIntParam("watch[journals]", 1);
            request.putIntParam("watch[forum_threads]", 1);
            request.putIntParam("watch[critiques]", 1);
            request.putIntParam("watch[scraps]", 1);
            request.putIntParam("watch[activity]", 1);
            request.putIntParam("watch[collections]", 1);
        }
        // The activity is the callback, so every answer, including refresh replies, lands in
        // onResponse.
        requestManager.enqueue(authManager, request, this);
        return true;
    }

    @Override
    public void onResponse(RequestResponse response) {
        int responseCode = response.getResponseCode();
        NetworkRequest.RequestType requestType = response.getNetworkRequest().getRequestType();
        Timber.tag(TAG).d("onResponse " + requestType + " " + responseCode);

        // The 401'd request waits in the queue; the refresh branches below send it again.
        if (responseCode == 401) {
            // Passes this activity as the callback, so the refresh reply arrives at the switch
            // below.
            authManager.refreshToken(this);
            return;
        }
        // Status codes are checked before any body is parsed, so the switch below only sees the
        // remaining codes, such as 200.
        if (responseCode == -1 || responseCode == 404) {
            new AlertDialogHelper(this).showMessage(getResources().getString(R.string.check_your_internet_connection));
            return;
        }
        if (responseCode == 429) {
            new AlertDialogHelper(this).showMessage(getResources().getString(R.string.service_temporarily_unavailable));
            return;
        }
        if (responseCode == 400) {
            if (requestType == NetworkRequest.RequestType.OAUTH_USER_REFRESH) {
                new AlertDialogHelper(this).showDisconnectDialog();
            } else {
                new AlertDialogHelper(this).showMessage(getResources().getString(R.string.bad_request_alert_message));
            }
            return;
        }
        try {
            switch (requestType) {
                // Both refresh replies store the new token first. executePending then resends what
                // waited in the queue, such as a watch request that hit a 401.
                case OAUTH_REFRESH:
                    authManager.parseClientCredentialsResponse(response.getResponseBody());
                    requestManager.executePending(authManager, this);
                    break;
                case OAUTH_USER_REFRESH:
                    authManager.parseUserTokenResponse(response.getResponseBody());
                    requestManager.executePending(authManager, this);
                    break;
                case WATCH_USER:
                    // The cast requires an EnabledResponse for WATCH_USER replies (and a
                    // VerifiedResponse for UNWATCH_USER). Any other subclass throws
                    // ClassCastException, which the catch below does not handle.
                    if (ResponseParser.fillSuccess((EnabledResponse) response).isSuccess()) {
                        // An unsuccessful reply changes nothing and shows nothing.
                        onWatchStateChanged(true);
                    }
                    break;
                case UNWATCH_USER:
                    if (ResponseParser.fillResult((VerifiedResponse) response).isSuccess()) {
                        onWatchStateChanged(false);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A malformed body is only logged; the menu and the watch flag keep their old state.
            Timber.tag(TAG).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Redraws the menu and tells the other screens showing this user.
     */
    private void onWatchStateChanged(boolean watching) {
        // The flag must change before invalidateOptionsMenu, because the redraw calls
        // onPrepareOptionsMenu, which reads it to choose watch or unwatch.
        user.setWatching(watching);
        invalidateOptionsMenu();
        BroadcastSender.sendUserUpdate(this, user);
        Snackbar.make(findViewById(android.R.id.content),
                getResources().getString(R.string.done),
                Snackbar.LENGTH_LONG).show();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "authenticated_user_action");
        params.putString("target", "user");
        // The event name follows the new state: true logs watch, false logs unwatch.
        analytics.logEvent(watching ? "watch" : "unwatch", params);
    }

    /**
     * Builds each tab with the user under "user_object" before it is attached.
     */
    private class ProfilePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The order here defines the tab positions shared by getItem, getCount and the position
         * extra: 0 is details, 5 is friends.
         */
        private final int[] titles = {
                R.string.user_profile_tab_details,
                R.string.user_profile_tab_gallery,
                R.string.user_profile_tab_journals,
                R.string.user_profile_tab_favourites,
                R.string.user_profile_tab_comments,
                R.string.user_profile_tab_friends
        };
        /**
         * True only inside reloadComments, while notifyDataSetChanged runs.
         */
        private boolean reloadComments;

        ProfilePagerAdapter(FragmentManager fragmentManager) {
            // Only the visible tab is resumed; the others are held at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for a position with no live fragment, so each tab is built once until it
            // is destroyed or replaced.
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new UserDetailsFragment();
                    break;
                case 1:
                    fragment = new UserGalleryFragment();
                    break;
                case 2:
                    fragment = new UserJournalsFragment();
                    break;
                case 3:
                    fragment = new UserFavouritesFragment();
                    break;
                case 4:
                    fragment = new UserCommentsFragment();
                    break;
                // Position 5, the last of six, lands here, and so would any larger index.
                default:
                    fragment = new UserFriendsFragment();
                    break;
            }
            // Each tab reads the user from its own arguments, under the same key the activity's
            // intent uses.
            Bundle bundle = new Bundle();
            bundle.putParcelable("user_object", user);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so the position must be between 0 and 5.
            return getResources().getString(titles[position]);
        }

        /**
         * A comments tab already made is replaced by a new one, which loads from the first page.
         */
        void reloadComments() {
            // The pager asks getItemPosition about each live fragment while notifyDataSetChanged
            // runs, so only that pass sees the flag; any later refresh keeps every fragment.
            reloadComments = true;
            notifyDataSetChanged();
            reloadComments = false;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the adapter drop the comments fragment and call getItem(4) for a
            // new one. Every other tab, and every refresh outside reloadComments, reports
            // POSITION_UNCHANGED.
            return reloadComments && object instanceof UserCommentsFragment ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
