/*
 * Picks an API browse path from a stored option index and builds the GET request that the parent
 * fragment runs. When a search query is set, any path except popular is replaced by newest. The
 * option, category path and query are kept across recreation in the saved-instance Bundle under
 * fixed keys.
 */
package com.sellevo.dnartdroid.fragment;

import android.os.Bundle;

import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.NetworkRequest.RequestType;

/**
 * The home grid: one browse option of R.array.browse_options, in one category, or a text search.
 */
public class BrowseDeviationFragment extends BrowseDeviationAbstractFragment {

    /**
     * The API browse paths, in the order of R.array.browse_options. The last one is the watch
     * feed, offered only to a logged-in user.
     */
    private static final String[] BROWSE_PATHS = {"popular", "newest", "hot", "undiscovered", "deviantsyouwatch"};

    /**
     * Index into BROWSE_PATHS, so it must stay from 0 to 4 for createBaseRequest to find a path.
     */
    private int mBrowseOption;
    private String mCategoryPath = "/";
    private String mQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so that anything the parent does during onCreate already
        // sees the saved option, category and query. On a first start the field defaults apply:
        // option 0, category "/" and no query.
        if (savedInstanceState != null) {
            mBrowseOption = savedInstanceState.getInt("browse_option");
            mCategoryPath = savedInstanceState.getString("category_path");
            mQuery = savedInstanceState.getString("query");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("browse_option", mBrowseOption);
        outState.putString("category_path", mCategoryPath);
        outState.putString("query", mQuery);
    }

    @Override
    public NetworkRequest createBaseRequest() {
        String path = BROWSE_PATHS[mBrowseOption];
        // the API searches text only in newest and popular
        if (mQuery != null && !path.equals("popular")) {
            path = "newest";
        }

        NetworkRequest request = new NetworkRequest();
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/browse/" + path);
        request.setExecuteInBackground(true);
        // The watch feed sends neither category_path nor q, and its response is told apart by its
        // own request type.
        if (path.equals("deviantsyouwatch")) {
            request.setRequestType(RequestType.NEW_BROWS_REQUEST_WATCH_FEED);
        }
        else {
            request.setRequestType(RequestType.NEW_BROWS_REQUEST);
            request.putParam("category_path", mCategoryPath);
            if (mQuery != null) {
                request.putParam("q", mQuery);
            }
        }
        return request;
    }

    @Override
    public String getScreenName() {
        return "browse_screen";
    }

    public int getBrowseOption() {
        return mBrowseOption;
    }

    public void setBrowseOption(int browseOption) {
        mBrowseOption = browseOption;
    }

    public void setCategoryPath(String categoryPath) {
        mCategoryPath = categoryPath;
    }

    /**
     * null ends the search.
     */
    public void setQuery(String query) {
        mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }
}
