/*
 * Shows one user's friends in a grid, fetched page by page from the remote API, with a text
 * filter, a banner ad for non-premium users, and actions to open a friend's profile or to watch or
 * unwatch them. onCreateView binds views and injects dependencies; onViewCreated wires the adapter
 * and then either starts token initialization or calls loadFriends directly. The requests built
 * here are enqueued with this fragment as callback, so their answers, token refreshes included,
 * arrive in onResponse, which branches first on the status code and then on the request type.
 * Paging state is shared by offset, lastBottomPosition and currentRequest, and pendingUser carries
 * the target of a watch or unwatch until its answer arrives.
 */
package com.sellevo.dnartdroid.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.activity.UserProfileActivity;
import com.sellevo.dnartdroid.adapter.UserFriendsAdapter;
import com.sellevo.dnartdroid.adapter.callback.ElementActionListener;
import com.sellevo.dnartdroid.adapter.callback.ElementCallback;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.EnabledResponse;
import com.sellevo.dnartdroid.network.response.FriendListResponse;
import com.sellevo.dnartdroid.network.response.UserProfileResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.network.response.VerifiedResponse;
import com.sellevo.dnartdroid.parser.ResponseParser;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import java.util.ArrayList;

import javax.inject.Inject;

import org.acra.ACRA;
import org.json.JSONException;

import timber.log.Timber;

/**
 * Serves as the adapter's three callbacks and as the request queue's response callback, so list
 * events and network answers both come back to this one object.
 */
public class UserFriendsFragment extends Fragment implements PositionCallback, ElementCallback, ElementActionListener, NetworkRequest.ResponseCallback {
    private final String tag = this.getClass().getSimpleName();
    /**
     * Reported to analytics as the current screen in each onResume.
     */
    private final String screenName = "user_profile_friends_screen";
    /**
     * Queue through which every request in this class is sent; it also holds requests that failed
     * with 401 until executePending reissues them.
     */
    @Inject
    RequestQueue apiClient;
    @Inject
    AppPreferences userPreferences;
    @Inject
    AuthManager authManager;
    /**
     * Cancelled in both onDestroy and onDetach so queued work stops when the fragment goes away.
     */
    @Inject
    ThreadManager requestTracker;
    @Inject
    FirebaseAnalytics analytics;
    /**
     * The friends-page request, reused for every later page; it is null until loadFriends runs.
     */
    private NetworkRequest currentRequest;
    @BindView(R.id.fragment_user_friends_adview)
    AdView mAdView;
    @BindView(R.id.fragment_user_friends_filter_edittext)
    EditText mFilterEditText;
    @BindView(R.id.fragment_user_friends_recyclerview)
    RecyclerView mFriendsRecyclerView;
    @BindView(R.id.fragment_user_friends_progressbar)
    ProgressBar mProgressBar;
    private UserFriendsAdapter adapter;
    /**
     * Highest adapter position that has already triggered a page load; starting at -1 lets the
     * first report, at any position from 0 up, load a page.
     */
    private int lastBottomPosition = -1;
    /**
     * Offset of the next page to fetch: 0 at first, then the next offset from each friends answer,
     * and -1 once the server reports there are no more pages, which stops further paging.
     */
    private int offset;
    private AdListener adListener;
    private GridLayoutManager layoutManager;
    /**
     * Set just before a watch or unwatch request is enqueued and read when its answer arrives, to
     * flip its watching flag.
     */
    private User pendingUser;
    /**
     * Profile owner whose friends are listed; loadFriends puts its username in the request path.
     */
    private User user;

    @Override
    public void onAttach(Context context) {
        Timber.tag(tag).d("onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreateView");

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_user_friends, container, false);
        // Views are bound first and the dependencies injected right after, so both the @BindView
        // and @Inject fields are set before onViewCreated uses them.
        ButterKnife.bind(this, view);

        ((DeviantArtist) getActivity().getApplication()).getComponent()
                .createActivityComponent(new ContextModule(getActivity()), new HelperModule(), new FaveFolderModule(getActivity())).inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.tag(tag).d("onViewCreated");

