/*
 * Builds the GET request for one user's journals, using the username from the user_object argument
 * and a page size from resources, and gives the base fragment this screen's name.
 */
package com.sellevo.dnartdroid.fragment;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.network.NetworkRequest;

/**
 * The journals tab: the journals of the user passed under "user_object".
 */
public class UserJournalsFragment extends BrowseDeviationAbstractFragment {

    @Override
    public NetworkRequest createBaseRequest() {
        // A missing argument bundle or a missing user_object entry makes this line or
        // getUsername() throw NullPointerException.
        User user = getArguments().getParcelable("user_object");
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(NetworkRequest.RequestType.FETCH_USER_JOURNALS);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/browse/user/journals");
        request.setExecuteInBackground(true);
        request.putParam("username", user.getUsername());
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_deviation_limit));
        return request;
    }

    @Override
    public String getScreenName() {
        return "user_profile_journals_screen";
    }
}
