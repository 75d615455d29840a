/*
 * Shows a scrolling grid of artworks loaded page by page, and lets the user fave, watch, download
 * or open each item. Subclasses supply the first request and the analytics screen name.
 * onActivityCreated builds the grid and adapter, then either asks the session for a token or calls
 * launchFirstRequest. Every enqueued request reports back to onResponse, which first handles
 * failure codes and then dispatches on the request type. Paging reuses currentRequest with the
 * stored nextOffset, and fave or watch results update the artwork or user kept in pendingDeviation
 * or pendingUser. Banner and interstitial ads are set up only when the premium flag is off.
 */
package com.sellevo.dnartdroid.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.activity.DeviationActivity;
import com.sellevo.dnartdroid.activity.MoreLikeThisActivity;
import com.sellevo.dnartdroid.activity.PermissionActivity;
import com.sellevo.dnartdroid.activity.UserProfileActivity;
import com.sellevo.dnartdroid.adapter.BrowseDeviationAdapter;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.cache.ElementCache;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.dialog.FolderSelectDialog;
import com.sellevo.dnartdroid.exception.AppException;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.NetworkRequest.RequestType;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.BrowseResponse;
import com.sellevo.dnartdroid.network.response.DeviationListResponse;
import com.sellevo.dnartdroid.network.response.EnabledResponse;
import com.sellevo.dnartdroid.network.response.UserProfileResponse;
import com.sellevo.dnartdroid.network.response.UnfaveResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.network.response.FaveResponse;
import com.sellevo.dnartdroid.network.response.VerifiedResponse;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.BrowseDeviationsGridLayout;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.LockChecker;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.DownloadTask;
import com.sellevo.dnartdroid.task.ThreadManager;
import com.sellevo.dnartdroid.parser.BroadcastSender;
import com.sellevo.dnartdroid.parser.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.acra.ACRA;
import org.json.JSONException;

import timber.log.Timber;

/**
 * provide toute la logique pour charger le contenu dans une recyclerview
 */
