/*
 * Gives the browse base class a GET request for pieces similar to a seed artwork; unlike the
 * folder request, it sets no limit parameter.
 */
package com.sellevo.dnartdroid.fragment;

import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.NetworkRequest.RequestType;

/**
 * The pieces like the one in the "deviation_object" argument.
 */
public class MoreLikeThisFragment extends BrowseDeviationAbstractFragment {

    @Override
    public NetworkRequest createBaseRequest() {
        Artwork seed = getArguments().getParcelable("deviation_object");

        NetworkRequest request = new NetworkRequest();
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/browse/morelikethis");
        request.setRequestType(RequestType.NEW_BROWS_REQUEST);
        request.setExecuteInBackground(true);
        // The seed is the artwork's deviation id; without a deviation_object argument, seed is
        // null and this line throws.
        request.putParam("seed", seed.getDeviationId());
        return request;
    }

    @Override
    public String getScreenName() {
        return "more_like_this_screen";
    }
}
