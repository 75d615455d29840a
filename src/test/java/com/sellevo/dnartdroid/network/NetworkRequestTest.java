/*
 * Tests NetworkRequest on its own: how parameters are encoded in the query string and the POST
 * body, a Parcel round trip, and how RequestQueue replays a request after a 401. The replay test
 * runs a JDK HttpServer on a free local port and routes AsyncTask work through a
 * PausedExecutorService. Background work therefore runs only on runAll, and the main looper is
 * idled afterwards to deliver callbacks. This keeps the order of the first attempt, the token
 * change and the replay under the test's control.
 */
package com.sellevo.dnartdroid.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    @Test
    public void getUrlAndPostBody_encodeValuesButNotKeys() throws Exception {
        NetworkRequest request = new NetworkRequest();
        request.setUrl("http://h/api");
        // With no parameters, the GET URL still ends with "?", and the POST body is empty.
        assertEquals("http://h/api?", request.buildGetUrl());
        assertEquals("", request.buildPostParametersString());

        request.putParam("q", "a b&c");
        request.putArrayParam("folderid", new String[]{"f1", "f2"});
        request.putBooleanParam("mature_content", true);
        request.putIntParam("offset", 24);
        String url = request.buildGetUrl();
        // Rules out a separator right after "?", as would happen if the first pair were preceded
        // by "&".
        assertTrue(url, url.startsWith("http://h/api?") && !url.contains("?&"));
        // Values are form-encoded (a space becomes "+" and "&" becomes "%26"), while array keys
        // keep their raw brackets and indexes; the pairs are compared as sets because their order
        // is not fixed.
        HashSet<String> pairs = new HashSet<>(Arrays.asList("q=a+b%26c", "folderid[0]=f1", "folderid[1]=f2", "mature_content=true", "offset=24"));
        assertEquals(pairs, new HashSet<>(Arrays.asList(url.substring("http://h/api?".length()).split("&"))));
        assertEquals(pairs, new HashSet<>(Arrays.asList(request.buildPostParametersString().split("&"))));
    }

    @Test
    public void parcel_keepsEveryField() {
        NetworkRequest request = new NetworkRequest();
        request.setUrl("http://h/api");
        request.setMethod("POST");
        request.putParam("deviationid", "d1");
        request.setRequestType(NetworkRequest.RequestType.FAVE_DEVIATION);
        request.setExecuteInBackground(true);
        request.setUiMessage("wait");
        request.setInFailedQueue(true);
        request.setExecuteInThreadPool(false);

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // The read position must be rewound to the start before the copy is created from the
        // parcel.
        parcel.setDataPosition(0);
        NetworkRequest copy = NetworkRequest.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("http://h/api", copy.getUrl());
        assertEquals("POST", copy.getMethod());
        assertEquals("d1", copy.getParams().get("deviationid"));
        assertEquals(NetworkRequest.RequestType.FAVE_DEVIATION, copy.getRequestType());
        assertTrue(copy.isExecuteInBackground());
        assertEquals("wait", copy.getUiMessage());
        assertTrue(copy.isInFailedQueue());
    }

    /**
     * An anonymous session refreshes with a client token, which leaves the user unauthorized: the
     * request parked on 401 must still be replayed with the new token.
     */
    @Test
    public void requestParkedOn401_isReplayedWithTheNewClientToken() throws Exception {
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(query);
            byte[] reply = "{}".getBytes();
            // The server answers 200 only when the query carries access_token=new and 401
            // otherwise, so the first attempt with "old" fails.
            exchange.sendResponseHeaders(query.contains("access_token=new") ? 200 : 401, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        PausedExecutorService executor = new PausedExecutorService();
        // From here on, AsyncTask work is queued on this executor and runs only when runAll is
        // called.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        try {
            RequestQueue queue = new RequestQueue(RuntimeEnvironment.getApplication());
            AuthManager auth = new AuthManager(null, new AppPreferences(RuntimeEnvironment.getApplication()), queue);
            List<Integer> codes = new ArrayList<>();
            NetworkRequest.ResponseCallback callback = (RequestResponse response) -> codes.add(response.getResponseCode());
            NetworkRequest request = new NetworkRequest();
            request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
            request.setMethod("GET");
            request.setExecuteInBackground(true);
            request.putParam("access_token", "old");

            queue.enqueue(auth, request, callback);
            // Runs the first attempt, then idles the main looper so that its callback records 401.
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // The new token is set with the user left unauthorized, which is the state an
            // anonymous refresh produces.
            auth.setAccessToken("new");
            auth.setUserAuthorized(false);
            // Replays the pending requests with the updated AuthManager.
            queue.executePending(auth, callback);
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(Arrays.asList(401, 200), codes);
            // The replayed request must carry the new token in place of the old one, and it must
            // have been sent exactly twice.
            assertEquals(Arrays.asList("access_token=old", "access_token=new"), queries);
        } finally {
            // Restores the default AsyncTask executor so that later tests are not affected.
            ShadowPausedAsyncTask.overrideExecutor(null);
            executor.shutdown();
            server.stop(0);
        }
    }
}
