/*
 * Shows one deviation page and registers itself for every adapter callback. Each user action
 * (loading comments and replies, posting, more info, opening a profile, watching, faving) becomes
 * a NetworkRequest sent through the injected queue with this fragment as its callback. Results
 * return in onResponse, which first handles status codes: -1 and 404 offer a retry, 401 refreshes
 * the token, and 429 and 400 show messages. Anything else is parsed by request type and updates
 * the deviation, the adapter and other screens. Between a request and its answer, replyTarget and
 * pendingUser hold the object the action was about, and commentsOffset tracks comment paging.
 */
package com.sellevo.dnartdroid.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.activity.UserProfileActivity;
import com.sellevo.dnartdroid.adapter.DeviationFragmentAdapter;
import com.sellevo.dnartdroid.adapter.callback.ElementActionListener;
import com.sellevo.dnartdroid.adapter.callback.ElementCallback;
import com.sellevo.dnartdroid.adapter.callback.ElementSelectionListener;
import com.sellevo.dnartdroid.adapter.callback.ItemActionListener;
import com.sellevo.dnartdroid.adapter.callback.UpdateCallback;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.dialog.FolderSelectDialog;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.Comment;
import com.sellevo.dnartdroid.element.Metadata;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.NetworkRequest.RequestType;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.CommentResponse;
import com.sellevo.dnartdroid.network.response.EnabledResponse;
import com.sellevo.dnartdroid.network.response.EntryListResponse;
import com.sellevo.dnartdroid.network.response.MetadataResponse;
import com.sellevo.dnartdroid.network.response.UserProfileResponse;
import com.sellevo.dnartdroid.network.response.UnfaveResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.network.response.FaveResponse;
import com.sellevo.dnartdroid.network.response.VerifiedResponse;
import com.sellevo.dnartdroid.parser.BroadcastSender;
import com.sellevo.dnartdroid.parser.CommentsRefresher;
import com.sellevo.dnartdroid.parser.ResponseParser;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.acra.ACRA;
import org.json.JSONException;

import timber.log.Timber;

/**
 * One page of the deviation pager: the piece, its author and details, and its comments. The
 * adapter reports every click here, and every request answers through onResponse, which branches
 * on status code and then on request type.
 */
