/*
 * Reads and writes app settings in Android SharedPreferences through the given Context, spread
 * over three named private files and the default preferences file. "pref_authentication" holds
 * token fields and the authenticated flag, "pref_in_app_billing" holds the premium flag, and
 * "pref_ads" holds two counters. The default file holds user settings such as mature content, HD,
 * thumbnail scale and the search option. Each setter writes one key and commits with apply, and
 * each getter reads one key with a fallback for when it is absent. Nothing is cached here, so
 * every call goes to SharedPreferences.
 */
package com.sellevo.dnartdroid.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.sellevo.dnartdroid.R;

import timber.log.Timber;

public class AppPreferences {

    /**
     * Uses the runtime simple class name, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Dereferenced by every method for preference files and resource strings, so it must not be
     * null.
     */
    private Context context;

    public AppPreferences(Context context) {
        this.context = context;
    }

    public void setAccessToken(String accessToken) {

        // Logs only the method name; the token value is left out, unlike the values logged by
        // setTokenType and setScope.
        Timber.tag(tag).d("setAccesToken");

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value acts as a removal, so getAccessToken then returns its null fallback.
        editor.putString("access_token", accessToken);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after sees the new value.
        editor.apply();
    }

    public void setTokenType(String tokenType) {

        Timber.tag(tag).d("setTokenType = " + tokenType);

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token_type", tokenType);
        editor.apply();
    }

    public void setRefreshToken(String refreshToken) {

        Timber.tag(tag).d("setRefreshToken");

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("refresh_token", refreshToken);
        editor.apply();
    }

    public void setScope(String scope) {

        Timber.tag(tag).d("setScope = " + scope);

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("scope", scope);
        editor.apply();
    }

    public void setIsUserAuthenticated(boolean isUserAuthenticated) {

        Timber.tag(tag).d("setIsUserAuthenticated = " + isUserAuthenticated);

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a boolean; isUserAuthenticated reads it back with a false fallback.
        editor.putBoolean("is_user_authenticated", isUserAuthenticated);
        editor.apply();
    }

    public void setUserAuthorizationCode(String userAuthorizationCode) {

        Timber.tag(tag).d("setUserAuthorizationCode");

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is "user_authentication_code" rather than the method's wording;
        // getUserAuthorizationCode reads the same key.
        editor.putString("user_authentication_code", userAuthorizationCode);
        editor.apply();
    }

    public void setPremiumState(boolean premium) {

        Timber.tag(tag).d("setPremiumState = " + premium);

        // Kept in its own file, separate from the authentication keys, so clearing one file leaves
        // the other untouched.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_in_app_billing", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("premium", premium);
        editor.apply();
    }

    public void setDeviationViewPagerCount(int count) {
        Timber.tag(tag).d("setDeviationViewPagerCount = " + count);

        // Both ad counters share the "pref_ads" file; the getters fall back to 0 when a key is
        // absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("deviation_view_pager_count", count);
        editor.apply();
    }

    public void setDeviationDownloadCount(int count) {
        Timber.tag(tag).d("setDeviationDownloadCount: " + count);

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("deviation_download_count", count);
        edit.apply();
    }

    public void resetDeviationDownloadCount() {
        Timber.tag(tag).d("resetDeviationViewPagerCount: ");
        // Reset goes through the normal setter, so it writes 0 under "deviation_download_count"
        // with apply.
        setDeviationDownloadCount(0);
    }

    public void resetDeviationViewPagerCount() {
        Timber.tag(tag).d("resetDeviationViewPagerCount: ");
        setDeviationViewPagerCount(0);
    }

    public void incDeviationDownloadCount(int inc) {
        Timber.tag(tag).d("incDeviationrDownloadCount: ");
        // Reads, adds, then writes back: a stored 2 with inc 3 becomes 5. By int arithmetic, a sum
        // past Integer.MAX_VALUE wraps to a negative value.
        setDeviationDownloadCount(getDeviationDownloadCount() + inc);
    }

    public void incDeviationViewPagerCount(int inc) {
        Timber.tag(tag).d("incDeviationViewPagerCount: ");
        // getDeviationViewPagerCount reads the same "deviation_view_pager_count" key that the
        // setter writes. So this adds inc to the stored count, e.g. 4 plus 1 stores 5.
        setDeviationViewPagerCount(getDeviationViewPagerCount() + inc);
    }

    public void incDeviationViewPagerCountByOne() {
        Timber.tag(tag).d("incDeviationViewPagerCount: ");
        // Delegates to incDeviationViewPagerCount, so a stored 0 becomes 1.
        incDeviationViewPagerCount(1);
    }

