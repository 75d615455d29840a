/*
 * Runs HTTP GET and POST calls for NetworkRequest objects on AsyncTask workers and hands each
 * result to a callback on the main thread, wrapped in a response subclass chosen by the request
 * type. enqueue either starts a task at once or, when requests are already waiting, adds the new
 * one to the shared pending deque and tries to drain it. A task whose server answer is 401 puts
 * its request on that deque, and executePending later replays every waiting request with the
 * current access token added. Foreground requests show a non-cancelable progress dialog and pin
 * the screen orientation until the task ends, so the context must be an Activity for them.
 */
package com.sellevo.dnartdroid.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.Surface;

import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.response.AvatarResponse;
import com.sellevo.dnartdroid.network.response.BrowseResponse;
import com.sellevo.dnartdroid.network.response.DeviationListResponse;
import com.sellevo.dnartdroid.network.response.DeviationResponse;
import com.sellevo.dnartdroid.network.response.CommentResponse;
import com.sellevo.dnartdroid.network.response.CategoriesResponse;
import com.sellevo.dnartdroid.network.response.EnabledResponse;
import com.sellevo.dnartdroid.network.response.EntryListResponse;
import com.sellevo.dnartdroid.network.response.MetadataResponse;
import com.sellevo.dnartdroid.network.response.FriendListResponse;
import com.sellevo.dnartdroid.network.response.UserProfileResponse;
import com.sellevo.dnartdroid.network.response.FolderListResponse;
import com.sellevo.dnartdroid.network.response.UnfaveResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.network.response.FaveResponse;
import com.sellevo.dnartdroid.network.response.SuccessResponse;
import com.sellevo.dnartdroid.network.response.VerifiedResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import timber.log.Timber;

/**
 * Executes network requests and keeps the requests that must be retried once authorized.
 */
public class RequestQueue {

    /**
     * Tag for every Timber log line of this queue and its tasks; it is the runtime simple name, so
     * a subclass would log under its own name.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Used to build progress dialogs and cast to Activity for the display and orientation calls,
     * so it must be an Activity whenever a request is not run in the background.
     */
    private Context context;

    /**
     * Requests waiting for authorization. Worker threads add to it from performRequest while the
     * caller drains it, which is why a concurrent deque is used; add appends at the tail and poll
     * takes from the head, so replay keeps arrival order.
     */
    private ConcurrentLinkedDeque<NetworkRequest> pendingRequests;

    public RequestQueue(Context context) {
        this.pendingRequests = new ConcurrentLinkedDeque<>();
        this.context = context;
    }

    /**
     * A request only starts at once when nothing is pending; otherwise it joins the tail, behind
     * the requests already waiting, and a drain is attempted right away. Requests flagged as in
     * the failed queue go to the parallel thread pool, the others to execute(), whose default
     * executor runs tasks one at a time. The new task built here is used only on the first branch.
     */
    public void enqueue(AuthManager authManager, NetworkRequest networkRequest, NetworkRequest.ResponseCallback callback) {
        RequestTask requestTask = new RequestTask(networkRequest, callback);

        if (pendingRequests.isEmpty()) {
            if (networkRequest.isInFailedQueue()) {
                requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                requestTask.execute();
            }
        } else {
            // No token is added at this point; executePending adds it while draining, and if no
            // token is held the request simply stays queued.
            pendingRequests.add(networkRequest);
            executePending(authManager, callback);
        }
    }


    /**
     * Drops waiting requests without running them or calling any callback; tasks that have already
     * started are not affected.
     */
    public void clearPending() {
        this.pendingRequests.clear();
    }

    /**
     * Does nothing until an access token is held (a user or a client token), and the queue stays
     * intact for a later call.
     * Every drained request reports to the callback given here, not to the one it was first
     * enqueued with.
     */
    public void executePending(AuthManager authManager, NetworkRequest.ResponseCallback callback) {
        if (authManager.hasAccessToken()) {
            while (!pendingRequests.isEmpty()) {
                NetworkRequest networkRequest = pendingRequests.poll();
                // The token currently held is written into the request before each run, so a
                // request that failed with an older token is resent with the one held now.
                networkRequest.putParam("access_token", authManager.getAccessToken());
                // Drained requests always go through execute(), so they run one after another in
                // the order they were queued.
                new RequestTask(networkRequest, callback).execute();
            }
        } else {
            Timber.tag(logTag).e("error executeFailedNetworkRequestQueue oautoken not initialize");
        }
    }


