package com.sellevo.dnartdroid.fragment;

import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

// SKELETON: to be written by its screen's owner
public class DeviationFragment extends Fragment {
    RecyclerView mRecyclerView;
    Toolbar mToolbar;
    ProgressBar mProgressBar;

    RequestQueue requestManager;
    AppPreferences settings;
    AuthManager session;
    ThreadManager taskTracker;
    FirebaseAnalytics analytics;
}
