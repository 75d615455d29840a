/*
 * Lists albums for multiple selection, where each album's own pinned flag is the selection state.
 * A row click flips that flag, tells the listener whether the album was selected or deselected,
 * and rebinds the row so its background switches between accent_purple and black4.
 * getSelectedFolders reads the flags back.
 */
package com.sellevo.dnartdroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.Album;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FolderSelectAdapter extends RecyclerView.Adapter<FolderSelectAdapter.ViewHolder>
{
	private final    String                                             tag     = getClass().getSimpleName();
	/**
	 * Shared by reference with callers: setFolders stores the given list without copying,
	 * getFolders returns it, and neither notifies the RecyclerView.
	 */
	private          List<Album>                                        folders = new ArrayList<>();
	private          WeakReference<OnFolderSelectListener>              listenerRef;
	private          WeakReference<Context>                             contextRef;


	public FolderSelectAdapter(Context context)
	{
		Timber.tag(tag)
		      .d( "FolderSelectAdapter: ");
		this.contextRef = new WeakReference<>(context);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext())
		                       .inflate(R.layout.item_folder_selection, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int i)
	{
		Album album = folders.get(i);
		holder.mName.setText(album.getName());
		// Pinned means selected; the color is set in both branches because a recycled row keeps
		// the previous album's background.
		if (album.pinned)
		{
			holder.rootView.setBackgroundColor(contextRef.get()
			                                             .getResources()
			                                             .getColor(R.color.accent_purple));
			Timber.tag(tag).d("onBindViewHolder: "+album.name);
		}
		else
		{
			holder.rootView.setBackgroundColor(contextRef.get()
			                                             .getResources()
			                                             .getColor(R.color.black4));
		}
	}

	@Override
	public int getItemCount()
	{
		return folders.size();
	}

	/**
	 * Returns a new list of the pinned albums in list order; it is empty when none are pinned.
	 */
	public List<Album> getSelectedFolders()
	{
		ArrayList<Album> res = new ArrayList<>();
		for (Album alb : folders)
		{
			if (alb.pinned)
			{
				res.add(alb);
			}
		}
		return res;
	}

	public void setListener(OnFolderSelectListener listener)
	{
		this.listenerRef = new WeakReference<>(listener);
	}

	public List<Album> getFolders()
	{
		return folders;
	}

	public void setFolders(ArrayList<Album> folders)
	{
		this.folders = folders;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public View rootView;

		@BindView (R.id.item_folder_selection_name)
		TextView mName;


		public ViewHolder(View v)
		{
			super(v);
			rootView = v;

			ButterKnife.bind(this, v);

			rootView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Timber.tag(tag).d("onClick: ");
					int i = getAdapterPosition();
					// -1 while the row is being removed or awaiting layout: the click is ignored
					if (i < 0) return;
					final Album album = folders.get(i);

					// The flag is flipped before the listener runs, so the listener sees the new
					// state; with no listener set the toggle and rebind still happen.
					album.pinned = !album.pinned;
					if (listenerRef!= null)
					{
						if (album.pinned)
						{
							listenerRef.get().onFolderSelected(album, rootView, i);
						}
						else
						{
							listenerRef.get().onFolderDeselected(album, rootView, i);
						}
					}
					notifyItemChanged(i);
				}
			});
		}
	}

	public interface OnFolderSelectListener
	{
		public void onFolderSelected(Album album, View parent, int position);

		public void onFolderDeselected(Album album, View parent, int position);
	}
}
