/*
 * Loads collection folders from the local fave_folder table and falls back to paged network
 * requests when the table is empty. getFaveFolders queries the table on a new thread. If no rows
 * come back, it calls getFaveFoldersFromWeb, which resets offset and starts requestFaveFolders.
 * Each response goes to the callback from createRequestCallback. That callback handles connection,
 * 429, 400 and 401 statuses and stores refreshed tokens. For folder pages it emits the folders and
 * requests the next page until the offset comes back as -1. When paging completes, the table is
 * cleared and refilled, and the folders are replayed to the caller on the main thread.
 */
package com.sellevo.dnartdroid.db.repository;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.db.dao.FaveFolderDao;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.dialog.AlertDialogHelper;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.network.NetworkRequest;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.network.response.FolderListResponse;
import com.sellevo.dnartdroid.network.response.RequestResponse;
import com.sellevo.dnartdroid.parser.ResponseParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

public class FaveFolderRepository {

    private final String tag = getClass().getSimpleName();
    /**
     * Set by the inject call in the constructor, so it is null before that call returns.
     */
    @Inject
    RequestQueue apiClient;
    @Inject
    AuthManager authManager;

    /**
     * Paging position shared by every request of this repository. 0 means the first page and sends
     * no offset parameter. A positive value is the start of the next page. -1 means the last page
     * has been read.
     */
    private int offset = 0;
    private FaveFolderDao faveFolderDao;
    /**
     * Supplies resources and dialog contexts. get() returns null once the context has been
     * collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * Injection runs last, so apiClient and authManager can be used only after construction. The
     * application context must be a DeviantArtist, or the cast throws ClassCastException.
     */
    public FaveFolderRepository(Context context, FaveFolderDao faveFolderDao) {
        Timber.tag(tag).d("FaveFolderRepository: ");
        this.faveFolderDao = faveFolderDao;
        this.contextRef = new WeakReference<>(context);
        ((DeviantArtist) context.getApplicationContext()).getComponent()
                .createActivityComponent(new ContextModule(context),
                        new HelperModule(),
                        new FaveFolderModule(context))
                .inject(this);
    }


