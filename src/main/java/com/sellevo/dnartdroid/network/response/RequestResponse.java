/*
 * Pairs a NetworkRequest with its HTTP status and raw body. The parser sets these three, each
 * subclass adds the typed result, and toString renders them all for logs.
 */
package com.sellevo.dnartdroid.network.response;

import com.sellevo.dnartdroid.network.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to one NetworkRequest: the HTTP code (-1 for a network error) and the body (null for
 * 400, 401, 429 and -1). Subclasses add the fields ResponseParser fills for each request type.
 */
public class RequestResponse {

    private NetworkRequest mNetworkRequest;
    private int mResponseCode;
    private String mResponseBody;

    public RequestResponse() {
    }

    public NetworkRequest getNetworkRequest() {
        return mNetworkRequest;
    }

    public void setNetworkRequest(NetworkRequest networkRequest) {
        this.mNetworkRequest = networkRequest;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int responseCode) {
        this.mResponseCode = responseCode;
    }

    public String getResponseBody() {
        return mResponseBody;
    }

    public void setResponseBody(String responseBody) {
        this.mResponseBody = responseBody;
    }

    /**
     * Goes into crash reports, so the access_token parameter is left out.
     */
    @Override
    public String toString() {
        // Printed as the text null when no request is attached.
        String request = "null";
        if (mNetworkRequest != null) {
            // The params are copied into a new HashMap first, so removing access_token leaves the
            // request's own map intact. getParams() must not return null, because the HashMap
            // constructor throws on a null map.
            Map<String, String> params = new HashMap<>(mNetworkRequest.getParams());
            params.remove("access_token");
            request = mNetworkRequest.getMethod() + " " + mNetworkRequest.getUrl()
                    + " " + mNetworkRequest.getRequestType() + " " + params;
        }
        // getSimpleName names the subclass, for example BrowseResponse{request=GET <url>
        // NEW_BROWS_REQUEST {username=...}, responseCode=200, responseBody='...'}.
        return getClass().getSimpleName() + "{" +
                "request=" + request +
                ", responseCode=" + mResponseCode +
                ", responseBody='" + mResponseBody + '\'' +
                '}';
    }
}
