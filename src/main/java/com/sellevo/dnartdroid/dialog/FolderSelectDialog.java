/*
 * Lets the user pick one or more favourite folders from a list and hands the picked ones to a
 * callback. onCreate injects the folder repository through the application's component,
 * onCreateView inflates the layout and binds the views, and onActivityCreated wires the buttons
 * and adapter and starts the first load, so the repository and views exist before any load runs. A
 * load shows the progress bar, collects every Album the repository emits, then on completion
 * carries pinned flags over, replaces the adapter's folders and hides the bar. OK hands the
 * adapter's selection to the weakly held callback and dismisses.
 */
package com.sellevo.dnartdroid.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.adapter.FolderSelectAdapter;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.db.repository.FaveFolderRepository;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.element.Album;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FolderSelectDialog
    extends DialogFragment
    implements View.OnClickListener,
        FolderSelectAdapter.OnFolderSelectListener {

    private final String tag = getClass().getSimpleName();

    @BindView(R.id.dialog_fave_folder_selection_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.dialog_fave_folder_selection_reload_button) View mReloadButton;
    @BindView(R.id.dialog_fave_folder_selection_cancel_button) View mCancelButton;
    @BindView(R.id.dialog_fave_folder_selection_ok) View mFaveButton;
    @BindView(R.id.dialog_fave_folder_selection_progressbar) ProgressBar mProgressbar;
    @BindView(R.id.dialog_fave_folder_selection_header) View mHeaderContainer;

    /**
     * Set in onCreate; the first load in onActivityCreated and every reload use it.
     */
    @Inject FaveFolderRepository folderRepository;

    /**
     * Created in onActivityCreated; it holds the shown folders and the selection state that the OK
     * button reads.
     */
    private FolderSelectAdapter adapter;

    /**
     * Weak, so the dialog does not keep the caller alive; the caller must hold its own reference
     * while the dialog is open.
     */
    private WeakReference<FolderSelectCallback> callback;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreateView: ");
        View view = inflater.inflate(R.layout.dialog_fave_folder_selection, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Injection runs here, before onActivityCreated starts a load that needs folderRepository; it
     * builds a new activity component with context, helper and fave folder modules.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        Timber.tag(tag).d("onCreate: ");
        super.onCreate(savedInstanceState);

        ((DeviantArtist) getActivity().getApplication()).getComponent()
            .createActivityComponent(new ContextModule(getContext()),
                new HelperModule(),
                new FaveFolderModule(getContext()))
            .inject(this);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        Timber.tag(tag).d("onActivityCreated: ");
        super.onActivityCreated(savedInstanceState);

        mReloadButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mFaveButton.setOnClickListener(this);

        // The dialog itself listens for selection changes, which only log; the adapter keeps track
        // of which folders are selected.
        adapter = new FolderSelectAdapter(getContext());
        adapter.setListener(this);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The first load goes through getFaveFolders; only the reload button goes through
        // getFaveFoldersFromWeb.
        loadFolders();
    }

    /**
     * onStart through onDestroy only log and call the superclass.
     */
    @Override public void onStart() {
        Timber.tag(tag).d("onStart: ");
        super.onStart();

    }

    @Override public void onResume() {
        Timber.tag(tag).d("onResume: ");
        super.onResume();
    }

    @Override public void onPause() {
        Timber.tag(tag).d("onPause: ");
        super.onPause();
    }

    @Override public void onStop() {
        Timber.tag(tag).d("onStop: ");
        super.onStop();
    }

    @Override public void onDestroy() {
        Timber.tag(tag).d("onDestroy: ");
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        Timber.tag(tag).d("onClick: ");

        switch (v.getId()) {
            case R.id.dialog_fave_folder_selection_reload_button:
                reloadFolders();
                break;
            case R.id.dialog_fave_folder_selection_cancel_button:
                dismiss();
                break;
            // With nothing selected a toast is shown and the dialog stays open; with no callback
            // set, an error is logged and the dialog also stays open.
            case R.id.dialog_fave_folder_selection_ok:
                List<Album> selectedList = adapter.getSelectedFolders();

                if (selectedList.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.no_collection_selected_toast, Toast.LENGTH_SHORT).show();
                } else {

                    if (callback == null) {
                        Timber.tag(tag).e("onClick: no call back");
                    } else {
                        callback.get()
                            .onFoldersSelected(selectedList);

                        dismiss();
                    }
                }

                break;
        }
    }

    @Override public void onFolderSelected(Album folder, View v, int pos) {
        Timber.tag(tag).d("onFolderSelected: " + folder.name);
    }

    @Override public void onFolderDeselected(Album folder, View v, int pos) {
        Timber.tag(tag).d("onFolderUnselected: " + folder.name);
    }

    /**
     * Same flow as loadFolders, but the repository is asked through getFaveFoldersFromWeb.
     */
    private void reloadFolders() {
        Timber.tag(tag).d("fetchFolderList: ");
        showProgressbar();

        folderRepository
            .getFaveFoldersFromWeb(createLoadFolderObserver());
    }

    private void loadFolders() {
        Timber.tag(tag).d("fetchFolderList: ");
        showProgressbar();

        folderRepository
            .getFaveFolders(createLoadFolderObserver());
    }

    private void showProgressbar() {
        Timber.tag(tag).d("showProgressbar: ");
        mProgressbar.setVisibility(View.VISIBLE);
    }

    private void hideProgressbar() {
        Timber.tag(tag).d("hidProgressbar: ");
        mProgressbar.setVisibility(View.GONE);
    }

    /**
     * Call before the user presses OK; each call replaces the previous reference.
     */
    public void setCallback(FolderSelectCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    /**
     * Each call builds a fresh observer with its own empty list, so the folders of one load never
     * mix with those of another.
     */
    private Observer<Album> createLoadFolderObserver() {
        Timber.tag(tag).d("getLoadFolderObserver: ");

        return new Observer<Album>() {

            // Filled in arrival order by onNext and handed to the adapter only in onComplete.
            ArrayList<Album> folders = new ArrayList<>();

            @Override public void onSubscribe(Disposable d) {
                Timber.tag(tag).d("onSubscribe: ");
            }

            @Override public void onNext(Album folder) {
                addFolder(folder);
            }

            // The bar is hidden and the adapter keeps its old folders; whatever was collected so
            // far is dropped with the observer.
            @Override public void onError(Throwable e) {
                Timber.tag(tag).e(e, "onError: ");
                hideProgressbar();
            }

            @Override public void onComplete() {
                Timber.tag(tag).d("onComplete: ");

                // Carry the state of the currently shown folders over to the loaded ones
                for (Album newFolder : adapter.getFolders()){
                    // Folders are matched by id. A loaded folder with no match keeps the pinned
                    // value it arrived with.
                    for (Album folder : folders) {
                        // Example: the shown folder with id "7" is pinned and the loaded one with
                        // id "7" is not, so the loaded one becomes pinned.
                        if (folder.folderId.equals(newFolder.folderId)){
                            folder.pinned = newFolder.pinned;
                            break;
                        }
                    }
                }

                // Only when the adapter shows nothing, as before the first load completes, the
                // first loaded folder named exactly "Featured" is pinned; otherwise pinning comes
                // from the carry-over above.
                if(adapter.getFolders().isEmpty()){
                    for (Album folder : folders) {
                        if (folder.name.equals("Featured")){
                            folder.pinned = true;
                            break;
                        }
                    }
                }

                // The adapter gets the new list and a full refresh, so the whole list is redrawn.
                adapter.setFolders(folders);
                adapter.notifyDataSetChanged();

                hideProgressbar();
            }

            public void addFolder(Album folder) {
                Timber.tag(tag).d("onNext: ");
                folders.add(folder);
            }
        };
    }

    /**
     * Receives the adapter's selection, which OK passes on only when it is not empty.
     */
    public interface FolderSelectCallback {
        void onFoldersSelected(List<Album> folders);
    }
}
