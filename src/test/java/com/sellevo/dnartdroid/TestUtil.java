/*
 * Provides static test helpers. waitFor pumps the main looper until a condition holds, get sends a
 * raw request to the server, and logIn chains two such requests to obtain a user token and install
 * it.
 */
package com.sellevo.dnartdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sellevo.dnartdroid.auth.AuthManager;

import apistub.ApiServer;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: wait for the app's requests (they run on real threads), sign the seeded
 * user in, and call the local API server directly.
 */
public final class TestUtil {

    private TestUtil() {
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs the main-thread work that background requests have queued before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still wins.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in 10 s");
            try {
                // The 20 ms pause lets the request threads progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** GET on the local server (no redirects followed); returns the body, or the Location of a redirect. */
    public static String get(ApiServer server, String pathAndQuery) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + pathAndQuery).openConnection();
        conn.setInstanceFollowRedirects(false);
        // Integer division maps any 3xx status to 3, for example 302 / 100 = 3; 4xx and 5xx fall
        // through, and getInputStream then throws.
        if (conn.getResponseCode() / 100 == 3) return conn.getHeaderField("Location");
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Signs the seeded user in as the log-in screen does: a user token from the server's authorize
     * and token calls, handed to the app's AuthManager (which also keeps it in the preferences).
     */
    public static void logIn(ApiServer server, AuthManager authManager) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String client = "client_id=" + app.getString(R.string.client_id)
                + "&client_secret=" + app.getString(R.string.client_secrete)
                + "&redirect_uri=" + app.getString(R.string.oauth_redirect_uri);
        String location = get(server, "/oauth2/authorize?response_type=code&" + client);
        // The code is everything after the first code= (5 characters), so ...?code=abc gives abc.
        String code = location.substring(location.indexOf("code=") + 5);
        // The token call reuses the same client parameters as the authorize call.
        authManager.parseUserTokenResponse(get(server, "/oauth2/token?grant_type=authorization_code&code=" + code + "&" + client));
    }
}