public abstract class BrowseDeviationAbstractFragment
        extends Fragment
        implements BrowseDeviationAdapter.DeviationClickListener,
                   PositionCallback,
                   NetworkRequest.ResponseCallback {
    /**
     * Computed at runtime from the concrete subclass, so each subclass logs under its own simple
     * class name.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Filled once in onCreate from the abstract getScreenName. onResume sends it to analytics, and
     * onDeviationClick passes it to DeviationActivity.
     */
    private String screenName;

    /**
     * -1 means no offset has been received yet. In that case onListBottomReached adds no "offset"
     * parameter.
     */
    private int nextOffset = -1;

    /**
     * Overwritten by every list response. While it is false, onListBottomReached sends no further
     * page request.
     */
    private boolean hasMore = true;

    /**
     * Highest adapter position that has already triggered a page load, or -1 after
     * launchFirstRequest. For example, a bottom report at 23 loads a page and stores 23. A second
     * report at 23 is ignored. A report at 47 loads the next page.
     */
    private int lastBottomPosition = -1;

    /**
     * These three views stay null until ButterKnife.bind runs in onCreateView. onActivityCreated
     * and the ad lifecycle calls depend on that binding.
     */
    @BindView(R.id.fragment_user_watch_recyclerview)
    RecyclerView mWatchRecyclerView;
    @BindView(R.id.fragment_user_watch_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.fragment_user_watch_adview)
    AdView mAdView;

    /**
     * Created in onActivityCreated with the span count read from resources. onConfigurationChanged
     * updates that span count.
     */
    private BrowseDeviationsGridLayout layoutManager;

    /**
     * The injected fields are set by the component injection in onCreate. They are read from
     * onActivityCreated onward, including inside the response and click callbacks.
     */
    @Inject
    RequestQueue   requestManager;
    @Inject
    AppPreferences appSettings;
    @Inject
    AuthManager    session;
    @Inject
    ThreadManager  taskTracker;
    @Inject
    FirebaseAnalytics analytics;

    /**
     * Banner listener that shows or hides mAdView as ads load or fail, and logs ad clicks.
     */
    private AdListener                bannerAdListener;
    /**
     * One listener shared by both interstitial ads. It shows whichever ad has finished loading.
     */
    private AdListener                interstitialAdListener;
    private BrowseDeviationAdapter    adapter;
    /**
     * Kept as a field as well as being handed to FolderSelectDialog. It forwards the chosen
     * folders to faveDeviationInFolders for the artwork that was clicked.
     */
    private FolderSelectDialog.FolderSelectCallback folderSelectListener;
    /**
     * Artwork of the most recent fave or unfave request. There is a single slot, so a newer
     * request replaces it before an older response arrives. The FAVE_DEVIATION and
     * UNFAVE_DEVIATION branches flip its favourited flag.
     */
    private Artwork            pendingDeviation;
    /**
     * Author of the most recent watch or unwatch request. The WATCH_USER and UNWATCH_USER branches
     * set its watching flag.
     */
    private User                pendingUser;
    /**
     * The request reused for paging, sent again after a 401 refresh, and passed to
     * DeviationActivity. It is set by launchFirstRequest and changed in place by
     * onListBottomReached.
     */
    private NetworkRequest     currentRequest;
    /**
     * Created only when premium is off. showInterstitialAd loads it after a successful download.
     */
    private InterstitialAd            interstitialAd;
    /**
     * Created only when premium is off. It is loaded after a successful fave, unfave, watch or
     * unwatch.
     */
    private InterstitialAd            userActionInterstitialAd;

    @Override
    public void onAttach(Context context) {
        Timber.tag(logTag).d("onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.tag(logTag).d("onCreate");

        // After this base call, the application component builds an activity component from the
        // context, helper and fave-folder modules, then injects this fragment. Every @Inject field
        // used later depends on this step.
        super.onCreate(savedInstanceState);

        ((DeviantArtist) getActivity().getApplication())
                .getComponent()
                .createActivityComponent(new ContextModule(getActivity()),
                         new HelperModule(),
                         new FaveFolderModule(getActivity()))
                .inject(this);

        // Read once here, so later changes in what a subclass returns are not picked up.
        screenName = getScreenName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Timber.tag(logTag).d("onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_browse_deviations, container, false);

        // Binds the @BindView fields to views inside rootView. onActivityCreated uses them right
        // away.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.tag(logTag).d("onActivityCreated: ");

        //recuperation du object layout manager
        layoutManager = new BrowseDeviationsGridLayout(
                getResources().getInteger(R.integer.grid_images_spancount),
                GridLayoutManager.VERTICAL);

        // The adapter starts with an empty list. onResponse fills it, replacing the list for NEW_
        // request types and appending for paged ones.
        adapter = new BrowseDeviationAdapter(getContext(), new ArrayList<>());
        // The adapter reports bottom-of-list positions to onListBottomReached through this listener.
        adapter.setPagingListener(this);
        adapter.setClickListener(this);
        // Stable ids let RecyclerView match rows to items by getItemId across the frequent
        // notifyDataSetChanged calls made in onResponse.
        adapter.setHasStableIds(true);

        mWatchRecyclerView.setLayoutManager(layoutManager);
        mWatchRecyclerView.setAdapter(adapter);


        // Without an authorized session, a token is requested first with this fragment as the
        // callback. The OAUTH_REQUEST branch of onResponse stores the credentials and then calls
        // launchFirstRequest. With a session, the first page is requested directly.
        if (!session.isUserAuthorized()) {
            session.initializeToken(this);
        }
        else {
            launchFirstRequest();
        }

        // The banner is hidden on a load failure and shown again once an ad loads. The visibility
        // checks make repeated callbacks harmless.
        bannerAdListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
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

            // A banner click that leaves the app is logged as a click_ad event with type banner.
            @Override
            public void onAdLeftApplication() {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "advertising");
                params.putString("type", "banner");
                analytics.logEvent("click_ad", params);
            }
        };

        // interstitialAd is checked first, so it wins when both ads are loaded. After either is
        // shown, both the view-pager and download counters are reset.
        interstitialAdListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                Timber.tag(logTag).d("intersticial load finish and show");
                super.onAdLoaded();

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else if (userActionInterstitialAd.isLoaded()) {
                    userActionInterstitialAd.show();
                }

                // These are the counters that onDeviationClick and the download listener increase.
                appSettings.resetDeviationViewPagerCount();
                appSettings.resetDeviationDownloadCount();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "advertising");
                params.putString("type", "interstitial");
                params.putString("context", "browse");
                analytics.logEvent("click_ad", params);
            }
        };

        // The same request object is used for the banner. Interstitials build their own request in
        // showInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(getResources().getString(R.string.test_device_serial))
                .build();

        // For premium users no ad is loaded and both interstitial fields stay null. That is why
        // every showInterstitialAd call site checks the premium state first.
        if (!appSettings.getPremiumState()) {
            //adview
            mAdView.loadAd(adRequest);
            // The listener is attached right after loadAd, so the first load result also reaches
            // bannerAdListener.
            mAdView.setAdListener(bannerAdListener);

            //interstitial ad
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getResources().getString(R.string.fragment_deviation_interstitial_id));
            interstitialAd.setAdListener(interstitialAdListener);

            //interstitial ad
            userActionInterstitialAd = new InterstitialAd(getContext());
            userActionInterstitialAd.setAdUnitId(getResources().getString(R.string.user_action_interstitial_id));
            userActionInterstitialAd.setAdListener(interstitialAdListener);

        }
    }

    @Override
    public void onStart() {
        Timber.tag(logTag).d("onStart");
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The span count comes from an integer resource that can differ by configuration, such as
        // orientation. It is read again here because the layout manager keeps the old value
        // otherwise.
        layoutManager.setSpanCount(getResources().getInteger(R.integer.grid_images_spancount));
    }

    @Override
    public void onResume() {
        Timber.tag(logTag).d("onResume");

        super.onResume();

        // Resume the AdView.
        mAdView.resume();

        // analytics
        analytics.setCurrentScreen(getActivity(), screenName, null);

        // Runs on every resume, after the ad view is resumed and the screen name is sent to
        // analytics.
        new LockChecker(getActivity()).restartIfLocked();
    }

    @Override
    public void onPause() {
        Timber.tag(logTag).d("onPause");
        super.onPause();
        // Pauses the banner while the fragment is not in the foreground. onResume resumes it.
        mAdView.pause();
    }

    @Override
    public void onStop() {
        Timber.tag(logTag).d("onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Timber.tag(logTag).d("onDestroy");

        super.onDestroy();

        // The adapter is released first, then the ad view is destroyed. The task cancel below runs
        // last.
        adapter.release();

        mAdView.destroy();

        // Background tasks still held by taskTracker are cancelled so they do not outlive the
        // fragment.
        taskTracker.cancelAll();
    }

    @Override
    public void onDetach() {
        Timber.tag(logTag).d("onDetach");
        super.onDetach();
    }

    /**
     * Single callback for every request this fragment enqueues: list pages, OAuth tokens, profile
     * lookups, fave and watch actions. Failure codes are handled first, then the request type
     * decides the rest.
     */
    @Override
    public void onResponse(RequestResponse response) {
        // le corps de la reponse peut contenir des tokens oauth : on ne logge que le code
        Timber.tag(logTag).d("onRequestFinished = \n" + response.getResponseCode());

        // Everything below uses getContext, getActivity or resources, so a response that arrives
        // after the fragment is removed is dropped, including 401s.
        if (!isAdded()) return;

        // Hidden for every response that reaches this point, including errors, because
        // launchFirstRequest, onListBottomReached and the retry button show it before enqueueing.
        mProgressBar.setVisibility(View.GONE);

        String responseBody = response.getResponseBody();
        int responseCode = response.getResponseCode();
        RequestType requestType = response.getNetworkRequest().getRequestType();

        // pas de connexion : propose de relancer la requete
        if (responseCode == -1 || responseCode == 404) {
            // A code of -1 or 404 is treated as a connectivity problem. The dialog cannot be
            // dismissed by tapping outside it, so the user must pick cancel or retry.
            new android.app.AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.check_your_internet_connection))
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            mProgressBar.setVisibility(View.VISIBLE);
                            // Retry sends the same NetworkRequest object again, with its type and
                            // parameters unchanged, and makes this fragment the callback again.
                            requestManager.enqueue(session, response.getNetworkRequest(), BrowseDeviationAbstractFragment.this);
                            di.dismiss();
                        }
                    }).create().show();
            return;
        }


        // erreur gérées
        switch (responseCode) {
            // Only 400, 429 and 401 stop here. Any other code, including 200, continues to the
            // type switch below.
            case 400:
                // A 400 on a profile lookup gets the suspended-user message. A 400 on a user token
                // refresh shows the disconnect dialog. Any other 400 is reported and shown as a
                // bad request.
                if (requestType == RequestType.FETCH_USER_PROFILE_INFORMATIONS) {
                    new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.suspended_user_request_alert_message));
                }
                else if (requestType == RequestType.OAUTH_USER_REFRESH) {
                    new AlertDialogHelper(getContext())
                            .showDisconnectDialog();
                }
                else {
                    //envoie un rapport d'erreur au serveur ACRA
                    ACRA.getErrorReporter().handleException(new RuntimeException(response.toString()));
                    new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.bad_request_alert_message));
                }
                return;
            // Rate limiting shows a message, and the request is not retried.
            case 429:
                new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.service_temporarily_unavailable));
                return;
            case 401:
                // The request queue keeps the failed request. The refresh result comes back through
                // the OAUTH_REFRESH or OAUTH_USER_REFRESH branches.
                session.refreshToken(this);
                return;
        }

        // réponse traitée selon le type de requete
        switch (requestType) {
            // Journal pages are always appended. hasMore, nextOffset and currentRequest are taken
            // from the response before the items, so they update even when the page is empty.
            case FETCH_USER_JOURNALS:
                DeviationListResponse journalsResponse;
                try {
                    journalsResponse = ResponseParser.fillDeviationList((DeviationListResponse) response);
                    hasMore = journalsResponse.isHasMore();
                    nextOffset = journalsResponse.getNextOffset();
                    // currentRequest is replaced with the request that produced this page. Later
                    // paging and DeviationActivity then use that object.
                    currentRequest = journalsResponse.getNetworkRequest();
                    ArrayList<Artwork> fetchUserJournalsResponse = journalsResponse.getDeviations();
                    // A null or empty page leaves the adapter untouched. The paging state above
                    // has already been updated.
                    if (fetchUserJournalsResponse != null && !fetchUserJournalsResponse.isEmpty()) {
                        adapter.addDeviations(fetchUserJournalsResponse);
                        adapter.notifyDataSetChanged();
                    }
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "onRequestFinished: ");
                }
                break;
            // NEW_ types replace the whole list, clear the highlight and scroll to the top. They
            // are the first page from launchFirstRequest, or a resend before any offset was
            // stored.
            case NEW_BROWS_REQUEST:
            case NEW_BROWS_REQUEST_WATCH_FEED:
                try {
                    BrowseResponse browseResponse = ResponseParser.fillSearchPage((BrowseResponse) response);
                    ArrayList<Artwork> newDeviations = browseResponse.getItems();

                    // Every author in the watch feed is marked as watched. onWatchClick reads
                    // that flag to offer unwatch instead of watch.
                    if (requestType == RequestType.NEW_BROWS_REQUEST_WATCH_FEED) {
                        for (Artwork deviation : newDeviations) {
                            deviation.getAuthor().setWatching(true);
                        }
                    }

                    // Pending taskTracker work is cancelled before the list is replaced, so nothing
                    // started for the old items runs against the new ones.
                    taskTracker.cancelAll();
                    adapter.setDeviations(newDeviations);
                    // -1 means no row is highlighted, because the old highlighted position does
                    // not apply to the new list.
                    adapter.setHighlightedPosition(-1);
                    adapter.notifyDataSetChanged();

                    int deviationDownloadSize = newDeviations.size();
                    Timber.tag(logTag).d("deviation download size = " + deviationDownloadSize);

                    // The next offset is kept for the next onListBottomReached load.
                    // hasMore decides whether any further page is requested.
                    nextOffset = browseResponse.getNextOffset();
                    hasMore = browseResponse.isHasMore();

                    // The list has just been replaced, so scrolling to 0 shows the new first item
                    // rather than keeping the old scroll offset.
                    mWatchRecyclerView.scrollToPosition(0);
                }
                catch (AppException noResultException) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                                  getText(R.string.search_no_result_toast),
                                  Snackbar.LENGTH_LONG)
                            .show();
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // Paged responses produced by onListBottomReached. New items are appended to the
            // existing list.
            case BROWS_REQUEST:
            case BROWS_REQUEST_WATCH_FEED:
                try {
                    BrowseResponse browseResponse = ResponseParser.fillSearchPage((BrowseResponse) response);
                    // Set only after fillSearchPage succeeds. If parsing throws, hasMore and
                    // nextOffset keep their earlier values.
                    hasMore = browseResponse.isHasMore();
                    ArrayList<Artwork> deviations = browseResponse.getItems();

                    // The watch-feed variant marks every author as watched, as the NEW_ branch
                    // does, so onWatchClick offers unwatch for these items.
                    if (requestType == RequestType.BROWS_REQUEST_WATCH_FEED) {
                        for (Artwork deviation : deviations) {
                            deviation.getAuthor().setWatching(true);
                        }
                    }

                    adapter.addDeviations(deviations);
                    adapter.notifyDataSetChanged();

                    // Stored after the append. The next bottom report sends this value as the
                    // offset parameter.
                    nextOffset = browseResponse.getNextOffset();
                }
                catch (AppException noResultException) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                                  getText(R.string.search_no_result_toast),
                                  Snackbar.LENGTH_LONG)
                            .show();
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // Handles the response to initializeToken from onActivityCreated.
            case OAUTH_REQUEST:
                try {
                    session.parseClientCredentialsResponse(responseBody);
                }
                catch (JSONException jsone) {
                    Timber.tag(logTag).e(jsone, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                // Outside the try block, so the first request is sent even if the credentials
                // could not be parsed.
                launchFirstRequest();
                break;
            // Answer to a refresh started by a 401. After the new credentials are stored,
            // executePending resends the requests the queue kept back, with this fragment as
            // callback.
            case OAUTH_REFRESH:
                try {
                    Timber.tag(logTag).d("oauth token refresh ok , lancement de la requete qui n'avait pas abouti \u00e0 cause du time out oauth token");
                    session.parseClientCredentialsResponse(responseBody);
                    requestManager.executePending(session, BrowseDeviationAbstractFragment.this);
                }
                catch (JSONException jsone) {
                    Timber.tag(logTag).e(jsone, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // Same as OAUTH_REFRESH, but the body is parsed as a user token. A 400 on this type is
            // handled above with the disconnect dialog.
            case OAUTH_USER_REFRESH:
                try {
                    Timber.tag(logTag).d("oauth token user refresh ok , lancement de la requete qui n'avait pas abouti \u00e0 cause du time out oauth token");
                    session.parseUserTokenResponse(responseBody);
                    requestManager.executePending(session, BrowseDeviationAbstractFragment.this);
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // The parsed profile is passed to UserProfileActivity as the user_object extra. A
            // parse error only logs, and no screen opens.
            case FETCH_USER_PROFILE_INFORMATIONS:
                try {
                    UserProfileResponse profileResponse = ResponseParser.fillUserProfile((UserProfileResponse) response);
                    User user = profileResponse.getUser();
                    Intent intent = new Intent(getContext(), UserProfileActivity.class);
                    intent.putExtra("user_object", user);
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!");
                }
                break;

            // Completes faveDeviationInFolders. On success the artwork is marked favourited,
            // broadcast and redrawn, then a snackbar and analytics follow. For non-premium users
            // an interstitial load is started. A false success flag only logs.
            case FAVE_DEVIATION:
                try {
                    FaveResponse statusResponse = ResponseParser.fillFavourite((FaveResponse) response);
                    if (statusResponse.isSuccess()) {
                        pendingDeviation.setFavourited(true);
                        BroadcastSender.sendDeviationUpdate(getContext(), pendingDeviation);
                        // notifyDataSetChanged redraws every visible row, so the new favourited
                        // state shows without knowing the artwork's position.
                        adapter.notifyDataSetChanged();
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getResources().getString(R.string.done),
                                Snackbar.LENGTH_LONG)
                                .show();
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                                "authenticated_user_action");
                        params.putString("target", "deviation");
                        analytics.logEvent("fave", params);

                        if (!appSettings.getPremiumState()) {
                            showInterstitialAd(userActionInterstitialAd);
                        }
                    }
                    else {
                        Timber.tag(logTag).e("fave deviation failed !!!!!!!!!!!!!!!!!!!!");
                    }
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // Completes confirmUnfaveDeviation. It mirrors the fave branch with the flag cleared
            // and an unfave event. A false success flag is ignored without a log.
            case UNFAVE_DEVIATION:
                try {
                    UnfaveResponse pagingResponse = ResponseParser.fillFavouriteStatus((UnfaveResponse) response);
                    if (pagingResponse.isSuccess()) {
                        pendingDeviation.setFavourited(false);
                        BroadcastSender.sendDeviationUpdate(getContext(), pendingDeviation);
                        adapter.notifyDataSetChanged();
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getResources().getString(R.string.done),
                                Snackbar.LENGTH_LONG)
                                .show();
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                                "authenticated_user_action");
                        params.putString("target", "deviation");
                        analytics.logEvent("unfave", params);

                        if (!appSettings.getPremiumState()) {
                            showInterstitialAd(userActionInterstitialAd);
                        }
                    }
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // Completes confirmWatchUser. On success pendingUser is marked as watched, so
            // onWatchClick on any of this author's artworks offers unwatch next time.
            case WATCH_USER:
                try {
                    EnabledResponse enabledResponse = ResponseParser.fillSuccess((EnabledResponse) response);
                    if (enabledResponse.isSuccess()) {
                        Timber.tag(logTag).d("watch user success");
                        pendingUser.setWatching(true);
                        BroadcastSender.sendUserUpdate(getContext(), pendingUser);
                        adapter.notifyDataSetChanged();
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                                "authenticated_user_action");
                        params.putString("target", "user");
                        analytics.logEvent("watch", params);
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getResources().getString(R.string.done),
                                Snackbar.LENGTH_LONG)
                                .show();
                        if (!appSettings.getPremiumState()) {
                            showInterstitialAd(userActionInterstitialAd);
                        }
                    }
                    else {
                        Timber.tag(logTag).d("watch user failed");
                    }

                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // Completes confirmUnwatchUser. It clears the watching flag, broadcasts the user and
            // starts an interstitial load for non-premium users.
            case UNWATCH_USER:
                try {
                    VerifiedResponse verifiedResponse = ResponseParser.fillResult((VerifiedResponse) response);
                    if (verifiedResponse.isSuccess()) {
                        Timber.tag(logTag).d("unwatch user success");
                        pendingUser.setWatching(false);
                        BroadcastSender.sendUserUpdate(getContext(), pendingUser);
                        adapter.notifyDataSetChanged();
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getResources().getString(R.string.done),
                                Snackbar.LENGTH_LONG)
                                .show();
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                                "authenticated_user_action");
                        params.putString("target", "user");
                        analytics.logEvent("unwatch", params);
                        if (!appSettings.getPremiumState()) {
                            showInterstitialAd(userActionInterstitialAd);
                        }
                    }
                    else {
                        Timber.tag(logTag).d("unwatch user failed");
                    }
                }
                catch (JSONException e) {
                    Timber.tag(logTag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // Any other request type reaching this point is ignored once the progress bar is
            // hidden.
            default:
                break;
        }
    }

    /**
     * callback de l'adapter : charge la suite quand le bas de la liste est atteint
     */
    @Override
    public void onListBottomReached(int lastLoadedPosition) {
        // Called by the adapter with the last loaded position. The new-position check plus hasMore
        // keeps one page request per bottom position.
        Timber.tag(logTag).d("onListBottomReached position = " + lastLoadedPosition);

        // Both conditions must hold. For example, with lastBottomPosition 23, a report at 23 or
        // below is dropped, and no report loads anything once hasMore is false.
        if (lastLoadedPosition > lastBottomPosition && hasMore) {
            lastBottomPosition = lastLoadedPosition;

            //recuperer l'offset stocké dans la requete précedente
            if (nextOffset != -1) {
                // The first page's NEW_ type is switched to its paged counterpart, so the next
                // response appends instead of replacing. For example, a NEW_BROWS_REQUEST page
                // returning offset 24 becomes a BROWS_REQUEST with offset=24. Other types, such as
                // journals, keep their type.
                switch (currentRequest.getRequestType()) {
                    case NEW_BROWS_REQUEST:
                        currentRequest.setRequestType(RequestType.BROWS_REQUEST);
                        break;
                    case NEW_BROWS_REQUEST_WATCH_FEED:
                        currentRequest.setRequestType(RequestType.BROWS_REQUEST_WATCH_FEED);
                        break;
                    default:
                        break;
                }
                currentRequest.putIntParam("offset", nextOffset);
            }

            mProgressBar.setVisibility(View.VISIBLE);

            // The same currentRequest object is enqueued. It has been changed in place, so later
            // pages keep the paged type and only the offset changes.
            requestManager.enqueue(session, currentRequest, this);
        }
    }

    /**
     * listener sur la recyclerview
     */
    @Override
    public void onDeviationClick(Artwork deviation, int position) {
        // DeviationActivity gets the clicked position, the paging state and currentRequest, so it
        // can keep loading pages itself. The loaded artworks are handed over through ElementCache
        // rather than the intent.
        Timber.tag(logTag).d("onDeviationItemClick position = " + position);
        // lancement de deviation activity
        Intent intent = new Intent(getContext(), DeviationActivity.class);
        intent.putExtra("deviation_position", position);
        intent.putExtra("next_offset", nextOffset);
        intent.putExtra("has_more", hasMore);
        intent.putExtra("network_request", currentRequest);
        intent.putExtra("origin_screen_name", screenName);

        // ElementCache is set from the adapter's current list just before the activity starts, so
        // the positions match what the user sees.
        ElementCache.setElements(adapter.getDeviations());

        // This counter grows by one per opened artwork. interstitialAdListener resets it when an
        // interstitial loads.
        appSettings.setDeviationViewPagerCount(appSettings.getDeviationViewPagerCount() + 1);

        startActivity(intent);
    }

    @Override
    public void onDeviationLongClick(Artwork deviation, int position) {
        // A long press only logs; no action is taken.
        Timber.tag(logTag).d("onDeviationItemClick position = " + position);
    }

    /**
     * listener sur la recyclerview : ouvre le profil user
     */
    @Override
    public void onUserProfileClick(Artwork deviation, int position) {
        // Builds a foreground profile request, showing the loading message. Its response opens
        // UserProfileActivity, or gives the suspended-user message on a 400.
        Timber.tag(logTag).d("onDeviationItemAuthorProfileClick: " + position);
        NetworkRequest request = new NetworkRequest();
        // The author's username is appended as the last path segment of the profile
        // URL.
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/profile/" + deviation.getAuthor()
                                                                                           .getUsername());
        request.setMethod("GET");
        request.setRequestType(RequestType.FETCH_USER_PROFILE_INFORMATIONS);
        request.setExecuteInBackground(false);
        request.setUiMessage(getResources().getString(R.string.loading));
        // The token here is read from appSettings, while the fave and watch requests read it from
        // session.
        request.putParam("access_token", appSettings.getAccessToken());
        requestManager.enqueue(session, request, this);
    }

    /**
     * listener sur la recyclerview
     */
    @Override
    public void onFaveClick(Artwork deviation, int position) {
        // Faving needs an authorized session. Without one, only a log-in snackbar is shown and no
        // request is built.
        Timber.tag(logTag).d("onDeviationItemFaveClick: " + position);

        if (!session.isUserAuthorized()) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getResources().getString(R.string.you_have_to_log_in_first),
                    Snackbar.LENGTH_LONG)
                    .show();
            return;
        }

        // isFavourited() decides the action. When it is true the unfave confirmation is shown;
        // otherwise the user picks folders to fave into.
        if(deviation.isFavourited()){
            confirmUnfaveDeviation(deviation);
        }else{
            // For an artwork not yet favourited, a folder picker opens. The chosen folders go to
            // faveDeviationInFolders through folderSelectListener.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            FolderSelectDialog folderSelectDialog = new FolderSelectDialog();
            folderSelectListener = new FolderSelectDialog.FolderSelectCallback() {
                @Override
                public void onFoldersSelected(List<Album> selectedFolders) {
                    Timber.tag(logTag).d("onFoldersSelected: ");
                    faveDeviationInFolders(deviation, selectedFolders);
                }
            };
            folderSelectDialog.setCallback(folderSelectListener);
            folderSelectDialog.show(ft, FolderSelectDialog.class.getSimpleName());
        }
    }

    /**
     * listener sur la recyclerview : watch un user
     */
    @Override
    public void onWatchClick(Artwork deviation, int position) {
        // The author's watching flag chooses between the unwatch and watch confirmations. The
        // watch-feed branches of onResponse set that flag for feed items.
        Timber.tag(logTag).d("onDeviationItemWatchClick: " + position);

        if (!session.isUserAuthorized()) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                          getResources().getString(R.string.you_have_to_log_in_first),
                          Snackbar.LENGTH_LONG)
                            .show();
            return;
        }

        if(deviation.getAuthor().isWatching()) {
            confirmUnwatchUser(deviation.getAuthor());
        }else {
            confirmWatchUser(deviation.getAuthor());
        }
    }

    /**
     * listener sur la recyclerview : lance le telechargement
     */
    @Override
    public void onDownloadClick(Artwork deviation, int position) {
        // Downloads the artwork in the background and reports the result with a snackbar. For
        // non-premium users it counts successful downloads and starts an interstitial load.
        Timber.tag(logTag).d("onDeviationItemDownloadClick: " + position);

        // On API 23 and above, a missing storage read permission opens PermissionActivity instead.
        // The download is not started, so the user has to tap again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getContext(), PermissionActivity.class));
        }
        else {
            new DownloadTask(getContext(), deviation, new DownloadTask.DownloadListener() {
                @Override
                public void onDownloadFinished(Artwork deviation, boolean success) {
                    // The user may have left the screen while the file was downloading.
                    if (!isAdded()) return;
                    if (success) {
                        Bundle params = new Bundle();
                        analytics.logEvent("download_deviation", params);
                        Snackbar.make(getActivity()
                                              .findViewById(android.R.id.content),
                                      getResources().getString(R.string.download_finished),
                                      Snackbar.LENGTH_LONG)
                                .show();
                        if (!appSettings.getPremiumState()) {
                            // The count is kept in preferences. interstitialAdListener resets it
                            // when an interstitial loads.
                            appSettings.incDeviationDownloadCountByOne();

                            if (appSettings.getDeviationDownloadCount() >= 1) {
                                showInterstitialAd(interstitialAd);
                            }
                        }
                    }
                    else {
                        Snackbar.make(getActivity()
                                              .findViewById(android.R.id.content),
                                      getResources().getString(R.string.download_failed),
                                      Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            }).execute();
        }
    }

    /**
     * listener sur la recyclerview : lance l'activite more like this
     */
    @Override
    public void onMoreLikeThisClick(Artwork deviation, int position) {
        Timber.tag(logTag).d("onDeviationItemMoreLikeThisClick: " + position);
        // The clicked artwork travels as the deviation_object extra; nothing else from the list is
        // passed.
        Intent intent = new Intent(getContext(), MoreLikeThisActivity.class);
        intent.putExtra("deviation_object", deviation);
        startActivity(intent);
    }

    /**
     * Sets pendingDeviation before enqueueing so the FAVE_DEVIATION branch updates this artwork.
     * The request runs in the foreground, with the fave label as its message.
     */
    public void faveDeviationInFolders(Artwork deviation, List<Album> folders) {
        Timber.tag(logTag).d("onFaveDeviationOrderReceived");
        pendingDeviation = deviation;
        NetworkRequest faveDeviationRequest = new NetworkRequest();
        faveDeviationRequest.setMethod("POST");
        faveDeviationRequest.setRequestType(RequestType.FAVE_DEVIATION);
        faveDeviationRequest.setUrl("https://www.deviantart.com/api/v1/oauth2/collections/fave");
        faveDeviationRequest.setExecuteInBackground(false);
        faveDeviationRequest.setUiMessage(getResources().getString(R.string.fave));
        faveDeviationRequest.putParam("access_token", session.getAccessToken());
        faveDeviationRequest.putParam("deviationid", deviation.getDeviationId());
        ArrayList<String> folderIds = new ArrayList<>();
        for (Album folder : folders) {
            // Each selected folder's id becomes one entry of the folderid array. An empty
            // selection produces an empty array.
            folderIds.add(folder.folderId);
        }
        // Each folder id becomes one element of the folderid array parameter. With no folders
        // selected, the array is empty.
        faveDeviationRequest.putArrayParam("folderid", folderIds.toArray(new String[folderIds.size()]));
        requestManager.enqueue(session, faveDeviationRequest, this);
    }

    /**
     * Asks before removing a fave. pendingDeviation is replaced only when OK is pressed, so
     * cancelling leaves any earlier pending artwork in place.
     */
    public void confirmUnfaveDeviation(Artwork deviation) {
        Timber.tag(logTag).d("onFaveDeviationOrderReceived");
        new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .setCancelable(true)
                .setMessage(getResources().getString(R.string.unfave) + " " + deviation.getTitle() + " by " + deviation.getAuthor().getUsername())
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set before the request is built so the UNFAVE_DEVIATION branch
                                // changes this artwork.
                                pendingDeviation = deviation;
                                dialog.dismiss();
                                NetworkRequest unfaveDeviationRequest = new NetworkRequest();
                                unfaveDeviationRequest.setMethod("POST");
                                unfaveDeviationRequest.setRequestType(RequestType.UNFAVE_DEVIATION);
                                unfaveDeviationRequest.setUrl("https://www.deviantart.com/api/v1/oauth2/collections/unfave");
                                unfaveDeviationRequest.setExecuteInBackground(false);
                                unfaveDeviationRequest.setUiMessage(getResources().getString(R.string.unfave));
                                unfaveDeviationRequest.putParam("access_token", session.getAccessToken());
                                unfaveDeviationRequest.putParam("deviationid", deviation.getDeviationId());
                                requestManager.enqueue(session, unfaveDeviationRequest, BrowseDeviationAbstractFragment.this);
                            }
                        })
                        .create()
                        .show();
    }

    /**
     * Asks before watching the user. On OK it records pendingUser and posts a watch request with
     * the username as the last path segment.
     */
    public void confirmWatchUser(User user) {
        Timber.tag(logTag).d("'onWatchUserOrderReceive");
        new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                        .setCancelable(true)
                        .setMessage(getResources().getString(R.string.watch) + " " + user.getUsername())
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pendingUser = user;
                                dialog.dismiss();
                                NetworkRequest watchUserRequest = new NetworkRequest();
                                watchUserRequest.setMethod("POST");
                                watchUserRequest.setRequestType(RequestType.WATCH_USER);
                                watchUserRequest.setUrl("https://www.deviantart"
                                                                        + ".com/api/v1/oauth2/user/friends/watch/"
                                                                        + user.getUsername());
                                watchUserRequest.setExecuteInBackground(false);
                                watchUserRequest.setUiMessage(getResources().getString(R.string.watch) + " " + user.getUsername());
                                watchUserRequest.putParam("access_token",
                                                                          session.getAccessToken());
                                // Each of the eight watch[...] flags is sent as 1, so the request
                                // asks for every listed category at once.
                                watchUserRequest.putIntParam("watch[friend]", 1);
                                watchUserRequest.putIntParam("watch[deviations]", 1);
                                watchUserRequest.putIntParam("watch[journals]", 1);
                                watchUserRequest.putIntParam("watch[forum_threads]", 1);
                                watchUserRequest.putIntParam("watch[critiques]", 1);
                                watchUserRequest.putIntParam("watch[scraps]", 1);
                                watchUserRequest.putIntParam("watch[activity]", 1);
                                watchUserRequest.putIntParam("watch[collections]", 1);
                                requestManager.enqueue(session, watchUserRequest, BrowseDeviationAbstractFragment.this);

                            }
                        })
                        .create()
                        .show();
    }

    /**
     * Mirrors confirmWatchUser, but sends a GET to the unwatch path with only the access token.
     * The UNWATCH_USER branch reads the result.
     */
    public void confirmUnwatchUser(User user) {
        Timber.tag(logTag).d("'onUnWatchUserOrderReceive");
        new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                        .setCancelable(true)
                        .setMessage(getResources().getString(R.string.unwatch) + " " + user.getUsername())
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pendingUser = user;
                                dialog.dismiss();
                                NetworkRequest unwatchUserRequest = new NetworkRequest();
                                unwatchUserRequest.setMethod("GET");
                                unwatchUserRequest.setRequestType(RequestType.UNWATCH_USER);
                                unwatchUserRequest.setUrl("https://www"
                                                                          + ".deviantart.com/api/v1/oauth2/user/friends/unwatch/"
                                                                          + user.getUsername());
                                unwatchUserRequest.setExecuteInBackground(false);
                                unwatchUserRequest.setUiMessage(getResources().getString(R.string.unwatch) + " " + user.getUsername());
                                unwatchUserRequest.putParam("access_token",
                                                                          session.getAccessToken());
                                requestManager.enqueue(session, unwatchUserRequest, BrowseDeviationAbstractFragment.this);
                            }
                        })
                        .create()
                        .show();
    }

    /**
     * permet de lancer la premiere requete
     */
    public void launchFirstRequest() {
        // Resets paging, builds the subclass's base request and adds the token. The request
        // becomes currentRequest before it is enqueued, so paging and retries start from it.
        Timber.tag(logTag).d("launchFirstRequest");

        // Both values go back to -1, so the next bottom report at any position can load, and no
        // offset is sent until a response supplies one.
        nextOffset = -1;
        lastBottomPosition = -1;

        NetworkRequest request = createBaseRequest();

        request.putParam("access_token", session.getAccessToken());
        // The expand and mature_content parameters are added only when the user is authenticated.
        // mature_content also needs the preference to be enabled.
        if (appSettings.isUserAuthenticated()) {
            request.putParam("expand", "user.watch");
            if (appSettings.isMatureContentEnable()) request.putParam("mature_content", "true");
        }

        mProgressBar.setVisibility(View.VISIBLE);
        // Replacing currentRequest drops the paged type and offset the previous one may have
        // gained in onListBottomReached.
        currentRequest = request;
        requestManager.enqueue(session, request, this);
    }

    /**
     * Only starts loading the given ad. interstitialAdListener.onAdLoaded shows it and resets the
     * counters. Callers pass a field that is null for premium users, so they check the premium
     * state first.
     */
    public void showInterstitialAd(InterstitialAd interstitialAd) {
        Timber.tag(logTag).d("showIntertitialAd");
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        Timber.tag(logTag).d("intersticial ad load starts");
        interstitialAd.loadAd(interstitialRequest);
    }

    /**
     * permet de relancer le chargement du contenu
     */
    public void reloadContent() {
        // Starts the list again from the first page after a short snackbar. Background tasks and
        // queued requests are cleared first, so nothing from the old list runs or is resent after
        // the reload.
        Snackbar.make(getActivity()
                              .findViewById(android.R.id.content),
                      getResources().getString(R.string.reload),
                      Snackbar.LENGTH_SHORT)
                .show();
        taskTracker.cancelAll();
        // Drops requests the queue was holding, so a later token refresh does not resend pages for
        // the old list.
        requestManager.clearPending();
        launchFirstRequest();
    }

    /**
     * methode abstraite pour creer la requete de base
     */
    public abstract NetworkRequest createBaseRequest();

    /**
     * Called once in onCreate. The value is used for analytics and passed to DeviationActivity as
     * origin_screen_name.
     */
    public abstract String getScreenName();


}
