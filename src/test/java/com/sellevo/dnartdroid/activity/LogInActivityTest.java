/*
 * Covers signing in through the OAuth web screen and losing the session. The browser step is
 * played by hand: the WebView's last loaded URL is opened with redirects off, and the 302's
 * Location header is handed to the WebView client as if the page had navigated there. The client
 * claims the redirect URI and leaves other links to the WebView. The outcome is then checked
 * through MainActivity's menu, spinner and grid, through AppPreferences, and through the dialogs
 * shown. A static server is shared by all tests and reset before each one.
 */
package com.sellevo.dnartdroid.activity;

import static com.sellevo.dnartdroid.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.TestUtil;
import com.sellevo.dnartdroid.adapter.BrowseDeviationAdapter;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    /**
     * Started once for the class in a static field, because JUnit builds a new instance per test.
     */
    private static ApiServer sServer;

    /**
     * The test application; intents started through its context are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.startForTests();
    }

    @Before
    public void resetServer() throws Exception {
        // Clears tokens and faves that earlier tests left on the server.
        sServer.reset();
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void logInFromTheHomeMenuSignsInWithTheUserToken() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home grid must load its first page before the log-in starts.
        waitFor(() -> gridAdapter(home.get()).getItemCount() == 10);

        ((Toolbar) home.get().findViewById(R.id.activity_main_toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_main_log_in, 0);
        // The menu only records the start; the log-in activity is built from this intent below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), started.getComponent().getClassName());
        // Paused and stopped as the system does when another screen covers it, so that restart
        // later runs the home's return path.
        home.pause().stop();

        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class, started).setup().get();
        WebView webView = logIn.findViewById(R.id.activity_log_in_webview);
        // the browser's part: load the authorize page, which redirects to the app's redirect URI
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location, which carries the code, can be
        // handed to the WebView client.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // True means the client took the redirect itself rather than letting the WebView load it;
        // it then exchanges the code and finishes the screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page.getHeaderField("Location")));
        waitFor(logIn::isFinishing);

        home.restart().resume();
        Spinner options = home.get().findViewById(R.id.activity_main_browse_option_spinner);
        // Five spinner options mean the signed-in feed is offered; the grid reloads its 10 pieces.
        waitFor(() -> options.getAdapter().getCount() == 5 && gridAdapter(home.get()).getItemCount() == 10);

        // a fave: the user's folders, then the fave itself, both with the user's token
        RecyclerView grid = home.get().findViewById(R.id.fragment_user_watch_recyclerview);
        grid.getChildAt(0).findViewById(R.id.item_deviation_object_browes_fave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog folders = ShadowDialog.getLatestDialog();
        RecyclerView folderList = folders.findViewById(R.id.dialog_fave_folder_selection_recyclerview);
        waitFor(() -> folderList.getChildCount() == 2);
        // Choosing a folder and pressing OK sends the fave; isFavourited on the first piece shows
        // the server accepted the user token.
        folderList.getChildAt(1).performClick();
        folders.findViewById(R.id.dialog_fave_folder_selection_ok).performClick();
        waitFor(() -> gridAdapter(home.get()).getDeviation(0).isFavourited());
    }

    @Test
    public void aDeniedAuthorizationOrARefusedCodeLeavesTheUserSignedOut() {
        // Built without an intent, as only the WebView client is exercised here.
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        WebView webView = logIn.findViewById(R.id.activity_log_in_webview);
        WebViewClient browser = shadowOf(webView).getWebViewClient();
        String redirectUri = app.getString(R.string.oauth_redirect_uri);

        // the authorize page's own links stay in the WebView
        assertFalse(browser.shouldOverrideUrlLoading(webView, "https://www.deviantart.com/join"));

        // An error on the redirect is claimed by the client and turned into the failure dialog.
        assertTrue(browser.shouldOverrideUrlLoading(webView, redirectUri + "?error=access_denied"));
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.log_in_failed_message),
                ((TextView) denied.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so that the next dialog can be told apart from this one.
        denied.dismiss();

        // The server rejects this code; the exchange runs in the background and ends in another
        // showing dialog.
        browser.shouldOverrideUrlLoading(webView, redirectUri + "?code=not-a-code");
        waitFor(() -> ShadowDialog.getLatestDialog() != denied && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(logIn.isFinishing());
        assertFalse(logIn.userSession.isUserAuthorized());
        // Neither the in-memory session nor the stored flag was set by the failed exchange.
        assertFalse(new AppPreferences(app).isUserAuthenticated());
    }

    @Test
    public void aRefreshAnsweredWith400ShowsTheDisconnectDialogWhoseOkLogsOut() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> gridAdapter(home.get()).getItemCount() == 10);
        TestUtil.logIn(sServer, home.get().authManager);
        // the server no longer knows the refresh token, and the access token has expired
        home.get().authManager.setRefreshToken("revoked");
        sServer.expireTokens();

        home.pause().resume();  // the grid reloads signed in: 401, refresh, 400
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.account_disconnect_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // OK starts a LOGOUT intent through the application context.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent logout = shadowOf(app).getNextStartedActivity();
        assertEquals("LOGOUT", logout.getAction());
        // The home is already running, so the intent is delivered by hand through onNewIntent.
        home.newIntent(logout);
        // Both the in-memory session and the stored flag must be cleared.
        waitFor(() -> !home.get().authManager.isUserAuthorized() && !new AppPreferences(app).isUserAuthenticated());
    }

    private static BrowseDeviationAdapter gridAdapter(MainActivity home) {
        RecyclerView grid = home.findViewById(R.id.fragment_user_watch_recyclerview);
        return (BrowseDeviationAdapter) grid.getAdapter();
    }
}
