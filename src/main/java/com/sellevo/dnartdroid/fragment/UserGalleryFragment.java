package com.sellevo.dnartdroid.fragment;

// SKELETON: to be written by its screen's owner
public abstract class UserGalleryFragment extends BrowseDeviationAbstractFragment {
}
