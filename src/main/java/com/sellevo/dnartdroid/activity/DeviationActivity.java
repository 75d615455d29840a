/*
 * Shows a swipeable pager of artworks, one fragment per item, taken from a shared element cache,
 * and appends more pages from the network when the user reaches the last item. Paging state (next
 * offset, the highest position that already triggered a load, the request to reuse) comes from the
 * launching intent on first creation or from the saved instance state after recreation, and
 * onSaveInstanceState writes the same keys back and puts the list back into the cache. Each page
 * selection bumps a view counter in preferences that, for non-premium users, starts an
 * interstitial load; the ad shows itself once loaded. Network replies arrive in onResponse, which
 * handles token refresh, retry dialogs and rate limiting before merging browse or journal results
 * into the adapter, whose receiver also updates artworks and authors in place from non-exported
 * broadcasts.
 */
package com.sellevo.dnartdroid.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.cache.ElementCache;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.design.DeviationPageTransformer;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.exception.AppException;
import com.sellevo.dnartdroid.fragment.DeviationFragment;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.BrowseResponse;
import com.sellevo.dnartdroid.network.response.DeviationListResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.parser.ResponseParser;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

/**
 * The activity is both the pager's page listener and the network callback, so it passes itself to
 * every enqueue and every token refresh and receives all of their replies.
 */
