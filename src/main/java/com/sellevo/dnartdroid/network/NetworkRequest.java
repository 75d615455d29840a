/*
 * Holds one network request: its URL, method name, string parameters, request type, a few flags
 * and a UI message. Callers fill parameters through the put methods, then build either a
 * form-encoded body with buildPostParametersString or a query URL with buildGetUrl; both encode
 * values with URLEncoder as UTF-8. A request can travel in a Parcel through writeToParcel and
 * CREATOR, and copy gives a new request with its own parameter map.
 */
package com.sellevo.dnartdroid.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellevo.dnartdroid.network.response.RequestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class NetworkRequest implements Parcelable {

    private final String tag = getClass()
        .getSimpleName();

    private String mUrl;
    private String mRequestMethod;
    /**
     * Starts as an empty HashMap, and the built strings follow the HashMap's key order, not the
     * order in which params were put. writeToParcel casts it to HashMap, so setParams must receive
     * a HashMap.
     */
    private Map<String, String> mRequestParameters = new HashMap<>();
    private RequestType mNetworkRequestType = RequestType.DEFAULT;

    /**
     * These three flags and mUiMessage are set through setters or read from a Parcel and are
     * written back into it; copy does not carry them.
     */
    private boolean mIsInFailedQueue = false;
    private boolean mExecuteInThreadPoolExecutor = false;
    private boolean mExecuteInBackground = false;

    private String mUiMessage;

    /* --------------------------------------------------------------------------------*
     * /                              Constructors and cloners                         \*
     * --------------------------------------------------------------------------------*/

    public NetworkRequest() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing the order on one
     * side means changing it on the other.
     */
    protected NetworkRequest(Parcel in) {
        mUrl = in.readString();
        mRequestMethod = in.readString();
        mRequestParameters = (HashMap<String, String>) in.readSerializable();
        mNetworkRequestType = (RequestType) in.readSerializable();
        mIsInFailedQueue = in.readByte() != 0;
        mExecuteInThreadPoolExecutor = in.readByte() != 0;
        mExecuteInBackground = in.readByte() != 0;
        mUiMessage = in.readString();
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Only the type, URL, parameters and method are copied, and the flags and UI message keep
     * their defaults. The parameter map is a new HashMap, so putting params on the copy leaves
     * this request unchanged, though keys and values are the same String objects.
     */
    public NetworkRequest copy() {
        NetworkRequest requestCopy = new NetworkRequest();

        requestCopy.setRequestType(this.mNetworkRequestType);
        requestCopy.setUrl(this.mUrl);
        requestCopy.setParams(new HashMap<>(this.mRequestParameters));
        requestCopy.setMethod(this.mRequestMethod);

        return requestCopy;
    }

    /* --------------------------------------------------------------------------------*
     * /                             -=< Public Methods >=-                            \*
     * --------------------------------------------------------------------------------*/

    /**
     * Put a key/value pair in the request parameter
     */
    public void putParam(String key, String value) {
        mRequestParameters.put(key, value);
    }

    /**
     * Creates a parameter array with index as the array index and key as the array name
     *
     * @param arrayName  name of the array
     * @param arrayValue the string array
     */
    public void putArrayParam(String arrayName, String[] arrayValue) {
        // Example: putArrayParam("ids", {"a", "b"}) puts ids[0]=a and ids[1]=b; an empty array
        // adds nothing, and an existing key with the same name is overwritten.
        for (int i = 0; i < arrayValue.length; i++) {
            mRequestParameters.put(arrayName + "[" + i + "]", arrayValue[i]);
        }
    }

    /**
     * Put a key/value pair in the request parameter
     */
    public void putIntParam(String key, int value) {
        mRequestParameters.put(key, String.valueOf(value));
    }

    /**
     * Put a key/value pair in the request parameter
     */
    public void putBooleanParam(String key, boolean value) {
        String booleanValue = (value) ? "true" : "false";
        mRequestParameters.put(key, booleanValue);
    }

    /**
     * Get the URL of the request
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Get the method of the request
     */
    public String getMethod() {
        return mRequestMethod;
    }

    /**
     * Get the parameters for the network request
     */
    public Map<String, String> getParams() {
        // Returns the live map, so changes made through it change this request.
        return mRequestParameters;
    }

    public RequestType getRequestType() {
        return mNetworkRequestType;
    }

    public boolean isInFailedQueue() {
        return mIsInFailedQueue;
    }

    public boolean isExecuteInBackground() {
        return mExecuteInBackground;
    }

    public String getUiMessage() {
        return mUiMessage;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setMethod(String method) {
        this.mRequestMethod = method;
    }

    public void setParams(Map<String, String> params) {
        // Stores the given map itself without copying it.
        this.mRequestParameters = params;
    }

    public void setRequestType(RequestType requestType) {
        this.mNetworkRequestType = requestType;
    }

    public void setInFailedQueue(boolean mIsInFailedQueue) {
        this.mIsInFailedQueue = mIsInFailedQueue;
    }

    public void setExecuteInThreadPool(boolean executeInThreadPoolExecutor) {
        this.mExecuteInThreadPoolExecutor = executeInThreadPoolExecutor;
    }

    public void setExecuteInBackground(boolean executeInBackground) {
        this.mExecuteInBackground = executeInBackground;
    }

    public void setUiMessage(String uiMessage) {
        this.mUiMessage = uiMessage;
    }

    public String buildPostParametersString() throws UnsupportedEncodingException {
        // Example: {q="a b"} gives "&q=a+b" in the loop, then "q=a+b" once the leading "&" is
        // dropped; an empty map gives "".
        StringBuilder parameters = new StringBuilder("");

        Set<String> keys = mRequestParameters.keySet();

        for (String key : keys) {
            parameters.append("&" + key + "=");
            String value = mRequestParameters.get(key);
            // A null value is not encoded and gets appended as the text "null".
            if (value != null) value = URLEncoder.encode(value, "UTF-8");
            parameters.append(value);
        }

        // Drop the leading "&"
        String parametersString = parameters.length() > 0 ? parameters.substring(1) : "";
        // Only the keys are logged, the values may hold credentials
        Timber.tag(tag)
            .d("getPostParametersString keys = \n" + keys);

        return parametersString;
    }

    public String buildGetUrl() throws UnsupportedEncodingException {
        Set<String> keys = mRequestParameters.keySet();
        // Example: URL "u" with {q="a b"} builds "u?&q=a+b", and removing the first "&" leaves
        // "u?q=a+b"; with no parameters the result is "u?".
        String getUrl = this.mUrl + "?";

        for (String key : keys) {
            String value = mRequestParameters.get(key);
            if (value != null) value = URLEncoder.encode(value, "UTF-8");
            // As in the POST builder, a null value ends up in the URL as the text "null".
            getUrl += ("&" + key + "=" + value);
        }

        getUrl = getUrl.replaceFirst("&", "");
        // The query may hold credentials, so only the base URL is logged
        Timber.tag(tag)
            .d("getGetUrl = " + this.mUrl);

        return getUrl;
    }

    /* --------------------------------------------------------------------------------*
     * /                             -=< Parcel Methods >=-                            \*
     * --------------------------------------------------------------------------------*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map and the enum are written as Serializable objects.
        dest.writeString(this.mUrl);
        dest.writeString(this.mRequestMethod);
        dest.writeSerializable((HashMap<String, String>) mRequestParameters);
        dest.writeSerializable(this.mNetworkRequestType);
        dest.writeInt(this.mIsInFailedQueue ? 1 : 0);
        dest.writeInt(this.mExecuteInThreadPoolExecutor ? 1 : 0);
        dest.writeInt(this.mExecuteInBackground ? 1 : 0);
        dest.writeString(this.mUiMessage);
    }

    @Override
    public String toString() {
        return "NetworkRequest{" +
            "mUrl='" + mUrl + '\'' +
            ", mRequestMethod='" + mRequestMethod + '\'' +
            ", mRequestParameters=" + mRequestParameters +
            ", mNetworkRequestType=" + mNetworkRequestType +
            ", mIsInFailedQueue=" + mIsInFailedQueue +
            ", mExecuteInThreadPoolExecutor=" + mExecuteInThreadPoolExecutor +
            ", mExecuteInBackground=" + mExecuteInBackground +
            ", mUiMessage='" + mUiMessage + '\'' +
            '}';
    }

    /**
     * Lets Android rebuild a request from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<NetworkRequest> CREATOR = new Parcelable.Creator<NetworkRequest>() {
        @Override
        public NetworkRequest createFromParcel(Parcel source) {
            return new NetworkRequest(source);
        }

        @Override
        public NetworkRequest[] newArray(int size) {
            return new NetworkRequest[size];
        }
    };

    /* --------------------------------------------------------------------------------*
     * /                             -=< Inner Class >=-                               \*
     * --------------------------------------------------------------------------------*/

    public enum RequestType {
        /**
         * DEFAULT is the type a new request starts with; the type goes into the Parcel as a
         * Serializable enum, and copy keeps it.
         */
        DEFAULT,
        OAUTH_REQUEST,
        OAUTH_REFRESH,
        OAUTH_USER_AUTHORIZATION,
        OAUTH_USER_REQUEST,
        OAUTH_USER_REFRESH,
        OAUTH_USER_LOG_OUT,
        NEW_BROWS_REQUEST,
        NEW_BROWS_REQUEST_WATCH_FEED,
        BROWS_REQUEST,
        BROWS_REQUEST_WATCH_FEED,
        CATEGORY_TREE_REQUEST,
        FETCH_COMMENTS,
        FETCH_COMMENT_REPLIES,
        FETCH_FOLDERS,
        FETCH_USER_FRIENDS,
        WHO_AM_I,
        WATCH_USER,
        UNWATCH_USER,
        POST_COMMENT,
        POST_REPLY_COMMENT,
        FAVE_DEVIATION,
        UNFAVE_DEVIATION,
        FETCH_DEVIATION,
        FETCH_USER_PROFILE_INFORMATIONS,
        FETCH_DEVIATIONS_METADATA,

        FETCH_USER_JOURNALS
    }

    public interface ResponseCallback {
        void onResponse(RequestResponse response);
    }
}
