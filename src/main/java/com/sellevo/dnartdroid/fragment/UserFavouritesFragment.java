/*
 * Shows a paged grid of a user's collection folders and opens a folder screen when one is tapped.
 * onCreateView binds the views and injects the request queue, auth manager and settings.
 * onViewCreated builds the grid, then either asks for a token first or sends the first folders
 * request straight away. Every reply comes back through onResponse, which handles network and HTTP
 * errors, token grants and refreshes, and appends folder pages to the adapter.
 * launchFirstBrowesRequest, onListBottomReached and onResponse share the offset,
 * lastBottomPosition and currentRequest fields to decide when the next page is requested.
 */
package com.sellevo.dnartdroid.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.activity.FavouritesFolderActivity;
import com.sellevo.dnartdroid.adapter.FolderFragmentAdapter;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.response.FolderListResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.parser.ResponseParser;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import javax.inject.Inject;

import org.acra.ACRA;
import org.json.JSONException;

import timber.log.Timber;

/**
 * Lists the collection folders of the User under "user_object" and loads more as the list
 * bottom is reached. It handles the token, error and retry responses of its own requests.
 */
public class UserFavouritesFragment extends Fragment implements FolderFragmentAdapter.OnFolderClickListener, PositionCallback, NetworkRequest.ResponseCallback {
    /**
     * HttpURLConnection has no constant for 429, so the value is kept here.
     */
    private static final int HTTP_TOO_MANY_REQUESTS = 429;
    private final String tag = this.getClass().getSimpleName();
    private final String screenName = "user_profile_favourites_screen";
    @BindView(R.id.fragment_user_favourites_adview)
    AdView mAdView;
    @BindView(R.id.fragment_user_favourites_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_user_favourites_progressbar)
    ProgressBar mProgressBar;
    /**
     * Each enqueue in this class passes oauthManager along with the request and uses this fragment
     * as the response callback.
     */
    @Inject
    RequestQueue requestExecutor;
    @Inject
    AppPreferences settings;
    @Inject
    AuthManager oauthManager;
    /**
     * Its cancelAll is called in both onDestroy and onDetach.
     */
    @Inject
    ThreadManager resourceReleaser;
    @Inject
    FirebaseAnalytics analytics;
    private User userObject;
    private FolderFragmentAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Request reused for later pages. launchFirstBrowesRequest sets it, and a 401 reply replaces
     * it with the failed request. onListBottomReached dereferences it, so it must be set before
     * that callback fires.
     */
    private NetworkRequest currentRequest;
    private AdListener adListener;
    /**
     * Start of the next page, taken from the last folders response. A value of -1
     * means no pages are left, and onListBottomReached stops requesting.
     */
    private int offset;
    /**
     * Highest list position that has already triggered a page request. It is -1 until
     * launchFirstBrowesRequest sets it to 0.
     */
    private int lastBottomPosition = -1;