public class DeviationActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
                                                                    NetworkRequest.ResponseCallback {

    private final String TAG = getClass().getSimpleName();

    /**
     * Injected fields stay null until the component's inject call in onCreate, so nothing may use
     * them before that point.
     */
    @Inject
    RequestQueue requestExecutor;

    @Inject
    AppPreferences preferences;
    @Inject
    AuthManager authManager;

    @Inject
    FirebaseAnalytics analytics;

    /**
     * Stays null when onCreate finishes early for lack of cached items, which is why onDestroy
     * checks it.
     */
    private DeviationPagerAdapter adapter;

    private InterstitialAd interstitialAd;
    private AdListener adListener;

    @BindView(R.id.activity_deviation_viewpager) ViewPager mViewPager;

    // extra parameters
    private ArrayList<Artwork> deviations;
    /**
     * Index of the page to open; -1 when neither the intent nor the saved state carries it.
     */
    private int initialPosition;
    /**
     * Replaced in onCreate by the intent or bundle value, which may be null; string concatenation
     * then appends "null" to the screen name.
     */
    private String originScreenName = "";

    // screen name
    private String screenName = "deviation_screen";

    // network request  parameters
    private int nextOffset = -1;
    /**
     * Carried through intent and saved state; only saved and restored here.
     */
    private boolean hasMore = false;
    /**
     * Highest position that has already triggered a page load; -1 on a fresh start so the first
     * arrival at the last item can load.
     */
    private int bottomPosition = -1;
    /**
     * Request template for the next page: its offset parameter is overwritten before each enqueue,
     * and after a 401 it is replaced by the request that failed.
     */
    private NetworkRequest networkRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate");
        setContentView(R.layout.activity_deviation);

        // Binding must run before the pager is touched below; the injection that follows must run
        // before preferences, the queue or the auth manager are used.
        ButterKnife.bind(this);

        // inject dependencies
        ((DeviantArtist) getApplication())
                .getComponent()
                .createActivityComponent(new ContextModule(this),
                        new HelperModule(),
                        new FaveFolderModule(this))
                .inject(this);

        Intent intent = getIntent();

        // The true flag asks the pager to draw pages in reverse order, which the transformer's
        // overlapping effect relies on.
        mViewPager.setPageTransformer(true, new DeviationPageTransformer());

        // get data on initial creation
        if (savedInstanceState == null) {
            // First creation reads paging state from the launching intent; bottomPosition is not
            // passed there and stays -1.
            initialPosition  = intent.getIntExtra("deviation_position",-1);
            nextOffset       = intent.getIntExtra("next_offset",-1);
            hasMore          = intent.getBooleanExtra("has_more", false);
            networkRequest   = intent.getParcelableExtra("network_request");
            originScreenName = intent.getStringExtra("origin_screen_name");
        }
        else {
            // Recreation restores the same keys that onSaveInstanceState wrote, plus
            // bottomPosition so a page already requested is not requested again.
            initialPosition  = savedInstanceState.getInt("deviation_position", -1);
            nextOffset       = savedInstanceState.getInt("next_offset",-1);
            hasMore          = savedInstanceState.getBoolean("has_more", false);
            networkRequest   = savedInstanceState.getParcelable("network_request");
            originScreenName = savedInstanceState.getString("origin_screen_name");
            bottomPosition   = savedInstanceState.getInt("bottom_position", -1);
        }

        // For example an origin of "gallery" gives "deviation_screen_gallery".
        screenName += "_" + originScreenName;

        // The list comes from the static cache, not the intent: the launcher fills it, and
        // onSaveInstanceState refills it before recreation.
        deviations = ElementCache.getElements();

        // Returning right after finish() keeps the rest of setup from running on a null list; the
        // adapter stays null.
        if (deviations == null) { // No deviation to show , so get out
            finish();
            return;
        }

        // The adapter keeps the same list object, so items it appends also grow this activity's
        // list, whose size onPageSelected tests.
        adapter = new DeviationPagerAdapter(getSupportFragmentManager(), deviations);

        Timber.tag(TAG).d("currentItem = " + initialPosition / deviations.size());
        mViewPager.setAdapter(adapter);
        // A missing position leaves -1 here, which the pager clamps to the first page.
        mViewPager.setCurrentItem(initialPosition);
        // The listener is added after positioning, so the initial jump neither counts as a view
        // nor starts a load.
        mViewPager.addOnPageChangeListener(this);

        // The ad is shown as soon as it loads, and only then are both preference counters reset; a
        // load that never completes leaves the counters growing.
        adListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                interstitialAd.show();

                Timber.tag(TAG).w("intersticial load finish and show");
                preferences.resetDeviationViewPagerCount();
                preferences.resetDeviationDownloadCount();
                super.onAdLoaded();
            }

            // A click that leaves the app is logged as a click_ad analytics event tagged as an
            // interstitial in the deviation pager.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,"advertising");
                bundle.putString("type","interstitial");
                bundle.putString("context","deviation_pager");
                analytics.logEvent("click_ad",bundle);
            }
        };

        // One ad object per activity, reused by every showInterstitialAd call.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.activity_deviation_pager_interstitial_id));
        interstitialAd.setAdListener(adListener);
    }

    @Override
    protected void onStart(){
        super.onStart();
        Timber.tag(TAG).d("onStart");
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        Timber.tag(TAG).d("onRestart");
    }

    @Override
    protected void onResume(){
        super.onResume();
        Timber.tag(TAG).d("onResume");
    }

    @Override
    protected void onPause(){
        super.onPause();
        Timber.tag(TAG).d("onPause");
    }

    @Override
    protected void onStop(){
        super.onStop();
        Timber.tag(TAG).d("onStop");
    }

    @Override
    protected void onDestroy(){
        Timber.tag(TAG).d("onDestroy");

        if (adapter != null) {
            adapter.unregisterUpdateReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        Timber.tag(TAG).d("finish");
        super.finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Timber.tag(TAG).d("onPrepareOptionsMenu");
        return  super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Timber.tag(TAG).d("onCreateOptionsMenu");
        return  super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // do nothing...
    }

    /**
     * Each selection counts one view, may load the next page, and may start an ad load.
     */
    @Override
    public void onPageSelected(int i) {
        Timber.tag(TAG).d("onPageSelected  : position = " + i);
        preferences.incDeviationViewPagerCountByOne();

        // download more deviation
        if( i == (deviations.size() - 1)
                && i > bottomPosition
                && nextOffset != -1) {
            bottomPosition = i;

            // The offset is written into the shared request object, so it and the saved state both
            // carry the latest offset.
            networkRequest.putIntParam("offset",nextOffset); // update the offset parameter
            requestExecutor.enqueue(authManager, networkRequest, this);
        }

        // Example: after five earlier selections the sixth raises the count to 6, it passes here,
        // is raised again to 7 and an ad load starts; the counter drops back only when onAdLoaded
        // resets it.
        if(preferences.getDeviationViewPagerCount() >= 6 && ! preferences.getPremiumState()) {
            preferences.incDeviationViewPagerCountByOne();

            if(preferences.getDeviationViewPagerCount() >= 6) {
                showInterstitialAd(interstitialAd);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // do nothing ...
    }

    /**
     * Status codes are checked before the request type, so a 401, 404, -1 or 429 reply never
     * reaches the parsing switch.
     */
    @Override
    public void onResponse(RequestResponse requestResponse) {

        Timber.tag(TAG).d("onRequestFinished = \n" + requestResponse.getResponseBody());

        String responseBody = requestResponse.getResponseBody();
        int responseCode = requestResponse.getResponseCode();
        NetworkRequest.RequestType requestType = requestResponse.getNetworkRequest().getRequestType();

        if (responseCode == 401) { // expired token: refresh it, then retry
            // Keeping the failed request means the refresh reply, which comes back here as
            // OAUTH_REFRESH or OAUTH_USER_REFRESH, is followed by executePending on the queue, and
            // later page loads reuse this request.
            networkRequest = requestResponse.getNetworkRequest();
            authManager.refreshToken(this);
            return;
        }

        // A 404 or a -1 code gets a non-cancelable dialog; Retry enqueues the very request that
        // failed, with this activity as callback again, and Cancel only closes the dialog.
        if (responseCode == 404 || responseCode == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false)
                    .setMessage(getResources().getString(R.string.check_your_internet_connection))
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestExecutor.enqueue(authManager, requestResponse.getNetworkRequest(), DeviationActivity.this);
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
            return;
        }

        // Rate limiting only shows a message; nothing is retried.
        if (responseCode == 429) {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this);
            alertDialogHelper.showMessage(getResources().getString(R.string.service_temporarily_unavailable));
            return;
        }

        // Request types without a case here are ignored.
        switch (requestType) {
            case OAUTH_REQUEST: // Client OAuth token
                try {
                    // Stores the new app token in memory and preferences; a malformed body is only
                    // logged and nothing is retried.
                    authManager.parseClientCredentialsResponse(responseBody);

                } catch (JSONException e) {
                    Timber.tag(TAG).e(e,"erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;

            case OAUTH_REFRESH: // refresh access Client OAuth token
                try {
                    Timber.tag(TAG).d("oauth token refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                    // The token must be stored before the pending requests run so that they are
                    // sent with the new token.
                    authManager.parseClientCredentialsResponse(responseBody);

                    //retrying a request having timed out -(HTTP code 401)
                    requestExecutor.executePending(authManager, this);

                } catch (JSONException e) {
                    Timber.tag(TAG).e(e,"erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;

            case OAUTH_USER_REFRESH:
                try {

                    // A user refresh reply carries a new refresh token and scope as well, and
                    // marks the session as user-authorized.
                    authManager.parseUserTokenResponse(responseBody);
                    //retrying a transaction that has timed out -(HTTP code 401)))
                    requestExecutor.executePending(authManager, this);

                } catch (JSONException e) {
                    Timber.tag(TAG).e(e,"erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
            // All four browse variants share one path; each reply object is assumed to be a
            // BrowseResponse.
            case NEW_BROWS_REQUEST:
            case BROWS_REQUEST:
            case NEW_BROWS_REQUEST_WATCH_FEED:
            case BROWS_REQUEST_WATCH_FEED:
                try {
                    BrowseResponse browseResponse = (BrowseResponse)requestResponse;
                    browseResponse = ResponseParser.fillSearchPage(browseResponse);

                    Timber.tag(TAG).d("NextOfset = " + nextOffset + " new Nextoffset = " + browseResponse.getNextOffset());

                    // Since && binds tighter than ||, items are appended when the server offset
                    // advances, or when it is -1 while ours is still live. Example: ours 20, reply
                    // 40 appends and stores 40; ours 40, reply -1 appends the last page and stores
                    // -1, which stops further loads; a repeated reply of 40 is dropped so no page
                    // is added twice.
                    if (nextOffset < browseResponse.getNextOffset() || browseResponse.getNextOffset() == -1 && nextOffset != -1) {

                        ArrayList<Artwork> newDeviations = browseResponse.getItems();

                        // This count is only logged.
                        int deviationDownloadIndex = newDeviations.size();

                        Timber.tag(TAG).d("deviation download size = " + deviationDownloadIndex);

                        nextOffset = browseResponse.getNextOffset();

                        // update ViewPager
                        adapter.addDeviations(newDeviations);
                        // Notifying after the append lets the pager read the new count; without it
                        // the pager's cached count no longer matches the adapter's.
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    Timber.tag(TAG).e(e,"erreur parsing !!!!!!!!!!!!!!!!!!!!!!!");

                } catch (AppException e) {
                    // no result
                    Snackbar.make(findViewById(android.R.id.content),getText(R.string.search_no_result_toast),Snackbar.LENGTH_SHORT).show();}

                break;
            // Journal replies use the same merge rule, with -1 standing for the last page.
            case FETCH_USER_JOURNALS: // the grid listed a user's journals
                try {
                    DeviationListResponse journalsResponse = ResponseParser.fillDeviationList((DeviationListResponse) requestResponse);
                    // the last page carries no next offset
                    int page = journalsResponse.isHasMore() ? journalsResponse.getNextOffset() : -1;
                    if (nextOffset < page || page == -1 && nextOffset != -1) {
                        nextOffset = page;
                        adapter.addDeviations(journalsResponse.getDeviations());
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Timber.tag(TAG).e(e,"erreur parsing !!!!!!!!!!!!!!!!!!!!!!!");
                }
                break;
        }
    }

    /**
     * The current page is saved under the same key as the initial position, so recreation reopens
     * the page the user was on.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        Timber.tag(TAG).d("onSaveInstanceState");
        savedInstanceState.putInt("deviation_position",mViewPager.getCurrentItem());
        savedInstanceState.putInt("next_offset",nextOffset);
        savedInstanceState.putInt("bottom_position",bottomPosition);
        savedInstanceState.putBoolean("has_more",hasMore);
        savedInstanceState.putParcelable("network_request",networkRequest);
        savedInstanceState.putString("origin_screen_name",originScreenName);

        // keep the list for the recreated activity

        ElementCache.setElements(deviations);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Only starts the load; the ad appears from onAdLoaded in the listener set up in onCreate.
     */
    public void showInterstitialAd(InterstitialAd interstitialAd) {
        Timber.tag(TAG).d("showIntertitialAd");

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        Timber.tag(TAG).d("intersticial ad load starts");

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Builds a fresh DeviationFragment for each position and keeps listening for broadcast updates
     * to its items; the receiver registered here must be released through
     * unregisterUpdateReceiver.
     */
    private class DeviationPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Artwork> deviations;
        private UpdateReceiver receiver;

        public DeviationPagerAdapter(FragmentManager fragmentManager, ArrayList<Artwork> deviations) {
            super(fragmentManager);
            this.deviations = deviations;

            IntentFilter updateDeviationIntentFilter = new IntentFilter();
            updateDeviationIntentFilter.addAction("com.yadevapp.dnart.UPDATE_DEVIATION_OBJECT"); // ajout des filtre
            IntentFilter updateUserIntentFilter = new IntentFilter();
            updateUserIntentFilter.addAction("com.yadevapp.dnart.UPDATE_USER_OBJECT"); // ajout des filtre

            receiver = new UpdateReceiver();

            // The same receiver is registered once per action; not exported, so only broadcasts
            // from this app reach it.
            ContextCompat.registerReceiver(DeviationActivity.this, receiver, updateDeviationIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);  // register broadcast receiver
            ContextCompat.registerReceiver(DeviationActivity.this, receiver, updateUserIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);  // register broadcast receiver
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets its artwork and the origin screen name through its arguments.
            Bundle bundle = new Bundle();

            // This reads the activity's list, which is the same object as the adapter's.
            bundle.putParcelable("deviation_object", DeviationActivity.this.deviations.get(position));
            bundle.putString("origin_screen_name",originScreenName);

            Fragment fragment = new DeviationFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return deviations.size();
        }

        /**
         * Appends to the list shared with the activity; callers must call notifyDataSetChanged
         * afterward, as both callers in onResponse do.
         */
        public void addDeviations(ArrayList<Artwork> deviations) {
            this.deviations.addAll(deviations);
            Timber.tag(TAG).d("addDeviationObjetArrayList total size = " + this.deviations.size());
        }

        public void unregisterUpdateReceiver() {
            if (receiver != null) {
                // One unregister call removes the receiver for both of its filters.
                DeviationActivity.this.unregisterReceiver(receiver);
            }
        }
        /**
         * Updates matching items in place when another screen broadcasts a changed artwork or
         * user, then refreshes the pager.
         */
        public class UpdateReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {

                Timber.tag(TAG).d("onReceive " + intent);

                String action = intent.getAction();

                if(action.equals("com.yadevapp.dnart.UPDATE_DEVIATION_OBJECT")) {
                    Artwork deviationReceived = intent.getParcelableExtra("deviation_object");

                    for(int i = 0; i < deviations.size(); i++) {
                        // Deviations are matched by id. Every match is updated, duplicates
                        // included.
                        if(deviations.get(i).getDeviationId().equals(deviationReceived.getDeviationId())) {
                            // The stored object is changed in place, so the activity's list sees
                            // the new values too.
                            deviations.get(i).copyFrom(deviationReceived);
                        }
                    }

                    notifyDataSetChanged();
                }

                else if(action.equals("com.yadevapp.dnart.UPDATE_USER_OBJECT")) {
                    User userReceived = intent.getParcelableExtra("user_object");

                    for(int i = 0; i < deviations.size(); i++) {
                        // same author: replace it with the received one
                        if(deviations.get(i).getAuthor().getUserId().equals(userReceived.getUserId())) {
                            Artwork updatedDeviation = deviations.get(i);
                            updatedDeviation.setAuthor(userReceived);
                            deviations.set(i,updatedDeviation);
                        }
                    }

                    notifyDataSetChanged();
                }
            }
        }
    }
}