    /**
     * One HTTP exchange: onPreExecute shows the dialog on the main thread, performRequest runs on
     * a worker thread, and deliverResult or deliverCancel run back on the main thread.
     */
    private class RequestTask extends AsyncTask<NetworkRequest, Void, RequestResponse> {

        private NetworkRequest request;
        private NetworkRequest.ResponseCallback callback;
        /**
         * Stays null for background requests, which is how deliverResult and deliverCancel know
         * there is no dialog to close or orientation to release.
         */
        private ProgressDialog progressDialog;

        public RequestTask(NetworkRequest request, NetworkRequest.ResponseCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!request.isExecuteInBackground()) {
                progressDialog = new ProgressDialog(context);
                // Not cancelable, so the user cannot dismiss it with back; it closes only when the
                // task finishes or is cancelled.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(request.getUiMessage());
                progressDialog.show();

                // lock the current screen orientation while the progress dialog is showing
                boolean isLandscape = false;
                int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
                int orientation = context.getResources().getConfiguration().orientation;

                // Rotation is measured from the display's natural orientation, so a landscape
                // configuration at 0 or 180 degrees, or portrait at 90 or 270, means the device's
                // natural orientation is landscape.
                if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLandscape = true;
                } else if ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isLandscape = true;
                }

                // Translates the current rotation into the fixed orientation now on screen.
                // Example: a landscape-natural device at ROTATION_90 is locked to reverse
                // portrait, while a portrait-natural one at ROTATION_90 is locked to landscape.
                if (isLandscape) {
                    switch (rotation) {
                        case Surface.ROTATION_0:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                        case Surface.ROTATION_90:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            break;
                        case Surface.ROTATION_180:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            break;
                        case Surface.ROTATION_270:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                    }
                } else {
                    switch (rotation) {
                        case Surface.ROTATION_0:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                        case Surface.ROTATION_90:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                        case Surface.ROTATION_180:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            break;
                        case Surface.ROTATION_270:
                            ((Activity) context).setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            break;
                    }
                }
            }
        }

        @Override
        protected RequestResponse doInBackground(NetworkRequest... networkRequests) {
            return performRequest(networkRequests);
        }

        /**
         * Works only on the request field given to the constructor; the vararg parameter is not
         * read.
         */
        protected RequestResponse performRequest(NetworkRequest... networkRequest) {

            RequestResponse response = null;

            try {
                // Only the POST and GET methods are dispatched.
                if (request.getMethod().equals("POST")) {
                    response = sendPost(request);
                } else if (request.getMethod().equals("GET")) {
                    response = sendGet(request);
                }

                // A 401 response is still delivered to the callback, but the request is also
                // marked failed and queued so that executePending can resend it once a token is
                // held. This runs on the worker thread before onPostExecute, so the request is
                // already queued when the callback fires.
                if (response.getResponseCode() == 401) {
                    request.setInFailedQueue(true);
                    request.setExecuteInThreadPool(false);
                    pendingRequests.add(request);
                }

            } catch (IOException e) {
                // Connection failures, timeouts and body read errors end here; the callback gets a
                // bare RequestResponse with code -1 and no body, and the request is not queued for
                // retry.
                Timber.tag(logTag).e(e, "erreur requete !!!!!!!!!!!!!!!!!!!");
                response = new RequestResponse();
                response.setNetworkRequest(request);
                response.setResponseCode(-1);
                request.setExecuteInThreadPool(false);
                request.setInFailedQueue(false);
            }

            return response;
        }

        @Override
        protected void onPostExecute(RequestResponse requestResponse) {

            deliverResult(requestResponse);
        }

        protected void deliverResult(RequestResponse response) {
            super.onPostExecute(response);

            // The callback runs before the dialog closes, so the orientation is still locked while
            // it runs.
            if (callback != null) {
                callback.onResponse(response);
            } else {
                Timber.tag(logTag).e("erreur requete  pas de callback!!!!!!!!!!!!!!!!!!!!!!!!");
            }

            // UNSPECIFIED hands orientation back to the system, undoing the lock set in
            // onPreExecute.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        @Override
        protected void onCancelled(RequestResponse requestResponse) {

            deliverCancel(requestResponse);
        }

        /**
         * Cancellation never reaches the callback; it only closes the dialog. The lock is released
         * to SENSOR rather than UNSPECIFIED as in deliverResult, so the display then follows the
         * device sensor.
         */
        protected void deliverCancel(RequestResponse response) {

            super.onCancelled(response);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        /**
         * Sends the request parameters as the POST body and returns a typed response carrying the
         * status code and, for statuses that pass the early return and the body read, the raw body
         * text.
         */
        private RequestResponse sendPost(NetworkRequest request) throws IOException {

            NetworkRequest.RequestType type = request.getRequestType();

            RequestResponse response;

            // The response subclass is picked by request type alone, not by method, so sendGet
            // repeats the same table; a type with no case gets a plain RequestResponse.
            switch (type) {
                case BROWS_REQUEST:
                case BROWS_REQUEST_WATCH_FEED:
                case NEW_BROWS_REQUEST_WATCH_FEED:
                case NEW_BROWS_REQUEST:
                    response = new BrowseResponse();
                    break;
                case CATEGORY_TREE_REQUEST:
                    response = new CategoriesResponse();
                    break;
                case OAUTH_REQUEST:
                case OAUTH_REFRESH:
                case OAUTH_USER_REFRESH:
                    response = new RequestResponse();
                    break;
                case FETCH_COMMENTS:
                case FETCH_COMMENT_REPLIES:
                    response = new EntryListResponse();
                    break;
                case WHO_AM_I:
                    response = new AvatarResponse();
                    break;
                case WATCH_USER:
                    response = new EnabledResponse();
                    break;
                case UNWATCH_USER:
                    response = new VerifiedResponse();
                    break;
                case POST_COMMENT:
                case POST_REPLY_COMMENT:
                    response = new CommentResponse();
                    break;
                case FAVE_DEVIATION:
                    response = new FaveResponse();
                    break;
                case UNFAVE_DEVIATION:
                    response = new UnfaveResponse();
                    break;
                case OAUTH_USER_LOG_OUT:
                    response = new SuccessResponse();
                    break;
                case FETCH_USER_FRIENDS:
                    response = new FriendListResponse();
                    break;
                case FETCH_DEVIATION:
                    response = new DeviationResponse();
                    break;
                case FETCH_USER_PROFILE_INFORMATIONS:
                    response = new UserProfileResponse();
                    break;
                case FETCH_DEVIATIONS_METADATA:
                    response = new MetadataResponse();
                    break;
                case FETCH_USER_JOURNALS:
                    response = new DeviationListResponse();
                    break;
                case FETCH_FOLDERS:
                    response = new FolderListResponse();
                    break;
                default:
                    response = new RequestResponse();
                    break;
            }

            response.setNetworkRequest(request);

            Map<String, String> requestParameters = request.getParams();
            String urlString = request.getUrl();
            // For POST the parameters travel in the body and the URL is used as given.
            String dataString = request.buildPostParametersString();

            Timber.tag(logTag).d("execute Post " + urlString + "\n" + requestParameters.toString());

            // prepare the connection
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(request.getMethod());
            conn.setRequestProperty("Accept-Language", "UTF-8");
            conn.setDoOutput(true);
            // Both timeouts are 5000 ms; when one expires the call throws, and performRequest
            // turns that into a -1 response.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.connect();

            // send the post parameters
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(dataString);
            writer.flush();

            // get the response code, trying once more if the first attempt throws
            int responseCode;
            try {
                // If the first call throws, the retry's own exception propagates; when it is an
                // IOException the callback ends up with the -1 response from performRequest.
                responseCode = conn.getResponseCode();
            } catch (Exception e) {
                // do it again
                responseCode = conn.getResponseCode();
            }
            Timber.tag(logTag).d("connection responseCode = " + responseCode);
            response.setResponseCode(responseCode);

            // These statuses return with their code and no body. For other error statuses
            // getInputStream below throws, so a 404 or 500 reaches the callback as -1 instead of
            // its real code.
            if (responseCode == 400 || responseCode == 401 || responseCode == 429) {
                return response;
            }

            Timber.tag(logTag).d("envoi du post : \n" + "url = " + urlString + "\n" +
                    "post parameters = " + requestParameters.toString() + "\n" +
                    "response code = " + responseCode);

            // Read the response body
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line = br.readLine()) != null) {
                // readLine strips each line ending and a \n is appended instead, so line breaks
                // come out as \n and a non-empty body always ends with one.
                buffer.append(line + "\n");
            }
            br.close();

            // disconnect
            conn.disconnect();

            // The body is stored as text only; turning it into fields is left to the response
            // subclass or the callback.
            String finalResponse = buffer.toString();
            Timber.tag(logTag).d("response = \n" + finalResponse);
            response.setResponseBody(finalResponse);

            return response;
        }

        private RequestResponse sendGet(NetworkRequest request) throws IOException {

            NetworkRequest.RequestType type = request.getRequestType();

            RequestResponse response;

            switch (type) {
                case BROWS_REQUEST:
                case BROWS_REQUEST_WATCH_FEED:
                case NEW_BROWS_REQUEST_WATCH_FEED:
                case NEW_BROWS_REQUEST:
                    response = new BrowseResponse();
                    break;
                case CATEGORY_TREE_REQUEST:
                    response = new CategoriesResponse();
                    break;
                case OAUTH_REQUEST:
                case OAUTH_REFRESH:
                case OAUTH_USER_REFRESH:
                    response = new RequestResponse();
                    break;
                case FETCH_COMMENTS:
                case FETCH_COMMENT_REPLIES:
                    response = new EntryListResponse();
                    break;
                case WHO_AM_I:
                    response = new AvatarResponse();
                    break;
                case WATCH_USER:
                    response = new EnabledResponse();
                    break;
                case UNWATCH_USER:
                    response = new VerifiedResponse();
                    break;
                case POST_COMMENT:
                case POST_REPLY_COMMENT:
                    response = new CommentResponse();
                    break;
                case FAVE_DEVIATION:
                    response = new FaveResponse();
                    break;
                case UNFAVE_DEVIATION:
                    response = new UnfaveResponse();
                    break;
                case OAUTH_USER_LOG_OUT:
                    response = new SuccessResponse();
                    break;
                case FETCH_USER_FRIENDS:
                    response = new FriendListResponse();
                    break;
                case FETCH_DEVIATION:
                    response = new DeviationResponse();
                    break;
                case FETCH_USER_PROFILE_INFORMATIONS:
                    response = new UserProfileResponse();
                    break;
                case FETCH_DEVIATIONS_METADATA:
                    response = new MetadataResponse();
                    break;
                case FETCH_USER_JOURNALS:
                    response = new DeviationListResponse();
                    break;
                case FETCH_FOLDERS:
                    response = new FolderListResponse();
                    break;
                default:
                    response = new RequestResponse();
                    break;
            }

            response.setNetworkRequest(request);

            // For GET the parameters are encoded into the URL by buildGetUrl and no body is
            // written.
            String urlString = request.buildGetUrl();
            Timber.tag(logTag).d("execute get \n" + urlString);

            // prepare the connection
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(request.getMethod());//"GET"
            conn.setRequestProperty("Accept-Language", "UTF-8");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.connect();

            // get the response code, trying once more if the first attempt throws
            int responseCode;
            try {
                responseCode = conn.getResponseCode();
            } catch (Exception e) {
                responseCode = conn.getResponseCode();
            }
            Timber.tag(logTag).d("connection responseCode = " + responseCode);
            response.setResponseCode(responseCode);

            // Same early return as sendPost: 400, 401 and 429 reach the callback with a code but
            // no body.
            if (responseCode == 400 || responseCode == 401 || responseCode == 429) {
                return response;
            }


            // Reads 1024 chars at a time until read returns -1 at end of stream, keeping the body
            // exactly as received, unlike sendPost, which rebuilds line endings.
            char[] buffer = new char[1024];
            Reader reader = new InputStreamReader(conn.getInputStream());
            StringBuffer buff = new StringBuffer();

            int bytesRead;
            while ((bytesRead = reader.read(buffer)) > 0) {
                buff.append(buffer, 0, bytesRead);
            }
            reader.close();

            conn.disconnect();

            String finalResponse = buff.toString();
            Timber.tag(logTag).d("response = \n" + finalResponse);
            response.setResponseBody(finalResponse);

            return response;
        }
    }
}