        // The fragment needs arguments holding a parcelable User under "user_object"; getArguments
        // returns null when none were set.
        user = getArguments().getParcelable("user_object");
        // The adapter gets this fragment for all three callbacks, so bottom-reached, click and
        // watch events land in the methods below.
        adapter = new UserFriendsAdapter(getContext());
        adapter.setExpandableListCallback(this);
        adapter.setUserClickCallback(this);
        adapter.setWatchCallback(this);
        // Span count comes from an integer resource that can differ by configuration;
        // onConfigurationChanged rereads it.
        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_user_friends_spancount), RecyclerView.VERTICAL, false);
        mFriendsRecyclerView.setLayoutManager(layoutManager);
        mFriendsRecyclerView.setAdapter(adapter);
        // The filter box narrows the loaded friends as the text changes.
        mFilterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sets the query, reapplies the filter over all loaded friends and
                // redraws the whole list, so clearing the text shows everything again.
                adapter.setSearchQuery(s.toString());
                adapter.applyFilter();
                adapter.notifyDataSetChanged();
            }
        });
        // Without an authorized user the token is obtained first; the OAUTH_REQUEST case in
        // onResponse parses it and then calls loadFriends, so both branches end in fetching the
        // first page.
        if (!authManager.isUserAuthorized())
            authManager.initializeToken(this);
        else
            loadFriends();
        // Hides the banner when an ad fails, shows it when one loads, and logs a click_ad
        // analytics event when an ad click leaves the app.
        adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (mAdView.getVisibility() == View.VISIBLE)
                    mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdView.getVisibility() == View.GONE)
                    mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                Bundle extra = new Bundle();
                extra.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "advertising");
                extra.putString("type", "banner");
                analytics.logEvent("click_ad", extra);
            }
        };
        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(getResources().getString(R.string.test_device_serial));
        AdRequest request = builder.build();
        // Premium users get neither an ad request nor the listener, so the AdView keeps whatever
        // visibility the layout gives it.
        if (!userPreferences.getPremiumState()) {
            mAdView.loadAd(request);
            mAdView.setAdListener(adListener);
        }
    }

    @Override
    public void onStart() {
        Timber.tag(tag).d("onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Timber.tag(tag).d("onResume");
        super.onResume();
        // The AdView is resumed and paused in step with the fragment and destroyed in onDetach.
        mAdView.resume();
        analytics.setCurrentScreen(getActivity(), screenName, null);
    }

    @Override
    public void onPause() {
        Timber.tag(tag).d("onPause");
        super.onPause();
        mAdView.pause();
    }

    @Override
    public void onStop() {
        Timber.tag(tag).d("onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Timber.tag(tag).d("onDestroy");
        super.onDestroy();
        // Cancelling here and again in onDetach keeps queued work from calling back into a
        // fragment that is going away.
        requestTracker.cancelAll();
    }

    @Override
    public void onDetach() {
        Timber.tag(tag).d("onDetach");
        super.onDetach();
        requestTracker.cancelAll();
        mAdView.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles the configuration change itself; then
        // the grid adopts the span count for the new configuration without being rebuilt.
        layoutManager.setSpanCount(getResources().getInteger(R.integer.grid_user_friends_spancount));
    }

    /**
     * Fetches the tapped user's full profile as a foreground request with a loading message; the
     * FETCH_USER_PROFILE_INFORMATIONS case in onResponse then opens the profile screen.
     */
    @Override
    public void onUserClick(User user) {
        Timber.tag(tag).d("onUserClick");
        NetworkRequest req = new NetworkRequest();
        req.setUrl("https://www.deviantart.com/api/v1/oauth2/user/profile/" + user.getUsername());
        req.setMethod("GET");
        req.setRequestType(NetworkRequest.RequestType.FETCH_USER_PROFILE_INFORMATIONS);
        req.setExecuteInBackground(false);
        req.setUiMessage(getResources().getString(R.string.loading));
        req.putParam("access_token", userPreferences.getAccessToken());
        apiClient.enqueue(authManager, req, this);
    }

    /**
     * Only an authorized user can watch; the request is a POST with every watch flag set to 1, and
     * without authorization a snackbar asks the user to log in.
     */
    @Override
    public void onWatchUser(User user) {
        Timber.tag(tag).d("'onWatchUserOrderReceive");
        if (authManager.isUserAuthorized()) {
            NetworkRequest request = new NetworkRequest();
            request.setMethod("POST");
            request.setRequestType(NetworkRequest.RequestType.WATCH_USER);
            request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/friends/watch/" + user.getUsername());
            request.setExecuteInBackground(false);
            request.putParam("access_token", authManager.getAccessToken());
            request.putIntParam("watch[friend]", 1);
            request.putIntParam("watch[deviations]", 1);
            request.putIntParam("watch[journals]", 1);
            request.putIntParam("watch[forum_threads]", 1);
            request.putIntParam("watch[critiques]", 1);
            request.putIntParam("watch[scraps]", 1);
            request.putIntParam("watch[activity]", 1);
            request.putIntParam("watch[collections]", 1);
            // Stored before enqueueing so the WATCH_USER case in onResponse knows which friend to
            // update.
            pendingUser = user;
            apiClient.enqueue(authManager, request, this);
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.you_have_to_log_in_first), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Mirrors onWatchUser but sends a GET to the unwatch path with no watch flags; its answer is
     * handled by the UNWATCH_USER case.
     */
    @Override
    public void onUnwatchUser(User user) {
        Timber.tag(tag).d("'onUnWatchUserOrderReceive");
        if (authManager.isUserAuthorized()) {
            NetworkRequest request = new NetworkRequest();
            request.setMethod("GET");
            request.setRequestType(NetworkRequest.RequestType.UNWATCH_USER);
            request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/friends/unwatch/" + user.getUsername());
            request.setExecuteInBackground(false);
            request.putParam("access_token", authManager.getAccessToken());
            pendingUser = user;
            apiClient.enqueue(authManager, request, this);
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.you_have_to_log_in_first), Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Loads the next page when the list reports its bottom. It reuses currentRequest with only the
     * offset changed, so currentRequest must already be set. It holds the request from loadFriends.
     */
    @Override
    public void onListBottomReached(int position) {
        Timber.tag(tag).d("onListBottomReached position = " + position);
        // A position must be above the last one that loaded a page. Example: bottom reported at 23
        // twice, the first report loads the next page and sets lastBottomPosition to 23, and the
        // second is ignored.
        if (position > lastBottomPosition) {
            // An offset of -1 means the last page has arrived, so nothing more is requested.
            if (offset != -1) {
                mProgressBar.setVisibility(View.VISIBLE);
                lastBottomPosition = position;
                // The offset parameter is set to the value stored from the last page answer before
                // the same request object is sent again.
                currentRequest.putIntParam("offset", offset);
                apiClient.enqueue(authManager, currentRequest, this);
            }
        }
    }


    /**
     * Processing order: drop the answer if the fragment is detached, hide the progress bar, handle
     * the error status codes -1, 404, 429, 400 and 401 and return, and only then dispatch on the
     * request type.
     */
    @Override
    public void onResponse(RequestResponse response) {
      /*
      create all usefull object
       */
        String responseBody = response.getResponseBody();
        int responseCode = response.getResponseCode();
        NetworkRequest.RequestType requestCode = response.getNetworkRequest().getRequestType();
        // An answer arriving after the fragment left its activity is ignored before it touches
        // views, resources or the context.
        if (!isAdded()) {
            return;
        }
      /*
      hide progress bar
       */
        mProgressBar.setVisibility(View.GONE);
      /*
      if there is no internet connection or the resource is not found - show alert dialog with retry button and return
       */
        if (responseCode == -1 || responseCode == 404) {
            // The retry button resends the exact request that failed, taken from the response, so
            // a page request is retried with the offset it carried.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false).setMessage(getResources().getString(R.string.check_your_internet_connection)).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    apiClient.enqueue(authManager, response.getNetworkRequest(), UserFriendsFragment.this);
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
      /*
      if there are too many requests - show message
       */
        if (responseCode == 429) {
            // A 429 answer only shows a message; nothing is retried.
            new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.service_temporarily_unavailable));
            return;
        }
      /*
      if the request was rejected - show the matching alert
       */
        if (responseCode == 400) {
            // The 400 message depends on the type: a profile fetch gets the suspended-user
            // message, a user token refresh gets the disconnect dialog, and any other type gets
            // the generic message.
            if (requestCode == NetworkRequest.RequestType.FETCH_USER_PROFILE_INFORMATIONS) {
                new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.suspended_user_request_alert_message));
            } else {
                if (requestCode == NetworkRequest.RequestType.OAUTH_USER_REFRESH) {
                    new AlertDialogHelper(getContext()).showDisconnectDialog();
                } else {
                    // The whole response text is sent to ACRA as an exception report before the
                    // message is shown.
                    ACRA.getErrorReporter().handleException(new RuntimeException(response.toString()));
                    new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.bad_request_alert_message));
                }
            }
            return;
        }
      /*
      if api requires oauth token refresh , initiate refresh and return
       */
        if (responseCode == 401) {
            // The request queue keeps the failed request. The refresh answer, OAUTH_USER_REFRESH
            // or OAUTH_REFRESH below, calls apiClient.executePending.
            authManager.refreshToken(this);
            return;
        }
        // Every status code not handled above, 200 included, reaches this dispatch.
        switch (requestCode) {
            case FETCH_USER_PROFILE_INFORMATIONS:
                try {
                    // The local user shadows the field, so the listed profile owner stays
                    // unchanged.
                    UserProfileResponse imageResponse = ResponseParser.fillUserProfile((UserProfileResponse) response);
                    User user = imageResponse.getUser();
                    Intent intent = new Intent(getContext(), UserProfileActivity.class);
                    intent.putExtra("user_object", user);
                    intent.putExtra("position", 1);
                    // The parsed user is passed to UserProfileActivity under "user_object"
                    // together with a "position" extra of 1.
                    startActivity(intent);
                } catch (JSONException e) {
                    Timber.tag(tag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            case FETCH_USER_FRIENDS:
                Timber.tag(tag).d("fetch user friends");
                try {
                    // The queue is expected to deliver a FriendListResponse for this request type;
                    // ResponseParser fills in the friends and the next offset.
                    FriendListResponse imageListResponse = (FriendListResponse) response;
                    imageListResponse = ResponseParser.fillWatchers(imageListResponse);
                    // Example: offset 0, answer with next offset 24, so the page is added and
                    // offset becomes 24. An answer whose next offset is
                    // not above the current offset and is not -1 is ignored, so a repeated page is
                    // not added twice.
                    if (offset < imageListResponse.getNextOffset()) {
                        Timber.tag(tag).d("requete fectch  comments reponse offset = " + offset + " nextoffset = " + imageListResponse.getNextOffset());
                        ArrayList<User> users = imageListResponse.getFriends();
                        adapter.addFriends(users);
                        adapter.applyFilter();
                        adapter.notifyDataSetChanged();
                        offset = imageListResponse.getNextOffset();
                    } else if (imageListResponse.getNextOffset() == -1 && offset != -1) {
                        Timber.tag(tag).d("requete fectch  comments reponse offset = " + offset + " nextoffset = " + imageListResponse.getNextOffset());
                        ArrayList<User> comments = imageListResponse.getFriends();
                        adapter.addFriends(comments);
                        adapter.applyFilter();
                        adapter.notifyDataSetChanged();
                        offset = imageListResponse.getNextOffset();
                    }
                } catch (JSONException e) {
                    Timber.tag(tag).e(e, "parsing error !!!!!!!!!!!!!!!!!!!!");
                }
                break;
            case OAUTH_USER_REFRESH:
                try {
                    Timber.tag(tag).d("oauth token user refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                    // Stores the refreshed user token, then executePending reissues the requests
                    // the queue held after a 401.
                    authManager.parseUserTokenResponse(responseBody);
                    apiClient.executePending(authManager, this);
                } catch (JSONException e) {
                    Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            case OAUTH_REFRESH:
                try {
                    Timber.tag(tag).d("oauth token refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                    // Same as the case above, but it stores a client-credentials token.
                    authManager.parseClientCredentialsResponse(responseBody);
                    apiClient.executePending(authManager, this);
                } catch (JSONException e) {
                    Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            case OAUTH_REQUEST:
                try {
                    // loadFriends runs even when parsing fails, so the first page is still
                    // requested.
                    authManager.parseClientCredentialsResponse(responseBody);
                } catch (JSONException e) {
                    Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                loadFriends();
                break;
            case WATCH_USER:
                try {
                    // On success pendingUser is marked watching and replaced in the adapter; a
                    // failed answer is only logged.
                    EnabledResponse resp = (EnabledResponse) response;
                    resp = ResponseParser.fillSuccess(resp);
                    if (resp.isSuccess()) {
                        Timber.tag(tag).d("watch user success");
                        pendingUser.setWatching(true);
                        adapter.updateFriend(pendingUser);
                        adapter.notifyDataSetChanged();
                    } else {
                        Timber.tag(tag).d("watch user failed");
                    }
                } catch (JSONException e) {
                    Timber.tag(tag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            case UNWATCH_USER:
                try {
                    // The unwatch answer is parsed with fillResult into a VerifiedResponse, unlike
                    // the watch answer.
                    VerifiedResponse resp = (VerifiedResponse) response;
                    resp = ResponseParser.fillResult(resp);
                    if (resp.isSuccess()) {
                        Timber.tag(tag).d("unwatch user success");
                        pendingUser.setWatching(false);
                        adapter.updateFriend(pendingUser);
                        adapter.notifyDataSetChanged();
                    } else {
                        Timber.tag(tag).d("unwatch user failed");
                    }
                } catch (JSONException e) {
                    Timber.tag(tag).e("error parsing !!!!!!!!!!!!!!!!!!!!!!!!");
                }
        }
    }

    /**
     * Builds and sends the friends request from the current offset, which is 0 on the first call.
     * It runs in the background with no UI message; the progress bar shown here is hidden in
     * onResponse.
     */
    public void loadFriends() {
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(NetworkRequest.RequestType.FETCH_USER_FRIENDS);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/friends/" + user.getUsername());
        request.putParam("access_token", authManager.getAccessToken());
        request.putIntParam("offset", offset);
        // Page size comes from an integer resource, so the server's next offset moves by that
        // amount per page.
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_friend_limit));
        request.setExecuteInBackground(true);
        mProgressBar.setVisibility(View.VISIBLE);
        // Stored so onListBottomReached can resend it with a new offset.
        currentRequest = request;
        apiClient.enqueue(authManager, request, this);
    }
}
