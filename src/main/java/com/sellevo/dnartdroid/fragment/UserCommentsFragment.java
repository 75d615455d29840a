/*
 * Shows the comments posted on one user's profile in a paged RecyclerView, and lets the signed-in
 * user post comments, post replies, load reply threads and open a commenter's profile. Each action
 * builds a NetworkRequest and enqueues it on the injected RequestQueue with this fragment as
 * callback, so results come back through onResponse, which switches first on the HTTP code and
 * then on the request type. Paging state lives in offset, lastRequest and lastRequestedPosition,
 * while replyTarget carries the parent comment from a reply fetch or reply post to its response.
 * Dependencies are injected in onCreateView, so they are ready before onViewCreated starts the
 * first fetch and loads a banner ad for non-premium users.
 */
package com.sellevo.dnartdroid.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.activity.UserProfileActivity;
import com.sellevo.dnartdroid.adapter.UserCommentFragmentAdapter;
import com.sellevo.dnartdroid.adapter.callback.ElementCallback;
import com.sellevo.dnartdroid.adapter.callback.ElementSelectionListener;
import com.sellevo.dnartdroid.adapter.callback.ItemActionListener;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.Comment;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.CommentResponse;
import com.sellevo.dnartdroid.network.response.EntryListResponse;
import com.sellevo.dnartdroid.network.response.UserProfileResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.parser.CommentsRefresher;
import com.sellevo.dnartdroid.parser.ResponseParser;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import java.util.ArrayList;

import javax.inject.Inject;

import org.acra.ACRA;
import org.json.JSONException;

import timber.log.Timber;

/**
 * Registered in onViewCreated as the adapter's callback for paging, reply fetches, posting and
 * user clicks, and passed as the response callback on every enqueue, so list events and network
 * results are all handled on this one object.
 */
public class UserCommentsFragment extends Fragment implements PositionCallback, ItemActionListener, ElementSelectionListener, ElementCallback, NetworkRequest.ResponseCallback {
    /**
     * Screen name reported to analytics on each onResume.
     */
    private final static String screenName = "user_profile_comments_screen";
    /**
     * Timber log tag, set to the simple class name in the constructor.
     */
    private final String tag;
    /**
     * Injected in onCreateView; every network call goes through this queue together with the
     * account manager and this fragment as callback.
     */
    @Inject
    RequestQueue requestManager;
    @Inject
    AppPreferences settings;
    /**
     * Supplies and refreshes the OAuth tokens and tells whether a user is signed in, which gates
     * both posting paths.
     */
    @Inject
    AuthManager accountManager;
    @Inject
    ThreadManager resourceCleaner;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Created in onViewCreated for the profile's user; response handlers append, prepend or insert
     * comments into it and then call notifyDataSetChanged.
     */
    private UserCommentFragmentAdapter adapter;
    /**
     * Offset of the next comment page. It starts at 0 and becomes -1 once the server reports no
     * further page, which stops paging in onListBottomReached.
     */
    private int offset;
    private LinearLayoutManager layoutManager;
    /**
     * Keeps the banner visible only while an ad is loaded and logs ad clicks; it is attached only
     * for non-premium users.
     */
    private AdListener adListener;
    /**
     * Profile owner read from the user_object argument; its username ends the comment fetch and
     * reply fetch URLs.
     */
    private User user;
    /**
     * Template for paging: onListBottomReached overwrites its offset and sends it again.
     */
    private NetworkRequest lastRequest;
    /**
     * Highest adapter position that has already triggered a page fetch; starting at -1 lets
     * position 0 trigger a fetch, and later events at the same or a lower position are ignored.
     */
    private int lastRequestedPosition;
    /**
     * Parent comment of the latest reply fetch or reply post; the FETCH_COMMENT_REPLIES and
     * POST_REPLY_COMMENT branches read its depth, so it must be set before such a request is
     * enqueued.
     */
    private Comment replyTarget;
    /**
     * These three views are assigned by ButterKnife.bind in onCreateView and read by the lifecycle
     * and response methods afterwards.
     */
    @BindView(R.id.fragment_user_comment_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_user_comment_adview)
    AdView mAdView;
    @BindView(R.id.fragment_user_comment_progressbar)
    ProgressBar mProgressBar;

    /**
     * The system recreates fragments through a public no-argument constructor, so inputs arrive
     * through getArguments instead of constructor parameters.
     */
    public UserCommentsFragment() {
        this.tag = getClass().getSimpleName();
        lastRequestedPosition = -1;
    }