    public void getFaveFolders(Observer<Album> observer) {
        Timber.tag(tag).d("getFaveFolders: ");
        getFaveFoldersFromDatabase(new Observer<Album>() {
            // Buffer local to this call. It is filled on the main thread, where
            // getFaveFoldersFromDatabase delivers its rows.
            ArrayList<Album> folders = new ArrayList<>();

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                Timber.tag(tag).d("onSubscribe: ");
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Album folder) {
                Timber.tag(tag).d("onNext: ");
                folders.add(folder);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                Timber.tag(tag).d("onError: ");
                // A database error goes straight to the caller, with no web fallback.
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                Timber.tag(tag).d("onComplete: ");
                // Only an empty table triggers the network. A table with even one row is returned
                // as it is, with no refresh from the web.
                if (folders.isEmpty())
                    getFaveFoldersFromWeb(observer);
                else {
                    for (Album album : folders) {
                        observer.onNext(album);
                    }
                    observer.onComplete();
                }
            }
        });
    }

    /**
     * Fetches every page. On success it replaces the stored folders with the full set and replays
     * them to observer on the main thread. On error it forwards the error on the main thread and
     * leaves the database untouched.
     */
    public void getFaveFoldersFromWeb(Observer<Album> observer) {
        Timber.tag(tag).d("getFaveFoldersfromWeb: ");
        // a full fetch starts at the first page, whatever an earlier one left behind
        offset = 0;
        requestFaveFolders(new Observer<Album>() {
            // Collects all pages, since the paging callback calls onNext page by page and calls
            // onComplete only after the last page.
            ArrayList<Album> folders = new ArrayList<>();

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                Timber.tag(tag).d("onSubscribe: ");
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Album folder) {
                Timber.tag(tag).d("onNext: ");
                folders.add(folder);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                Timber.tag(tag).d("onError: ");
                // Re-delivers the error on the main thread, because the paging callbacks are
                // observed on the new-thread scheduler passed below.
                Observable.create(new ObservableOnSubscribe<Album>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Album> emitter) throws Exception {
                        emitter.onError(throwable);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }

            @Override
            public void onComplete() {
                Timber.tag(tag).d("onComplete: ");
                // Delete, then insert, so the table ends up holding exactly this fetch. Both calls
                // run on the thread that delivered onComplete, which comes from the scheduler
                // passed to requestFaveFolders. They are separate transactions, so if insertAll
                // throws, the old rows are already gone.
                faveFolderDao.deleteAll();
                faveFolderDao.insertAll(folders.toArray(new Album[folders.size()]));
                // Because of subscribeOn the main thread, the replay loop itself also runs on the
                // main thread.
                Observable.create(new ObservableOnSubscribe<Album>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Album> emitter) throws Exception {
                        for (Album folder : folders) {
                            emitter.onNext(folder);
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }, Schedulers.newThread());
    }

    /**
     * The query runs on a new thread, and rows and completion are delivered on the main thread. An
     * exception thrown by the query inside subscribe is routed to observer.onError by
     * Observable.create.
     */
    public void getFaveFoldersFromDatabase(Observer<Album> observer) {
        Timber.tag(tag).d("getFaveFoldersfromDatabase: ");
        Observable.create(new ObservableOnSubscribe<Album>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Album> emitter) throws Exception {
                for (Album folder : faveFolderDao.getFaveFolders()) {
                    emitter.onNext(folder);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds and enqueues one page request. Offset is sent only when it is positive, so both 0 and
     * -1 omit it. limit comes from an integer resource, and calculate_size and ext_preload are
     * fixed at 1. Results reach observer through the callback, on scheduler.
     */
    public void requestFaveFolders(final Observer<Album> observer, final Scheduler scheduler) {
        Timber.tag(tag).d("launchFirstBrowesRequest");
        NetworkRequest fetchFolderRequest = new NetworkRequest();
        if (offset > 0) {
            fetchFolderRequest.putIntParam("offset", offset);
        }
        fetchFolderRequest.putParam("access_token", authManager.getAccessToken());
        fetchFolderRequest.putIntParam("limit", contextRef.get().getResources().getInteger(R.integer.fetch_folder_limit));
        fetchFolderRequest.putIntParam("calculate_size", 1);
        fetchFolderRequest.putIntParam("ext_preload", 1);
        fetchFolderRequest.setRequestType(NetworkRequest.RequestType.FETCH_FOLDERS);
        fetchFolderRequest.setUrl("https://www.deviantart.com/api/v1/oauth2/collections/folders");
        fetchFolderRequest.setMethod("GET");
        fetchFolderRequest.setExecuteInBackground(true);
        apiClient.enqueue(authManager, fetchFolderRequest, createRequestCallback(observer, scheduler));
    }

    /**
     * Returns a callback bound to one observer and one scheduler. It dispatches first on the
     * status code and then on the request type. Retry, token refresh and the next page all reuse
     * the same observer and scheduler, so every request of one fetch reports to the same caller.
     */
    public NetworkRequest.ResponseCallback createRequestCallback(final Observer<Album> observer, final Scheduler scheduler) {
        return new NetworkRequest.ResponseCallback() {
            @Override
            public void onResponse(RequestResponse response) {
                // the body may carry OAuth tokens, so only the status code is logged
                Timber.tag(tag).d("onRequestFinished = \n" + response.getResponseCode());
                String responseBody = response.getResponseBody();
                int responseCode = response.getResponseCode();
                NetworkRequest.RequestType requestType = response.getNetworkRequest().getRequestType();
                // Nothing reaches observer until the user presses a button. Cancel emits an error,
                // and Retry sends the same request object again with a new callback.
                if (responseCode == -1 || responseCode == 404) {//pas de réponse du serveur
                    AlertDialog.Builder makeDoneBuilder = new AlertDialog.Builder(contextRef.get());
                    // The dialog is not cancelable, so only its two buttons can close it.
                    makeDoneBuilder.setCancelable(false)
                            .setMessage(contextRef.get().getResources().getString(R.string.check_your_internet_connection))
                            .setNegativeButton(contextRef.get().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The error is raised on a new thread and observed on
                                    // scheduler, the same place page results are delivered.
                                    Observable.create(new ObservableOnSubscribe<Album>() {
                                        @Override
                                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Album> emitter) throws Exception {
                                            emitter.onError(new RuntimeException("no connection"));
                                        }
                                    }).subscribeOn(Schedulers.newThread())
                                            .observeOn(scheduler)
                                            .subscribe(observer);
                                }
                            })
                            .setPositiveButton(contextRef.get().getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Re-sends the failed request with its original parameters,
                                    // including the same offset, and reports to the same observer.
                                    apiClient.enqueue(authManager, response.getNetworkRequest(), createRequestCallback(observer, scheduler));
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog makeDoneDialog = makeDoneBuilder.create();
                    makeDoneDialog.show();
                } else if (responseCode == 429) { //too many requests
                    // Shows a message and fails observer at once, with no retry.
                    new AlertDialogHelper(contextRef.get()).showMessage(contextRef.get().getResources().getString(R.string.service_temporarily_unavailable));
                    observer.onError(new RuntimeException("too many requests"));
                } else if (responseCode == 400) { //bad request
                    // A 400 that answers OAUTH_USER_REFRESH shows the disconnect dialog instead of
                    // the plain message. Both branches then fail observer.
                    if (requestType == NetworkRequest.RequestType.OAUTH_USER_REFRESH) {
                        new AlertDialogHelper(contextRef.get()).showDisconnectDialog();
                    } else {
                        new AlertDialogHelper(contextRef.get()).showMessage(contextRef.get().getResources().getString(R.string.bad_request_fave_alert_message));
                    }
                    // Called directly on the thread running this callback rather than through
                    // scheduler, as is the 429 error above.
                    observer.onError(new RuntimeException("bad request"));
                } else if (responseCode == 401) {
                    // 401 is treated as an expired token and this callback is passed to
                    // refreshToken. The OAUTH_REFRESH and OAUTH_USER_REFRESH cases below parse a
                    // refresh response and run the pending requests again with this callback.
                    authManager.refreshToken(this);
                } else {
                    // Reached by every other code, 200 included, and handled by request type. A
                    // type without a case below does nothing.
                    switch (requestType) {
                        case OAUTH_REQUEST:
                            try {
                                // Only stores the client credentials. Observer hears nothing on
                                // either outcome, and a parse error is only logged.
                                authManager.parseClientCredentialsResponse(responseBody);
                            } catch (JSONException e) {
                                Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                            }
                            break;
                        case OAUTH_REFRESH:
                            try {
                                Timber.tag(tag).d("oauth token refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                                // The token must parse before pending requests are resent. A parse
                                // failure fails observer, and nothing is resent.
                                authManager.parseClientCredentialsResponse(responseBody);
                                apiClient.executePending(authManager, this);
                            } catch (JSONException e) {
                                Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                                observer.onError(e);
                            }
                            break;
                        case OAUTH_USER_REFRESH:
                            try {
                                Timber.tag(tag).d("oauth token user refresh ok , lancement de la requete qui n'avait pas abouti à cause du time out oauth token");
                                // Same as OAUTH_REFRESH, but parses a user token response.
                                authManager.parseUserTokenResponse(responseBody);
                                apiClient.executePending(authManager, this);
                            } catch (JSONException e) {
                                Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                                observer.onError(e);
                            }
                            break;
                        case FETCH_FOLDERS:
                            try {
                                // Only FETCH_FOLDERS reaches this cast, so its response must be a
                                // FolderListResponse. Its next offset is used as is. Each
                                // page emits its folders, then either completes on -1 or requests
                                // the next page for the same observer. For example, offsets 10,
                                // 20, -1 mean three requests and a single onComplete after the
                                // third.
                                FolderListResponse filledFolders = ResponseParser.fillFolders((FolderListResponse) response);
                                // Written before the emitter below reads it, so the -1 check and
                                // the next request's offset parameter both see the new value.
                                offset = filledFolders.getNextOffset();
                                final ArrayList<Album> albums = filledFolders.getFolders();
                                Observable.create(new ObservableOnSubscribe<Album>() {
                                    @Override
                                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Album> emitter) throws Exception {
                                        for (Album favefolder : albums) {
                                            emitter.onNext(favefolder);
                                        }
                                        if (offset == -1)//la requete est terminée
                                        {
                                            emitter.onComplete();
                                        } else
                                            requestFaveFolders(observer, scheduler);
                                    }
                                }).subscribeOn(Schedulers.newThread())
                                        .observeOn(scheduler)
                                        .subscribe(observer);
                            } catch (JSONException e) {
                                // A parse failure ends the fetch with that error, and pages
                                // already emitted stay with the observer.
                                Timber.tag(tag).e(e, "erreur parsing !!!!!!!!!!!!!!!!!!!!!!");
                                observer.onError(e);
                            }
                            break;
                    }
                }
            }
        };
    }

}
