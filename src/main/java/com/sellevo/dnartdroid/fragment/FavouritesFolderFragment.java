/*
 * Gives the browse base class a GET request that lists one collection folder. The folder id goes
 * into the URL path, and the owner's username and a page limit go in as query parameters.
 */
package com.sellevo.dnartdroid.fragment;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.network.NetworkRequest;

/**
 * The pieces of one collection folder ("collection_object") of the user under "user_object".
 */
public class FavouritesFolderFragment extends BrowseDeviationAbstractFragment {

    @Override
    public NetworkRequest createBaseRequest() {
        // Both parcelables must be in the arguments bundle; a missing one is null, and the field
        // access below throws.
        User user = getArguments().getParcelable("user_object");
        Album folder = getArguments().getParcelable("collection_object");
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(NetworkRequest.RequestType.NEW_BROWS_REQUEST);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/collections/" + folder.folderId);
        request.setExecuteInBackground(true);
        request.putParam("username", user.getUsername());
        // The page size comes from the fetch_deviation_limit integer resource, not from a constant
        // here.
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_deviation_limit));
        return request;
    }

    @Override
    public String getScreenName() {
        return "favourites_folder_screen";
    }
}
