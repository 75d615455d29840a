/*
 * Fills a profile screen from the User in the arguments and shows a banner ad to users who are not
 * premium. onCreateView inflates the layout and binds the views. onViewCreated then injects
 * dependencies, reads the User and copies its username, bio, details, location, artist profile and
 * stats into the text views, skipping any section that is null. The banner follows the fragment
 * lifecycle: it is resumed in onResume, paused in onPause and destroyed in onDestroy, and each
 * resume also reports the screen name to analytics.
 */
package com.sellevo.dnartdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.element.ArtistProfile;
import com.sellevo.dnartdroid.element.UserGeo;
import com.sellevo.dnartdroid.element.UserStats;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.UserDetails;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows the profile fields of the User passed under "user_object", plus a banner ad unless
 * the premium state is set.
 */
public class UserDetailsFragment extends Fragment {

    /**
     * Log tag for every lifecycle message. It is the runtime class's simple name, so a subclass
     * logs under its own name.
     */
    private final String tag = this.getClass().getSimpleName();

    /**
     * Screen name sent to analytics on each onResume.
     */
    private final String screenName = "user_profile_details_screen";

    @BindView(R.id.fragment_user_details_username)
    TextView mUserNameTextView;
    @BindView(R.id.fragment_user_details_sex)
    TextView mSexTextView;
    @BindView(R.id.fragment_user_details_joindate)
    TextView mJoinDateTextView;
    @BindView(R.id.fragment_user_details_country)
    TextView mCountryTextView;
    @BindView(R.id.fragment_user_details_artist_level)
    TextView mArtistLevelTextView;
    @BindView(R.id.fragment_user_details_artist_speciality)
    TextView mSpecialityTextView;
    @BindView(R.id.fragment_user_details_website)
    TextView mWebSiteTextView;
    @BindView(R.id.fragment_user_details_watchers)
    TextView mWatchersTextView;
    @BindView(R.id.fragment_user_details_friends)
    TextView mFriendsTextView;
    @BindView(R.id.fragment_user_details_bio)
    TextView mBioTextview;
    /**
     * Banner under the profile fields. Its listener hides it when a load fails and shows it again
     * when a load succeeds.
     */
    @BindView(R.id.fragment_user_details_adview)
    AdView mAdView;
    @Inject
    AppPreferences settings;
    /**
     * Set by the injection in onViewCreated and first read by the ad listener and by onResume,
     * which both run after that injection.
     */
    @Inject
    FirebaseAnalytics analytics;
    private User userObject;
    private AdListener adListener;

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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View sView = inflater.inflate(R.layout.fragment_user_detail, container, false);
        // Binding must happen before any view field is used, because the movement method on the
        // next line already needs mBioTextview.
        ButterKnife.bind(this, sView);
        // LinkMovementMethod makes links in the HTML bio respond to taps. Without it the links are
        // drawn but do nothing.
        mBioTextview.setMovementMethod(LinkMovementMethod.getInstance());
        return sView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.tag(tag).d("onViewCreated");
        // Injection runs here, before analytics is needed by the ad listener and by onResume.
        super.onViewCreated(view, savedInstanceState);
        ((DeviantArtist) getActivity().getApplication()).getComponent()
                .createActivityComponent(new ContextModule(this.getContext()), new HelperModule(),
                        new FaveFolderModule(this.getContext()))
                .inject(this);
        // Arguments must carry a User under "user_object". A missing bundle or key ends in a
        // NullPointerException below.
        userObject = getArguments().getParcelable("user_object");
        settings = new AppPreferences(getContext());

        UserDetails details = userObject.getDetails();
        UserGeo geo = userObject.getGeo();
        ArtistProfile profile = userObject.getProfile();
        UserStats stats = userObject.getStats();

        // The username is set without a null check; TextView shows null text as empty.
        mUserNameTextView.setText(userObject.getUsername());

        // The bio is rendered as HTML. When it is null or empty, the
        // layout's own text stays.
        String bioText = userObject.getBio();
        if (bioText != null && !bioText.isEmpty()) {
            mBioTextview.setText(Html.fromHtml(bioText));
        }

        // Sex and join date are set even when they are null, which clears the layout text. The
        // profile fields below are checked one by one, so a null value there keeps the layout's
        // default text.
        if (details != null) {
            mSexTextView.setText(details.getSex());
            mJoinDateTextView.setText(details.getJoinDate());
        }
        if (geo != null)
            mCountryTextView.setText(geo.getCountry());

        if (profile != null) {
            if (profile.getArtistLevel() != null)
                mArtistLevelTextView.setText(profile.getArtistLevel());
            if (profile.getSpeciality() != null)
                mSpecialityTextView.setText(profile.getSpeciality());
            if (profile.getWebsite() != null)
                mWebSiteTextView.setText(profile.getWebsite());
        }
        if (stats != null) {
            // String.valueOf turns the counts into text, so a numeric value never reaches the
            // setText(int) overload, which expects a string resource id.
            mWatchersTextView.setText(String.valueOf(stats.getWatchers()));
            mFriendsTextView.setText(String.valueOf(stats.getFriends()));
        }
        // The listener only toggles visibility. A failed load hides the banner and a later
        // successful load shows it again, so the space stays free while no ad is loaded.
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

            // Runs when a tap on the ad leaves the app. The tap is logged as a click_ad event with
            // category advertising and type banner.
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
        // Premium users send no ad request, so the banner keeps its layout visibility and stays
        // empty.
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
        // The banner is resumed and paused together with the fragment, so its work stops while the
        // screen is not in front.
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
        // Releases the banner; the view must not be used for ads after this.
        mAdView.destroy();
    }

    @Override
    public void onDetach() {
        Timber.tag(tag).d("onDetach");
        super.onDetach();
    }
}