    public void incDeviationDownloadCountByOne() {
        Timber.tag(tag).d("incDeviationDowmloadCount: ");
        // Delegates to incDeviationDownloadCount, so a stored 7 becomes 8.
        incDeviationDownloadCount(1);
    }

    public void setMatureContent(boolean isMatureContent) {

        // Unlike the other setters, this writes to the default shared preferences, where
        // isMatureContentEnable reads the same "mature_content" key.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("mature_content", isMatureContent);
        editor.apply();
    }

    public String getAccessToken() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        // Returns null both when the key was never written and when it was removed.
        String accessToken = sharedPreferences.getString("access_token", null);

        Timber.tag(tag).d("getAccessToken");

        return accessToken;
    }

    public String getTokenType() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        // The type string is logged as read; null when unset.
        String tokenType = sharedPreferences.getString("token_type", null);

        Timber.tag(tag).d("getTokenType = " + tokenType);

        return tokenType;
    }

    public String getRefreshToken() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        String refreshToken = sharedPreferences.getString("refresh_token", null);

        Timber.tag(tag).d("getRefreshToken");

        return refreshToken;

    }

    public String getScope() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        String scope = sharedPreferences.getString("scope", null);

        Timber.tag(tag).d("getScope = " + scope);

        return scope;

    }

    public boolean isUserAuthenticated() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        // The false fallback means a fresh install reads as not authenticated until the flag is
        // set true.
        boolean isUserAuthenticated = sharedPreferences.getBoolean("is_user_authenticated", false);

        Timber.tag(tag).d("getIsUserAuthenticated = " + isUserAuthenticated);

        return isUserAuthenticated;
    }

    public String getUserAuthorizationCode() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_authentication", Context.MODE_PRIVATE);
        String userAuthorizationCode = sharedPreferences.getString("user_authentication_code", null);

        Timber.tag(tag).d("getUserAuthorizationCode");

        return userAuthorizationCode;
    }

    public boolean getPremiumState() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_in_app_billing", Context.MODE_PRIVATE);
        // An absent key reads as not premium.
        boolean premium = sharedPreferences.getBoolean("premium", false);

        Timber.tag(tag).d("getPremiumState = " + premium);

        return premium;
    }

    public boolean isHDActivated() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The key comes from a string resource, not a literal. When the key is absent the result
        // is true, so HD counts as on until explicitly set false.
        boolean activateHD = sharedPreferences.getBoolean(context.getResources().getString(R.string.preference_hd_key), true);

        Timber.tag(tag).d("getIsHDActivated = " + activateHD);

        return activateHD;
    }

    public int getDeviationViewPagerCount() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        int index = sharedPreferences.getInt("deviation_view_pager_count", 0);

        Timber.tag(tag).d("getDeviationViewPagerIndex = " + index);

        return index;
    }

    public int getDeviationDownloadCount() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // Read by incDeviationDownloadCount before it adds; 0 when never written or after a reset.
        int count = sharedPreferences.getInt("deviation_download_count", 0);

        Timber.tag(tag).d("getDeviationViewPagerIndex = " + count);

        return count;
    }

    public boolean isMatureContentEnable() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Same key and file as setMatureContent; false until it is set.
        boolean isMatureContentEnable = sharedPreferences.getBoolean("mature_content", false);

        Timber.tag(tag).d("getIsMatureContentEnable = " + isMatureContentEnable);

        return isMatureContentEnable;
    }

    public String getThumbnailsScaleType() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        Resources resources = context.getResources();
        // Both the key and the fallback come from string resources. The stored string is returned
        // as is, with no check against allowed values.
        String thumbnailsType = sharedPreferences.getString(resources.getString(R.string.preference_thumbnails_scale_key), resources.getString(R.string.preference_thumbnails_scale_default));

        Timber.tag(tag).d("getThumbnailsScaleType: " + thumbnailsType);

        return thumbnailsType;
    }

    public int getDefaultSearchOptionPosition() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored as text in the default file. Whether it comes from the stored value or the
        // resource default, the text must parse as a decimal int.
        String option = sharedPreferences.getString(context.getResources().getString(R.string.preference_default_search_option_position_key), context.getResources().getString(R.string.default_search_option));
        // Integer.parseInt throws NumberFormatException on non-numeric text; a stored "2" returns
        // 2.
        int optionIndex = Integer.parseInt(option);

        Timber.tag(tag).d("getDefaultSearchOptionPosition = " + optionIndex);

        return optionIndex;
    }
}