    @Override
    public void onAttach(Context context) {
        Timber.tag(tag).d("onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreateView");
        View sView = inflater.inflate(R.layout.fragment_user_favourite, container, false);
        // Injection happens here rather than in onViewCreated, because onViewCreated already needs
        // settings and oauthManager.
        ButterKnife.bind(this, sView);
        ((DeviantArtist) getActivity().getApplication()).getComponent()
                .createActivityComponent(new ContextModule(this.getContext()), new HelperModule(),
                        new FaveFolderModule(this.getContext()))
                .inject(this);
        return sView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.tag(tag).d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        userObject = getArguments().getParcelable("user_object");
        // The column count comes from an integer resource, so it can differ by configuration;
        // onConfigurationChanged reads it again.
        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_images_spancount), RecyclerView.VERTICAL, false);
        adapter = new FolderFragmentAdapter(getContext(), settings);
        // The fragment receives both folder taps and end-of-list events from the adapter.
        adapter.setListener(this);
        adapter.setLoadMoreListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Without an authorized token, the token request is sent first and its OAUTH_REQUEST reply
        // starts the first page. Otherwise the page request is sent at once.
        if (!oauthManager.isUserAuthorized()) {
            oauthManager.initializeToken(this);
        } else {
            launchFirstBrowesRequest();
        }
        // A failed load hides the banner and a successful load shows it again. A tap that leaves
        // the app is logged as a click_ad event.
        adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Code to be executed when an ad request fails.
                if (mAdView.getVisibility() == View.VISIBLE) {
                    mAdView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLeftApplication() {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "advertising");
                bundle.putString("type", "banner");
                analytics.logEvent("click_ad", bundle);
            }
        };
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getResources().getString(R.string.test_device_serial))
                .build();
        // Premium users send no ad request.
        if (!settings.getPremiumState()) {
            // Load the banner using the ad request
            mAdView.loadAd(adRequest);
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
        mAdView.resume();
        analytics.setCurrentScreen(getActivity(), screenName, null /* class override */);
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
        // Cancels the work held by resourceReleaser; onDetach calls cancelAll again.
        resourceReleaser.cancelAll();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the column count again so the grid follows a configuration change that does not
        // recreate the fragment.
        layoutManager.setSpanCount(getResources().getInteger(R.integer.grid_images_spancount));
    }

    @Override
    public void onDetach() {
        Timber.tag(tag).d("onDetach");
        super.onDetach();
        resourceReleaser.cancelAll();
        mAdView.destroy();
    }

    @Override
    public void onResponse(RequestResponse response) {
        // The reply's fields are read before the isAdded check. That check stops all view and
        // resource access once the fragment is detached, because getResources would throw at that
        // point.
        String responseString = response.getResponseBody();
        int responseCode = response.getResponseCode();
        NetworkRequest.RequestType requestType = response.getNetworkRequest().getRequestType();
        if (!isAdded()) {
            return;
        }
        // The spinner is hidden for every reply that gets past the isAdded check, whether it
        // succeeded or failed.
        mProgressBar.setVisibility(View.GONE);
        // A code of -1 or 404 goes to the retry dialog at the end. The 429, 400 and 401 checks run
        // before the switch, so replies with those codes never reach the per-type handling.
        if (responseCode != -1 && responseCode != HttpURLConnection.HTTP_NOT_FOUND) {
            if (responseCode == HTTP_TOO_MANY_REQUESTS) {
                AlertDialogHelper helper = new AlertDialogHelper(getContext());
                helper.showMessage(getResources().getString(R.string.service_temporarily_unavailable));
                return;
            }
            if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                // A 400 on a user token refresh shows the disconnect dialog. A 400 on any other
                // request is reported through ACRA and shown to the user as a bad request message.
                if (requestType == NetworkRequest.RequestType.OAUTH_USER_REFRESH) {
                    AlertDialogHelper helper = new AlertDialogHelper(getContext());
                    helper.showDisconnectDialog();
                } else {
                    ACRA.getErrorReporter().handleException(new RuntimeException(response.toString()));
                    AlertDialogHelper helper = new AlertDialogHelper(getContext());
                    helper.showMessage(getResources().getString(R.string.bad_request_alert_message));
                }
                return;
            }
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Unauthorized: keep the failed request and refresh the token.
                currentRequest = response.getNetworkRequest();
                // The refresh is given this fragment as its callback. The OAUTH_REFRESH and
                // OAUTH_USER_REFRESH cases below then ask requestExecutor to run its pending
                // requests.
                oauthManager.refreshToken(this);
                return;
            }

            switch (requestType) {
                case OAUTH_REQUEST:
                    try {
                        oauthManager.parseClientCredentialsResponse(responseString);
                    } catch (JSONException e) {
                        Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                    }
                    // The first page is requested even when the token reply fails to parse.
                    launchFirstBrowesRequest();
                    break;
                case OAUTH_REFRESH:
                    try {
                        Timber.tag(tag).d("oauth token refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                        oauthManager.parseClientCredentialsResponse(responseString);
                        // Pending requests run only after the token parses. A parse failure is
                        // logged and nothing is sent again.
                        requestExecutor.executePending(oauthManager, this);
                        break;
                    } catch (JSONException e) {
                        Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                    }
                    break;
                case OAUTH_USER_REFRESH:
                    try {
                        Timber.tag(tag).d("oauth token user refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                        // A user token reply is parsed by parseUserTokenResponse rather than the
                        // client credentials parser; the pending requests then run as in the case
                        // above.
                        oauthManager.parseUserTokenResponse(responseString);
                        requestExecutor.executePending(oauthManager, this);
                        break;
                    } catch (JSONException e) {
                        Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                    }
                    break;
                case FETCH_FOLDERS:
                    try {
                        // For FETCH_FOLDERS the response must be a FolderListResponse. The cast
                        // is not guarded, and only JSONException is caught.
                        FolderListResponse resp = ResponseParser.fillFolders((FolderListResponse) response);
                        // Pages advance only on a new next-page value, or on the first -1, which
                        // marks the last page. For example, at offset 0 a next offset of 24 moves
                        // offset to 24 and appends the folders. A repeated 24 is
                        // skipped, so those folders are not added twice. Then a -1 sets
                        // offset to -1 and appends the last page.
                        if (offset < resp.getNextOffset() || (resp.getNextOffset() == -1 && offset != -1)) {
                            offset = resp.getNextOffset();
                            ArrayList<Album> albums = resp.getFolders();
                            adapter.addFolders(albums);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    } catch (JSONException e) {
                        Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                    }
                    break;
                // Replies of any other request type are ignored.
                default:
                    break;
            }
        } else {
            // The dialog cannot be dismissed by tapping outside it. Cancel only closes it. Retry
            // shows the spinner and enqueues the same failed request again, with this fragment as
            // callback.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
            alertBuilder.setCancelable(false)
                    .setMessage(getResources().getString(R.string.check_your_internet_connection))
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    requestExecutor.enqueue(oauthManager, response.getNetworkRequest(), UserFavouritesFragment.this);
                    dialog.dismiss();
                }
            });
            alertBuilder.create().show();
        }
    }

    @Override
    public void onFolderClick(Album folder, int position) {
        // The tapped folder and the profile owner are both passed on, the owner under the same
        // user_object key this fragment reads its own User from.
        Intent intent = new Intent(getContext(), FavouritesFolderActivity.class);
        intent.putExtra("user_object", userObject);
        intent.putExtra("collection_object", folder);
        startActivity(intent);
    }

    @Override
    public void onListBottomReached(int position) {
        Timber.tag(tag).d("onListBottomReached position = " + position);
        // A page is requested once per new bottom position, and only while pages remain. For
        // example, after the first request lastBottomPosition is 0; reaching position 23 requests
        // the page at the stored offset and records 23, and a second report of 23 does nothing.
        if (position > lastBottomPosition && offset != -1) {
            mProgressBar.setVisibility(View.VISIBLE);
            lastBottomPosition = position;
            // The stored request is sent again; only its offset parameter is changed here.
            currentRequest.putIntParam("offset", offset);
            requestExecutor.enqueue(oauthManager, currentRequest, this);
        }
    }

    /**
     * Starts the listing from the beginning by resetting offset and lastBottomPosition to 0. It
     * builds a GET request for the first page of the user's collection folders with the current
     * access token, a page size from resources, and the size and preload flags, then enqueues it
     * with the spinner shown.
     */
    public void launchFirstBrowesRequest() {
        Timber.tag(tag).d("launchFirstBrowesRequest");
        offset = 0;
        lastBottomPosition = 0;
        NetworkRequest request = new NetworkRequest();
        request.putParam("access_token", oauthManager.getAccessToken());
        request.putIntParam("offset", offset);
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_folder_limit));
        request.putIntParam("calculate_size", 1);
        request.putIntParam("ext_preload", 1);
        request.putParam("username", userObject.getUsername());
        request.setRequestType(NetworkRequest.RequestType.FETCH_FOLDERS);
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/collections/folders");
        request.setMethod("GET");
        request.setExecuteInBackground(true);
        // Mature content is requested only when the user is signed in and has it enabled in
        // settings.
        if (settings.isUserAuthenticated() && settings.isMatureContentEnable()) {
            request.putParam("mature_content", "true");
        }
        mProgressBar.setVisibility(View.VISIBLE);
        requestExecutor.enqueue(oauthManager, request, this);
        // Kept as the template for later pages and reused by onListBottomReached.
        currentRequest = request;
    }
}