    @Override
    public void onAttach(Context context) {
        Timber.tag(tag).d("onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_user_comment, container, false);
        // Binds the view fields, then injects the queue, preferences, account manager, thread
        // manager and analytics; onViewCreated uses all of them, so both steps must finish before
        // the view is returned.
        ButterKnife.bind(this, view);
        ((DeviantArtist) getActivity().getApplication()).getComponent().createActivityComponent(
                new ContextModule(getActivity()),
                new HelperModule(),
                new FaveFolderModule(getActivity())
        ).inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Timber.tag(tag).d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment was created without arguments; the parcelable under user_object
        // decides whose profile comments are shown.
        user = getArguments().getParcelable("user_object");
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new UserCommentFragmentAdapter(getContext(), user);
        adapter.setFetchCommentCallback(this);
        adapter.setPostCommentCallback(this);
        adapter.setExpandableListCallback(this);
        adapter.setUserClickCallback(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Without a token the first page is not requested here; initializeToken gets this fragment
        // as callback, and the OAUTH_REQUEST branch of onResponse is the other place that calls
        // launchFirstRequest.
        if (!accountManager.hasAccessToken()) {
            accountManager.initializeToken(this);
        } else {
            launchFirstRequest();
        }
        adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int code) {
                super.onAdFailedToLoad(code);
                // GONE removes the banner from layout, so a failed ad leaves no empty space above
                // or below the list.
                if (mAdView.getVisibility() == View.VISIBLE) {
                    mAdView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }

            // Logged as a click_ad event when an ad sends the user out of the app.
            @Override
            public void onAdLeftApplication() {
                Bundle bundle = new Bundle();
                bundle.putString("item_category", "advertising");
                bundle.putString("type", "banner");
                firebaseAnalytics.logEvent("click_ad", bundle);
            }
        };
        // Devices registered here receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getResources().getString(R.string.test_device_serial))
                .build();
        // Premium users get no ad request and no listener; the banner keeps whatever visibility
        // the layout gives it.
        if (!settings.getPremiumState()) {
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(adListener);
        }
    }

    @Override
    public void onStart() {
        Timber.tag(tag).d("onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Timber.tag(tag).d("onResume");
        super.onResume();
        // The AdView is paused, resumed and destroyed along with this fragment so it does not keep
        // refreshing off screen.
        mAdView.resume();
        firebaseAnalytics.setCurrentScreen(getActivity(), screenName, null);
    }

    @Override
    public void onPause() {
        Timber.tag(tag).d("onPause");
        super.onPause();
        mAdView.pause();
    }

    @Override
    public void onStop() {
        Timber.tag(tag).d("onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Timber.tag(tag).d("onDestroy");
        super.onDestroy();
        mAdView.destroy();
        // Asks the thread manager to cancel its outstanding work once the fragment is destroyed.
        resourceCleaner.cancelAll();
    }

    @Override
    public void onDetach() {
        Timber.tag(tag).d("onDetach");
        super.onDetach();
    }

    /**
     * Loads the clicked user's profile; the FETCH_USER_PROFILE_INFORMATIONS branch of onResponse
     * then opens UserProfileActivity, and a 400 for this type shows the suspended-user message
     * instead.
     */
    @Override
    public void onUserClick(User user) {
        Timber.tag(tag).d("onUserClick");
        NetworkRequest request = new NetworkRequest();
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/profile/" + user.getUsername());
        request.setMethod("GET");
        request.setRequestType(NetworkRequest.RequestType.FETCH_USER_PROFILE_INFORMATIONS);
        request.setExecuteInBackground(false);
        request.setUiMessage(getResources().getString(R.string.loading));
        request.putParam("access_token", settings.getAccessToken());
        requestManager.enqueue(accountManager, request, this);
    }

    /**
     * Sends the next page when the list bottom is reached at a new position. Example: with offset
     * 10 and lastRequestedPosition 9, reaching position 19 sets lastRequestedPosition to 19 and
     * resends lastRequest with offset 10; a second event at 19 is ignored, and once offset is -1
     * no page is sent.
     */
    @Override
    public void onListBottomReached(int position) {
        Timber.tag(tag).d("onListBottomReached position = " + position);
        if (position > lastRequestedPosition && offset >= 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            lastRequestedPosition = position;
            // Relies on lastRequest already holding the request set by launchFirstRequest.
            lastRequest.putIntParam("offset", offset);
            requestManager.enqueue(accountManager, lastRequest, this);
        }
    }

    /**
     * Fetches replies under one comment. The offset parameter is the reply offset for that thread,
     * not the field. The comment id is taken from comment.getCommentId().
     */
    @Override
    public void onFetchReplies(Comment comment, int offset) {
        Timber.tag(tag).d("onFetchCommentRepliesOrderReceived");
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(NetworkRequest.RequestType.FETCH_COMMENT_REPLIES);
        request.setMethod("GET");
        request.setExecuteInBackground(false);
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/comments/profile/" + user.getUsername());
        request.setUiMessage(getResources().getString(R.string.loading));
        request.putParam("access_token", accountManager.getAccessToken());
        request.putParam("commentid", comment.getCommentId());
        request.putIntParam("offset", offset);
        // The limit comes from a resource integer and is the page size for top-level pages and
        // reply pages alike.
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_comment_limit));
        // Stored before enqueueing so the response branch can place the replies one level below
        // this comment.
        replyTarget = comment;
        requestManager.enqueue(accountManager, request, this);
    }

    /**
     * Single handler for every request this fragment enqueues. The HTTP code is checked first: -1
     * and 404 offer a retry, 401 refreshes the token, 429 and 400 show messages; any other code,
     * 200 included, is routed by request type to the matching parser and adapter update.
     */
    @Override
    public void onResponse(RequestResponse requestResponse) {
        Timber.tag(tag).d("onRequestFinished");
        String response = requestResponse.getResponseBody();
        int code = requestResponse.getResponseCode();
        NetworkRequest.RequestType type = requestResponse.getNetworkRequest().getRequestType();
        // A response can arrive after the fragment has left its activity; past this point
        // getContext would return null and getResources would throw.
        if (!isAdded()) {
            return;
        }
        // Hidden for every outcome, errors included, before the code-specific handling.
        mProgressBar.setVisibility(View.GONE);
        switch (code) {
            // -1 is handled like a 404: both show a non-cancelable connection dialog with Cancel
            // and Retry.
            case -1:
            case 404: {
                new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setMessage(getResources().getString(R.string.check_your_internet_connection))
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mProgressBar.setVisibility(View.VISIBLE);
                                // Retry re-enqueues the same request object, so a page fetch is
                                // resent with the offset it already carries.
                                requestManager.enqueue(accountManager, requestResponse.getNetworkRequest(), UserCommentsFragment.this);
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return;
            }
            case 401: {
                // The request queue keeps the failed request. The OAUTH_REFRESH or
                // OAUTH_USER_REFRESH branch below then calls executePending to resend queued
                // requests.
                accountManager.refreshToken(this);
                return;
            }
            // A 429 (too many requests) only shows a message; nothing is resent here.
            case 429: {
                new AlertDialogHelper(getContext())
                        .showMessage(getResources().getString(R.string.service_temporarily_unavailable));
                return;
            }
            // Bad requests are told apart by type: a profile fetch means a suspended user, a
            // failed user-token refresh shows the disconnect dialog, and anything else is reported
            // through ACRA with the response text and shown as a generic bad request.
            case 400: {
                if (type == NetworkRequest.RequestType.FETCH_USER_PROFILE_INFORMATIONS) {
                    new AlertDialogHelper(getContext())
                            .showMessage(getResources().getString(R.string.suspended_user_request_alert_message));
                    return;
                } else if (type == NetworkRequest.RequestType.OAUTH_USER_REFRESH) {
                    new AlertDialogHelper(getContext())
                            .showDisconnectDialog();
                    return;
                } else {
                    ACRA.getErrorReporter().handleException(new RuntimeException(requestResponse.toString()));
                    new AlertDialogHelper(getContext())
                            .showMessage(getResources().getString(R.string.bad_request_alert_message));
                    return;
                }

            }
            // Every code not matched above, success or any other error, ends here and is handled
            // by request type.
            default: {
                switch (type) {
                    case OAUTH_REQUEST: {
                        try {
                            accountManager.parseClientCredentialsResponse(response);
                        } catch (JSONException e) {
                            Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                        }
                        // Sits after the try block, so the first page is requested whether or not
                        // the credentials parsed.
                        launchFirstRequest();
                        return;
                    }
                    case OAUTH_REFRESH: {
                        try {
                            Timber.tag(tag).d("oauth token refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                            accountManager.parseClientCredentialsResponse(response);
                            requestManager.executePending(accountManager, this);
                        } catch (JSONException e) {
                            Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                        }
                        return;
                    }
                    case OAUTH_USER_REFRESH: {
                        try {
                            Timber.tag(tag).d("oauth token user refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                            // The user-token refresh uses its own parser, unlike the
                            // client-credentials refresh above, then resends the queued requests
                            // the same way.
                            accountManager.parseUserTokenResponse(response);
                            requestManager.executePending(accountManager, this);
                        } catch (JSONException e) {
                            Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                        }
                        return;
                    }
                    case FETCH_COMMENTS: {
                        try {
                            EntryListResponse commentThread = ResponseParser.fillCommentThread((EntryListResponse) requestResponse);
                            // append only when the next offset moves forward or marks the end of the list
                            if (offset < commentThread.getNextOffset() || (commentThread.getNextOffset() == -1 && offset != -1)) {
                                Timber.tag(tag).d("requete fectch  comments reponse offset = " + offset + " nextoffset = " + commentThread.getNextOffset());
                                ArrayList<Comment> comments = commentThread.getComments();
                                // appendComments adds the page at the end of the list;
                                // notifyDataSetChanged then redraws all rows.
                                adapter.appendComments(comments);
                                adapter.notifyDataSetChanged();
                                // Example: starting at offset 0, a reply with next offset 10 is
                                // appended and offset becomes 10; a later reply with next offset
                                // -1 is appended and sets offset to -1, ending paging; a repeated
                                // reply with next offset 10 while offset is already 10 fails the
                                // test and is dropped.
                                offset = commentThread.getNextOffset();
                            }
                        } catch (JSONException e) {
                            Timber.tag(tag).e(e, "erreur fetch comment !!!!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                        return;
                    }
                    case FETCH_COMMENT_REPLIES: {
                        try {
                            ArrayList<Comment> replies = ResponseParser.fillCommentThread((EntryListResponse) requestResponse).getComments();
                            for (Comment reply : replies) {
                                // Replies sit one level below their parent: a parent at depth 0
                                // gives replies at depth 1.
                                reply.setDepth(replyTarget.getDepth() + 1);
                            }
                            adapter.addReplies(replies);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Timber.tag(tag).e(e, "erreur fetch comment !!!!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                        return;
                    }
                    case POST_COMMENT: {
                        try {
                            Comment comment = ResponseParser.fillComment((CommentResponse) requestResponse).getComment();
                            ArrayList<Comment> comments = new ArrayList<>();
                            comments.add(comment);
                            // Prepended, so the user's new comment shows at the top while older
                            // pages keep loading at the bottom.
                            adapter.prependComments(comments);
                            adapter.notifyDataSetChanged();
                            CommentsRefresher.refresh(getActivity());
                            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.done), Snackbar.LENGTH_LONG).show();
                            // Logged as a comment event; the reply branch logs the same event with
                            // type reply so the two can be told apart.
                            Bundle args = new Bundle();
                            args.putString("item_category", "authenticated_user_action");
                            args.putString("type", "default");
                            args.putString("target", "user_profile");
                            firebaseAnalytics.logEvent("comment", args);
                        } catch (JSONException e) {
                            Timber.tag(tag).e("error parsing !!!!!!!!!!!!!!!!!!!!");
                        }
                        return;
                    }
                    case POST_REPLY_COMMENT: {
                        try {
                            Comment reply = ResponseParser.fillComment((CommentResponse) requestResponse).getComment();
                            ArrayList<Comment> replies = new ArrayList<>();
                            replies.add(reply);
                            // The single reply is wrapped in a list so it takes the same depth
                            // assignment and addReplies call as fetched replies.
                            for (Comment deviation : replies) {
                                deviation.setDepth(replyTarget.getDepth() + 1);
                            }
                            // Clears the parent's draft now that the reply is posted.
                            replyTarget.setReplyDraft(null);
                            adapter.addReplies(replies);
                            adapter.notifyDataSetChanged();
                            CommentsRefresher.refresh(getActivity());
                            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.done), Snackbar.LENGTH_LONG).show();
                            Bundle args = new Bundle();
                            args.putString("item_category", "authenticated_user_action");
                            args.putString("type", "reply");
                            args.putString("target", "user_profile");
                            firebaseAnalytics.logEvent("comment", args);
                        } catch (JSONException e) {
                            Timber.tag(tag).e("error parsing !!!!!!!!!!!!!!!!!!!!");
                        }
                        return;
                    }
                    case FETCH_USER_PROFILE_INFORMATIONS: {
                        try {
                            // Shadows the user field: this is the clicked user's profile, not the
                            // profile whose comments are listed.
                            User user = ResponseParser.fillUserProfile((UserProfileResponse) requestResponse).getUser();
                            Intent intent = new Intent(getContext(), UserProfileActivity.class);
                            intent.putExtra("user_object", user);
                            intent.putExtra("position", 1);
                            startActivity(intent);
                        } catch (JSONException e) {
                            Timber.tag(tag).e(e, "error parsing !!!!!!!!!!!!!!!!!!!!!");
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Posts a top-level comment after two checks and a confirmation: signed-out users and empty
     * bodies only get a Snackbar, and the request is built only when OK is pressed, so cancelling
     * sends nothing. The result is handled in the POST_COMMENT branch.
     */
    @Override
    public void onPostComment(Comment comment) {
        Timber.tag(tag).d("onPostCommentOrderReceived");
        if (accountManager.isUserAuthorized()) {
            // A null or empty body stops here with a Snackbar; whitespace-only text still passes
            // this test.
            if (comment.getBody() != null && !comment.getBody().isEmpty()) {
                new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                        .setCancelable(true)
                        .setMessage(getResources().getString(R.string.post_comment_confirmation_message))
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NetworkRequest request = new NetworkRequest();
                                request.setExecuteInBackground(false);
                                request.setUiMessage(getResources().getString(R.string.posting_comment));
                                // The posting URL ends with comment.getTarget(), not with the
                                // listed user's username.
                                request.setUrl("https://www.deviantart.com/api/v1/oauth2/comments/post/profile/" + comment.getTarget());
                                request.setMethod("GET");
                                request.setRequestType(NetworkRequest.RequestType.POST_COMMENT);
                                request.putParam("access_token", accountManager.getAccessToken());
                                request.putParam("body", comment.getBody());
                                requestManager.enqueue(accountManager, request, UserCommentsFragment.this);
                            }
                        })
                        .create()
                        .show();
            } else {
                Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.the_comment_field_is_empty), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.you_have_to_log_in_first), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Same checks and confirmation as onPostComment, adding the replied comment's id; replyTarget
     * is set only when OK is pressed, so a cancelled dialog leaves the previous target in place.
     */
    @Override
    public void onPostReply(Comment comment, Comment commentReplied) {
        Timber.tag(tag).d("onPostReplyCommentOrderReceived");
        if (accountManager.isUserAuthorized()) {
            if (comment.getBody() != null && !comment.getBody().isEmpty()) {
                new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                        .setCancelable(true)
                        .setMessage(getResources().getString(R.string.post_comment_confirmation_message))
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NetworkRequest request = new NetworkRequest();
                                request.setExecuteInBackground(false);
                                request.setUiMessage(getResources().getString(R.string.posting_comment));
                                request.setUrl("https://www.deviantart.com/api/v1/oauth2/comments/post/profile/" + comment.getTarget());
                                request.setMethod("GET");
                                request.setRequestType(NetworkRequest.RequestType.POST_REPLY_COMMENT);
                                request.putParam("access_token", accountManager.getAccessToken());
                                request.putParam("commentid", commentReplied.getCommentId());
                                request.putParam("body", comment.getBody());
                                replyTarget = commentReplied;
                                requestManager.enqueue(accountManager, request, UserCommentsFragment.this);
                            }
                        })
                        .create()
                        .show();
            } else {
                Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.the_comment_field_is_empty), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.you_have_to_log_in_first), Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Requests the first page of profile comments from the current offset, 0 on a new fragment,
     * and keeps the request as lastRequest so onListBottomReached can resend it with later
     * offsets. Called from onViewCreated when a token exists and from the OAUTH_REQUEST branch of
     * onResponse.
     */
    public void launchFirstRequest() {
        Timber.tag(tag).d("launchFirstRequest");
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(NetworkRequest.RequestType.FETCH_COMMENTS);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/comments/profile/" + user.getUsername());
        request.putParam("access_token", accountManager.getAccessToken());
        request.putIntParam("offset", offset);
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_comment_limit));
        // Runs as a background request, unlike the reply and profile fetches, with the fragment's
        // own progress bar shown instead.
        request.setExecuteInBackground(true);
        mProgressBar.setVisibility(View.VISIBLE);
        // Stored before enqueueing because onListBottomReached dereferences it for every later
        // page.
        lastRequest = request;
        requestManager.enqueue(accountManager, request, this);
    }

    @Override
    public void onFetchComments() {

    }
}
