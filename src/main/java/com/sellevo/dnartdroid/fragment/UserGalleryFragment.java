/*
 * Builds the GET request that lists every gallery piece of one user and reports this screen's
 * name. After the base onCreate, it has the application component inject it again through a fresh
 * activity component.
 */
package com.sellevo.dnartdroid.fragment;

import android.os.Bundle;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.network.NetworkRequest;

/**
 * The gallery tab: the pieces of the user passed under "user_object".
 */
public class UserGalleryFragment extends BrowseDeviationAbstractFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component has its own injector for this tab; it sets the inherited fields again.
        ((DeviantArtist) getActivity().getApplication())
                .getComponent()
                .createActivityComponent(new ContextModule(getActivity()),
                        new HelperModule(),
                        new FaveFolderModule(getActivity()))
                .inject(this);
    }

    @Override
    public NetworkRequest createBaseRequest() {
        // getArguments() must hold a User under user_object; with no arguments or no such entry,
        // this line or user.getUsername() below throws NullPointerException.
        User user = getArguments().getParcelable("user_object");
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(NetworkRequest.RequestType.NEW_BROWS_REQUEST);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/gallery/all");
        request.setExecuteInBackground(true);
        request.putParam("username", user.getUsername());
        // The page size comes from the fetch_deviation_limit integer resource, which
        // UserJournalsFragment uses too.
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_deviation_limit));
        return request;
    }

    @Override
    public String getScreenName() {
        return "user_profile_gallery_screen";
    }
}
