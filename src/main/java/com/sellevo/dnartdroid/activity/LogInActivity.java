package com.sellevo.dnartdroid.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

/**
 * Shows the authorize page in a WebView. When the page redirects to the app's redirect URI, the
 * code it carries is exchanged for a user token, and the activity finishes signed in.
 */
public class LogInActivity extends AppCompatActivity implements NetworkRequest.ResponseCallback {

    private final String TAG = getClass().getSimpleName();

    private final String screenName = "log_in_screen";

    @Inject
    RequestQueue apiRequester;
    @Inject
    AppPreferences authStorage;
    @Inject
    AuthManager userSession;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    private WebView mWebView;
    private ProgressBar mProgressBar;

    private String redirectUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate");
        setContentView(R.layout.activity_log_in);

        // inject dependencies
        ((DeviantArtist) getApplication())
                .getComponent()
                .createActivityComponent(new ContextModule(this),
                        new HelperModule(),
                        new FaveFolderModule(this))
                .inject(this);

        mWebView = findViewById(R.id.activity_log_in_webview);
        mProgressBar = findViewById(R.id.activity_log_in_progressbar);

        redirectUri = getResources().getString(R.string.oauth_redirect_uri);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new LogInWebViewClient());

        String authorizeUrl = Uri.parse("https://www.deviantart.com/oauth2/authorize")
                .buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", getResources().getString(R.string.client_id))
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("scope", "browse user comment.post collection user.manage")
                .build()
                .toString();

        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(authorizeUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.tag(TAG).d("onResume");
        firebaseAnalytics.setCurrentScreen(this, screenName, null);
    }

    /**
     * Takes the code from the redirect URI and asks for the user token. A redirect without a code
     * (access denied or an error) leaves the user signed out.
     */
    private boolean onAuthorizeRedirect(String url) {
        if (!url.startsWith(redirectUri)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");

        if (code == null) {
            Timber.tag(TAG).e("authorization refused: " + uri.getQueryParameter("error"));
            mProgressBar.setVisibility(View.GONE);
            new AlertDialogHelper(this).showMessage(getResources().getString(R.string.log_in_failed_message));
            return true;
        }

        userSession.setAuthCode(code);
        authStorage.setUserAuthorizationCode(code);

        mProgressBar.setVisibility(View.VISIBLE);
        userSession.requestUserToken(this);
        return true;
    }

    @Override
    public void onResponse(RequestResponse requestResponse) {
        Timber.tag(TAG).d("onResponse code = " + requestResponse.getResponseCode());

        if (requestResponse.getNetworkRequest().getRequestType() != NetworkRequest.RequestType.OAUTH_USER_REQUEST) {
            return;
        }

        mProgressBar.setVisibility(View.GONE);

        if (requestResponse.getResponseCode() == 200) {
            try {
                userSession.parseUserTokenResponse(requestResponse.getResponseBody());
                // back to the home screen, which reloads signed in
                finish();
                return;
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
            }
        }

        new AlertDialogHelper(this).showMessage(getResources().getString(R.string.log_in_failed_message));
    }

    private class LogInWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return onAuthorizeRedirect(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return onAuthorizeRedirect(request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