public class DeviationFragment extends Fragment implements ItemActionListener,
                                                           ElementActionListener,
                                                           ElementSelectionListener,
                                                           ElementCallback,
                                                           UpdateCallback,
                                                           NetworkRequest.ResponseCallback {
    private final String tag = getClass().getSimpleName();

    @BindView(R.id.fragment_deviation_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_deviation_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fragment_deviation_progressbar)
    ProgressBar mProgressBar;

    /**
     * Filled by the activity component's inject call in onCreateView; before that call these
     * fields are null.
     */
    @Inject
    RequestQueue requestManager;
    @Inject
    AppPreferences settings;
    @Inject
    AuthManager session;
    @Inject
    ThreadManager taskTracker;
    @Inject
    FirebaseAnalytics analytics;

    private DeviationFragmentAdapter adapter;
    /**
     * Set from the "deviation_object" argument in onViewCreated. onResponse later changes its
     * metadata and favourite flag in place.
     */
    private Artwork deviation;
    private String screenName = "deviation_screen";
    /**
     * Offset of the next comment page: 0 before the first load, -1 once the server reports no
     * further page.
     */
    private int commentsOffset = 0;
    /**
     * Comment whose replies are being fetched or posted to. Reply levels are derived from its
     * version.
     */
    private Comment replyTarget;
    /**
     * Target of the latest watch or unwatch action, read back when the response arrives.
     */
    private User pendingUser;
    /**
     * The folder dialog holds its callback weakly, so this field keeps it alive.
     */
    private FolderSelectDialog.FolderSelectCallback folderSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_deviation, container, false);
        // Views are bound first, then a component is built from the activity and injects the
        // fields. Both steps must finish before onViewCreated uses the toolbar, the progress bar
        // or session.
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
        // The arguments must carry a Parcelable under "deviation_object". Without it deviation is
        // null and the setTitle call below throws.
        deviation = getArguments().getParcelable("deviation_object");
        // If origin_screen_name is "browse_screen", for example, the name becomes
        // "deviation_screen_browse_screen", and onResume reports that as the current screen.
        screenName += "_" + getArguments().getString("origin_screen_name");

        mToolbar.setTitle(deviation.getTitle());
        // The menu is inflated before updateFaveIcon runs, so the fave item exists when its icon
        // is set.
        mToolbar.inflateMenu(R.menu.fragment_deviation);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.fragment_deviation_menu_fave:
                        onFaveClick();
                        return true;
                }
                return false;
            }
        });
        updateFaveIcon();

        // This fragment takes every callback role the adapter offers, so each click in the list
        // ends in one of the listener methods below.
        adapter = new DeviationFragmentAdapter(getContext(), deviation);
        adapter.setFetchCommentCallback(this);
        adapter.setWatchUserCallback(this);
        adapter.setPostCommentCallback(this);
        adapter.setUserClickCallback(this);
        adapter.setMoreInfoCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        Timber.tag(tag).d("onResume");
        super.onResume();
        analytics.setCurrentScreen(getActivity(), screenName, null);
        // the piece may have been faved or unfaved elsewhere meanwhile
        updateFaveIcon();
    }

    @Override
    public void onDestroyView() {
        Timber.tag(tag).d("onDestroyView");
        // The adapter's update receiver is released here, together with the view, rather than in
        // onDestroy.
        adapter.unregisterUpdateReceiver();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Timber.tag(tag).d("onDestroy");
        super.onDestroy();
        // Runs after super.onDestroy, when the fragment itself goes away rather than only its
        // view. A response that still arrives afterwards is dropped by the isAdded check in
        // onResponse.
        taskTracker.cancelAll();
    }

    /**
     * Asks for the first comment page (the "show comments" button) or the next one (the last
     * comment was reached), until the server reports the end.
     */
    @Override
    public void onFetchComments() {
        Timber.tag(tag).d("onRefresh offset = " + commentsOffset);
        // -1 means the last page has already been appended, so later calls send nothing.
        if (commentsOffset == -1) return;
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(RequestType.FETCH_COMMENTS);
        request.setMethod("GET");
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/comments/deviation/" + deviation.getDeviationId());
        request.putParam("access_token", session.getAccessToken());
        // Offset 0 asks for the first page. After each accepted page this holds the next offset
        // the server returned.
        request.putIntParam("offset", commentsOffset);
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_comment_limit));
        // Sent as a background request with no UI message. The progress bar shown next is hidden
        // again at the start of onResponse.
        request.setExecuteInBackground(true);
        mProgressBar.setVisibility(View.VISIBLE);
        requestManager.enqueue(session, request, this);
    }

    /**
     * Fetches the replies under one comment.
     */
    @Override
    public void onFetchReplies(Comment comment, int offset) {
        Timber.tag(tag).d("onItemClick");
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(RequestType.FETCH_COMMENT_REPLIES);
        request.setMethod("GET");
        request.setExecuteInBackground(false);
        request.setUiMessage(getResources().getString(R.string.loading));
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/comments/deviation/" + deviation.getDeviationId());
        request.putParam("access_token", session.getAccessToken());
        // Uses the same endpoint as the top-level page, with commentid added for the parent;
        // offset and limit page through its replies.
        request.putParam("commentid", comment.getCommentId());
        request.putIntParam("offset", offset);
        request.putIntParam("limit", getResources().getInteger(R.integer.fetch_comment_limit));
        // Kept so onResponse can place each reply one level deeper than this comment. Only the
        // latest target is held, and a reply post sets it too.
        replyTarget = comment;
        requestManager.enqueue(session, request, this);
    }

    /**
     * "More info": fetches the piece's metadata, then expands the description row.
     */
    @Override
    public void onMoreInfoClick() {
        Timber.tag(tag).d("onUpdate");
        NetworkRequest request = new NetworkRequest();
        request.setRequestType(RequestType.FETCH_DEVIATIONS_METADATA);
        request.setMethod("GET");
        request.setExecuteInBackground(false);
        request.setUiMessage(getResources().getString(R.string.loading));
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/deviation/metadata");
        request.putParam("access_token", session.getAccessToken());
        // deviationids holds only this piece, so onResponse uses only the first metadata entry.
        // The two boolean flags ask the server to include submission and statistics details.
        request.putArrayParam("deviationids", new String[]{deviation.getDeviationId()});
        request.putBooleanParam("ext_submission", true);
        request.putBooleanParam("ext_stats", true);
        requestManager.enqueue(session, request, this);
    }

    /**
     * A click on the author or on a commenter: fetches the profile, then opens it.
     */
    @Override
    public void onUserClick(User user) {
        Timber.tag(tag).d("onElementUpdated");
        NetworkRequest request = new NetworkRequest();
        // The profile is looked up by username, not by id, and the screen that opens shows the
        // user parsed from the response, not the User passed in. A 400 for this request type is
        // reported in onResponse as a suspended user.
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/profile/" + user.getUsername());
        request.setMethod("GET");
        request.setRequestType(RequestType.FETCH_USER_PROFILE_INFORMATIONS);
        request.setExecuteInBackground(false);
        request.setUiMessage(getResources().getString(R.string.loading));
        request.putParam("access_token", session.getAccessToken());
        requestManager.enqueue(session, request, this);
    }

    @Override
    public void onWatchUser(User user) {
        Timber.tag(tag).d("onElementSave");
        confirmWatchChange(user, true);
    }

    @Override
    public void onUnwatchUser(User user) {
        Timber.tag(tag).d("onElementDelete");
        confirmWatchChange(user, false);
    }

    /**
     * Asks first, then watches (POST with every watch[...] flag) or unwatches (GET) the user.
     */
    private void confirmWatchChange(User user, boolean watch) {
        // Returns before any dialog when no user is logged in; isUserAuthorized has already shown
        // the snackbar.
        if (!isUserAuthorized()) return;
        // The watch or unwatch string, a space, then the username. The same text is reused as the
        // request's UI message.
        String message = getResources().getString(watch ? R.string.watch : R.string.unwatch) + " " + user.getUsername();
        new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .setCancelable(true)
                .setMessage(message)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set only when OK is pressed, so cancelling leaves the previous target in
                        // place. The watch and unwatch handlers in onResponse change this object's
                        // flag.
                        pendingUser = user;
                        dialog.dismiss();
                        NetworkRequest request = new NetworkRequest();
                        request.setExecuteInBackground(false);
                        request.setUiMessage(message);
                        request.putParam("access_token", session.getAccessToken());
                        if (watch) {
                            request.setMethod("POST");
                            request.setRequestType(RequestType.WATCH_USER);
                            request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/friends/watch/" + user.getUsername());
                            // Every watch[...] flag is sent as 1, so a watch from here always
                            // turns on all eight options at once, with no choice per kind.
                            request.putIntParam("watch[friend]", 1);
                            request.putIntParam("watch[deviations]", 1);
                            request.putIntParam("watch[journals]", 1);
                            request.putIntParam("watch[forum_threads]", 1);
                            request.putIntParam("watch[critiques]", 1);
                            request.putIntParam("watch[scraps]", 1);
                            request.putIntParam("watch[activity]", 1);
                            request.putIntParam("watch[collections]", 1);
                        } else {
                            // Unwatch carries no flags; the username in the path alone selects the
                            // user.
                            request.setMethod("GET");
                            request.setRequestType(RequestType.UNWATCH_USER);
                            request.setUrl("https://www.deviantart.com/api/v1/oauth2/user/friends/unwatch/" + user.getUsername());
                        }
                        // DeviationFragment.this is used because plain this here would be the
                        // click listener.
                        requestManager.enqueue(session, request, DeviationFragment.this);
                    }
                })
                .create()
                .show();
    }

    /**
     * Posts a top-level comment on this page's piece.
     */
    @Override
    public void onPostComment(Comment comment) {
        Timber.tag(tag).d("onElementSelected");
        confirmPostComment(comment, null);
    }

    /**
     * Posts a reply. The reply's url holds the parent's id, so the piece's id is taken from the
     * page itself and the parent goes as commentid.
     */
    @Override
    public void onPostReply(Comment reply, Comment commentReplied) {
        Timber.tag(tag).d("onElementsSwapped");
        confirmPostComment(reply, commentReplied);
    }

    private void confirmPostComment(Comment comment, Comment commentReplied) {
        if (!isUserAuthorized()) return;
        // A null or empty body is stopped here with a message, before any dialog is shown or
        // request is sent.
        if (comment.getBody() == null || comment.getBody().isEmpty()) {
            showSnackbar(getResources().getString(R.string.the_comment_field_is_empty));
            return;
        }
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
                        request.setUrl("https://www.deviantart.com/api/v1/oauth2/comments/post/deviation/" + deviation.getDeviationId());
                        request.setMethod("POST");
                        request.putParam("access_token", session.getAccessToken());
                        request.putParam("body", comment.getBody());
                        if (commentReplied == null) {
                            request.setRequestType(RequestType.POST_COMMENT);
                        } else {
                            request.setRequestType(RequestType.POST_REPLY_COMMENT);
                            request.putParam("commentid", commentReplied.getCommentId());
                            // Set only when OK is pressed on a reply. onResponse reads it to give
                            // the new reply its depth and to clear the draft.
                            replyTarget = commentReplied;
                        }
                        requestManager.enqueue(session, request, DeviationFragment.this);
                    }
                })
                .create()
                .show();
    }

    /**
     * Toolbar heart: the folder dialog for a piece not yet faved, an unfave confirmation
     * otherwise.
     */
    private void onFaveClick() {
        Timber.tag(tag).d("onFaveClick");
        if (!isUserAuthorized()) return;
        if (deviation.isFavourited()) {
            confirmUnfaveDeviation();
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            FolderSelectDialog folderSelectDialog = new FolderSelectDialog();
            // Stored in the field before setCallback is called, and each click replaces the
            // previous listener.
            folderSelectListener = new FolderSelectDialog.FolderSelectCallback() {
                @Override
                public void onFoldersSelected(List<Album> selectedFolders) {
                    faveDeviationInFolders(selectedFolders);
                }
            };
            folderSelectDialog.setCallback(folderSelectListener);
            // Nothing is sent until folders are chosen; the dialog's callback then leads to
            // faveDeviationInFolders.
            folderSelectDialog.show(ft, FolderSelectDialog.class.getSimpleName());
        }
    }

    private void faveDeviationInFolders(List<Album> folders) {
        Timber.tag(tag).d("faveDeviationInFolders");
        NetworkRequest request = new NetworkRequest();
        request.setMethod("POST");
        request.setRequestType(RequestType.FAVE_DEVIATION);
        request.setUrl("https://www.deviantart.com/api/v1/oauth2/collections/fave");
        request.setExecuteInBackground(false);
        request.setUiMessage(getResources().getString(R.string.fave));
        request.putParam("access_token", session.getAccessToken());
        request.putParam("deviationid", deviation.getDeviationId());
        // Copies each album's folderId in list order. For example, two selected albums give a
        // folderid array of two ids, and an empty list gives an empty array.
        String[] folderIds = new String[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            folderIds[i] = folders.get(i).folderId;
        }
        request.putArrayParam("folderid", folderIds);
        requestManager.enqueue(session, request, this);
    }

    private void confirmUnfaveDeviation() {
        // The message is the unfave string, the title, the "by" string and the author's username
        // joined by spaces, so getAuthor must not be null here.
        new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .setCancelable(true)
                .setMessage(getResources().getString(R.string.unfave) + " " + deviation.getTitle() + " " + getResources().getString(R.string.by) + " " + deviation.getAuthor().getUsername())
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
                        request.setMethod("POST");
                        request.setRequestType(RequestType.UNFAVE_DEVIATION);
                        // Unfaving needs no folder; only the deviation id is sent.
                        request.setUrl("https://www.deviantart.com/api/v1/oauth2/collections/unfave");
                        request.setExecuteInBackground(false);
                        request.setUiMessage(getResources().getString(R.string.unfave));
                        request.putParam("access_token", session.getAccessToken());
                        request.putParam("deviationid", deviation.getDeviationId());
                        requestManager.enqueue(session, request, DeviationFragment.this);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onResponse(RequestResponse requestResponse) {
        // the body may carry OAuth tokens, so only the status code is logged
        Timber.tag(tag).d("onResponse " + requestResponse.getResponseCode());
        // A response that arrives after the fragment is detached is ignored before any view or
        // resource is touched.
        if (!isAdded()) return;
        // Hidden for every response, though in this class only the comment page request shows it.
        mProgressBar.setVisibility(View.GONE);

        String response = requestResponse.getResponseBody();
        int code = requestResponse.getResponseCode();
        RequestType type = requestResponse.getNetworkRequest().getRequestType();

        // Status codes are handled before the body; each matched code returns, so a response with
        // one of these codes is never parsed by type.
        switch (code) {
            // -1 is handled exactly like 404. Retry re-enqueues the very same NetworkRequest
            // object, with its params and type unchanged, and it answers here again.
            case -1:
            case 404:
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
                                requestManager.enqueue(session, requestResponse.getNetworkRequest(), DeviationFragment.this);
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return;
            case 401:
                // the failed request waits in the queue; the refresh branches below replay it
                session.refreshToken(this);
                return;
            // 429 only shows a message; the request is not queued again.
            case 429:
                new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.service_temporarily_unavailable));
                return;
            case 400:
                // For 400 the request type picks the reaction: a profile lookup means a suspended
                // user, a failed user-token refresh leads to the disconnect dialog, and anything
                // else is reported to ACRA as a RuntimeException built from the response's
                // toString and shown as a bad request.
                if (type == RequestType.FETCH_USER_PROFILE_INFORMATIONS) {
                    new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.suspended_user_request_alert_message));
                } else if (type == RequestType.OAUTH_USER_REFRESH) {
                    new AlertDialogHelper(getContext()).showDisconnectDialog();
                } else {
                    ACRA.getErrorReporter().handleException(new RuntimeException(requestResponse.toString()));
                    new AlertDialogHelper(getContext()).showMessage(getResources().getString(R.string.bad_request_alert_message));
                }
                return;
        }

        // Any code not matched above, including success, reaches this parsing by request type.
        try {
            switch (type) {
                // OAUTH_REFRESH stores app credentials and OAUTH_USER_REFRESH stores a user token.
                // Both then give executePending this fragment as callback, so each replayed
                // request answers here again.
                case OAUTH_REFRESH:
                    session.parseClientCredentialsResponse(response);
                    requestManager.executePending(session, this);
                    break;
                case OAUTH_USER_REFRESH:
                    session.parseUserTokenResponse(response);
                    requestManager.executePending(session, this);
                    break;
                case FETCH_COMMENTS: {
                    // Example: offset 0 with a next offset of 10 appends the page and moves to 10.
                    // A repeated page whose next offset is still 10 fails both tests and is
                    // dropped. A last page with next offset -1 while the offset is 20 is appended,
                    // and the offset becomes -1, which stops onFetchComments.
                    EntryListResponse commentThread = ResponseParser.fillCommentThread((EntryListResponse) requestResponse);
                    // append only when the next offset moves forward or marks the end of the list
                    if (commentsOffset < commentThread.getNextOffset() || (commentThread.getNextOffset() == -1 && commentsOffset != -1)) {
                        adapter.appendComments(commentThread.getComments());
                        // Marks the list as loaded; POST_COMMENT checks this before prepending a
                        // newly posted comment.
                        adapter.setCommentsLoaded(true);
                        adapter.notifyDataSetChanged();
                        commentsOffset = commentThread.getNextOffset();
                    }
                    break;
                }
                case FETCH_COMMENT_REPLIES: {
                    ArrayList<Comment> replies = ResponseParser.fillCommentThread((EntryListResponse) requestResponse).getComments();
                    // Every reply in the page gets the same depth, one more than replyTarget. For
                    // example, replies under a depth-2 comment are set to 3.
                    for (Comment reply : replies) {
                        reply.setDepth(replyTarget.getDepth() + 1);
                    }
                    adapter.insertReplies(replies);
                    adapter.notifyDataSetChanged();
                    break;
                }
                case POST_COMMENT: {
                    Comment comment = ResponseParser.fillComment((CommentResponse) requestResponse).getComment();
                    // Before the comments are shown, the new one comes with the first page.
                    if (adapter.isCommentsLoaded()) {
                        ArrayList<Comment> comments = new ArrayList<>();
                        comments.add(comment);
                        adapter.prependComments(comments);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs whether or not the comment was added to the list, so the refresh, the
                    // snackbar and the analytics event always follow a successful post.
                    onCommentPosted("default");
                    break;
                }
                case POST_REPLY_COMMENT: {
                    Comment reply = ResponseParser.fillComment((CommentResponse) requestResponse).getComment();
                    // The reply sits one level below the comment it answers. That comment's draft
                    // is cleared only here, after success, so a failed post keeps it.
                    reply.setDepth(replyTarget.getDepth() + 1);
                    replyTarget.setReplyDraft(null);
                    ArrayList<Comment> replies = new ArrayList<>();
                    replies.add(reply);
                    adapter.insertReplies(replies);
                    adapter.notifyDataSetChanged();
                    onCommentPosted("reply");
                    break;
                }
                case FETCH_DEVIATIONS_METADATA: {
                    ArrayList<Metadata> metadata = ResponseParser.fillMetadata((MetadataResponse) requestResponse).getMetadata();
                    // An empty metadata list changes nothing and leaves the description as it was.
                    if (!metadata.isEmpty()) {
                        deviation.setMetadata(metadata.get(0));
                        adapter.setDescriptionExpanded(true);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case FETCH_USER_PROFILE_INFORMATIONS: {
                    User user = ResponseParser.fillUserProfile((UserProfileResponse) requestResponse).getUser();
                    Intent intent = new Intent(getContext(), UserProfileActivity.class);
                    // The User goes whole as a Parcelable extra, so every nested part travels
                    // through User.writeToParcel. Position 1 is handed to UserProfileActivity as
                    // is.
                    intent.putExtra("user_object", user);
                    intent.putExtra("position", 1);
                    startActivity(intent);
                    break;
                }
                case WATCH_USER:
                    // Watch and unwatch results are parsed from differently shaped responses. A
                    // false result changes nothing and shows no message.
                    if (ResponseParser.fillSuccess((EnabledResponse) requestResponse).isSuccess()) {
                        onUserWatchChanged(true, "watch");
                    }
                    break;
                case UNWATCH_USER:
                    if (ResponseParser.fillResult((VerifiedResponse) requestResponse).isSuccess()) {
                        onUserWatchChanged(false, "unwatch");
                    }
                    break;
                case FAVE_DEVIATION: {
                    FaveResponse statusResponse = ResponseParser.fillFavourite((FaveResponse) requestResponse);
                    // The fave counts as done only when the parsed status says success; otherwise
                    // the flag and icon stay as they were.
                    if (statusResponse.isSuccess()) {
                        onFaveChanged(true, "fave");
                    }
                    break;
                }
                case UNFAVE_DEVIATION: {
                    UnfaveResponse pagingResponse = ResponseParser.fillFavouriteStatus((UnfaveResponse) requestResponse);
                    if (pagingResponse.isSuccess()) {
                        onFaveChanged(false, "unfave");
                    }
                    break;
                }
                // Request types this fragment never sends are ignored.
                default:
                    break;
            }
        } catch (JSONException e) {
            // A body that cannot be parsed is only logged with its request type; nothing changes
            // on screen and no message appears.
            Timber.tag(tag).e(e, "error parsing " + type);
        }
    }

    private void onCommentPosted(String commentType) {
        // Notifies other screens through CommentsRefresher that comments changed, then confirms to
        // the user and logs a "comment" event whose type is "default" or "reply".
        CommentsRefresher.refresh(getActivity());
        showSnackbar(getResources().getString(R.string.done));
        Bundle args = new Bundle();
        args.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "authenticated_user_action");
        args.putString("type", commentType);
        args.putString("target", "deviation");
        analytics.logEvent("comment", args);
    }

    private void onUserWatchChanged(boolean watched, String event) {
        // pendingUser is the object captured when OK was pressed in the dialog. Its flag is
        // changed in place, sent out through BroadcastSender, and the list is redrawn.
        pendingUser.setWatching(watched);
        BroadcastSender.sendUserUpdate(getContext(), pendingUser);
        adapter.notifyDataSetChanged();
        showSnackbar(getResources().getString(R.string.done));
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "authenticated_user_action");
        params.putString("target", "user");
        analytics.logEvent(event, params);
    }

    private void onFaveChanged(boolean faved, String event) {
        // The flag is set first, so updateFaveIcon and the broadcast both see the new state.
        deviation.setFavourited(faved);
        updateFaveIcon();
        BroadcastSender.sendDeviationUpdate(getContext(), deviation);
        showSnackbar(getResources().getString(R.string.done));
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "authenticated_user_action");
        params.putString("target", "deviation");
        analytics.logEvent(event, params);
    }

    private void updateFaveIcon() {
        // Returns without change if the toolbar was never bound or no deviation is loaded yet.
        if (mToolbar == null || deviation == null) return;
        // A filled heart when the piece is favourited, an outline heart otherwise.
        mToolbar.getMenu().findItem(R.id.fragment_deviation_menu_fave).setIcon(deviation.isFavourited()
                ? R.drawable.ic_favorite_white_24dp
                : R.drawable.ic_favorite_border_white_24dp);
    }

    /**
     * Actions on the user's behalf need a logged-in user; otherwise a message says so.
     */
    private boolean isUserAuthorized() {
        if (session.isUserAuthorized()) return true;
        showSnackbar(getResources().getString(R.string.you_have_to_log_in_first));
        return false;
    }

    private void showSnackbar(String message) {
        // Anchored to the activity's root content view rather than to this fragment's view, so
        // getActivity must be non-null when this runs.
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
