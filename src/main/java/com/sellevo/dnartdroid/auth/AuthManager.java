/*
 * Holds the OAuth tokens in memory, loaded from preferences at construction and written back
 * whenever a token reply is parsed. It builds three kinds of token request: app-only client
 * credentials, a refresh that chooses between the user's refresh token and new client credentials
 * by userAuthorized, and the exchange of an authorization code. Each request is enqueued on the
 * request queue with this manager passed along. Replies go to the caller's callback, which must
 * then call one of the two parse methods for the new tokens to take effect.
 */
package com.sellevo.dnartdroid.auth;

import android.content.Context;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AuthManager {

    // Constants
    private final String TAG = getClass().getSimpleName();
    /**
     * JSON field names read from token replies.
     */
    private final String ACCESS_TOKEN_KEY = "access_token";
    private final String TOKEN_TYPE_KEY   = "token_type";
    private final String REFRESH_TOKEN_KEY  = "refresh_token";
    private final String SCOPE_KEY      = "scope";

    // Application context
    private Context context;

    // Token Storage
    private AppPreferences tokenStore;

    // Request client
    private RequestQueue requestExecutor;

    // Tokens
    private String accessToken;
    private String tokenType;
    private String refreshToken;
    private String scope;
    /**
     * Chooses the refresh path; set true only by parseUserTokenResponse and false by
     * parseClientCredentialsResponse.
     */
    private boolean userAuthorized;
    /**
     * Code that requestUserToken exchanges; null if none was stored or set.
     */
    private String authCode;

    // check if access_token exists
    public boolean hasAccessToken() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public boolean isUserAuthorized() {
        return this.userAuthorized;
    }

    /**
     * These setters change only the in-memory values; the store keeps its old values, which the
     * constructor reloads next time.
     */
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setUserAuthorized(boolean isLoggedIn) {
        this.userAuthorized = isLoggedIn;
    }

    /**
     * Every token field starts as whatever the store holds, which may be null when nothing was
     * saved yet.
     */
    @Inject
    public AuthManager(DeviantArtist context,
                       AppPreferences tokenStore,
                       RequestQueue requestExecutor) {

        this.context = context;

        this.tokenStore = tokenStore;

        this.requestExecutor = requestExecutor;

        accessToken     = this.tokenStore.getAccessToken();
        tokenType       = this.tokenStore.getTokenType();
        refreshToken    = this.tokenStore.getRefreshToken();
        scope           = this.tokenStore.getScope();

        userAuthorized  = this.tokenStore.isUserAuthenticated();
        authCode        = this.tokenStore.getUserAuthorizationCode();
    }

    // initializeToken token from DA server
    public void initializeToken(NetworkRequest.ResponseCallback callback) {
        Timber.tag(TAG).d("initializeToken");

        NetworkRequest request = new NetworkRequest();
        request.putParam("client_id", context.getResources().getString(R.string.client_id));
        request.putParam("client_secret", context.getResources().getString(R.string.client_secrete));
        request.putParam("grant_type", "client_credentials");
        request.setRequestType(NetworkRequest.RequestType.OAUTH_REQUEST);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/oauth2/token");
        request.setExecuteInBackground(true);

        // The reply is tagged OAUTH_REQUEST, so the callback knows to parse it as client
        // credentials.
        requestExecutor.enqueue(this, request, callback);
    }

    // Refresh token
    public void refreshToken(NetworkRequest.ResponseCallback callback) {
        Timber.tag(TAG).d("refreshToken");

        // A user session refreshes with its stored refresh token and is tagged OAUTH_USER_REFRESH;
        // otherwise a new app token is requested and tagged OAUTH_REFRESH, and the callback picks
        // its parser by that tag.
        if (userAuthorized){

            NetworkRequest request = new NetworkRequest();
            request.setUrl("https://www.deviantart.com/oauth2/token");
            request.setMethod("GET");
            request.setRequestType(NetworkRequest.RequestType.OAUTH_USER_REFRESH);
            request.putParam("client_id", context.getResources().getString(R.string.client_id));
            request.putParam("client_secret", context.getResources().getString(R.string.client_secrete));
            request.putParam("grant_type","refresh_token");
            request.putParam("refresh_token",refreshToken);
            request.setExecuteInBackground(true);

            requestExecutor.enqueue(this, request, callback);

        } else {

            NetworkRequest request = new NetworkRequest();
            request.putParam("client_id", context.getResources().getString(R.string.client_id));
            request.putParam("client_secret", context.getResources().getString(R.string.client_secrete));
            request.putParam("grant_type", "client_credentials");
            request.setRequestType(NetworkRequest.RequestType.OAUTH_REFRESH);
            request.setMethod("GET");
            request.setUrl("https://www.deviantart.com/oauth2/token");
            request.setExecuteInBackground(true);

            requestExecutor.enqueue(this, request, callback);
        }
    }

    // exchange the authorization code for a user token
    public void requestUserToken(NetworkRequest.ResponseCallback callback) {
        // Uses the current authCode field and the redirect URI from resources; the reply is tagged
        // OAUTH_USER_REQUEST for the callback.
        NetworkRequest request = new NetworkRequest();

        request.putParam("client_id", context.getResources().getString(R.string.client_id));
        request.putParam("client_secret", context.getResources().getString(R.string.client_secrete));
        request.putParam("grant_type","authorization_code");
        request.putParam("code",authCode);
        request.putParam("redirect_uri", context.getResources().getString(R.string.oauth_redirect_uri));
        request.setRequestType(NetworkRequest.RequestType.OAUTH_USER_REQUEST);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/oauth2/token");
        request.setExecuteInBackground(true);

        requestExecutor.enqueue(this, request, callback);
    }

    //--------------------------------------
    //         PARSER
    //--------------------------------------

    public void parseClientCredentialsResponse(String responseBody) throws JSONException {
        // All three fields are read before anything is written, so a missing status, access_token
        // or token_type throws JSONException and leaves the old tokens untouched.
        JSONObject responseJSON = new JSONObject(responseBody);
        String status = responseJSON.getString("status");
        String accessToken = responseJSON.getString(this.ACCESS_TOKEN_KEY);
        String tokenType = responseJSON.getString(this.TOKEN_TYPE_KEY);

        tokenStore.setAccessToken(accessToken);
        tokenStore.setTokenType(tokenType);
        // Marks the session as app-only so the next refresh takes the client-credentials path; the
        // stored refresh token and scope are left as they were.
        tokenStore.setIsUserAuthenticated(false);

        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.userAuthorized = false;
    }

    /**
     * Set user's access & refresh tokens
     * @param responseBody body of JSON response
     * @throws JSONException
     */

    public void parseUserTokenResponse(String responseBody)
            throws JSONException {
        Timber.tag(TAG).d("parseUserOAuthTokenRequestResponse: ");

        // All four keys must be present; they are read before any field or stored value changes,
        // so a missing key leaves the state as it was.
        JSONObject responseJSON = new JSONObject(responseBody);
        String accessToken = responseJSON.getString(ACCESS_TOKEN_KEY);
        String tokenType = responseJSON.getString(TOKEN_TYPE_KEY);
        String refreshToken = responseJSON.getString(REFRESH_TOKEN_KEY);
        String scope = responseJSON.getString(SCOPE_KEY);

        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.scope = scope;
        this.userAuthorized = true;

        tokenStore.setAccessToken(accessToken);
        tokenStore.setRefreshToken(refreshToken);
        tokenStore.setTokenType(tokenType);
        tokenStore.setScope(scope);
        tokenStore.setIsUserAuthenticated(true);
    }
}
